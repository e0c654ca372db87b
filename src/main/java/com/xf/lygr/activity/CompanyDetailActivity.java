/*
 * Shows one company's details: it fetches the record by the id passed in the launching intent,
 * fills the text views, image gallery, video entry and label grid, and lets the user call, open
 * the address, list jobs, bookmark or block the company. Every server call goes through the
 * Threads runnable, which queues a Volley POST. Results come back through the hands Handler
 * (message 1 fills the page, message 2 shows the empty view and a network toast) or, for bookmark
 * and block, through result(). The flag field tells result() which of those two actions it is
 * reporting. Logged-in state and counters are read from and written to the "denglu" preferences.
 */
package com.xf.lygr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.dlna.engine.DLNAContainer;
import com.android.tedcoder.wkvideoplayer.dlna.service.DLNAService;
import com.android.tedcoder.wkvideoplayer.dlna.util.NetUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.CompanyDetailsBean;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.PhoneStateUtil;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;
import com.xf.lygr.widget.CentreProgressDialog;
import com.xf.lygr.widget.MyGridView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 页面-公司详情
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton back_btn;  //返回按钮
    private TextView text_compay_name; //公司名称
    private TextView guimo_1; //公司规模
    private TextView xingzhi_1;// 公司性质
    private TextView hangye_1; // 所属行业
    private TextView lianxiren_1; // 公司联系人
    private TextView dianhua_1; // 公司电话
    private TextView contact_address_1; // 公司地址
    private LinearLayout gallery; //公司图片列表
    private TextView text_company_introduce; // 公司简介
    private ImageView dianhua_2;
    private ImageView contact_address_2;
    private Button company_attention;
    private RelativeLayout no_context;
    private RelativeLayout dianhua;
    private RelativeLayout contact_address;
    private SharedPreferences biaoshi;
    private String baseid;
    private Intent intents;
    private String companyId = "";
    private Button all_job;//在招职位
    private Button shield_company;//屏蔽公司
    private MyGridView label_gv;
    private CentreProgressDialog progressDialogs = null;
    /**
     * Set to 1 before a bookmark request and to 0 before a block request, so that result() picks
     * the right counter and failure text.
     */
    private int flag = 0;
    /**
     * Parsed server reply, keyed "value" (the company record, first entry used), "media" and
     * "label"; replaced wholesale by each successful load.
     */
    private Map<String, List<CompanyDetailsBean>> map = new HashMap<String, List<CompanyDetailsBean>>();
    /**
     * Request code for the block confirmation dialog, matched in onActivityResult.
     */
    private final static int SHIELD = 1;
    private List<CompanyDetailsBean> list1 = new ArrayList<CompanyDetailsBean>();
    private List<CompanyDetailsBean> mediaList = new ArrayList<CompanyDetailsBean>();
    private List<CompanyDetailsBean> labelList = new ArrayList<CompanyDetailsBean>();
    /**
     * Media entries whose CAOA04 is "6"; appended to in message 1 and not cleared there.
     */
    private List<CompanyDetailsBean> imgurl = new ArrayList<CompanyDetailsBean>();
    /**
     * Media entries whose CAOA04 is "7"; only the first one is considered for playback.
     */
    private List<CompanyDetailsBean> videourl = new ArrayList<CompanyDetailsBean>();
    /**
     * Runs the delayed hide scheduled by show(); cancelled in onDestroy so no pending task fires
     * after the page is gone.
     */
    private Timer mTimer = new Timer();
    private CompanyDetailsBean bean;
    private RelativeLayout label_layout;
    /**
     * Prefix joined to each media path from the server; filled in initData and always ending in
     * "/webdav/upload/" when the fallback is used.
     */
    private String weburl = "";
    private String mid = "";
    private String result;
    private LinearLayout company_lin;
    private LinearLayout con_layout;
    private FrameLayout video_bg;
    private SuperVideoPlayer vPlayer;
    private ImageView play_btn;
    private RelativeLayout video_layout, img_layout;
    /**
     * Full address of the first playable video, set in message 1 and handed to the player by
     * play().
     */
    private String videoUri;
    private RequestQueue mRequestQueue;
    /**
     * Company key from AAB001, sent as "cyid" by the block request and as "cid" to the job list
     * page.
     */
    private String companyIds = "";
    private int position;
    private LinearLayout control_layout;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private ImageView rz, img, i_v;
    /**
     * Built when the activity is constructed, so it is bound to the main looper and handleMessage
     * runs on the UI thread. Message 1 expects map to hold a non-empty "value" list; message 2 is
     * sent on any failed or empty response.
     */
    Handler hands = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    stopProgressDialog();
                    // Only the first record is used; an empty or missing "value" list would throw
                    // here.
                    bean = map.get("value").get(0);
                    con_layout.setVisibility(View.VISIBLE);
                    // Each blank field is shown as "无"; the phone and address click handlers treat
                    // that placeholder as "no data".
                    if (StringUtil.isBlank(bean.getAAB004())) {
                        text_compay_name.setText("无");
                    } else {
                        text_compay_name.setText(bean.getAAB004());
                    }
                    if (StringUtil.isBlank(bean.getAAB056N())) {
                        guimo_1.setText("无");
                    } else {
                        guimo_1.setText(bean.getAAB056N());
                    }
                    if (StringUtil.isBlank(bean.getAAB020N())) {
                        xingzhi_1.setText("无");
                    } else {
                        xingzhi_1.setText(bean.getAAB020N());
                    }
                    if (StringUtil.isBlank(bean.getCCPR10N())) {
                        hangye_1.setText("无");
                    } else {
                        hangye_1.setText(bean.getCCPR10N());
                    }
                    if (StringUtil.isBlank(bean.getAAE005())) {
                        dianhua_1.setText("无");
                    } else {
                        dianhua_1.setText(bean.getAAE005());
                    }
                    if (StringUtil.isBlank(bean.getAAB040())) {
                        contact_address_1.setText("无");
                    } else {
                        contact_address_1.setText(bean.getAAB040());
                    }
                    if (StringUtil.isBlank(bean.getACB206())) {
                        text_company_introduce.setText("无");
                    } else {
                        // The introduction is rendered as HTML, so tags from the server become
                        // formatting, not literal text.
                        text_company_introduce.setText(Html.fromHtml(bean.getACB206()));
                    }
                    if (StringUtil.isBlank(bean.getAAE004())) {
                        lianxiren_1.setText("无");
                    } else {
                        lianxiren_1.setText(bean.getAAE004());
                    }
                    // companyId feeds the "cyid" of the bookmark request (code 3), so it is reset
                    // to "" when the record has none.
                    if (StringUtil.isBlank(bean.getCCMU01())) {
                        companyId = "";
                    } else {
                        companyId = bean.getCCMU01();
                    }
                    if (!StringUtil.isBlank(bean.getAAB001())) {
                        companyIds = "";
                        companyIds = bean.getAAB001();
                    }
                    // The media block runs only when the server sent a non-empty "media" list;
                    // otherwise the image and video sections keep their layout default.
                    mediaList = map.get("media");
                    if (mediaList != null && mediaList.size() > 0) {
                        for (CompanyDetailsBean b : mediaList) {
                            if (b.getCAOA04().equals("6")) {
                                imgurl.add(b);
                            }
                            if (b.getCAOA04().equals("7")) {
                                videourl.add(b);
                            }
                        }
                        //视频
                        if (videourl.size() > 0) {
                            // The video section is shown only if the first video entry has CAOA07
                            // equal to "1"; later entries are never checked.
                            if (videourl.get(0).getCAOA07().equals("1")) {
                                videoUri = weburl + videourl.get(0).getCAOA02();
                                video_layout.setVisibility(View.VISIBLE);
                            }
                        }
                        //图片
                        List<String> imageUrls = new ArrayList<String>();
                        // Only image entries with CAOA07 equal to "1" are kept, each prefixed with
                        // weburl; for example, a path "a/b.jpg" becomes weburl + "a/b.jpg".
                        for (CompanyDetailsBean b : imgurl) {
                            if (b.getCAOA07().equals("1")) {
                                imageUrls.add(weburl + b.getCAOA02());
                            }

                        }
                        if (imageUrls.size() > 0) {
                            img_layout.setVisibility(View.VISIBLE);

                            for (final String temp : imageUrls) {
                                gallery.addView(insertImage(temp));
                            }
                        } else {
                            img_layout.setVisibility(View.GONE);
                        }
                    }

                    // The adapter is attached only when labels exist, so the grid stays empty and
                    // hidden when the reply has none.
                    labelList = map.get("label");
                    if (labelList != null && labelList.size() > 0) {
                        label_layout.setVisibility(View.VISIBLE);
                        label_gv.setAdapter(adapter);
                    } else {
                        label_layout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    stopProgressDialog();
                    no_context.setVisibility(View.VISIBLE);
                    ToastUtils.getInstance(CompanyDetailActivity.this).makeText(R.string.toast_network_null);
                    break;
            }
        }
    };
    /**
     * Close hides the player and brings back the play button; switch toggles between portrait with
     * the shrunk controller and landscape with the expanded one.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            vPlayer.close();
            play_btn.setVisibility(View.VISIBLE);
            vPlayer.setVisibility(View.GONE);
        }

        @Override
        public void onSwitchPageType() {
            // The choice reads the requested orientation, not the current one, so the first switch
            // from an unset value always goes to landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                vPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                vPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }

    };

    // 公司标签列表
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: a new row is inflated only when there is no recycled view,
            // and its TextView is cached in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CompanyDetailActivity.this).inflate(R.layout.label_item, null);
                holder.label_text = (TextView) convertView.findViewById(R.id.label_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Background and colour are set on every bind so that recycled rows never keep a
            // different style.
            holder.label_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_select));
            holder.label_text.setTextColor(Color.RED);
            if (!StringUtil.isBlank(labelList.get(position).getLABEL_NAME())) {
                holder.label_text.setText(labelList.get(position).getLABEL_NAME());
            } else {
                // Blank label names show as "未知".
                holder.label_text.setText("未知");
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // labelList starts as an empty list, so this returns 0 before any reply arrives and
            // never dereferences null.
            if (labelList.size() > 0) {
                return labelList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    };

    /**
     * Order matters: inits must locate vPlayer before the callback is attached, and the progress
     * dialog is shown before the detail request (code 1) starts, so message 1 or 2 can close it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        inits();
        vPlayer.setVideoPlayCallback(mVideoPlayCallback);
        startDLNAService();
        startProgressDialog();
        new Thread(new Threads(Api.BASE_URI + Api.COMPANY_INFO.toString(), 1)).start();
    }

    /**
     * Looks up every view, wires click listeners, hides the content block until data arrives, then
     * reads preferences and intent extras via initData.
     */
    private void inits() {
        video_bg = (FrameLayout) findViewById(R.id.video_bg);
        vPlayer = (SuperVideoPlayer) findViewById(R.id.video_player);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        play_btn.setOnClickListener(this);
        label_gv = (MyGridView) findViewById(R.id.label_gv);
        label_layout = (RelativeLayout) findViewById(R.id.label_layout);
        text_compay_name = (TextView) findViewById(R.id.text_compay_name);
        guimo_1 = (TextView) findViewById(R.id.guimo_1);
        xingzhi_1 = (TextView) findViewById(R.id.xingzhi_1);
        hangye_1 = (TextView) findViewById(R.id.hangye_1);
        lianxiren_1 = (TextView) findViewById(R.id.lianxiren_1);
        dianhua_1 = (TextView) findViewById(R.id.dianhua_1);
        contact_address_1 = (TextView) findViewById(R.id.contact_address_1);
        contact_address_2 = (ImageView) findViewById(R.id.contact_address_2);
        contact_address_2.setOnClickListener(this);
        gallery = (LinearLayout) findViewById(R.id.gallery);
        text_company_introduce = (TextView) findViewById(R.id.text_company_introduce);
        rz = (ImageView) findViewById(R.id.rz);
        img = (ImageView) findViewById(R.id.img);
        i_v = (ImageView) findViewById(R.id.i_v);
        dianhua_2 = (ImageView) findViewById(R.id.dianhua_2);
        dianhua_2.setOnClickListener(this);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        all_job = (Button) findViewById(R.id.all_job);
        all_job.setOnClickListener(this);
        company_attention = (Button) findViewById(R.id.company_attention);
        company_attention.setOnClickListener(this);
        no_context = (RelativeLayout) findViewById(R.id.no_context);
        dianhua = (RelativeLayout) findViewById(R.id.dianhua);
        contact_address = (RelativeLayout) findViewById(R.id.contact_address);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        img_layout = (RelativeLayout) findViewById(R.id.img_layout);
        dianhua.setOnClickListener(this);
        contact_address.setOnClickListener(this);
        company_lin = (LinearLayout) findViewById(R.id.company_lin);
        con_layout = (LinearLayout) findViewById(R.id.con_layout);
        // Kept hidden until message 1 makes it visible, so half-filled fields are never shown.
        con_layout.setVisibility(View.GONE);
        shield_company = (Button) findViewById(R.id.shield_company);
        shield_company.setOnClickListener(this);
        initData();
    }

    /**
     * Creates the Volley queue used by all Threads requests and reads weburl, baseid and mid from
     * the "denglu" preferences. The badge views are set from intent extras.
     */
    private void initData() {
        mRequestQueue = Volley.newRequestQueue(this);
        biaoshi = this.getSharedPreferences("denglu", MODE_PRIVATE);
        weburl = biaoshi.getString("weburl", "");
        if (StringUtil.isBlank(weburl)) {
            // Fallback when no weburl is stored: the "lygr.web" system property or its default,
            // followed by "/webdav/upload/".
            weburl = System.getProperty("lygr.web", "http://pic.jobsite.example") + "/webdav/upload/";
        }
        baseid = biaoshi.getString("baseid", "");
        mid = biaoshi.getString("mid", "");
        intents = getIntent();
        if (!StringUtil.isBlank(intents.getStringExtra("mbq"))) {
            // split takes a regex, so the bar is escaped. For example, "1|0" shows img and hides
            // i_v; a value with fewer than two parts leaves both untouched.
            String[] arrs = intents.getStringExtra("mbq").split("\\|");
            if (arrs.length >= 2) {
                if (arrs[0].equals("1")) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
                if (arrs[1].equals("1")) {
                    i_v.setVisibility(View.VISIBLE);
                } else {
                    i_v.setVisibility(View.GONE);
                }
            }
        }
        if (!StringUtil.isBlank(intents.getStringExtra("CABQ08"))) {
            // Any non-zero integer shows rz; the extra must be a decimal integer, or parseInt
            // throws.
            if (Integer.parseInt(intents.getStringExtra("CABQ08")) != 0) {
                rz.setVisibility(View.VISIBLE);
            } else {
                rz.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Wraps each image in a fixed 520x420 pixel container holding a 500x400 view stretched with
     * FIT_XY; tapping it opens the full-screen viewer for the same URL.
     */
    private View insertImage(final String url) {
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(520, 420));
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(getApplicationContext());
        imageView
                .setLayoutParams(new ViewGroup.LayoutParams(500, 400));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(url, imageView);
        layout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopImg(url);
            }
        });
        return layout;
    }

    /**
     * Opens a full-screen zoomable PhotoView popup and dims the activity window to alpha 0.2 while
     * it is open. The dismiss listener restores alpha 1 whether the popup closes by tapping the
     * photo or by touching outside.
     */
    private void showPopImg(final String s) {
        PhotoView photoView = new PhotoView(this);
        ImageLoader.getInstance().displayImage(s, photoView);
        final PopupWindow pop = new PopupWindow(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set before showing because PopupWindow relies on one for
        // outside touches and the back key to dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(company_lin, Gravity.CENTER, 0, 0);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams param = getWindow().getAttributes();
        param.alpha = 0.2f;
        getWindow().setAttributes(param);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }


    /**
     * Hands videoUri to the player; any exception is caught and ignored, so a failed load leaves
     * the player visible with nothing playing.
     */
    private void play() {
        try {
            vPlayer.loadLocalVideo(videoUri);
        } catch (Exception e) {
        }
    }

    /**
     * 启动DLNA相关的服务
     */
    private void startDLNAService() {
        // The DLNA device container is cleared before the service starts, so devices found earlier
        // are not listed again.
        DLNAContainer.getInstance().clear();
        startService(new Intent(getApplicationContext(), DLNAService.class));
    }

    /**
     * 停止DLNA相关的服务
     */
    private void stopDLNAService() {
        stopService(new Intent(getApplicationContext(), DLNAService.class));
    }

    /**
     * Grabs one frame from a remote video, passing an empty header map on API 14 and later. It
     * returns null if the source cannot be read, and the retriever is always released in finally.
     */
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

    /**
     * Stops the DLNA service and cancels the timer before super.onDestroy(), then stops the Volley
     * queue so pending requests are not processed afterwards.
     */
    @Override
    protected void onDestroy() {
        stopDLNAService();
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
        mRequestQueue.stop();
    }

    /**
     * Runs on a plain thread but only builds a request and adds it to the Volley queue. Volley
     * delivers its callbacks on the main thread, which is why result() and stopProgressDialog()
     * are called from them directly. The code picks the payload: 1 is the detail load, 2 sends
     * baseid, 3 is bookmark, 4 is block.
     */
    class Threads implements Runnable {
        private String url = "";
        private int code;
        private Request<JSONObject> request;
        protected static final String TAG = "test";
        private Map<String, String> params;

        public Threads(String url, int code) {
            this.url = url;
            this.code = code;
        }

        @Override
        public void run() {
            params = new HashMap<String, String>();
            switch (code) {
                case 1:
                    // The company key comes from the launching intent's "ACBOO1" extra; the reply
                    // is parsed into map before message 1 is sent, so the Handler sees the new
                    // data.
                    params.put("id", intents.getStringExtra("ACBOO1"));
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response == null) {
                                hands.sendEmptyMessage(2);
                                return;
                            } else {
                                map = PullUtil.getCompanyDetails(response.toString());
                                hands.sendEmptyMessage(1);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(2);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
                case 2:
                    params.put("baseid", baseid);
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Code 2 only reports an empty reply; a successful reply has no
                            // further handling.
                            if (response == null) {
                                hands.sendEmptyMessage(2);
                                return;
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(2);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;

                case 3:
                    // The logged-in "mid" value is sent under the "baseid" key together with
                    // companyId from the detail reply, so this must run after message 1 has set
                    // companyId.
                    params.put("baseid", biaoshi.getString("mid", ""));
                    params.put("cyid", companyId);
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response == null) {
                                hands.sendEmptyMessage(2);
                                return;
                            } else {
                                stopProgressDialog();
                                result = PullUtil.getResult(response.toString());
                                // The reply is acted on only when its result string is numeric;
                                // for example, "1" counts as success and "0" as failure in
                                // result(), while text is ignored.
                                if (!StringUtil.isBlank(result) && StringUtil.isNumeric(result)) {
                                    int tmps = Integer.parseInt(result);
                                    result(tmps);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(2);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;

                case 4:
                    // Unlike code 3, block sends the stored "baseid" and companyIds (AAB001).
                    params.put("baseid", biaoshi.getString("baseid", ""));
                    params.put("cyid", companyIds);
                    request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response == null) {
                                hands.sendEmptyMessage(2);
                                return;
                            } else {
                                stopProgressDialog();
                                result = PullUtil.getResult(response.toString());
                                if (!StringUtil.isBlank(result) && StringUtil.isNumeric(result)) {
                                    int tmps = Integer.parseInt(result);
                                    result(tmps);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hands.sendEmptyMessage(2);
                            Log.e(TAG, error.getMessage(), error);
                        }
                    });
                    break;
            }
            // Reached for every code; the switch has a case for each code this class is started
            // with.
            mRequestQueue.add(request);

        }
    }

    /**
     * Each button either opens another page or starts a Threads request. Bookmark and block first
     * require a non-blank "mid" in preferences and show the login hint dialog otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_job:
                Intent intent = new Intent(this, GetCompanyJobsActivity.class);
                intent.putExtra("cid", companyIds);
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.company_attention: {
                if (StringUtil.isBlank(biaoshi.getString("mid", ""))) {
                    Intent intents = new Intent(this, DialogActivity.class);
                    intents.putExtra("hint", "登录之后才能收藏公司哦！");
                    intents.putExtra("mark", "0");
                    startActivity(intents);
                    return;
                }
                // flag must be set before the request starts, because result() reads it when the
                // reply arrives.
                flag = 1;
                new Thread(new Threads(Api.BASE_URI + Api.ADD_ATTENTION.toString(), 3)).start();
                break;
            }
            case R.id.dianhua_2:
                // An empty value or the "无" placeholder means there is no number; a call is placed
                // only when a SIM card is detected. ACTION_CALL needs the CALL_PHONE permission.
                if (!StringUtil.isBlank(dianhua_1.getText().toString().trim()) && !dianhua_1.getText().toString().trim().equals("无")) {
                    if (PhoneStateUtil.ishasSimCard(getContext())) {
                        Intent call = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + dianhua_1.getText().toString().trim()));
                        startActivity(call);
                    } else {
                        ToastUtils.getInstance(this.getContext()).makeText("没有检测到SIM卡！");
                    }
                } else {
                    ToastUtils.getInstance(getApplicationContext()).makeText("该公司没有预留联系电话");
                    return;
                }
                break;
            case R.id.contact_address_2:

                // Same placeholder check as the phone field; the address text is passed under the
                // "date" extra.
                if (StringUtil.isBlank(contact_address_1.getText().toString().trim()) || contact_address_1.getText().toString().trim().equals("无")) {
                    ToastUtils.getInstance(getApplicationContext()).makeText("该公司没有预留公司地址");
                    return;
                }
                Intent intent1 = new Intent(this, SelfSigenActivity.class);
                intent1.putExtra("date", contact_address_1.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.play_btn:
                // On Wi-Fi the video plays at once; on other networks a dialog asks first, and
                // "取消" simply closes it. With no network only a toast is shown.
                if (NetUtil.isNetAvailable(CompanyDetailActivity.this)) {
                    if (NetUtil.isWIFIActivate(CompanyDetailActivity.this)) {
                        play_btn.setVisibility(View.GONE);
                        vPlayer.setVisibility(View.VISIBLE);
                        vPlayer.setAutoHideController(false);
                        play();
                    } else {
                        AlertDialog ad = new AlertDialog.Builder(CompanyDetailActivity.this)
                                .setMessage("WIFI没有打开,继续播放将产生流量。。。").setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        play_btn.setVisibility(View.GONE);
                                        vPlayer.setVisibility(View.VISIBLE);
                                        vPlayer.setAutoHideController(false);
                                        play();
                                    }
                                }).show();
                    }
                } else {
                    ToastUtils.getInstance(CompanyDetailActivity.this).makeText("当前无网络,请检查网络后再进行尝试");
                }
                break;


            case R.id.shield_company: {
                if (StringUtil.isBlank(biaoshi.getString("mid", ""))) {
                    Intent intents = new Intent(this, DialogActivity.class);
                    intents.putExtra("hint", "登录之后才能屏蔽公司哦！");
                    intents.putExtra("mark", "0");
                    startActivity(intents);
                    return;
                }
                // Block waits for the confirmation dialog; the request itself starts in
                // onActivityResult with code 4.
                flag = 0;
                Intent dialogincent = new Intent(this, DialogActivity.class);
                dialogincent.putExtra("hint", "当您屏蔽企业后，企业将不能查询到您的简历，是否屏蔽？");
                dialogincent.putExtra("mark", "3");
                startActivityForResult(dialogincent, SHIELD);
                break;
            }
        }
    }

    /**
     * A null intent (dialog closed without a result) is ignored. For SHIELD the "ensure" extra
     * must be present, and only the value "ensure" starts the block request under a progress
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case SHIELD:
                if (data.getStringExtra("ensure").equals("ensure")) {
                    startProgressDialog();
                    new Thread(new Threads(Api.BASE_URI + Api.ADD_SHIELD.toString(), 4)).start();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Increments a counter stored as a string, so "3" becomes "4"; a missing key counts from "0".
     * It then broadcasts "datachanges" so other screens can refresh. The stored value must be a
     * decimal integer, or parseInt throws.
     */
    private void postnum(String key) {
        biaoshi = this.getSharedPreferences("denglu", MODE_PRIVATE);
        int num = Integer.parseInt(biaoshi.getString(key, "0")) + 1;
        SharedPreferences.Editor editor = biaoshi.edit();
        editor.putString(key, num + "");
        editor.apply();
        Intent intent = new Intent();
        intent.setAction("datachanges");
        sendBroadcast(intent);
    }

    /**
     * Any positive result counts as success and bumps "gzcount" for bookmark (flag 1) or
     * "hmdcount" for block; zero or a negative value shows the matching failure toast.
     */
    private void result(int num) {
        if (num > 0) {
            if (flag == 1) {
                postnum("gzcount");//收藏数量加一并通知主页
            } else {
                postnum("hmdcount");
            }
            ToastUtils.getInstance(CompanyDetailActivity.this).makeText("操作成功");
        } else {
            if (flag == 1) {
                ToastUtils.getInstance(CompanyDetailActivity.this).makeText("收藏失败或已收藏过");
            } else if (flag == 0) {
                ToastUtils.getInstance(CompanyDetailActivity.this).makeText("屏蔽失败或已屏蔽过");
            }

        }
    }

    // 开启请求时"正在加载中"进度框
    private void startProgressDialog() {
        // The dialog is built only when none exists, stretched to the display width, and reused by
        // repeated calls until stopProgressDialog clears it.
        if (progressDialogs == null) {
            progressDialogs = CentreProgressDialog.createDialog(this);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = progressDialogs.getWindow()
                    .getAttributes();
            lp.width = display.getWidth();
            progressDialogs.getWindow().setAttributes(lp);
            String loadingText = getString(R.string.loading);
            progressDialogs.setMessage(loadingText);
        }
        progressDialogs.show();
    }

    // 关闭数据加载时"正在加载中"进度框
    private void stopProgressDialog() {
        // Nulling the field lets the next start build a fresh dialog; calling this when no dialog
        // is open does nothing.
        if (progressDialogs != null) {
            progressDialogs.dismiss();
            progressDialogs = null;
        }
    }

    /**
     * Integer division splits the milliseconds. For example, 3725000 gives 3725 s, so 1 h, 2 min
     * and 5 s, formatted as "1:02:05". 65000 has no hours and is formatted as "01:05".
     * mFormatBuilder is cleared first so earlier output is not carried over.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Hides control_layout 10 s after the call; the timer thread posts the change with
     * runOnUiThread because views may only be touched on the UI thread.
     */
    public void show() {
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        control_layout.setVisibility(View.GONE);
                    }
                });
            }
        }, 10000);
    }

    /**
     * Caches the label TextView in each recycled grid row so getView skips findViewById on reuse.
     */
    class ViewHolder {
        TextView label_text;
    }
}
