/*
 * Runs a shake screen that opens a result page using the device's location. On creation it starts
 * a location client that refreshes the latitude and longitude strings every 1500 ms, and onStart
 * installs a shake listener if none exists. A shake plays a sound, animates the two image halves,
 * stops the listener and vibrates. Two seconds later a posted runnable restarts the listener and,
 * if the network is up, opens the result screen with the last coordinates and drops the listener.
 * Leaving through the settings button, the Home key or destroy stops and nulls the listener, which
 * the delayed runnable checks first.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.ToastUtils;

public class ShakeActivity extends BaseActivity implements OnClickListener {
	private ImageButton back_btn;
	private Button right_btn;
	 private LocationClient mLocClient; 
	/**
	 * Both strings stay null until the first fix arrives and are then passed to the result screen
	 * as "lat" and "lng".
	 */
	private String latitude;
	private String longitude;
	private TextView top_text;
	private int code=0;
	Vibrator mVibrator;
	/**
	 * Null means no active listener; onStart builds one only then, so returning from the result or
	 * settings screen gets a fresh listener.
	 */
	ShakeListener mShakeListener = null;
	private RelativeLayout mImgUp;
	private RelativeLayout mImgDn;
	private MediaPlayer mPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity);
		localLocation();//查询位置
		back_btn=(ImageButton) findViewById(R.id.back_btn);
		right_btn=(Button) findViewById(R.id.right_btn);
		mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		mImgUp=(RelativeLayout) findViewById(R.id.shakeImgUp);
		mImgDn=(RelativeLayout) findViewById(R.id.shakeImgDown);
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("摇一摇");
		back_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		mPlayer=MediaPlayer.create(this, R.raw.shake);
	}

	@Override
		protected void onStart() {
			//没有监听时，创建摇一摇监听
			if(mShakeListener == null){
				
				mShakeListener = new ShakeListener(ShakeActivity.this);
				
				mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
					@Override
					public void onShake() {
						mPlayer.start();
						startAnim();
						// The listener is stopped for the two-second sequence so further shakes
						// cannot start overlapping sounds and animations.
						mShakeListener.stop();
						
						startVibrato(); //开始 震动 
						//两秒后停止震动并跳转到结果页面
						new Handler().postDelayed(new Runnable() {  
							  public void run() {  
							  code=1;
							  mVibrator.cancel();//取消震动
							  // The listener is null here if the user went to settings, pressed
							  // Home or the activity was destroyed during the delay.
							  if (mShakeListener == null) {// 已去了设置页或关闭了摇一摇
								  return;
							  }
							  mShakeListener.start();//重新启动 晃动事件
							  
							  if(NetworkControl.getNetworkState(ShakeActivity.this)){
									Intent intent =new Intent(ShakeActivity.this,ShakeResultActivity.class);
									intent.putExtra("lat", latitude);
									intent.putExtra("lng", longitude);
									startActivity(intent);
									mShakeListener.stop();
									// The listener is dropped on navigation, so onStart creates a
									// new one when this screen shows again.
									mShakeListener = null; 
								}else{
									ToastUtils.getInstance(getApplicationContext()).makeText("亲！您的网络好像不通哦");
								}
							  }  
							   }, 2000);  
					}
				});
			}
			super.onStart();
		}
	
		
	
	
	private void localLocation(){
		// 声明LocationClient类
		mLocClient = new LocationClient(this.getApplicationContext());
		  // 注册监听函数
		mLocClient.registerLocationListener(new BDLocationListenerImpl());
		//设置定位条件
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度 默认gcj02
		option.setScanSpan(1500); // 设置发起定位请求的间隔时间为1500ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	public class BDLocationListenerImpl implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, so the previous coordinates are kept.
			if (location == null)
				return;
			double Latitude = location.getLatitude();
			double Longitude = location.getLongitude();
			// Coordinates are stored as strings by concatenation; for example 34.6 becomes "34.6".
			longitude = Longitude + "";
			latitude = Latitude + "";
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}
	
	/**
	 * In each set the first translation moves by half the view's own width and height over 1000
	 * ms. The second starts at 1000 ms with the opposite offsets for another 1000 ms, so each set
	 * spans 2000 ms. The lower half uses the mirrored directions of the upper one.
	 */
	public void startAnim(){
		//上半部分，向上抬起
		AnimationSet anim_up=new AnimationSet(true);
		TranslateAnimation mytranslateanim_up0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanim_up0.setDuration(1000);
		TranslateAnimation mytranslateanim_up1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,-0.5f,
				 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanim_up1.setDuration(1000);
		mytranslateanim_up1.setStartOffset(1000);//设置延时时间
		anim_up.addAnimation(mytranslateanim_up0);
		anim_up.addAnimation(mytranslateanim_up1);
		mImgUp.startAnimation(anim_up);
		
		//下半部分，向下放下
		AnimationSet anim_down=new AnimationSet(true);
		TranslateAnimation mytranslateanim_dn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanim_dn0.setDuration(1000);
		TranslateAnimation mytranslateanim_dn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanim_dn1.setDuration(1000);
		mytranslateanim_dn1.setStartOffset(1000);//设置延时时间
		anim_down.addAnimation(mytranslateanim_dn0);
		anim_down.addAnimation(mytranslateanim_dn1);
		mImgDn.startAnimation(anim_down);
		
	}
	public void startVibrato() {
		// The pattern alternates off and on times: wait 500 ms, vibrate 200 ms, wait 500 ms,
		// vibrate 200 ms, for a total of 1400 ms. A repeat index of -1 plays it once.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1); 
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent intent=new Intent(this,ShakeSettingActivity.class);
			startActivity(intent);
			// Stopping the listener keeps shakes from firing while settings is open; onStart
			// rebuilds it on return.
			if (mShakeListener != null) {
				mShakeListener.stop();//关闭
				mShakeListener = null; 
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the Home key the listener is released and the launcher is opened explicitly, and
		// false is returned instead of passing the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (mShakeListener != null) {
				mShakeListener.stop();//关闭
				mShakeListener = null; 
			}
			Intent i= new Intent(Intent.ACTION_MAIN);
	    	i.addCategory(Intent.CATEGORY_HOME); 
	    	startActivity(i);
			return false;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	@Override
	protected void onDestroy() {
		if (mShakeListener != null) {
			mShakeListener.stop();//关闭
			mShakeListener = null; 
		}
		// The location client is stopped only if it actually started.
		if (mLocClient != null && mLocClient.isStarted()) {//关闭百度地图
			mLocClient.stop();
			mLocClient = null;//清空
		}
		if (mPlayer.isLooping() || mPlayer.isPlaying()) {
			mPlayer.stop();
			mPlayer.release();
		}
		super.onDestroy();
		
	}
}
