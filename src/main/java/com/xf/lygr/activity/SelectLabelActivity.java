/*
 * Lets the user mark any number of personal labels from the label table and hands the marked set
 * back to the caller. onCreate loads the table rows, keeps the allowed ones in list2, and seeds
 * map (label code to selected flag) from the labels passed in under "label". Grid clicks flip an
 * entry in map and repaint that cell, while the adapter paints each cell from map, so the two
 * agree when cells are recycled. The confirm button turns every code still flagged true into a
 * personalInformationBean list returned under "data" with RESULT_OK.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.bean.personalInformationBean;
import com.xf.lygr.database.DatabaseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择标签
 * 
 */
public class SelectLabelActivity extends BaseActivity implements
		View.OnClickListener {
	private GridView label_gv;
	private TextView top_text;
	private ImageButton back_btn, right_btn;
	private DatabaseUtils databaseutils;
	private List<DateBean> list;
	private List<personalInformationBean> currentLabels;
	/** 可选的标签数据 **/
	private List<DateBean> list2 = new ArrayList<DateBean>();
	/**
	 * Selection state keyed by label code; after onCreate it holds one entry for each code in
	 * list2, so the Boolean lookups elsewhere never unbox null, and labels sharing a code share
	 * one entry.
	 */
	private Map<String, Boolean> map = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label_activity);
		label_gv = (GridView) findViewById(R.id.label_gv);
		top_text = (TextView) findViewById(R.id.top_text);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		right_btn = (ImageButton) findViewById(R.id.right_btn);
		back_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		top_text.setText("选择个人标签");
		databaseutils = new DatabaseUtils(this, "tab_label", null, null);
		list = databaseutils.getType();
		/** 只保留编码小于22的标签 **/
		for (DateBean dateBean : list) {
			// Codes are compared as numbers, so each code must parse as an integer; for example
			// "5" is kept and "22" is dropped.
			if (Integer.parseInt(dateBean.getCODE()) < 22) {
				list2.add(dateBean);
			}
		}
		// The caller must supply the "label" extra, because the loop below iterates it without a
		// null check.
		currentLabels = (List<personalInformationBean>) getIntent()
				.getSerializableExtra("label");

		// Each code starts false and becomes true if any passed label has the same LABEL_CODE; for
		// example a passed code "5" gives {"5": true} and false for every other code.
		for (int i = 0; i < list2.size(); i++) {
			map.put(list2.get(i).getCODE(), false);
			for (personalInformationBean mo : currentLabels) {
				if (mo.getLABEL_CODE().equals(list2.get(i).getCODE())) {
					map.put(list2.get(i).getCODE(), true);
				}
			}
		}
		label_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView label_text = (TextView) view
						.findViewById(R.id.label_text);

				// Flips both the cell's look and its map entry together; the map is what getView
				// and the confirm button read later.
				if (map.get(list2.get(position).getCODE())) {
					label_text.setTextColor(getResources().getColor(R.color.bu_xian));
					label_text.setBackgroundResource(R.drawable.label_default);
					map.put(list2.get(position).getCODE(), false);
				} else {
					label_text.setTextColor(getResources().getColor(R.color.red));
					label_text.setBackgroundResource(R.drawable.label_select);
					map.put(list2.get(position).getCODE(), true);
				}
			}
		});
		label_gv.setAdapter(adapter);
	}

	class ViewHolder {
		TextView label_text;
	}

	/**
	 * Created as a field initializer, so it exists before onCreate sets it on the grid; it reads
	 * list2 and map at draw time rather than holding copies.
	 */
	BaseAdapter adapter = new BaseAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SelectLabelActivity.ViewHolder holder;
			// Inflates label_item only when no recycled view is offered and caches its TextView in
			// the tag, so reused cells skip findViewById.
			if (convertView == null) {
				holder = new SelectLabelActivity.ViewHolder();
				convertView = LayoutInflater.from(SelectLabelActivity.this)
						.inflate(R.layout.label_item, null);
				holder.label_text = (TextView) convertView
						.findViewById(R.id.label_text);
				convertView.setTag(holder);
			} else {
				holder = (SelectLabelActivity.ViewHolder) convertView.getTag();
			}
			DateBean dateBean = list2.get(position);
			holder.label_text.setText(dateBean.getNAME());

			// Colors are set in both branches on every bind because a recycled cell may still show
			// the previous label's state.
			if (map.get(dateBean.getCODE())) {
				holder.label_text.setTextColor(getResources().getColor(R.color.red));
				holder.label_text.setBackgroundResource(R.drawable.label_select);
			} else {
				holder.label_text.setTextColor(getResources().getColor(R.color.bu_xian));
				holder.label_text.setBackgroundResource(R.drawable.label_default);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// With no allowed labels the grid has no cells.
			if (list2.size() > 0) {
				return list2.size();
			}
			return 0;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			// Walks list2 in display order, so the returned labels keep grid order and carry only
			// LABEL_CODE and LABEL_NAME; an empty selection still returns RESULT_OK with an empty
			// list.
			List<personalInformationBean> chosenLabels = new ArrayList<>();
			for (int i = 0; i < list2.size(); i++) {
				if (map.get(list2.get(i).getCODE())) {
					personalInformationBean po = new personalInformationBean();
					po.setLABEL_CODE((list2.get(i).getCODE()));
					po.setLABEL_NAME(list2.get(i).getNAME());
					chosenLabels.add(po);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("data",(Serializable)chosenLabels);
			setResult(RESULT_OK,intent);
			finish();
			break;
		}
	}

}
