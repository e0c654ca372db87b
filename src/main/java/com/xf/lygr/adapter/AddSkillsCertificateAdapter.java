/*
 * Fills the shared experience row with a certificate: its name, one date and the issuing
 * authority, each shown as stored. Row reuse and delete mode are handled by AddExperienceAdapter.
 */
package com.xf.lygr.adapter;

import android.content.Context;

import com.xf.lygr.bean.CertificateBean;

import java.util.List;

/**
 * 技能证书列表的适配器
 */
public class AddSkillsCertificateAdapter extends AddExperienceAdapter<CertificateBean> {

	public AddSkillsCertificateAdapter(Context context, List<CertificateBean> list, int flag) {
		super(context, list, flag);
	}

	@Override
	protected void setView(ViewHolder holder, CertificateBean bean) {
		holder.experience_name.setText(bean.getBAC0C2());//证书名称
		holder.experience_time.setText(bean.getBAC0C4());//获得时间
		holder.experience_info.setText(bean.getBAC0C5());//发证机关
	}
}
