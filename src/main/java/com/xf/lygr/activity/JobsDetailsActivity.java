/*
 * Shows one job posting's details and lets a logged-in user apply for it or bookmark it. onCreate
 * wires the views and a Handler, then posts the job id from the launching intent to the job-info
 * endpoint. Volley callbacks store the parsed reply in bean or operatebean and send a numbered
 * message to the Handler. The Handler then fills the views, shows the empty layout, reports the
 * outcome of an action, or shows a network toast. A click sets sucess, fail and flag before its
 * request starts, so result() later knows which toast to show and which stored counter to raise.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobDetailsBean;
import com.xf.lygr.bean.OperateBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.PhoneStateUtil;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JobsDetailsActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton back_btn;
	private Button imgebtn_notice, imgebtn_OfficeManage, imgebtn_CaseManage, all_job;
	private TextView top_text, text_job_name, text_time, text_scan, monthly_pay,
	                 company_name_1, workplace_1, recruitment_conditions_1, text_company_introduce, lianxiren_1, dianhua_1, contact_address_1;
	private LinearLayout context;
	private RelativeLayout no_context, dianhua, contact_address;
	private ImageView dianhua_2, contact_address_2;
	private Handler hands;
	private Intent intent, intents;
	private JobDetailsBean bean;
	private RequestQueue mRequestQueue;
	private OperateBean operatebean;
	private SharedPreferences biaoshi;
	/**
	 * id holds the "ACB210" extra read in inits; sucess and fail hold the toast texts chosen by
	 * the last apply or bookmark click and are read only in result().
	 */
	private String id, sucess = "", fail = "";
	/**
	 * Set to 1 by the apply click and 2 by the bookmark click; result() switches on it once the
	 * server answers.
	 */
	private int flag = 0;
	private TextView ji, zd, gx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobs_details);
		inits();
		startProgressDialog();
		// Code 1 selects the job-info branch of Threads.run; the dialog shown just before is
		// closed by whichever Handler branch the reply triggers.
		new Thread(new Threads(Api.BASE_URI + Api.JOB_INFO.toString(), 1)).start();
	}

	private void inits() {
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		imgebtn_notice = (Button) findViewById(R.id.imgebtn_notice);
		imgebtn_notice.setOnClickListener(this);
		imgebtn_OfficeManage = (Button) findViewById(R.id.imgebtn_OfficeManage);
		imgebtn_OfficeManage.setOnClickListener(this);
		all_job = (Button) findViewById(R.id.all_job);
		all_job.setOnClickListener(this);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("职位详情 ");
		/**
		 * 正文部分
		 */

		context = (LinearLayout) findViewById(R.id.context);
		// The content stays hidden until Handler case 1 has filled every field, so an empty layout
		// is never shown while loading.
		context.setVisibility(View.GONE);
		no_context = (RelativeLayout) findViewById(R.id.no_context);
		dianhua = (RelativeLayout) findViewById(R.id.dianhua);
		contact_address = (RelativeLayout) findViewById(R.id.contact_address);
		dianhua.setOnClickListener(this);
		contact_address.setOnClickListener(this);
		text_job_name = (TextView) findViewById(R.id.text_job_name);
		text_time = (TextView) findViewById(R.id.text_time);
		text_scan = (TextView) findViewById(R.id.text_scan);
		monthly_pay = (TextView) findViewById(R.id.monthly_pay);
		company_name_1 = (TextView) findViewById(R.id.company_name_1);
		workplace_1 = (TextView) findViewById(R.id.workplace_1);
		recruitment_conditions_1 = (TextView) findViewById(R.id.recruitment_conditions_1);
		text_company_introduce = (TextView) findViewById(R.id.text_company_introduce);
		lianxiren_1 = (TextView) findViewById(R.id.lianxiren_1);
		dianhua_1 = (TextView) findViewById(R.id.dianhua_1);
		contact_address_1 = (TextView) findViewById(R.id.contact_address_1);
		dianhua_2 = (ImageView) findViewById(R.id.dianhua_2);
		contact_address_2 = (ImageView) findViewById(R.id.contact_address_2);
		ji = (TextView) findViewById(R.id.ji);
		zd = (TextView) findViewById(R.id.zd);
		gx = (TextView) findViewById(R.id.gx);
		dianhua_2.setOnClickListener(this);
		contact_address_2.setOnClickListener(this);

		// One queue serves every request from this screen and is stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(this);
		intents = getIntent();
		// 标签显示
		if (!StringUtil.isBlank(intents.getStringExtra("bq"))) {
			// split takes a regex, so the pipe is escaped to match literally; e.g. "高薪职位|置顶" makes
			// gx and zd visible, and labels that match none of the three are ignored.
			String labels[] = intents.getStringExtra("bq").split("\\|");
			for (String label : labels) {
				if (label.equals("高薪职位")) {
					gx.setVisibility(View.VISIBLE);
				}
				if (label.equals("急聘职位")) {
					ji.setVisibility(View.VISIBLE);
				}
				if (label.equals("置顶")) {
					zd.setVisibility(View.VISIBLE);
				}
			}
		}

		id = intents.getStringExtra("ACB210");
		// Built on the main thread in inits, so handleMessage runs on the UI thread; the codes are
		// 1 for loaded details, 2 for an empty reply, 4 for an action result and 5 for a network
		// error.
		hands = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					stopProgressDialog();
					context.setVisibility(View.VISIBLE);
					// Each text field falls back to the placeholder 无 when its bean value is
					// blank.
					if (StringUtil.isBlank(bean.getCCA113())) {
						text_job_name.setText("无");
					} else {
						text_job_name.setText(bean.getCCA113());
					}
					if (StringUtil.isBlank(bean.getAAE030())) {
						text_time.setText("无");
					} else {
						text_time.setText(StringUtil.date(bean.getAAE030()));
					}

					// Pay shows 面议 both when it is blank and when the server sends 未说明.
					if (StringUtil.isBlank(bean.getACC034N())
							|| bean.getACC034N().equals("未说明")) {
						monthly_pay.setText("面议");
					} else {
						monthly_pay.setText(bean.getACC034N());
					}

					if (StringUtil.isBlank(bean.getAAB004())) {
						company_name_1.setText("无");
					} else {
						company_name_1.setText(bean.getAAB004());
					}
					if (StringUtil.isBlank(bean.getBCB202())) {
						workplace_1.setText("无");
					} else {
						workplace_1.setText(bean.getBCB202());
					}
					if (StringUtil.isBlank(bean.getAAC011N())) {
						recruitment_conditions_1.setText("无");
					} else {
						recruitment_conditions_1.setText(bean.getAAC011N());
					}
					if (StringUtil.isBlank(bean.getCCA114())) {
						text_company_introduce.setText("无");
					} else {
						// The company introduction is parsed as HTML, so markup in the reply is
						// rendered as styled text.
						text_company_introduce.setText(Html.fromHtml(bean.getCCA114()));
					}
					if (StringUtil.isBlank(bean.getAAE004())) {
						lianxiren_1.setText("无");
					} else {
						lianxiren_1.setText(bean.getAAE004());
					}
					// The phone prefers AAE139, falls back to AAE005, then to 无; the call click
					// reads this displayed text, so its 无 check must stay in step with this
					// placeholder.
					if (StringUtil.isBlank(bean.getAAE139())) {
						if (StringUtil.isBlank(bean.getAAE005())) {
							dianhua_1.setText("无");
						} else {
							dianhua_1.setText(bean.getAAE005());
						}

					} else {
						dianhua_1.setText(bean.getAAE139());
					}
					if (StringUtil.isBlank(bean.getACB204())) { // 面试地址
						contact_address_1.setText("无");
					} else {
						contact_address_1.setText(bean.getACB204());
					}
					if (StringUtil.isBlank(bean.getCCZY08())) {
						text_scan.setText("无");
					} else {
						// The view count is wrapped in surrounding text only when present, e.g. 12
						// becomes "已有12查看".
						text_scan.setText("已有" + bean.getCCZY08() + "查看");
					}

					break;
				case 2:
					stopProgressDialog();
					no_context.setVisibility(View.VISIBLE);
					break;
				case 4:
					stopProgressDialog();

					// The operation result arrives as a string and is parsed to an int; its sign
					// alone decides success in result().
					int huoqu = Integer.parseInt(operatebean.getResult());
					result(huoqu);
					break;
				case 5:
					stopProgressDialog();
					ToastUtils.getInstance(JobsDetailsActivity.this).makeText(R.string.toast_network_null);
					break;
				}
			};
		};
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.imgebtn_notice:
			// These are set before the login check, so they hold even when no request follows.
			sucess = "职位申请成功";
			fail = "职位申请失败";
			flag = 1;
			biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
			SharedPreferences resume_invalid = getSharedPreferences("resume_invalid", MODE_PRIVATE);

			// An empty stored "mid" is treated as not logged in, and DialogActivity is opened with
			// mark "0" instead of sending a request.
			if (biaoshi.getString("mid", "").equals("")) {
				intent = new Intent(JobsDetailsActivity.this, DialogActivity.class);
				intent.putExtra("hint", "登录之后才能申请职位哦！");
				intent.putExtra("mark", "0");
				startActivity(intent);
			} else {
				// 简历无效请完善个人简历
				if (resume_invalid.getString("resume_config", "").equals("无效")) {
					ToastUtils.getInstance(getApplicationContext()).makeText("简历无效请完善个人简历");
				  // 简历需要解冻
				} else if (resume_invalid.getString("resume_config", "").equals("冻结")) {
					ToastUtils.getInstance(getApplicationContext()).makeText("简历被冻结，需要修改简历设置解冻");
				} else {
					// 提交申请
					startProgressDialog();
					// Code 4 posts the stored mid with the job id.
					new Thread(new Threads(Api.BASE_URI + Api.SHENQING.toString(), 4)).start();
				}

			}
			break;
		case R.id.imgebtn_OfficeManage:
			sucess = "职位收藏成功";
			fail = "职位收藏失败";
			flag = 2;
			biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
			if (biaoshi.getString("mid", "").equals("")) {
				intent = new Intent(JobsDetailsActivity.this, DialogActivity.class);
				intent.putExtra("hint", "登录之后才能收藏职位哦！");
				intent.putExtra("mark", "0");
				startActivity(intent);
			} else {
				startProgressDialog();
				// Bookmarking uses the same code-4 branch as applying, only with a different URL;
				// flag tells the two replies apart.
				new Thread(new Threads(Api.BASE_URI + Api.SHOUCANG.toString(), 4)).start();
			}
			break;
		case R.id.all_job:
			intent = new Intent(JobsDetailsActivity.this, CompanyDetailActivity.class);
			// Forwards the employer id from the loaded bean together with the "mbq" and "CABQ08"
			// extras this screen was started with.
			intent.putExtra("ACBOO1", bean.getAAB001());
			intent.putExtra("mbq", intents.getStringExtra("mbq"));
			intent.putExtra("CABQ08", intents.getStringExtra("CABQ08"));
			startActivity(intent);
			break;
		// 打电话
		case R.id.dianhua_2:
			// The check runs on the displayed text, so the placeholder 无 counts as no phone
			// number.
			if (StringUtil.isBlank(dianhua_1.getText().toString().trim())
					|| dianhua_1.getText().toString().trim().equals("无")) {
				ToastUtils.getInstance(getApplicationContext()).makeText("该公司没有预留联系电话");
			} else {
				if (PhoneStateUtil.ishasSimCard(getContext())) {
					// ACTION_CALL dials the number directly rather than opening the dialer, which
					// on Android needs the CALL_PHONE permission.
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dianhua_1.getText().toString().trim()));
					startActivity(intent);
				} else {
					ToastUtils.getInstance(getContext()).makeText("没有检测到SIM卡！");
				}
			}
			break;
		case R.id.contact_address_2:
			if (StringUtil.isBlank(contact_address_1.getText().toString().trim())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("该公司没有预留公司地址");
			} else {
				//座上自选点讲面试地址传到对方
				intent = new Intent(JobsDetailsActivity.this, SelfSigenActivity.class);
				// The displayed interview address is handed to the next screen under the "date"
				// key.
				intent.putExtra("date", contact_address_1.getText().toString().trim());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
    // 结果大于0表示操作成功
	private void result(int huoqu) {
		// A positive result raises the stored counter for the action, e.g. flag 2 with result 1
		// raises "scj"; zero or less is reported as a repeated apply or bookmark for flags 1 and
		// 2, and nothing is shown for other flags.
		if (huoqu > 0) {
			switch (flag) {
			case 1:
				postNum("zwsq");//申请数
				break;
			case 2:
				postNum("scj");//收藏
				break;
			case 3:
				postNum("gzcount");//关注
				break;
			default:
				break;
			}
			ToastUtils.getInstance(JobsDetailsActivity.this).makeText(sucess);
		} else {
			switch (flag) {
			case 1:
				ToastUtils.getInstance(JobsDetailsActivity.this).makeText("已申请过该职位,重复申请无效");
				break;
			case 2:
				ToastUtils.getInstance(JobsDetailsActivity.this).makeText("已收藏过该职位,重复收藏无效");
				break;
			default:
				break;
			}

		}

	}

	private void postNum(String key) {
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// Counters are kept as strings in the "denglu" preferences, e.g. "3" is parsed, raised and
		// saved back as "4".
		int num = Integer.parseInt(biaoshi.getString(key, "")) + 1;
		SharedPreferences.Editor edit = biaoshi.edit();
		edit.putString(key, num + "");
		// commit writes synchronously, so receivers of the "datachanges" broadcast sent next
		// already read the new value.
		edit.commit();
		Intent intent = new Intent();
		intent.setAction("datachanges");
		sendBroadcast(intent);
	}

	/**
	 * Each instance builds one POST request on a worker thread and queues it; Volley delivers the
	 * listeners on the main thread, where they store results in activity fields before messaging
	 * the Handler.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private Map<String, String> params;
		private String url = "";
		private int code;

		public Threads(String url, int code) {
			this.url = url;
			this.code = code;
		}

		@Override
		public void run() {
			params = new HashMap<String, String>();
			// Only the job-info branch sends this map; the other branches replace it with their
			// own keys.
			params.put("id", intents.getStringExtra("ACB210"));
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// An empty JSON object means the job was not found, which the Handler
						// shows through the empty layout.
						if ("{}".equals(response.toString())) {
							hands.sendEmptyMessage(2);
						} else {
							bean = PullUtil.getJobDetails(response.toString());
							hands.sendEmptyMessage(1);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			case 2:
				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				params = new HashMap<String, String>();
				params.put("mid", biaoshi.getString("mid", ""));
				params.put("jobid", intents.getStringExtra("ACB210"));
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// A reply that prints as empty text is reported as a network error rather
						// than parsed.
						if (response.toString().equals("")) {
							hands.sendEmptyMessage(5);
						} else {
							operatebean = PullUtil.getOperate(response.toString());
							hands.sendEmptyMessage(4);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			case 4:
				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				params = new HashMap<String, String>();
				params.put("mid", biaoshi.getString("mid", ""));
				// Uses the id captured in inits, which holds the same extra that the job-info
				// branch reads directly.
				params.put("jobid", id);
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Both an empty text and an empty object are treated as failures here, so
						// the Handler toasts a network error instead of parsing.
						if (response.toString().equals("") || response.toString().equals("{}")) {
							hands.sendEmptyMessage(5);
						} else {
							operatebean = PullUtil.getOperate(response.toString());
							hands.sendEmptyMessage(4);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			case 5:
				biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
				params = new HashMap<String, String>();
				// This branch keys the request by "baseid" and "jobids" instead of "mid" and
				// "jobid".
				params.put("baseid", biaoshi.getString("baseid", ""));
				params.put("jobids", id);
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response.toString().equals("")) {
							hands.sendEmptyMessage(5);
						} else {
							operatebean = PullUtil.getOperate(response.toString());
							hands.sendEmptyMessage(4);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, error.getMessage(), error);
					}
				});
				break;
			}
			// Adding the request is what starts the network call; run itself returns at once.
			mRequestQueue.add(request);
		}
	}

	private CentreProgressDialog progressDialogs = null;
	private void startProgressDialog() {
		// The dialog is built lazily and reused across shows; stopProgressDialog clears the
		// reference, so the next start builds a fresh one.
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			// 屏幕宽度
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams layout = progressDialogs.getWindow().getAttributes();
			// Widens the dialog window to the full display width.
			layout.width = display.getWidth();
			progressDialogs.getWindow().setAttributes(layout);
			String msg = getString(R.string.loading);
			progressDialogs.setMessage(msg);
		}
		progressDialogs.show();
	}

	/**
	 * 停止加载动画
	 */
	private void stopProgressDialog() {
		// When the activity is finishing, the dismiss is skipped and the reference is kept.
		if (progressDialogs != null && !isFinishing()) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatch threads, so no further queued requests are sent
		// once the screen is gone.
		mRequestQueue.stop();
	}

}
