/*
 * Shows a login form, checks the input and posts the credentials plus device details to the login
 * endpoint through a Volley queue. onCreateView wires the views, asks for a location by broadcast,
 * fills device fields into the shared params map, and pre-fills the credentials from the launching
 * intent or from the remembered preferences. A login click validates the fields, adds user,
 * password and push token to that same map, shows a progress dialog and starts a Threads runnable.
 * The Volley callbacks parse the reply into loginbean and signal the Handler built in hands(),
 * which calls result(). On success result() stores the profile and the remembered credentials; for
 * known negative codes it opens an error dialog activity.
 */
package com.xf.lygr.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.tencent.android.tpush.XGPushConfig;
import com.xf.lygr.activity.BackPassWordOneActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.ResultDialogActivity;
import com.xf.lygr.bean.LoginBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.NetworkControl;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("CommitPrefEdits")
public class LoginFragment extends Fragment implements View.OnClickListener {
	private EditText edit_username;
	private EditText edit_password;
	private Intent intent;
	private Button login_button;
	private TextView forget_password;
	private SharedPreferences biaoshi;
	private Button pa_clear;
	private Button us_clear;
	/**
	 * Request body shared by getParams, the location receiver and onClick; each login reuses this
	 * map, so keys set earlier stay in it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private SharedPreferences remember_flag;
	private SharedPreferences remember_login;
	private CheckBox select_chk;
	private CustomProgressDialog progressDialogs = null;
	private Intent intents;
	/**
	 * Passed as the second argument to ToastUtils.makeText for every validation message.
	 */
	private int type = 2000;
	/**
	 * Written by the Volley response callback and read by handler message 1 and by result(); it is
	 * only replaced when the reply text is non-empty.
	 */
	private LoginBean loginbean;
	private Handler hands;
	private String version;
	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_fragment_login,
				container, false);
		edit_username = (EditText) view.findViewById(R.id.edit_username);
		edit_password = (EditText) view.findViewById(R.id.edit_password);
		us_clear = (Button) view.findViewById(R.id.us_cl);
		us_clear.setOnClickListener(this);
		pa_clear = (Button) view.findViewById(R.id.pa_cl);
		pa_clear.setOnClickListener(this);
		login_button = (Button) view.findViewById(R.id.login_button);
		select_chk = (CheckBox) view.findViewById(R.id.select_chk);
		forget_password = (TextView) view.findViewById(R.id.forget_password);
		forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forget_password.getPaint().setAntiAlias(true);
		// One queue per created view; onDestroyView stops it.
		mRequestQueue = Volley.newRequestQueue(getActivity());
		forget_password.setOnClickListener(this);
		login_button.setOnClickListener(this);
		// The receiver is registered before sendBroad so that the location reply can reach it;
		// getParams then adds the device fields to params.
		registerBoradcastReceiver();
		sendBroad();
		getParams();
		remember_login = getActivity().getSharedPreferences("remember_login", Context.MODE_PRIVATE);
		remember_flag = getActivity().getSharedPreferences("remember_flag", Context.MODE_PRIVATE);
		intents = getActivity().getIntent();
		// Intent extras take precedence over the remembered values, and in that case the checkbox
		// is not checked here.
		if (intents.getStringExtra("username") != null) {
			edit_username.setText(intents.getStringExtra("username"));
			edit_password.setText(intents.getStringExtra("password"));
		} else if (!remember_flag.getString("name", "").equals("")) {
			select_chk.setChecked(true);
			edit_username.setText(remember_flag.getString("name", ""));
			edit_password.setText(remember_flag.getString("psw", ""));
		}
		// Unchecking clears remember_flag at once, so the next visit shows empty fields even if no
		// login follows; checking only takes effect after a successful login in result().
		select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == false) {
					remember_flag = getActivity().getSharedPreferences(
							"remember_flag", Context.MODE_PRIVATE);
					remember_flag.edit().clear().commit();
				}
			}
		});
		hands();
		// Sets the initial visibility of the clear buttons from the pre-filled text; the watchers
		// are added below, so the setText calls above did not trigger them.
		if (StringUtil.isBlank(edit_password.getText().toString())) {
			pa_clear.setVisibility(View.GONE);
		} else
			pa_clear.setVisibility(View.VISIBLE);

		if (StringUtil.isBlank(edit_username.getText().toString())) {
			us_clear.setVisibility(View.GONE);
		} else
			us_clear.setVisibility(View.VISIBLE);

		// beforeTextChanged sees the old text and onTextChanged the new one, so the button ends up
		// following the new text: deleting the last character "a" first shows the button, then
		// hides it.
		edit_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (StringUtil.isBlank(edit_username.getText().toString())) {
					us_clear.setVisibility(View.GONE);
				} else
					us_clear.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (StringUtil.isBlank(edit_username.getText().toString())) {
					us_clear.setVisibility(View.GONE);
				} else
					us_clear.setVisibility(View.VISIBLE);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edit_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (StringUtil.isBlank(edit_password.getText().toString())) {
					pa_clear.setVisibility(View.GONE);
				} else
					pa_clear.setVisibility(View.VISIBLE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (StringUtil.isBlank(edit_password.getText().toString())) {
					pa_clear.setVisibility(View.GONE);
				} else
					pa_clear.setVisibility(View.VISIBLE);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			// Checks run in order and stop at the first failure: blank username, characters
			// rejected by StringUtil.containsAny, blank password, rejected characters, no network.
			if (StringUtil.isBlank(edit_username.getText().toString().trim())) {
				ToastUtils.getInstance(getActivity()).makeText(
						R.string.toast_username, type);
			} else if (StringUtil.containsAny(edit_username.getText()
					.toString().trim())) {
				ToastUtils.getInstance(getActivity()).makeText(
						R.string.toast_feifazifu, type);

			} else if (StringUtil.isBlank(edit_password.getText().toString()
					.trim())) {
				ToastUtils.getInstance(getActivity()).makeText(
						R.string.toast_password, type);

			} else if (StringUtil.containsAny(edit_password.getText()
					.toString().trim())) {
				ToastUtils.getInstance(getActivity()).makeText(
						R.string.toast_feifazifu, type);
			} else if (!NetworkControl.getNetworkState(getActivity())) {
				ToastUtils.getInstance(getActivity()).makeText(
						R.string.toast_network, type);
			} else {
				// trim and then replace remove every space, so " a b " is sent as "ab".
				params.put("user",
						edit_username.getText().toString().trim()
								.replace(" ", ""));
				params.put("password",
						edit_password.getText().toString().trim()
								.replace(" ", ""));
				params.put("token", XGPushConfig.getToken(getActivity()));
				startProgressDialog();
				// The runnable only builds and queues the request; Volley does the network work
				// and by default delivers the callbacks on the main thread.
				new Thread(new Threads(
						Api.BASE_URI + Api.LOGIN.toString(), params)).start();
			}

			break;
		case R.id.forget_password:
			intent = new Intent(getActivity(), BackPassWordOneActivity.class);
			startActivity(intent);
			break;
		case R.id.us_cl:
			edit_username.setText("");

			break;
		case R.id.pa_cl:
			edit_password.setText("");

			break;
		default:
			break;
		}
	}

	private void hands() {
		// The no-argument Handler binds to the looper of the thread that runs hands(), which is
		// the main thread from onCreateView. Message 1 means a parsed reply, 2 means a connection
		// or parse failure, and 3 only closes the dialog.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (getActivity() == null) {
					return; // 登录页已关闭，不再处理回复
				}
				switch (msg.what) {
				case 1:

					// A non-blank result is an integer code and goes to result(); a blank one is
					// reported as a server error.
					if (!StringUtil.isBlank(loginbean.getResult())) {
						result(Integer.parseInt(loginbean.getResult()));
					} else {
						stopProgressDialog();
						Dialog("登录失败", "服务器异常");
					}

					break;
				case 2:
					stopProgressDialog();
					ToastUtils.getInstance(getActivity()).makeText(
							"无法连接到服务器，请稍候重试");
					break;
				case 3:
					stopProgressDialog();
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Keeps the URL and a reference to the fragment's params map, not a copy, so the request sends
	 * whatever the map holds when it is built.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url = "";
		private Map<String, String> params;

		public Threads(String url, Map<String, String> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			request = new NormalPostRequest(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// A null bean after parsing sends message 2, the same as a network
							// error.
							if (response.toString() != null
									&& !response.toString().equals(""))
								loginbean = PullUtil.getLogin(response
										.toString());
							if (loginbean != null)
								hands.sendEmptyMessage(1);
							else
								hands.sendEmptyMessage(2);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("test", error.getMessage(), error);
							hands.sendEmptyMessage(2);

						}
					});
			mRequestQueue.add(request);

		}
	}

	/**
	 * Adds the fixed device fields to params. If the package lookup fails, version stays null and
	 * is put as null. The model has its spaces removed ("Pixel 3" becomes "Pixel3"), and a missing
	 * line number is sent as an empty string.
	 */
	private void getParams() {
		PackageManager pm = getActivity().getPackageManager();

		try {
			version = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		new Build();
		TelephonyManager phoneMgr = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		params.put("version", version);
		params.put("imei", phoneMgr.getDeviceId());
		params.put("model", Build.MODEL.replace(" ", ""));
		if (phoneMgr.getLine1Number() == null) {
			params.put("number", "");
		} else {
			params.put("number", phoneMgr.getLine1Number());
		}
		params.put("terminal", "1");
		params.put("usertype ", "person");
	}

	/**
	 * Asks for a location by broadcast; the answer arrives at mBroadcastReceiver.
	 */
	private void sendBroad() {
		Intent intents = new Intent();
		intents.setAction("com.chaorui.getlocation");
		getActivity().sendBroadcast(intents);

	}

	/**
	 * For a location reply, puts the address under "addr" when it is non-blank and a fixed default
	 * place name otherwise; other actions are ignored.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.chaorui.sendlocation")
					&& !StringUtil.isBlank(intent.getStringExtra("address")))
				params.put("addr", intent.getStringExtra("address"));
			else if (action.equals("com.chaorui.sendlocation"))
				params.put("addr", "洛阳");
		}
	};

	 public void registerBoradcastReceiver() {
	 IntentFilter myIntentFilter = new IntentFilter();
	 myIntentFilter.addAction("com.chaorui.sendlocation");
	 getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	 // 注册广播
	 }

	 @Override
	 public void onDestroy()
	 {
	 try
	 {
	 // Matches the registration done in onCreateView. An IllegalArgumentException whose message
	 // says the receiver was not registered is swallowed; any other is rethrown.
	 getActivity().unregisterReceiver(mBroadcastReceiver);
	 }
	 catch (IllegalArgumentException e)
	 {
	 if (e.getMessage().contains("Receiver not registered"))
	 {
	 // Ignore this exception. This is exactly what is desired
	 }
	 else
	 {
	 // unexpected, re-throw
	 throw e;
	 }
	 }
	 super.onDestroy();
	 }

	/**
	 * A res of zero or more is a success: the profile is saved, two broadcasts go out, the
	 * activity finishes, the dialog closes, and the switch matches no case. For example, -2 closes
	 * the dialog and shows the wrong-credentials message, while a code such as -7 only closes the
	 * dialog.
	 */
	private void result(int res) {
		if (res >= 0) {// 登陆成功
			biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = biaoshi.edit();
			editor.putString("mid", loginbean.getM_id());
			editor.putString("baseid", loginbean.getM_baseid());
			editor.putString("mname", loginbean.getM_username());
			editor.putString("scj", loginbean.getScj());
			editor.putString("wdpxk", loginbean.getWdpxk());
			editor.putString("zwsq", loginbean.getZwsq());
			editor.putString("gzcount", loginbean.getGzcount());
			editor.putString("hmdcount", loginbean.getHmdcount());
			editor.putString("resumelist", loginbean.getResumelist());
			editor.putString("sfzh", loginbean.getSfzh());
			editor.putString("weburl", loginbean.getWeburl());
			// picurl joins the web base URL with the picture path, while ispoto keeps the raw
			// path.
			editor.putString("picurl", loginbean.getWeburl()
					+ loginbean.getPicurl());
			editor.putString("rz_phoneNumber", loginbean.getCCMU09());
			editor.putString("rz_state", loginbean.getCCMU13());
			editor.putString("ispoto", loginbean.getPicurl());
			editor.commit();

			remember_login = getActivity().getSharedPreferences(
					"remember_login", Context.MODE_PRIVATE);
			// 自动登录的账号和密码：记住密码时才存，否则清掉
			SharedPreferences.Editor loginEditor = remember_login.edit().clear();
			if (select_chk.isChecked()) {
				loginEditor.putString("username", edit_username.getText().toString()
						.trim());
				loginEditor.putString("password", edit_password.getText().toString()
						.trim());
			}
			loginEditor.commit();

			// remember_flag feeds the form pre-fill in onCreateView and is kept apart from
			// remember_login.
			if (select_chk.isChecked()) {
				remember_flag = getActivity().getSharedPreferences(
						"remember_flag", Context.MODE_PRIVATE);
				SharedPreferences.Editor flagEditor = remember_flag.edit();
				flagEditor.putString("name", edit_username.getText().toString()
						.trim());
				flagEditor.putString("psw", edit_password.getText().toString()
						.trim());
				flagEditor.commit();
			}
			Intent intent = new Intent();
			// Notifies other screens through these two actions before the host activity finishes.
			intent.setAction("datachanges");
			getActivity().sendBroadcast(intent);
			Intent intents = new Intent();
			intents.setAction("trainlogin");
			getActivity().sendBroadcast(intents);
			getActivity().finish();
		}

		// Runs for every code, including success after finish().
		stopProgressDialog();
		switch (res) {
		case -1:
			Dialog("登录失败", "登录记录出错");
			break;
		case -2:
			Dialog("登录失败", "账号或密码错误");
			break;
		case -3:
			Dialog("登录失败", "获取不到用户信息");
			break;
		case -4:
			Dialog("登录失败", "该账号不存在");
			break;
		case -5:
			Dialog("登录失败", "账号为还未审核或审核未通过");
			break;
		case -6:
			Dialog("登录失败", "禁止登录");
			break;
		}
	}

	/**
	 * Shows a message by starting ResultDialogActivity with the title and body as extras.
	 */
	private void Dialog(String top, String context) {
		Intent intent1 = new Intent(getActivity(), ResultDialogActivity.class);
		intent1.putExtra("top", top);
		intent1.putExtra("context", context);
		startActivity(intent1);
	}

	/**
	 * The dialog is built lazily and widened to the display width; stopProgressDialog sets it back
	 * to null, so the next login builds a new one.
	 */
	private void startProgressDialog() {
		if (progressDialogs == null) {
			progressDialogs = CustomProgressDialog
					.createDialog(getActivity());
			Display d = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = progressDialogs.getWindow().getAttributes();
			lp.width = d.getWidth();
			progressDialogs.getWindow().setAttributes(lp);
			progressDialogs.setMessage("登录中");
		}
		progressDialogs.show();
	}

	private void stopProgressDialog() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue's dispatchers together with the view; handleMessage also returns early
		// once the fragment has no activity.
		mRequestQueue.stop();
	}

}
