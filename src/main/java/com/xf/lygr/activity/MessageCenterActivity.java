/*
 * Shows one of two locally stored message lists, interview invitations or views of the user's
 * resume, in a single ListView switched by two tabs. Each switch opens a DatabaseUtils on the
 * matching table, reads its rows and installs a new adapter, so the list is always reloaded from
 * the database. The "type" extra decides which tab opens first.
 */
package com.xf.lygr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.adapter.RenShiLaiXinAdapter;
import com.xf.lygr.adapter.ShuiKanLeWoAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.database.DatabaseUtils;

/**
 * 消息中心：面试邀请、谁看了我的简历（推送时存入本地数据库）
 */
public class MessageCenterActivity extends BaseActivity implements OnClickListener {
	private ImageButton back_btn;
	private TextView top_text;
	private LinearLayout interview_layout, kanle_layout;
	private TextView interview_text, kanle_text;
	private ListView message_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		interview_layout = (LinearLayout) findViewById(R.id.interview_layout);
		kanle_layout = (LinearLayout) findViewById(R.id.kanle_layout);
		interview_text = (TextView) findViewById(R.id.interview_text);
		kanle_text = (TextView) findViewById(R.id.kanle_text);
		message_list = (ListView) findViewById(R.id.message_list);
		back_btn.setOnClickListener(this);
		interview_layout.setOnClickListener(this);
		kanle_layout.setOnClickListener(this);
		top_text.setText("消息中心");
		// 从通知进入时打开对应的消息
		if ("有人查看了您的简历".equals(getIntent().getStringExtra("type"))) {
			showKanLe();
		} else {
			showInterview();
		}
	}

	// 面试邀请
	private void showInterview() {
		// Blue marks the active tab and grey the other one.
		interview_text.setTextColor(getResources().getColor(R.color.blue));
		kanle_text.setTextColor(getResources().getColor(R.color.grey));
		DatabaseUtils database = new DatabaseUtils(this, "ccp03", null, null);
		// A fresh DatabaseUtils on table ccp03 is made on each switch, and the rows from
		// getInterview feed RenShiLaiXinAdapter.
		message_list.setAdapter(new RenShiLaiXinAdapter(this, database.getInterview()));
	}

	// 谁看了我的简历
	private void showKanLe() {
		kanle_text.setTextColor(getResources().getColor(R.color.blue));
		interview_text.setTextColor(getResources().getColor(R.color.grey));
		DatabaseUtils database = new DatabaseUtils(this, "ccp09", null, null);
		// Same pattern on table ccp09: rows from getKanLe feed ShuiKanLeWoAdapter.
		message_list.setAdapter(new ShuiKanLeWoAdapter(this, database.getKanLe()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.interview_layout:
			// Tapping the tab that is already active reloads the same list from the database.
			showInterview();
			break;
		case R.id.kanle_layout:
			showKanLe();
			break;
		}
	}
}
