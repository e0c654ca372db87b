/*
 * Feeds an expandable list that previews a résumé: each group is an InfoBean that is either the
 * personal-information header (topName "个人信息") or a titled section, and each child is an OtherBean
 * whose Baiso value "1" to "4" picks which of four sub-layouts is shown. The constructor reads the
 * media server prefix from the "denglu" preferences and builds the static isSelected state, one
 * map per group keyed by child index. Binding the header also loads the avatar through a shared
 * Volley queue, splits media into photos and videos, and wires buttons that open a video player or
 * the photo gallery activity. Children are looked up by group index, so mChildData needs an entry
 * for every group.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.ResumeImgActivity;
import com.xf.lygr.bean.InfoBean;
import com.xf.lygr.bean.OtherBean;
import com.xf.lygr.pull_to_refresh_view.CircularImage;
import com.xf.lygr.utils.BitmapCache;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumePreviewAdapter extends BaseExpandableListAdapter {
    private ImageLoader imageLoader;
    /**
     * Static and created lazily on the first group bind, so every instance of this adapter shares
     * one request queue.
     */
    private static RequestQueue mQueue;
    /**
     * Static, so each new adapter replaces it in its constructor and all code then sees the newest
     * adapter's state; entry i belongs to group i and maps child index to checked.
     */
    public static List<Map<Integer, Boolean>> isSelected;//存放map的list也就是存储checkbox的集合
    LayoutInflater mInflater;
    private List<InfoBean> mGroupData = new ArrayList<InfoBean>();//组group数据
    /**
     * Entry i holds the children of group i, keyed by child position starting at 0.
     */
    private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();//子item数据
    private List<InfoBean> mediaData = new ArrayList<InfoBean>();//媒体上传数据
    private List<InfoBean> tabData = new ArrayList<InfoBean>();//特长标签
    /**
     * Set in the constructor and used as the prefix for the video and photo URLs in the click
     * handlers; the avatar uses the bean's own weburl instead.
     */
    private String weburl = "";//媒体文件服务器地址
    /**
     * Overwritten on every group bind, so it only describes the group being bound during
     * getGroupView.
     */
    private InfoBean infobean;
    /**
     * Overwritten on every child bind, like infobean.
     */
    private OtherBean childbean;
    private Context mcontext;

    private SharedPreferences biaoshi;

    public List<InfoBean> getMediaData() {
        return mediaData;
    }

    public void setMediaData(List<InfoBean> mediaData) {
        this.mediaData = mediaData;
    }

    public List<InfoBean> getTabData() {
        return tabData;
    }

    public void setTabData(List<InfoBean> tabData) {
        this.tabData = tabData;
    }

    public List<InfoBean> getmGroupData() {
        return mGroupData;
    }

    public void setmGroupData(List<InfoBean> mGroupData) {
        this.mGroupData = mGroupData;
    }

    public List<Map<Integer, OtherBean>> getmChildData() {
        return mChildData;
    }

    public void setmChildData(List<Map<Integer, OtherBean>> mChildData) {
        this.mChildData = mChildData;
    }


    /**
     * Appends one map per group, with every child marked false, and never clears isSelected; the
     * constructor runs it right after creating an empty list, so group i gets map i. If mChildData
     * has fewer entries than mGroupData, get(i) throws IndexOutOfBoundsException.
     */
    public void initSelectedMap() {
        for (int i = 0; i < mGroupData.size(); i++) {
            Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            for (int j = 0; j < mChildData.get(i).size(); j++) {
                map.put(j, false);//初始化全部为false
            }
            isSelected.add(map);
        }
    }

    /**
     * Order matters here: isSelected and both data lists must be set before initSelectedMap runs.
     * The context is also kept for opening activities and showing toasts from the click handlers.
     */
    public ResumePreviewAdapter(LayoutInflater inflater, Context context, List<InfoBean> groupData, List<Map<Integer, OtherBean>> childData, List<InfoBean> mediaData, List<InfoBean> tabData) {
        this.mInflater = inflater;
        isSelected = new ArrayList<Map<Integer, Boolean>>();
        this.mGroupData = groupData;
        this.mChildData = childData;
        this.mediaData = mediaData;
        this.tabData = tabData;
        mcontext = context;
        biaoshi= mcontext.getSharedPreferences("denglu", Context.MODE_PRIVATE);
        // A stored "weburl" value takes priority; the built-in address is used only when the key
        // is absent.
        weburl = biaoshi.getString("weburl", "http://pic.jobportal.example/webdav/upload/");
        StringUtil.isBlank(weburl);
        initSelectedMap();
    }


    /**
     * 把数据设置到ListView中
     * @param groupData
     * @param childData
     */
    public void setListViewData(List<InfoBean> groupData, List<Map<Integer, OtherBean>> childData) {
        // Only swaps the two lists: isSelected keeps the maps built for the earlier data, and the
        // view refreshes only when the caller notifies the adapter.
        this.mGroupData = groupData;
        this.mChildData = childData;
    }

    /**
     * 单个item被选中
     *
     * @param view
     * @param groupPosition
     * @param childPosition
     */
    public void setItemCheckBoxStatus(View view, int groupPosition, int childPosition) {

        // Reads the ViewTag stored on the clicked view, toggles its checkbox, and saves the new
        // state under the group and child index, so isSelected follows what is on screen.
        ViewTag viewTag = (ViewTag) view.getTag();
        viewTag.mCheckBox.toggle();
        isSelected.get(groupPosition).put(childPosition, viewTag.mCheckBox.isChecked());//看看当前被点击的item的checkbox的状态
    }

    /**
     * 全选
     *
     * @param isChecked
     */
    public void setAllCheckBoxStatus(Boolean isChecked) {

        // Writes the same value for every child of every group into the existing maps, so
        // isSelected must already hold a map for each group.
        for (int i = 0; i < mGroupData.size(); i++) {
            for (int j = 0; j < mChildData.get(i).size(); j++) {

                isSelected.get(i).put(j, isChecked);
            }
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Children are keyed by position, so a missing key gives null rather than an exception.
        return mChildData.get(groupPosition).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView,ViewGroup parent) {

        // A fresh ViewTag and fresh lookups are made on every bind, so a reused convertView only
        // saves inflation; the tag is replaced at the end.
        ViewTag viewTag = new ViewTag();

        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.resume_child_item, null);
        }
        //求职意向
        viewTag.text_expect_job = (TextView) convertView.findViewById(R.id.text_expect_job); //期望职位
        viewTag.resmue_desired_salary = (TextView) convertView.findViewById(R.id.resmue_desired_salary); //期望薪资
        viewTag.resume_expected_area = (TextView) convertView.findViewById(R.id.resume_expected_area); //期望区域
        viewTag.resume_expected_area = (TextView) convertView.findViewById(R.id.resume_expected_area); //期望区域
        viewTag.resume_accommodation_requirements = (TextView) convertView.findViewById(R.id.resume_accommodation_requirements); //住宿
        viewTag.resume_welfare_requirements = (TextView) convertView.findViewById(R.id.resume_welfare_requirements); //福利

        //教育经历
        viewTag.text_education_time = (TextView) convertView.findViewById(R.id.text_education_time); //时间
        viewTag.resume_university = (TextView) convertView.findViewById(R.id.resume_university);  //学校
        viewTag.resume_profession = (TextView) convertView.findViewById(R.id.resume_profession); //专业
        viewTag.resume_degrees = (TextView) convertView.findViewById(R.id.resume_degrees); //学历

        //工作经验
        viewTag.text_workexperience_time = (TextView) convertView.findViewById(R.id.text_workexperience_time); //时间
        viewTag.resume_company_name = (TextView) convertView.findViewById(R.id.resume_company_name); //公司
        viewTag.resume_job_name = (TextView) convertView.findViewById(R.id.resume_job_name); //工作
        viewTag.resume_jobdescription = (TextView) convertView.findViewById(R.id.resume_jobdescription); //岗位描述

        //技能证明
        viewTag.text_skill_time = (TextView) convertView.findViewById(R.id.text_skill_time); //时间
        viewTag.resume_skill_name = (TextView) convertView.findViewById(R.id.resume_skill_name);  //证书名称
        viewTag.resume_skill_number = (TextView) convertView.findViewById(R.id.resume_skill_number); //证书编号
        viewTag.resume_skill = (TextView) convertView.findViewById(R.id.resume_skill); //证书等级

        //标签
        viewTag.linear_qzyx = (LinearLayout) convertView.findViewById(R.id.linear_qzyx); //求职意向
        viewTag.linear_jyujl = (LinearLayout) convertView.findViewById(R.id.linear_jyujl); //教育经历
        viewTag.linear_work_experience = (LinearLayout) convertView.findViewById(R.id.linear_work_experience); //工作经验
        viewTag.linear_skill = (LinearLayout) convertView.findViewById(R.id.linear_skill); //技能证明

        // Kept in a field shared across binds; it is reloaded on each call.
        childbean = mChildData.get(groupPosition).get(childPosition);

        // Each of the four branches shows exactly one section and hides the other three, which
        // matters because a reused view may come from a child of another section. getBaiso must
        // not be null, and a value outside "1" to "4" leaves the visibility exactly as the reused
        // view had it.
        if (childbean.getBaiso().equals("1")) {
            viewTag.linear_qzyx.setVisibility(View.VISIBLE);
            viewTag.linear_jyujl.setVisibility(View.GONE);
            viewTag.linear_work_experience.setVisibility(View.GONE);
            viewTag.linear_skill.setVisibility(View.GONE);
            // Uses BCA112 and falls back to ACA112 only when BCA112 is blank.
            if (StringUtil.isBlank(childbean.getBCA112())) { //期望职位
                viewTag.text_expect_job.setText(childbean.getACA112());
            } else {
                viewTag.text_expect_job.setText(childbean.getBCA112());
            }
            // A blank salary, or the literal "未说明", is shown as "面议".
            if (StringUtil.isBlank(childbean.getACC034N()) || childbean.getACC034N().equals("未说明")) { //期望薪资
                viewTag.resmue_desired_salary.setText("面议");
            } else {
                viewTag.resmue_desired_salary.setText(childbean.getACC034N());
            }
             if (StringUtil.isBlank(childbean.getBCB202())) { //期望区域
                viewTag.resume_expected_area.setText("无");
            } else {
                viewTag.resume_expected_area.setText(childbean.getBCB202());
            }
            if (StringUtil.isBlank(childbean.getACB228N()) ) { //住宿
                viewTag.resume_accommodation_requirements.setText("无");
            } else {
                viewTag.resume_accommodation_requirements.setText(childbean.getACB228N());
            }
            if (StringUtil.isBlank(childbean.getACC214N())) { //福利
                viewTag.resume_welfare_requirements.setText("无");
            } else {
                viewTag.resume_welfare_requirements.setText(childbean.getACC214N());
            }
        }
        if (childbean.getBaiso().equals("2")) {
            viewTag.linear_qzyx.setVisibility(View.GONE);
            viewTag.linear_jyujl.setVisibility(View.VISIBLE);
            viewTag.linear_work_experience.setVisibility(View.GONE);
            viewTag.linear_skill.setVisibility(View.GONE);
            // Education dates are joined as they are stored, whereas the work-experience branch
            // passes each date through StringUtil.date first.
            viewTag.text_education_time.setText(childbean.getAAE030()+"——"+childbean.getAAC046()); //起止时间
            if (StringUtil.isBlank(childbean.getAAC045())) { //学校
                viewTag.resume_university.setText("无");
            } else {
                viewTag.resume_university.setText(childbean.getAAC045());
            }
            if (StringUtil.isBlank(childbean.getACC01G())) { //专业
                viewTag.resume_profession.setText("无");
            } else {
                viewTag.resume_profession.setText(childbean.getACC01G());
            }
            if (StringUtil.isBlank(childbean.getATC011())) { //学历
                viewTag.resume_degrees.setText("无");
            } else {
                viewTag.resume_degrees.setText(childbean.getATC011());
            }
        }
        if (childbean.getBaiso().equals("3")) {
            viewTag.linear_qzyx.setVisibility(View.GONE);
            viewTag.linear_jyujl.setVisibility(View.GONE);
            viewTag.linear_work_experience.setVisibility(View.VISIBLE);
            viewTag.linear_skill.setVisibility(View.GONE);
            // Each end of the range is formatted separately by StringUtil.date and joined with a
            // long dash.
            viewTag.text_workexperience_time.setText(StringUtil.date(childbean.getAAE030())+"——"+StringUtil.date(childbean.getAAE031())); //起止时间
            // The company name comes from AAC045, the same field the education branch shows as the
            // school.
            if (StringUtil.isBlank(childbean.getAAC045())) { //公司
                viewTag.resume_company_name.setText("无");
            } else {
                viewTag.resume_company_name.setText(childbean.getAAC045());
            }
            if (StringUtil.isBlank(childbean.getAAC0B3())) { //工作
                viewTag.resume_job_name.setText("无");
            } else {
                viewTag.resume_job_name.setText(childbean.getAAC0B3());
            }
            if (StringUtil.isBlank(childbean.getAAC0B4())) { //岗位描述
                viewTag.resume_jobdescription.setText("无");
            } else {
                viewTag.resume_jobdescription.setText(childbean.getAAC0B4());
            }
        }
        if (childbean.getBaiso().equals("4")) {
            viewTag.linear_qzyx.setVisibility(View.GONE);
            viewTag.linear_jyujl.setVisibility(View.GONE);
            viewTag.linear_work_experience.setVisibility(View.GONE);
            viewTag.linear_skill.setVisibility(View.VISIBLE);
            // All four certificate fields, including the time shown in text_skill_time, fall back
            // to "无" when blank.
            if (StringUtil.isBlank(childbean.getAAE013())) { //证件等级
                viewTag.resume_skill.setText("无");
            } else {
                viewTag.resume_skill.setText(childbean.getAAE013());
            }
            if (StringUtil.isBlank(childbean.getBAC0C6())) { //证件编号
                viewTag.resume_skill_number.setText("无");
            } else {
                viewTag.resume_skill_number.setText(childbean.getBAC0C6());
            }
            if (StringUtil.isBlank(childbean.getBAC0C2())) { //证件名称
                viewTag.resume_skill_name.setText("无");
            } else {
                viewTag.resume_skill_name.setText(childbean.getBAC0C2());
            }
            if (StringUtil.isBlank(childbean.getBAC0C4())) { //证件获取时间
                viewTag.text_skill_time.setText("无");
            } else {
                viewTag.text_skill_time.setText(childbean.getBAC0C4());
            }
        }

        // Stored after binding so setItemCheckBoxStatus can find the ViewTag from the clicked
        // view.
        convertView.setTag(viewTag);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Count is the size of the group's map, so the map must hold keys 0 to size-1 for getChild
        // to find every child.
        return mChildData.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return mGroupData.get(groupPosition);
    }

    public int getGroupCount() {
        // Group count comes only from mGroupData; every group index must also be valid in
        // mChildData.
        return mGroupData.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewTag viewTag = new ViewTag();
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.resume_group_item, null);
        }
        // The static queue is built from the application context, so it holds no reference to the
        // calling activity.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mcontext.getApplicationContext());
        }
        // A new ImageLoader is built on every group bind; only the queue is shared.
        imageLoader = new ImageLoader(mQueue, new BitmapCache());

        //个人信息
        viewTag.resume_img = (TextView) convertView.findViewById(R.id.resume_img); //个人简历照片
        viewTag.resume_video = (TextView) convertView.findViewById(R.id.resume_video); //个人简历视频
        viewTag.list_relative = (RelativeLayout) convertView.findViewById(R.id.list_relative); //其他列表布局
        viewTag.info_relative = (RelativeLayout) convertView.findViewById(R.id.info_relative); //个人信息布局
        viewTag.group_name = (TextView) convertView.findViewById(R.id.group_name); //其他标题
        viewTag.resume_name = (TextView) convertView.findViewById(R.id.resume_name); //姓名
        viewTag.resume_sex = (TextView) convertView.findViewById(R.id.resume_sex); //性别
        viewTag.resume_birthday = (TextView) convertView.findViewById(R.id.resume_birthday); //出生年月
        viewTag.resume_hukou = (TextView) convertView.findViewById(R.id.resume_hukou); //户口
        viewTag.resume_xjud = (TextView) convertView.findViewById(R.id.resume_xjud); //现居地
        viewTag.resume_matrimony = (TextView) convertView.findViewById(R.id.resume_matrimony); //婚姻

        viewTag.resume_affairs = (TextView) convertView.findViewById(R.id.resume_affairs); //政治面貌
        viewTag.resume_sfz = (TextView) convertView.findViewById(R.id.resume_sfz); //身份证号
        viewTag.resume_phone_number = (TextView) convertView.findViewById(R.id.resume_phone_number); //手机号码
        viewTag.resume_poto = (CircularImage) convertView.findViewById(R.id.resume_poto); //头像
        viewTag.resume_tab = (TextView) convertView.findViewById(R.id.resume_tab); //特长标签
        viewTag.tv_edu = (TextView) convertView.findViewById(R.id.tv_edu);
        viewTag.tv_nation = (TextView) convertView.findViewById(R.id.tv_nation);
        viewTag.tv_university = (TextView) convertView.findViewById(R.id.tv_university);
        viewTag.tv_graduation_time = (TextView) convertView.findViewById(R.id.tv_graduation_time);
        infobean = mGroupData.get(groupPosition);

        // The header is recognized only by this exact title, and getTopName must not be null. Any
        // other group shows just its title in list_relative.
        if (infobean.getTopName().equals("个人信息")) {

            viewTag.list_relative.setVisibility(View.GONE);
            viewTag.info_relative.setVisibility(View.VISIBLE);

            if (StringUtil.isBlank(infobean.getAAC003())) { //姓名
                viewTag.resume_name.setText("");
            } else {
                viewTag.resume_name.setText(infobean.getAAC003());
            }
            if (StringUtil.isBlank(infobean.getAAC004())) { //性别
                viewTag.resume_sex.setText("");
            } else {
                viewTag.resume_sex.setText(infobean.getAAC004());
            }
            if (StringUtil.isBlank(infobean.getAAC006())) { //出生年月
                viewTag.resume_birthday.setText("");
            } else {
                viewTag.resume_birthday.setText(infobean.getAAC006());
            }
            if (StringUtil.isBlank(infobean.getBAB305())) { //户口
                viewTag.resume_hukou.setText("");
            } else {
                viewTag.resume_hukou.setText(infobean.getBAB305());
            }
            if (StringUtil.isBlank(infobean.getAAB301())) { //现居地
                viewTag.resume_xjud.setText("");
            } else {
                viewTag.resume_xjud.setText(infobean.getAAB301());
            }
            if (StringUtil.isBlank(infobean.getAAC017())) { //婚姻
                viewTag.resume_matrimony.setText("");
            } else {
                viewTag.resume_matrimony.setText(infobean.getAAC017());
            }
            if (StringUtil.isBlank(infobean.getAAC024())) { //政治面貌
                viewTag.resume_affairs.setText("");
            } else {
                viewTag.resume_affairs.setText(infobean.getAAC024());
            }
            if (StringUtil.isBlank(infobean.getAAC002())) { //身份证号
                viewTag.resume_sfz.setText("");
            } else {
                // The ID number is masked with StringUtil.hideString, using arguments 2 and 3,
                // before it is shown.
                viewTag.resume_sfz.setText(StringUtil.hideString(infobean.getAAC002(),2,3));
            }
            if (StringUtil.isBlank(infobean.getAAE005())) { //电话号码
                viewTag.resume_phone_number.setText("");
            } else {
                viewTag.resume_phone_number.setText(infobean.getAAE005());
            }
            if (StringUtil.isBlank(infobean.getAAC011())) { //最高学历
                viewTag.tv_edu.setText("");
            } else {
                viewTag.tv_edu.setText(infobean.getAAC011());
            }
            if (StringUtil.isBlank(infobean.getAAC005())) {  //民族
                viewTag.tv_nation.setText("");
            }else {
                viewTag.tv_nation.setText(infobean.getAAC005());
            }
            if (StringUtil.isBlank(infobean.getAAC180())) {  //毕业院校
                viewTag.tv_university.setText("");
            }else {
                viewTag.tv_university.setText(infobean.getAAC180());
            }
            if (StringUtil.isBlank(infobean.getAAC181())) { //毕业时间
                viewTag.tv_graduation_time.setText("");
            } else {
                viewTag.tv_graduation_time.setText(infobean.getAAC181());
            }
            // Only "女性" selects the woman placeholder; any other value, including blank, uses the
            // man icon. The same drawable serves as both the loading and the error image.
            if ("女性".equals(infobean.getAAC004())){
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewTag.resume_poto,R.drawable.icon_woman2, R.drawable.icon_woman2);
                // The avatar URL is the bean's own weburl followed by CCMU61, not the preference
                // prefix.
                imageLoader.get(infobean.getWeburl() + infobean.getCCMU61(), listener);
            } else {
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewTag.resume_poto,R.drawable.icon_man2,R.drawable.icon_man2);
                imageLoader.get(infobean.getWeburl() + infobean.getCCMU61(), listener);
            }

            // Rebuilt on every header bind and captured by the click listeners below, so each
            // listener sees the media as of that bind.
            final List<InfoBean> video = new ArrayList<InfoBean>(); //视频
            final List<InfoBean> img   = new ArrayList<InfoBean>(); //照片

            if (mediaData !=null){
                for (InfoBean mediabean:mediaData){ //媒体
                    // CAOA04 "8" marks a photo and "9" a video; other values are ignored, and
                    // getCAOA04 must not be null.
                    if (mediabean.getCAOA04().equals("8")){ //照片
                        img.add(mediabean);
                    }
                    if (mediabean.getCAOA04().equals("9")){ //视频
                        video.add(mediabean);
                    }
                }
            }

            // Set again on every bind, replacing the listener a reused view had.
            viewTag.resume_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  { // 简历视频预览
                    if (video.size()>0){
                        // Only the first video is checked, and it must have CAOA07 "1". For
                        // example, with videos A (CAOA07 "0") and B ("1"), the user still sees the
                        // "not uploaded" toast.
                        if (video.get(0).getCAOA07().equals("1")){
                            Intent showVideo = new Intent(Intent.ACTION_VIEW);
                            //设置要查看的内容
                            showVideo.setDataAndType(Uri.parse(weburl+video.get(0).getCAOA02()), "video/*");
                            mcontext.startActivity(showVideo);
                        } else {
                            ToastUtils.getInstance(mcontext).makeText("您还未上传个人视频！");
                        }
                    } else {
                        ToastUtils.getInstance(mcontext).makeText("您还未上传个人视频！");
                    }
                }
            });

            viewTag.resume_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {   //个人照片预览

                    // Unlike the video handler, every photo with CAOA07 "1" is collected, in
                    // mediaData order.
                    List<String> imgurl= new ArrayList<String>();
                    for (InfoBean imgbean:img) { //媒体
                        if (imgbean.getCAOA07().equals("1")) {
                            imgurl.add(weburl + imgbean.getCAOA02());
                        }
                    }
                    if (imgurl.size()>0){
                        Intent showResumeImg = new Intent(mcontext, ResumeImgActivity.class);
                        // The cast holds because imgurl was created as an ArrayList just above.
                        showResumeImg.putStringArrayListExtra("imgurl", (ArrayList<String>) imgurl);
                        mcontext.startActivity(showResumeImg);
                    } else {
                        ToastUtils.getInstance(mcontext).makeText("您还未上传个人照片！");
                    }
                }
            });

            StringBuffer label = new StringBuffer(); //特长标签

            // Each label gets three trailing spaces, so the text ends with spaces. When tabData is
            // null the text is not set and keeps whatever a reused view showed.
            if (tabData !=null){
                for (int i=0; i< tabData.size(); i++) {
                    label.append(tabData.get(i).getLABEL_NAME()+"   ");
                }
                viewTag.resume_tab.setText(label.toString());
            }
        } else {
            viewTag.list_relative.setVisibility(View.VISIBLE);
            viewTag.info_relative.setVisibility(View.GONE);
            viewTag.group_name.setText(infobean.getTopName());
        }
        // The id comes from the takephoto library's R class; findViewById returns null if the
        // inflated layout has no view with that id.
        viewTag.mIcon = (ImageView) convertView.findViewById(com.jph.takephoto.R.id.icon);

        convertView.setTag(viewTag);
        return convertView;
    }

    public boolean hasStableIds() {
        // Stays false because ids are plain positions that shift when the data changes.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach any child-click listener set on the
        // list.
        return true;
    }



    /**
     * One holder class serves both the group and child layouts. Each bind fills only the fields
     * its own layout uses, so a group tag leaves the child fields null and the reverse.
     */
    public class ViewTag {
        public TextView mTextView;
        public ImageView mIcon;
        public CheckBox mCheckBox;


        public TextView group_name;
        public TextView resume_img; //预览照片
        public TextView resume_video;//预览视频
        public RelativeLayout list_relative; //其他列表布局
        public RelativeLayout info_relative; //个人信息布局
        public TextView resume_name; //姓名
        public TextView resume_sex; //性别
        public TextView resume_birthday; //出生年月
        public TextView resume_hukou; //户口
        public TextView resume_xjud; //现居地
        public TextView resume_matrimony; //婚姻状况
        public TextView resume_affairs; //政治面貌
        public TextView resume_sfz; //身份证号
        public TextView resume_phone_number; //手机号码
        public CircularImage resume_poto; //个人照片
        public TextView tv_edu; // 最高学历
        public TextView tv_nation;// 民族
        public TextView tv_university; // 毕业院校
        public TextView tv_graduation_time; // 毕业时间
        public TextView resume_tab; //特长标签

        //求职意向
        public TextView text_expect_job; //期望职位
        public TextView resmue_desired_salary; //期望薪资
        public TextView resume_expected_area; //期望区域
        public TextView resume_accommodation_requirements; //住宿要求
        public TextView resume_welfare_requirements; //福利要求
        public LinearLayout linear_qzyx; //求职意向

        //教育经历
        public TextView text_education_time; //时间
        public TextView resume_university; //学校
        public TextView resume_profession; //专业
        public TextView resume_degrees; //学历
        public LinearLayout linear_jyujl; //教育经历

        //工作经验
        public TextView text_workexperience_time; //工作时间
        public TextView resume_company_name; //公司名称
        public TextView resume_job_name; //工作名称
        public TextView resume_jobdescription; //岗位描述
        public LinearLayout linear_work_experience; //工作经验

        //技能证明
        public TextView text_skill_time; //时间
        public TextView resume_skill_name; //证明名称
        public TextView resume_skill_number; //证明编号
        public TextView resume_skill; //证明等级
        public LinearLayout linear_skill; //技能证明
    }


}
