/*
 * Shows a four-page swipeable introduction on first launch, then hands off to LoadingActivity. The
 * "istrue" entry in the "frist" preferences decides the path. When it is blank, the app is on its
 * first run, so it uploads an install record and shows the pages. When it is set, the activity
 * goes straight to LoadingActivity. The install record is a form POST that a worker thread adds to
 * a Volley queue, and its reply is only logged. Page changes repaint four indicator dots, and
 * startbutton sets the flag so later launches skip the guide.
 */
package com.xf.lygr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 引导页
 *
 */

public class GuideActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ImageView mPage0;
    private ImageView mPage1;
    private ImageView mPage2;
    private ImageView mPage3;
    private ImageView mPage4;
    private ImageView mPage5;
    /**
     * Preferences file "frist". Its "istrue" entry stays blank until startbutton writes "true".
     */
    private SharedPreferences guide;
    private SharedPreferences.Editor edit;
    /**
     * Index of the page last selected, written by the page listener on every selection.
     */
    private int currIndex = 0;// 当前页卡编号
    private boolean guideShown = false;
    /**
     * Created in onCreate before uploadInstall runs, because the upload thread adds its request
     * here. It is stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;
    /**
     * Set by uploadInstall from the package's versionName. It stays null if the package lookup
     * throws NameNotFoundException, and null is then put into the request.
     */
    private String version;
    private   Map<String, String> params;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guide = getSharedPreferences("frist", MODE_PRIVATE);
        // A non-blank flag means the guide was already completed, so the user goes straight to
        // LoadingActivity. finish() does not return from onCreate, so the statements below still
        // run in that case.
        if(!StringUtil.isBlank(guide.getString("istrue", ""))) {
            Intent intent = new Intent();
            intent.setClass(GuideActivity.this, LoadingActivity.class);
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.activity_guide);
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCreate", "");
        mRequestQueue = Volley.newRequestQueue(this);
        // 上传安装记录及手机信息
        if(StringUtil.isBlank(guide.getString("istrue", ""))) {
           uploadInstall();
        }
        mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Four dot images, one per guide page, in the same order as the views list.
        mPage0 = (ImageView) findViewById(R.id.page0);
        mPage1 = (ImageView) findViewById(R.id.page1);
        mPage2 = (ImageView) findViewById(R.id.page2);
        mPage3 = (ImageView) findViewById(R.id.page3);

        LayoutInflater inflater = LayoutInflater.from(this);
        View guideOne = inflater.inflate(R.layout.activity_guide_one, null);
        View guideTwo = inflater.inflate(R.layout.activity_guide_two, null);
        View guideThree = inflater.inflate(R.layout.activity_guide_three, null);
        View guideFour = inflater.inflate(R.layout.activity_guide_four, null);

        // 每个页面的view数据
        final ArrayList<View> views = new ArrayList<View>();
        // List order is page order: position 0 is guideOne, and its dot is page0.
        views.add(guideOne);
        views.add(guideTwo);
        views.add(guideThree);
        views.add(guideFour);
        // Adapter over the fixed list of four prebuilt views. Each page's key object is its own
        // view, which is why isViewFromObject can compare by identity.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            public int getCount() {
                return views.size();
            }

            // Detaches the cached view when the pager drops the page. The instance stays in the
            // list and is added again if the page comes back.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            // Attaches the prebuilt view for this position and returns that same view as the page
            // key.
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };

        mViewPager.setAdapter(mPagerAdapter);

    }

    /**
     * 上传安装记录
     */
    public void uploadInstall(){
        // Gathers the version name and the TelephonyManager device id, then hands them to a new
        // Threads runnable for posting.
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Build bd = new Build();
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Body of the install POST: version, the telephony device id, and a fixed terminal value
        // of "1".
        params = new HashMap<>();
        params.put("version", version);
        params.put("imei", telephonyManager.getDeviceId());
        params.put("terminal", "1");
        // The thread only builds the request and adds it to the Volley queue; Volley performs the
        // network call itself.
        new Thread(new GuideActivity.Threads(Api.BASE_URI + Api.UPLOAD_CELLPHONE_INFO.toString(), params)).start();

    }


    /**
     * 开启线程
     */
    class Threads implements Runnable {
        /**
         * Runnable that wraps a URL and form parameters in a NormalPostRequest and enqueues it on
         * the activity's mRequestQueue.
         */
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;
        private Request<JSONObject> request;

        public Threads(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject arg0) {
                    // Only a non-blank reply is examined. PullUtil.getResult extracts the result,
                    // which is logged raw and then parsed as an integer; zero or above counts as
                    // success. For example, "3" also logs the success line, while "-1" logs only
                    // the raw value.
                    if (StringUtil.isBlank(arg0.toString())== false) {
                        String result = PullUtil.getResult(arg0.toString());
                        Log.w("安装数据",result);
                        if (StringUtil.isBlank(result) == false) {
                            int code = Integer.parseInt(result);
                            if (code >= 0) {
                                Log.w("安装数据","上传安装记录数据成功");
                            }
                        }
                    }

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Upload failures are only logged, and the guide carries on regardless.
                    Log.e(TAG, arg0.getMessage(), arg0);

                }
            });
            mRequestQueue.add(request);

        }
    }




    /**
     * Keeps one dot highlighted: the selected page's dot gets point_now and its immediate
     * neighbours get point. Only the neighbours are reset, since a swipe moves one page. For
     * example, going from page 1 to page 2 highlights page2 and greys page1 and page3.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {



        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    mPage0.setImageDrawable(getResources().getDrawable(R.drawable.point_now));
                    mPage1.setImageDrawable(getResources().getDrawable(R.drawable.point));
                    break;
                case 1:
                    mPage1.setImageDrawable(getResources().getDrawable(R.drawable.point_now));
                    mPage0.setImageDrawable(getResources().getDrawable(R.drawable.point));
                    mPage2.setImageDrawable(getResources().getDrawable(R.drawable.point));
                    break;
                case 2:
                    mPage2.setImageDrawable(getResources().getDrawable(R.drawable.point_now));
                    mPage1.setImageDrawable(getResources().getDrawable(R.drawable.point));
                    mPage3.setImageDrawable(getResources().getDrawable(R.drawable.point));
                    break;
                case 3:
                    mPage3.setImageDrawable(getResources().getDrawable(R.drawable.point_now));
                    mPage2.setImageDrawable(getResources().getDrawable(R.drawable.point));
                    break;

                default:
                    break;
            }
            currIndex = arg0;
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Opens LoadingActivity and stores "istrue" = "true" with a synchronous commit, so the next
     * onCreate takes the skip path. Its single View parameter matches the signature that a layout
     * onClick handler needs.
     */
    public void startbutton(View v) {
        Intent intent = new Intent();
        intent.setClass(GuideActivity.this, LoadingActivity.class);
        startActivity(intent);
        guide = getSharedPreferences("frist", MODE_PRIVATE);
        edit = guide.edit();// 获取编辑器
        edit.putString("istrue", "true");
        edit.commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers with the activity, so a pending install upload may never
        // reach its listener.
        mRequestQueue.stop();
    }

}
