/*
 * Shows the stored profile name, a masked ID number, the avatar and five counters, all read from
 * the denglu preferences, and opens the matching screen for each tapped row. setData fills the
 * views from those preferences at creation and again each time a datachanges broadcast arrives,
 * until onDestroy unregisters the receiver. In onClick, training and news open for anyone, while
 * the other rows first check the stored mid and show a login prompt when it is empty.
 */
package com.xf.lygr.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xf.lygr.activity.DialogActivity;
import com.xf.lygr.activity.EditPersonalInformationActivity;
import com.xf.lygr.activity.MyApplyActivity;
import com.xf.lygr.activity.MyAttentionActivity;
import com.xf.lygr.activity.MyCollectActivity;
import com.xf.lygr.activity.MyShieldActivity;
import com.xf.lygr.activity.MyTrainingActivity;
import com.xf.lygr.activity.PopularInformationActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.ResumePreviewActivity;
import com.xf.lygr.activity.TrainingActivity;
import com.xf.lygr.activity.UploadDocumentsActivity;
import com.xf.lygr.utils.StringUtil;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
	private ImageView personal_head;
	private TextView personal_name, personal_sfzh;
	private TextView collect_count, apply_count, attention_count, shield_count, mytraining_count;
	/**
	 * An empty or missing mid means no user is logged in; both setData and onClick test it.
	 */
	private SharedPreferences biaoshi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
		personal_head = (ImageView) view.findViewById(R.id.personal_head);
		personal_name = (TextView) view.findViewById(R.id.personal_name);
		personal_sfzh = (TextView) view.findViewById(R.id.personal_sfzh);
		collect_count = (TextView) view.findViewById(R.id.collect_count);
		apply_count = (TextView) view.findViewById(R.id.apply_count);
		attention_count = (TextView) view.findViewById(R.id.attention_count);
		shield_count = (TextView) view.findViewById(R.id.shield_count);
		mytraining_count = (TextView) view.findViewById(R.id.mytraining_count);
		// Every id here gets this fragment as its listener; an id added here without a case in the
		// second switch of onClick falls to the default and opens the upload screen.
		int[] items = { R.id.personal_info_layout, R.id.relative_collect, R.id.relative_apply,
				R.id.relative_attention, R.id.relative_shield, R.id.relative_mytraining, R.id.personal_training,
				R.id.personal_information, R.id.personal_preview, R.id.personal_upload };
		for (int id : items) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Must be assigned before setData, which reads it right away.
		biaoshi = getActivity().getSharedPreferences("denglu", Context.MODE_PRIVATE);
		setData();
		// Only broadcasts whose action equals this string trigger a refresh; the receiver stays
		// registered until onDestroy.
		getActivity().registerReceiver(mReceiver, new IntentFilter("datachanges"));
		return view;
	}

	// 显示登录时保存的个人信息和各项数量
	private void setData() {
		if (biaoshi.getString("mid", "").equals("")) {
			personal_name.setText("未登录");
		} else {
			personal_name.setText(biaoshi.getString("mname", ""));
		}
		String sfzh = biaoshi.getString("sfzh", "");
		// Keeps the first two and last three characters: an 18-character number shows 2
		// characters, 13 asterisks and 3 characters. A blank value shows nothing.
		personal_sfzh.setText(StringUtil.isBlank(sfzh) ? "" : StringUtil.hideString(sfzh, 2, 3));
		// The same drawable is shown while loading and when loading fails, for example for an
		// empty picurl.
		Glide.with(getActivity()).load(biaoshi.getString("picurl", "")).error(R.drawable.add_photo_image)
				.placeholder(R.drawable.add_photo_image).into(personal_head);
		// Counters are stored as strings and show 0 when the key is absent.
		collect_count.setText(biaoshi.getString("scj", "0"));
		apply_count.setText(biaoshi.getString("zwsq", "0"));
		attention_count.setText(biaoshi.getString("gzcount", "0"));
		shield_count.setText(biaoshi.getString("hmdcount", "0"));
		mytraining_count.setText(biaoshi.getString("wdpxk", "0"));
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setData();
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.personal_training:// 我要培训
			startActivity(new Intent(getActivity(), TrainingActivity.class));
			return;
		case R.id.personal_information:// 热门资讯
			startActivity(new Intent(getActivity(), PopularInformationActivity.class));
			return;
		}
		// Every remaining id needs a login; without one, DialogActivity opens with a prompt text
		// and mark 0 instead of the target screen.
		if (biaoshi.getString("mid", "").equals("")) {
			intent = new Intent(getActivity(), DialogActivity.class);
			intent.putExtra("hint", "您还没有登录，是否现在登录?");
			intent.putExtra("mark", "0");
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
		case R.id.personal_info_layout:// 编辑个人信息
			intent = new Intent(getActivity(), EditPersonalInformationActivity.class);
			break;
		case R.id.relative_collect:// 职位收藏夹
			intent = new Intent(getActivity(), MyCollectActivity.class);
			break;
		case R.id.relative_apply:// 已应聘的职位
			intent = new Intent(getActivity(), MyApplyActivity.class);
			break;
		case R.id.relative_attention:// 企业收藏夹
			intent = new Intent(getActivity(), MyAttentionActivity.class);
			break;
		case R.id.relative_shield:// 屏蔽的企业
			intent = new Intent(getActivity(), MyShieldActivity.class);
			break;
		case R.id.relative_mytraining:// 我的培训课程
			intent = new Intent(getActivity(), MyTrainingActivity.class);
			break;
		case R.id.personal_preview:// 简历预览
			intent = new Intent(getActivity(), ResumePreviewActivity.class);
			break;
		// Catches personal_upload and any id not listed above; the ID number and name are passed
		// along, empty when they are not stored.
		default:// 证件上传
			intent = new Intent(getActivity(), UploadDocumentsActivity.class);
			intent.putExtra("sfz", biaoshi.getString("sfzh", ""));
			intent.putExtra("zsxm", biaoshi.getString("mname", ""));
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
