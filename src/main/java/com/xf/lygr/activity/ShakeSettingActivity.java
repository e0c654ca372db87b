/*
 * Edits the three shake search filters (position, salary and range) stored in the "shakeset"
 * preferences that ShakeResultActivity reads. Each row opens a picker with startActivityForResult,
 * using ZHIWEI, XINZI or FANWEI as the request code. onActivityResult shows the returned label and
 * commits the label and its id at once. The rows first show the saved labels, and the delete
 * button clears all five keys.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;

public class ShakeSettingActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout relative_shake_zhiwei;
	private RelativeLayout relative_shake_fanwei;
	private RelativeLayout relative_shake_xinzi;
	/**
	 * Request codes that tell onActivityResult which picker has returned.
	 */
	public static final int ZHIWEI = 1;
	public static final int XINZI = 2;
	public static final int FANWEI = 3;
	private String zhiwei;
	private String zhiweiid;
	private String xinzi;
	private String xinziid;
	private String fanwei;
	private Intent intent;
	private SharedPreferences shakesett;
	private SharedPreferences.Editor edit;
	private TextView shake_zhiwei;
	private TextView shake_fanwei;
	private TextView shake_xinzi;
	private ImageButton right_btn;
	private TextView top_text;
	private ImageButton back_btn;
	private Button delete_note_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_setting);
		inits();

	}

	private void inits() {
		shakesett = getSharedPreferences("shakeset", MODE_PRIVATE);
		// A single editor serves every write. Each branch commits right away, so the values are
		// saved even if the screen is closed next.
		edit = shakesett.edit();

		relative_shake_zhiwei = (RelativeLayout) findViewById(R.id.relative_shake_zhiwei);
		relative_shake_fanwei = (RelativeLayout) findViewById(R.id.relative_shake_fanwei);

		relative_shake_xinzi = (RelativeLayout) findViewById(R.id.relative_shake_xinzi);

		relative_shake_zhiwei.setOnClickListener(this);
		relative_shake_fanwei.setOnClickListener(this);
		relative_shake_xinzi.setOnClickListener(this);

		shake_zhiwei = (TextView) findViewById(R.id.shake_zhiwei);
		shake_fanwei = (TextView) findViewById(R.id.shake_fanwei);
		shake_xinzi = (TextView) findViewById(R.id.shake_xinzi);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("摇一摇设置");
		shake_zhiwei.setText(shakesett.getString("zhiwei", ""));
		shake_xinzi.setText(shakesett.getString("xinzi", ""));
		shake_fanwei.setText(shakesett.getString("fanwei", ""));
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		right_btn = (ImageButton) findViewById(R.id.right_btn);
		delete_note_btn = (Button) findViewById(R.id.delete_note_btn);
		delete_note_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without choosing returns no Intent, so nothing is changed. resultCode
		// itself is not checked.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case ZHIWEI:
			// The label is trimmed for both display and storage. The id passes through NoSearch
			// first.
			zhiwei = data.getStringExtra("data");
			shake_zhiwei.setText(zhiwei.trim());
			zhiweiid=NoSearch(zhiwei, data.getStringExtra("ids"));
			edit.putString("zhiwei", zhiwei.trim());
			edit.putString("zhiweiid",zhiweiid);
			edit.commit();
			break;
		case XINZI:
			xinzi = data.getStringExtra("data");
			shake_xinzi.setText(xinzi);
			// Saved as returned. If it is blank, ShakeResultActivity falls back to a salary of
			// "0".
			xinziid=data.getStringExtra("ids");
			edit.putString("xinzi",xinzi.trim());
			edit.putString("xinziid", xinziid);
			edit.commit();
			break;
		case FANWEI:
			// The range picker returns only a label, so only "fanwei" is stored.
			// ShakeResultActivity derives the distance from that text.
			fanwei = data.getStringExtra("data");
			shake_fanwei.setText(fanwei);
			edit.putString("fanwei", fanwei);
			edit.commit();
			break;


		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_shake_zhiwei:
			intent = new Intent(ShakeSettingActivity.this,
					SelectJobIntensionActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;
		case R.id.relative_shake_fanwei:
			intent = new Intent(ShakeSettingActivity.this,
					ShakeRangeActivity.class);
			startActivityForResult(intent, FANWEI);
			break;
		case R.id.relative_shake_xinzi:
			intent = new Intent(ShakeSettingActivity.this,ShakeSalaryActivity.class);
			startActivityForResult(intent, XINZI);
			break;
		// After clearing, the next search sends "postion" "", "salary" "0" and "dis" "".
		case R.id.delete_note_btn:
			shake_zhiwei.setText("");
			shake_xinzi.setText("");
			shake_fanwei.setText("");
			edit.putString("zhiwei", "");
			edit.putString("zhiweiid", "");
			edit.putString("xinzi", "");
			edit.putString("xinziid", "");
			edit.putString("fanwei", "");
			edit.commit();
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:finish();
			                break;
		}

	}
	/**
	 * Turns the "不限" label into an empty id so the search is not filtered by position. For
	 * example, NoSearch("不限", "12") returns "", while any other label returns codes unchanged.
	 */
	public String NoSearch(String where, String codes) {
		if (where.equals("不限")) {
			codes = "";
		}
		return codes;
	}

}
