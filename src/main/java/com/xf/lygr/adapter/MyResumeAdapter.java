/*
 * Binds one row per LoginBean in the resume list, showing the intent name, update time and freeze
 * state. Tapping the row opens EditResumeActivity and preview opens ResumePreviewActivity. Refresh
 * posts straight to the server through a static Volley queue shared by every instance. Settings
 * and delete both call MyResumeFragment.getInstance().startActivity with the row's state and
 * resume id, differing only in the message passed: empty for settings, a delete confirmation for
 * delete.
 */
package com.xf.lygr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lygr.activity.EditResumeActivity;
import com.xf.lygr.activity.R;
import com.xf.lygr.activity.ResumePreviewActivity;
import com.xf.lygr.bean.LoginBean;
import com.xf.lygr.fragment.MyResumeFragment;
import com.xf.lygr.jsons.PullUtil;
import com.xf.lygr.net.Api;
import com.xf.lygr.net.NormalPostRequest;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的简历列表的适配器，每项有预览、刷新、设置（冻结/解冻）、删除按钮
 */
public class MyResumeAdapter extends BaseAdapter {
	private Context context;
	private List<LoginBean> list;
	/**
	 * Static: created by the first instance from the application context and reused by all later
	 * ones, so it holds no activity.
	 */
	private static RequestQueue mRequestQueue;

	public MyResumeAdapter(Context context, List<LoginBean> list) {
		this.context = context;
		this.list = list;
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	/**
	 * Only swaps the reference; the list view shows the new data after notifyDataSetChanged.
	 */
	public void setList(List<LoginBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	/**
	 * Rows are not looked up through the adapter: every position gives a null item and id 0, and
	 * getView reads list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_resume_item, null);
			holder.resume_name = (TextView) convertView.findViewById(R.id.resume_name);
			holder.resume_time = (TextView) convertView.findViewById(R.id.resume_time);
			holder.resume_state = (TextView) convertView.findViewById(R.id.resume_state);
			holder.resume_preview = (Button) convertView.findViewById(R.id.resume_preview);
			holder.resume_reflash = (Button) convertView.findViewById(R.id.resume_reflash);
			holder.resume_setting = (Button) convertView.findViewById(R.id.resume_setting);
			holder.resume_delete = (Button) convertView.findViewById(R.id.resume_delete);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps the holder set with setTag, so its views are not searched
			// again.
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so each listener below captures this row's bean; the listeners are set again on
		// every call, so a recycled view never acts on the previous row.
		final LoginBean bean = list.get(position);
		// A blank intent name falls back to a default title.
		if (StringUtil.isBlank(bean.getBCA112())) {
			holder.resume_name.setText("我的简历");
		} else {
			holder.resume_name.setText(bean.getBCA112());//求职意向
		}
		// Without an update time the field is cleared, so a recycled row doesn't show an old
		// value.
		if (StringUtil.isBlank(bean.getBCC20C())) {
			holder.resume_time.setText("");
		} else {
			holder.resume_time.setText("更新时间：" + StringUtil.date(bean.getBCC20C()));
		}
		holder.resume_state.setText(bean.getACB208());//已冻结/未冻结
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//编辑简历
				context.startActivity(new Intent(context, EditResumeActivity.class));
			}
		});
		holder.resume_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//预览
				context.startActivity(new Intent(context, ResumePreviewActivity.class));
			}
		});
		holder.resume_reflash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//刷新
				reflash(bean.getACC200());
			}
		});
		holder.resume_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置，冻结或解冻
				MyResumeFragment.getInstance().startActivity(bean.getACB208(), bean.getACC200(), "");
			}
		});
		holder.resume_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//删除
				MyResumeFragment.getInstance().startActivity(bean.getACB208(), bean.getACC200(), "确定删除此简历吗？");
			}
		});
		return convertView;
	}

	/**
	 * 刷新简历
	 */
	private void reflash(String resumeid) {
		// Posts baseid from the login prefs (empty if missing) and the resume id, and reports the
		// outcome in a toast.
		Map<String, String> params = new HashMap<String, String>();
		params.put("baseid", context.getSharedPreferences("denglu", Context.MODE_PRIVATE).getString("baseid", ""));
		params.put("resumeid", resumeid);
		mRequestQueue.add(new NormalPostRequest(Api.BASE_URI + Api.REFLASH_RESUME.toString(), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Success only when result is exactly "1".
						if (PullUtil.getOperate(response.toString()).getResult().equals("1")) {
							ToastUtils.getInstance(context).makeText("简历刷新成功");
						} else {
							ToastUtils.getInstance(context).makeText("简历刷新失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error shows the no-network toast.
						ToastUtils.getInstance(context).makeText(R.string.toast_network_null);
					}
				}));
	}

	private class ViewHolder {
		TextView resume_name;//简历名称（求职意向）
		TextView resume_time;//更新时间
		TextView resume_state;//冻结状态
		Button resume_preview;//预览
		Button resume_reflash;//刷新
		Button resume_setting;//设置
		Button resume_delete;//删除
	}
}
