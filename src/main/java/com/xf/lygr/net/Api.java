/*
 * Lists the web-service endpoints and web page links the app uses, plus a static helper that posts
 * form parameters through one shared Volley queue. Endpoint constants are path-only Uris. The
 * service base address and the mobile web host come from the system properties lygr.service and
 * lygr.web when they are set, and from built-in defaults otherwise. Result enqueues a
 * NormalPostRequest and returns the static result field at once. That field is filled later by the
 * success listener, so a caller reads whatever an earlier request stored. The request queue is
 * created on first use and reused by every later call.
 */
package com.xf.lygr.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class Api {

    //服务器地址
    public static final String weburl = "http://pic.portal.example/webdav/upload/";
    /**
     * Read once when the class loads: the lygr.service property is used if it was set before that
     * point, otherwise the default address; changing the property afterwards has no effect.
     */
    public static final Uri BASE_URI = Uri.parse(System.getProperty("lygr.service", "https://webservice.portal.example/ADService.asmx"));
    /**
     * Each endpoint is a bare path with a leading slash and no scheme or host, so Uri.parse yields
     * a relative Uri that has to be joined to a base address before it can be requested.
     */
    public static final Uri ABOUT_US = Uri.parse("/GetHtmlUrl");
    public static final Uri JOB_LIST = Uri.parse("/GetJoblist");                        //GetJoblist获取职位 list;
    public static final Uri LOGIN = Uri.parse("/AppLogin");                                // AppLogin；
    public static final Uri SHENQING = Uri.parse("/ApplyJob");                         //  申请职位  ApplyJob；
    public static final Uri SHOUCANG = Uri.parse("/FavAdd");                            //   收藏  FavAdd；
    public static final Uri My_APPLY = Uri.parse("/GetApplyJobList");                //  GetApplyJobList 我申请的职位；
    public static final Uri My_COLLECT = Uri.parse("/GetFavlist");                       // GetFavlist  我收藏的；
    public static final Uri CANCEL_My_COLLECT = Uri.parse("/FavDele");                   //  取消我的收藏  FavDele
    public static final Uri REGISTER = Uri.parse("/PersRegister");                           //  注册  PersRegister
    public static final Uri FIND_JOB_MAP = Uri.parse("/FindJobMap");                     // 找工作（地图）FindJobMap
    public static final Uri FAIR_LIST = Uri.parse("/GetJobFairList");                        // 招聘会list;     GetJobFairList
    public static final Uri JF_COMPANY = Uri.parse("/GetJFCompany");                    // 参会企业list GetJFCompany
    public static final Uri JOB_GETINTEN = Uri.parse("/GetJobtargetInfo");        //   我的求职意向  GetJobtargetInfo;
    public static final Uri JOB_INFO = Uri.parse("/GetJobInfo");                       // 职位详情 GetJobInfo;
    public static final Uri COMPANY_INFO = Uri.parse("/GetCompanyInfo");                //公司详情  GetCompanyInfo
    public static final Uri JOB_EDITINTEN = Uri.parse("/EditJobtargetInfo");             // 修改求职意向  EditJobtargetInfo
    public static final Uri FREEZE_RESUME = Uri.parse("/FreezeResume");                   // 冻结简历    FreezeResume
    public static final Uri REFLASH_RESUME = Uri.parse("/ReflashResume");               // 刷新简历 ReflashResume
    public static final Uri PERS_BASE_INFO = Uri.parse("/GetPersBaseInfo");                //获取个人基本信息 GetPersBaseInfo
    public static final Uri UP_LOADPICTURE = Uri.parse("/UpLoadPicture");                //上传头像 UpLoadPicture
    public static final Uri UPDATE_PERSBASE_INFO = Uri.parse("/UpdataPersBaseInfo");  //修改个人基本信息 UpdataPersBaseInfo
    public static final Uri ADD_ATTENTION = Uri.parse("/AddMyAttention");              //添加关注公司 AddMyAttention
    public static final Uri GET_ATTENTION = Uri.parse("/GetMyAttention");              //获取关注的公司列表 GetMyAttention
    public static final Uri DEL_ATTENTION = Uri.parse("/DeleMyAttention");             //删除关注的公司列表 DeleMyAttention
    public static final Uri COMPANY_JOBS = Uri.parse("/GetCompanyJobs");               //获取企业职位列表 GetCompanyJobs
    public static final Uri ADD_SHIELD = Uri.parse("/AddMyShield");                      //添加屏蔽公司 AddMyShield
    public static final Uri GET_SHIELD = Uri.parse("/GetMyShield");                     //获取屏蔽公司列表 GetMyShield
    public static final Uri DEL_SHIELD = Uri.parse("/DeleMyShield");                    //删除屏蔽公司列表 DeleMyShield
    public static final Uri EDU_INFO = Uri.parse("/GetEduInfo");                           //获取教育信息 GetEduInfo
    public static final Uri EDIT_EDU_INFO = Uri.parse("/EditEduInfo");               // 新增/修改教育信息 EditEduInfo
    public static final Uri PREVIEW_RESUME = Uri.parse("/PreviewResume");             //预览简历PreviewResume
    public static final Uri SHAKE = Uri.parse("/GetJobsByShark");                    // 摇一摇 GetJobsByShark
    public static final Uri GET_WORKLIST = Uri.parse("/GetWorklist");               // 获取工作经历列表 GetWorklist
    public static final Uri EDIT_WORKHIS = Uri.parse("/EditWorkHis");               // 修改工作经历 EditWorkHis ;
    public static final Uri GET_CERTIFICATE = Uri.parse("/GetCertificatelist");//获取证书列表 GetCertificatelist
    public static final Uri EDIT_CERTIFICATE = Uri.parse("/EditCertificate");//修改技能证书 EditCertificate
    public static final Uri DELECT_RESUME = Uri.parse("/DeleResume"); //删除简历 DeleResume
    public static final Uri MODIFY_PSW = Uri.parse("/ModifyPassWord"); //修改密码 ModifyPassWord
    public static final Uri FEEDBACK_ADD = Uri.parse("/FeedBackAdd"); //　添加意见反馈　　FeedBackAdd
    public static final Uri GET_AUT = Uri.parse("/GetADAuthenticat");                // 获取验证信息 GetADAuthenticat
    public static final Uri FIND_PSW = Uri.parse("/FindPassWord");                    // 找回密码 FindPassWord
    public static final Uri AD_AUT = Uri.parse("/ADAuthenticat");                         /// 验证 ADAuthenticat
    public static final Uri CHECK_APP_VERSION = Uri.parse("/CheckAPPVersion");          /// 检测版本更新CheckAPPVersion
    public static final Uri GET_INFOS = Uri.parse("/GetRMZXInfos");                         /// 获取资讯 GetRMZXInfos
    public static final Uri DELE_WORK = Uri.parse("/DeleteWorkHis");                         /// 删除工作经历 DeleteWorkHis
    public static final Uri DELE_SKILLS = Uri.parse("/DeleteCertificate");                 /// 删除技能证书 DeleteCertificate
    public static final Uri DELE_EDUINFO = Uri.parse("/DeleteEduInfo");                       /// 删除教育 DeleteEduInfo
    public static final Uri GET_PXKCLIST = Uri.parse("/GetPXKCList");  ///获取培训课程列表  GetPXKCList
    public static final Uri GET_PXKCLXLIST = Uri.parse("/GetPXKCLXList");  ///获取培训课程类型 GetPXKCLXList
    public static final Uri GET_PXBINFO = Uri.parse("/GetPXBInfo");  ///培训基地详情 GetPXBInfo
    public static final Uri GET_PXJGLIST = Uri.parse("/GetPXJGList");           //获取机构列表 GetPXJGList
    public static final Uri GET_PXJGLXLIST = Uri.parse("/GetPXJGLXList"); // 获取机构类别 GetPXJGLXList
    public static final Uri GET_PXJGINFO = Uri.parse("/GetPXJGInfo"); // 机构详情 GetPXJGInfo
    public static final Uri INSERTPXSIGNUP = Uri.parse("/InsertPXSignUp"); // 报名 InsertPXSignUp
    public static final Uri GET_SIGNUPKCLIST = Uri.parse("/GetSignUpKCList");//获取报名课程列表 GetSignUpKCList
    public static final Uri GET_RECINVITEDLIST = Uri.parse("/GetRecvInvitedlist "); //　 查询邀约列表 GetRecvInvitedlist
    public static final Uri SET_INVITEDSTATUS = Uri.parse("/SetInvitedStauts ");  // 改变邀约状态 SetInvitedStauts
    public static final Uri CHECK_SFZISEXIST = Uri.parse("/CheckSFZIsexist  ");  // 检测身份证号是否存在
    public static final Uri UPLOAD_CELLPHONE_INFO = Uri.parse("/UploadCellphoneInfo");  // 上传手机相关信息
    public static final Uri GETPUSHMESSAGELIST = Uri.parse("/GetPushMessageList");  // 获取推送消息列表

    /**
     * Holds the last response body stored by the success listener in Result, as JSON text. It
     * starts as null, each successful response replaces it in arrival order, and a failed request
     * leaves it unchanged.
     */
    public static String result;
    protected static final String TAG = "test";
    /**
     * Created lazily by Result and kept static, so every call shares the same worker threads and
     * cache instead of building a new queue.
     */
    private static RequestQueue mRequestQueue;

    //  post 简单封装；返回的是上一次请求保存下来的结果
    public static String Result(String path, Map<String, String> params, Context context) {

        if (mRequestQueue == null) {
            // The application context keeps the static queue from holding the caller's Activity or
            // other short-lived context for the life of the process.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The path is passed straight through as the request URL, and params become the
        // form-encoded POST body built by NormalPostRequest.
        NormalPostRequest normalPostRequest = new NormalPostRequest(path,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers responses on the main thread after Result has already returned,
                // so this value is seen only by a later call or a later read of the field.
                result = response.toString();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and result keeps the last successful value, so the
                // return value cannot show that this request failed.
                Log.e(TAG, error.getMessage(), error);
            }
        });
        // add only enqueues the request; the network call runs on Volley's threads, and parsing
        // happens in NormalPostRequest.parseNetworkResponse.
        mRequestQueue.add(normalPostRequest);

        // Example: on the first call result is still null, so null is returned. If that request
        // succeeds, a second call returns the first response's JSON while its own request is still
        // in flight.
        return result;
    }

    //----------------link-----------------------

    public static final String TRAIN_URL = "http://www.portal.example/adweb/webweixin/index.html#/trainTab/1/null";
    /**
     * Ends with a slash, so an appended value becomes the next segment of the hash route.
     */
    public static final String MY_TRAIN_URL = "http://www.portal.example/adweb/webweixin/index.html#/signUpList/";
    public static final String MORE_URL = "http://www.portal.example/adweb/webweixin/newsite/index.html";
    /**
     * Built once at class load from the lygr.web property or the default mobile host, followed by
     * a fixed hash route ending in a slash so a trailing value can be appended.
     */
    public static final String ERCODE_URL = System.getProperty("lygr.web", "http://mobile.portal.example") + "/wgw-mobile/index.html#/recruit-resume/5/0/";
}
