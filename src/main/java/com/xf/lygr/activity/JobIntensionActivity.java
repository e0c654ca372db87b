/*
 * Loads, edits and submits the logged-in user's job intention. init reads baseid from the "denglu"
 * preferences and posts it to the JOB_GETINTEN address. freash copies the resulting JobIntenBean
 * into seven text rows, the description box and the matching id fields. Tapping a row starts a
 * picker activity for a result, and onActivityResult stores the returned "data" text and "ids"
 * code. ensure checks those codes and posts everything to JOB_EDITINTEN. Both requests are built
 * by the inner Threads class, share one Volley queue and one progress dialog, and report failures
 * through the hands handler.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.JobIntenBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own OnClickListener, so one onClick switch serves the back button, the
 * submit button and all seven picker rows.
 */
public class JobIntensionActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton back_btn;
    private TextView expect_job;
    private TextView desired_salary;
    private TextView expected_area;
    private TextView registration_category;
    private TextView accommodation_requirements;
    private TextView welfare_requirements;
    private TextView scope_of_information_release;
    private EditText job_description;            //岗位描写
    private RelativeLayout relative_expect_job;// 期望岗位
    private RelativeLayout relative_desired_salary;// 期望月薪
    private RelativeLayout relative_expected_area;// 期望工作区域
    private RelativeLayout relative_registration_category;// 求职会分类
    private RelativeLayout relative_accommodation_requirements;// 食宿要求
    private RelativeLayout relative_welfare_requirements;// 福利要求
    private RelativeLayout relative_scope_of_information_release; // 信息发布范围
    private ImageButton job_intension_btn;//提交
    private TextView top_text;
    private Intent intent;
    /**
     * Display text last returned by each picker. Only onActivityResult writes these; submission
     * reads the text views instead.
     */
    private String text_expect_job;             //--期望岗位
    private String text_desired_salary;             //--期望月薪
    private String text_expected_area = "";         //--期望工作区域
    private String text_registration_category;    //--求职会分类
    private String text_accommodation_requirements; //--食宿要求
    private String text_welfare_requirements;       //--福利要求
    private String text_scope_of_information_release;//--信息发布范围
    private JobIntenBean jobInten;
    private RequestQueue mRequestQueue;
    /**
     * User id from the "denglu" preferences. It is blank when the entry is missing and is sent
     * as-is in both the load and the submit.
     */
    private String baseid;
    /**
     * Record id from the loaded intention. It stays null until freash runs, and in that case
     * rid+"" sends the text "null".
     */
    private String rid;
    /**
     * Submit parameters. The same map is reused for every submit, and ensure overwrites the same
     * keys each time.
     */
    private Map<String, String> params = new HashMap<>();                               //--提交接口
    /**
     * Codes sent to the server. freash fills each from the loaded record, and the matching picker
     * result replaces it. A blank code blocks ensure, except the information-scope code.
     */
    private String expect_job_id = "";
    private String desired_salary_id = "";
    private String expected_area_id = "";
    private String registration_category_id = "";
    private String accommodation_requirements_id = "";
    private String welfare_requirements_id = "";
    private String scope_of_information_release_id="";
    private Map<String, String> params1 = new HashMap<>();                   //--请求接口
    private SharedPreferences biaoshi;
    /**
     * Shared by the load and the submit. It is null whenever no dialog is open, because
     * stopProgressDialog drops it.
     */
    private CentreProgressDialog progressDialogs = null;
    /**
     * Main-thread handler. Message 1 reports a failed or empty result, message 2 a network error;
     * both close the dialog before toasting.
     */
    private Handler hands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_intension);
        init();
        // The handler is created after init has already started the load. This order works because
        // Volley delivers the reply on the main thread, which cannot run it until onCreate
        // returns.
        hands();
    }

    /**
     * 控件初始化
     */
    private void init() {
        // The queue must exist before the load thread at the end of init adds its request.
        mRequestQueue = Volley.newRequestQueue(this);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("求职意向");
        expect_job = (TextView) findViewById(R.id.text_expect_job);
        relative_expect_job = (RelativeLayout) findViewById(R.id.relative_expect_job);
        relative_expect_job.setOnClickListener(this);
        desired_salary = (TextView) findViewById(R.id.text_desired_salary);
        relative_desired_salary = (RelativeLayout) findViewById(R.id.relative_desired_salary);
        relative_desired_salary.setOnClickListener(this);
        expected_area = (TextView) findViewById(R.id.text_expected_area);
        relative_expected_area = (RelativeLayout) findViewById(R.id.relative_expected_area);
        relative_expected_area.setOnClickListener(this);
        registration_category = (TextView) findViewById(R.id.text_registration_category);
        relative_registration_category = (RelativeLayout) findViewById(R.id.relative_registration_category);
        relative_registration_category.setOnClickListener(this);
        accommodation_requirements = (TextView) findViewById(R.id.text_accommodation_requirements);
        relative_accommodation_requirements = (RelativeLayout) findViewById(R.id.relative_accommodation_requirements);
        relative_accommodation_requirements.setOnClickListener(this);
        welfare_requirements = (TextView) findViewById(R.id.text_welfare_requirements);
        relative_welfare_requirements = (RelativeLayout) findViewById(R.id.relative_welfare_requirements);
        relative_welfare_requirements.setOnClickListener(this);
        scope_of_information_release = (TextView) findViewById(R.id.text_scope_of_information_release);
        relative_scope_of_information_release = (RelativeLayout) findViewById(R.id.relative_scope_of_information_release);
        relative_scope_of_information_release.setOnClickListener(this);
        job_description = (EditText) findViewById(R.id.edit_job_description);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        job_intension_btn = (ImageButton) findViewById(R.id.job_intension_btn);
        job_intension_btn.setOnClickListener(this);

        biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
        baseid = biaoshi.getString("baseid", "");
        params1.put("baseid",baseid);
        // The dialog stays up until the load's reply handler or its error message closes it.
        startProgressDialog();
        new Thread(new JobIntensionActivity.Threads(Api.BASE_URI + Api.JOB_GETINTEN.toString(), params1, 2)).start();

    }

    /**
     * 数据刷新
     * */
    private void freash(){
        // Runs on the main thread from the load reply. A null bean goes to the else branch.
        // Otherwise each label shows the trimmed value, or nothing when the value is blank.
        if ((jobInten != null) && !jobInten.equals("")) {
            if (StringUtil.isBlank(jobInten.getACA112())) {
                expect_job.setText("");
            } else {
                expect_job.setText(jobInten.getACA112().trim());
            }
            if (StringUtil.isBlank(jobInten.getACC034N())) {
                desired_salary.setText("");
            } else if (jobInten.getACC034N().equals("未说明")){
                desired_salary.setText("面议");
            }else {
                desired_salary.setText(jobInten.getACC034N().trim());
            }
            // The area label appears only when both the area name and its code are present. If
            // either is blank the label is cleared, yet expected_area_id below still takes the
            // code.
            if (StringUtil.isBlank(jobInten.getBCB202())||StringUtil.isBlank(jobInten.getACB202())) {
                expected_area.setText("");
            } else {
                expected_area.setText(jobInten.getBCB202().trim());
            }
            if (StringUtil.isBlank(jobInten.getACC201N())) {
                registration_category.setText("");
            } else {
                registration_category.setText(jobInten.getACC201N().trim());
            }
            if (StringUtil.isBlank(jobInten.getACB228N())) {
                accommodation_requirements.setText("");
            } else {
                accommodation_requirements.setText(jobInten.getACB228N().trim());
            }
            if (StringUtil.isBlank(jobInten.getACC214N())) {
                welfare_requirements.setText("");
            } else {
                welfare_requirements.setText(jobInten.getACC214N().trim());
            }
            if (StringUtil.isBlank(jobInten.getACC20QN())) {
                scope_of_information_release.setText("");
            } else {
                scope_of_information_release.setText(jobInten.getACC20QN().trim());
            }
            // Codes are copied even when their labels were cleared, because ensure validates the
            // codes, not the visible text.
            expect_job_id = jobInten.getBCA111();
            rid = jobInten.getACC200();
            desired_salary_id = jobInten.getACC034();
            expected_area_id = jobInten.getACB202();
            registration_category_id = jobInten.getACC201();
            accommodation_requirements_id = jobInten.getACB228();
            welfare_requirements_id = jobInten.getACC214();
            scope_of_information_release_id=jobInten.getACC20Q();
            // When the record has no saved description, the box falls back to the job name.
            if ((StringUtil.isBlank(jobInten.getBCC20C()))) {
                job_description.setText(jobInten.getACA112().trim());
            } else {
                job_description.setText(jobInten.getBCC20C().trim());
            }
        }else {
            // Message 1 closes the dialog and shows the retry toast.
            hands.sendEmptyMessage(1);
        }

    }


    /**
     * 引入handler方法
     */
    private void hands() {
        // The no-argument Handler binds to the calling thread's looper. hands() is called from
        // onCreate, so messages are handled on the main thread.
        hands = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        stopProgressDialog();
                        ToastUtils.getInstance(JobIntensionActivity.this).makeText("提交失败，请稍候重试");
                        break;
                    case 2:
                        stopProgressDialog();
                        ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 数据返回处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker that returns no Intent changes nothing; this early return also skips
        // super.onActivityResult. resultCode is not checked, so any returned Intent is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // ----------返回期望岗位数据集合
            case ZHIWEI:
                // Choosing a job also overwrites the description box with the job name, replacing
                // anything typed there.
                text_expect_job = data.getStringExtra("data").trim();
                expect_job.setText(text_expect_job);
                job_description.setText(text_expect_job);
                expect_job_id = data.getStringExtra("ids");
                break;
            // ----------返回期望月薪数据集合
            case XINZI:
                text_desired_salary = data.getStringExtra("data");
                desired_salary.setText(text_desired_salary);
                desired_salary_id = data.getStringExtra("ids");
                break;
            // ----------返回期望工作区域数据集合
            case QUYU:
                text_expected_area = data.getStringExtra("data");
                expected_area.setText(text_expected_area);
                // This area text is later sent as BCB202 and this code as ACB202.
                expected_area_id = data.getStringExtra("ids");
                break;
            // ----------返回求职会分类数据集合
            case DENGJILEIBIE:
                text_registration_category = data.getStringExtra("data");
                registration_category.setText(text_registration_category);
                registration_category_id = data.getStringExtra("ids");
                break;
            // ----------返回食宿要求数据集合
            case SHISU:
                text_accommodation_requirements = data.getStringExtra("data");
                accommodation_requirements.setText(text_accommodation_requirements);
                accommodation_requirements_id = data.getStringExtra("ids");
                break;
            // ----------返回福利要求数据集合
            case FULI:
                text_welfare_requirements = data.getStringExtra("data");
                welfare_requirements.setText(text_welfare_requirements);
                welfare_requirements_id = data.getStringExtra("ids");
                break;
            // ----------返回信息发布范围要求数据集合
            case FABUDANWEI:
                text_scope_of_information_release = data.getStringExtra("data");
                scope_of_information_release.setText(text_scope_of_information_release);
                scope_of_information_release_id = data.getStringExtra("ids");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request codes that onClick passes to startActivityForResult and that onActivityResult
     * switches on. They must stay distinct; for example, QUYU = 3 ties the area row to the area
     * case.
     */
    public static final int ZHIWEI = 1;
    public static final int XINZI = 2;
    public static final int QUYU = 3;
    public static final int DENGJILEIBIE = 4;
    public static final int SHISU = 5;
    public static final int FULI = 6;
    public static final int FABUDANWEI = 7;

    @Override
    public void onClick(View v) {
        // Each row opens its picker with its own request code. The shared intent field is
        // overwritten on every tap.
        switch (v.getId()) {
            // --------返回
            case R.id.back_btn:
                finish();
                break;
            // ----------提交
            case R.id.job_intension_btn:
                // Submission goes through ensure, which posts only when every required code is
                // filled.
                ensure();
                break;
            // ----------期望岗位点击事件
            case R.id.relative_expect_job:
                intent = new Intent(this, SelectJobIntensionActivity.class);
                startActivityForResult(intent, ZHIWEI);
                break;
            // ----------期望月薪点击事件
            case R.id.relative_desired_salary:
                intent = new Intent(this, SelectSalaryActivity.class);
                startActivityForResult(intent, XINZI);
                break;
            // ----------期望工作区域点击事件
            case R.id.relative_expected_area:
                intent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(intent, QUYU);
                break;
            // ----------求职会分类点击事件
            case R.id.relative_registration_category:
                intent = new Intent(this, SelectCategoryActivity.class);
                startActivityForResult(intent, DENGJILEIBIE);
                break;
            // ----------食宿要求点击事件
            case R.id.relative_accommodation_requirements:
                intent = new Intent(this, SelectAccommodationActivity.class);
                startActivityForResult(intent, SHISU);
                break;
            // ----------福利要求点击事件
            case R.id.relative_welfare_requirements:
                intent = new Intent(this, SelectWelfareActivity.class);
                startActivityForResult(intent, FULI);
                break;
            // ----------信息发布要求点击事件
            case R.id.relative_scope_of_information_release:
                intent = new Intent(this, SelectInfoPublishActivity.class);
                startActivityForResult(intent, FABUDANWEI);
                break;
        }
    }
    /**
     * 提交数据
     * */
    private void ensure() {
        // Checks fields in form order and toasts only the first gap found. For example, a form
        // missing both salary and area reports salary. The information scope is not required.
        if (StringUtil.isBlank(expect_job_id)) {
            ToastUtils.getInstance(this).makeText("请输入期望职位");
        } else if (StringUtil.isBlank(job_description.getText().toString().trim())) {
            ToastUtils.getInstance(this).makeText("请输入岗位描述");
        } else if (StringUtil.isBlank(desired_salary_id)) {
            ToastUtils.getInstance(this).makeText("请输入期望月薪");
        } else if (StringUtil.isBlank(expected_area_id)) {
            ToastUtils.getInstance(this).makeText("请输入期望工作区域");
        } else if (StringUtil.isBlank(registration_category_id)) {
            ToastUtils.getInstance(this).makeText("请输入求职类别");
        } else if (StringUtil.isBlank(accommodation_requirements_id)) {
            ToastUtils.getInstance(this).makeText("请输入食宿要求");
        } else if (StringUtil.isBlank(welfare_requirements_id)) {
            ToastUtils.getInstance(this).makeText("请输入福利要求");
        } else {
            // Builds the request from the codes set by freash or the pickers, plus the visible
            // area text, job name and description.
            params.put("baseid",baseid);
            params.put("rid",rid+"");
            params.put("ACB228",accommodation_requirements_id);
            params.put("BCB202",expected_area.getText().toString().trim());
            params.put("ACB202",expected_area_id);
            params.put("ACC034",desired_salary_id);
            params.put("ACC214",welfare_requirements_id);
            params.put("ACC201",registration_category_id);
            // A blank scope code is sent as the fixed string "1,2,3".
            params.put("ACC20Q",StringUtil.isBlank(scope_of_information_release_id)?"1,2,3":scope_of_information_release_id);
            params.put("BCA111",expect_job_id);
            params.put("BCA112",expect_job.getText().toString().trim());
            params.put("BCC20C",job_description.getText().toString().trim());
            // The dialog stays open until the reply handler or the network-error message closes
            // it.
            startProgressDialog();
            new Thread(new JobIntensionActivity.Threads(Api.BASE_URI + Api.JOB_EDITINTEN.toString(), params, 1)).start();
        }
    }

    /**
     * 插入操作结果判定
     * */
    private void result(int code) {
        // A positive code shows success and closes the screen, and a negative code shows failure
        // and keeps it open. Zero shows nothing, so a reply result of "0" leaves the form
        // unchanged after the dialog closes.
        if (code > 0) {
            ToastUtils.getInstance(this).makeText("提交成功");
            finish();
        } else if (code < 0) {
            ToastUtils.getInstance(this).makeText("提交失败");
        }
    }


    /**
     * 开启线程
     */
    class Threads implements Runnable {
        /**
         * Enqueues one POST on the activity's queue and chooses the reply handling by code. Code 1
         * submits and reports through result(); code 2 loads the record into jobInten. Any other
         * code enqueues nothing.
         */
        protected static final String TAG = "test";
        private String url = "";
        private Map<String, String> params;


        private Request<JSONObject> request;
        private int code;
        /**
         * Integer parsed from the submit reply and passed to result().
         */
        private int resultCode;

        public Threads(String url, Map<String, String> params, int code) {
            this.url = url;
            this.params = params;
            this.code = code;
        }

        @Override
        public void run() {
            switch (code) {
                case 1:// 插入数据
                {
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject arg0) {
                            // A non-empty result string is parsed as an int and judged by
                            // result(). An empty result posts message 1.
                            if ((null != arg0.toString()) && (!arg0.toString().equals(""))) {
                                String result = PullUtil.getResult(arg0.toString());
                                if ((null != result) && !result.equals("")) {
                                	stopProgressDialog();
                                    resultCode = Integer.parseInt(result);
                                    result(resultCode);
                                } else {
                                    hands.sendEmptyMessage(1);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                        	// A network error posts message 2, which closes the dialog and shows
                        	// the no-network toast.
                        	hands.sendEmptyMessage(2);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    mRequestQueue.add(request);
                }
                break;
                case 2:// 获取数据
                {
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject arg0) {
                            if ((null != arg0.toString()) && (!arg0.toString().equals(""))) {
                                    // Any non-empty reply closes the dialog before parsing. A
                                    // reply that parses to null reaches freash's else branch and
                                    // shows the retry toast.
                                    stopProgressDialog();
                                    jobInten = PullUtil.getJobInten(arg0.toString());
                                    freash();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            hands.sendEmptyMessage(2);
                            Log.e(TAG, arg0.getMessage(), arg0);
                        }
                    });
                    mRequestQueue.add(request);
                }
                break;
                default:
                    break;
            }

        }
    }
    /**
     * 进度条
     */
    private void startProgressDialog() {
        // Builds the dialog only when none exists, widens its window to the display width and sets
        // the loading text. A second call before a stop simply shows the same dialog again.
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = progressDialogs.getWindow().getAttributes();
            params.width = display.getWidth();
            progressDialogs.getWindow().setAttributes(params);
            String message = this.getString(R.string.loading);
            progressDialogs.setMessage(message);
        }
        progressDialogs.show();
    }

    /**
     * 去掉进度条
     */
    private void stopProgressDialog() {
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            // Dropping the reference makes the next start build a fresh dialog.
            progressDialogs = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed, so no further requests from
        // this activity are processed.
        mRequestQueue.stop();
    }

}
