/*
 * Search entry screen that keeps a local history of past searches in the t_rec_search table and
 * opens SelectResultActivity with a keyword plus the jobtype, hangye, xinzi and dq values. A
 * search can come from the keyboard's search or Enter action or from the button, whose label flips
 * with the field's contents and decides whether the button searches or closes. onStart reloads the
 * history each time the screen comes back. Tapping a row replays its stored values, and the delete
 * button clears the table.
 */
package com.xf.lygr.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.R;
import com.xf.lygr.adapter.SearchRecordAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.RecordBean;
import com.xf.lygr.database.DatabaseHelper;
import com.xf.lygr.utils.StringUtil;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private Button shearch_job_btn;
	private Button delete_note_btn;
	private TextView back_btn;
	private EditText edit_search;
	private ListView read_list;
	private Intent intents;
	private SearchRecordAdapter adapter;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private RecordBean recordbean;
	private LinearLayout delete_recorde_ll;
	/**
	 * Rows last read by getRecord; the item click listener indexes into it, so it must match what
	 * the adapter shows.
	 */
	private java.util.List<RecordBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		inits();
	}

	private void inits() {
		shearch_job_btn = (Button) findViewById(R.id.shearch_job_btn);
		delete_note_btn = (Button) findViewById(R.id.delete_note_btn);
		back_btn = (TextView) findViewById(R.id.back_btn);
		edit_search = (EditText) findViewById(R.id.edit_search);
		read_list = (ListView) findViewById(R.id.read_list);
		delete_recorde_ll = (LinearLayout) findViewById(R.id.delete_recorde_ll);
		shearch_job_btn.setOnClickListener(this);
		delete_note_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		intents = getIntent();
		databaseheiper = new DatabaseHelper(this);
		// One writable database handle is kept for the activity and used by every query, insert
		// and delete here.
		db = databaseheiper.getWritableDatabase();
		
		listener();

	}

	public void listener() {
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent keyEvent) {
				// keyEvent can be null for plain IME actions, so Enter is checked only when an
				// event is present.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (keyEvent != null
								&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Text flagged by StringUtil.containsAny is rejected with a toast; returning
					// false lets the editor apply its default handling.
					if (StringUtil.containsAny(edit_search.getText().toString())) {
						ToastUtils.getInstance(getApplicationContext())
								.makeText(R.string.toast_feifazifu);
						return false;
					} else {
						// A blank keyword is not recorded but still starts a search with the
						// caller's values.
						if (!edit_search.getText().toString().equals("")) {
							insertRecord(edit_search.getText().toString());
						}
						Intent intent = new Intent(getApplicationContext(),
								SelectResultActivity.class);
						intent.putExtra("jobtype", intents
								.getStringExtra("jobtype"));
						intent.putExtra("hangye",
								intents.getStringExtra("hangye"));
						intent.putExtra("xinzi",
								intents.getStringExtra("xinzi"));
						intent.putExtra("dq", intents.getStringExtra("dq"));
						intent.putExtra("keywords", edit_search.getText()
								.toString());
						startActivity(intent);
					}
					// 处理事件
					return true;
				}
				return false;
			}
		});
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The label doubles as state: onClick compares it with the label set in the else
				// branch to choose between searching and finishing, so both strings must stay in
				// step with that comparison.
				if (StringUtil.isBlank(edit_search.getText().toString())) {
					shearch_job_btn.setText("取消");
					shearch_job_btn.setTextColor(getResources().getColor(
							R.color.search_btn_tv_canel));
				} else {
					shearch_job_btn.setText("搜索");
					shearch_job_btn.setTextColor(getResources().getColor(
							R.color.search_btn_tv_search));
				}
			}
		});
	}

	@Override
	protected void onStart() {
		// Runs on every return to this screen: the field is cleared and the history reloaded, so a
		// row saved by the last search shows up.
		edit_search.setText("");
		adapter = new SearchRecordAdapter(getRecord(), this);
		read_list.setAdapter(adapter);
		// This second getRecord call re-queries the table and replaces list again; that newer list
		// is the one the click listener indexes.
		if (getRecord().size() == 0) {
			delete_recorde_ll.setVisibility(View.GONE);
		} else {
			delete_recorde_ll.setVisibility(View.VISIBLE);
		}
		read_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions map in reverse: with three rows, position 0 reads list index 2, the
				// last row the query returned.
				recordbean = list.get(list.size() - (position + 1));
				Intent intent = new Intent(getApplicationContext(),
						SelectResultActivity.class);
				intent.putExtra("jobtype", recordbean.getZW_CODE());
				intent.putExtra("hangye", recordbean.getHY_CODE());
				intent.putExtra("xinzi", recordbean.getXZ_CODE());
				// The row's stored values, not the caller's extras, are sent, so a history row
				// repeats the search as it was made.
				intent.putExtra("dq", recordbean.getDQ_NAME());
				intent.putExtra("keywords", recordbean.getKEY_WORDS());
				startActivity(intent);
			}
		});
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shearch_job_btn:
			// This label is set by afterTextChanged when the field has text; any other label means
			// the field is blank, and the button closes the screen.
			if (shearch_job_btn.getText().toString().equals("搜索")) {
				if (StringUtil.containsAny(edit_search.getText().toString())) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							R.string.toast_feifazifu);

				} else {
					if (!edit_search.getText().toString().equals("")) {
						insertRecord(edit_search.getText().toString());
					}
					Intent intent = new Intent(getApplicationContext(),
							SelectResultActivity.class);
					intent.putExtra("jobtype", intents
							.getStringExtra("jobtype"));
					intent.putExtra("hangye", intents.getStringExtra("hangye"));
					intent.putExtra("xinzi", intents.getStringExtra("xinzi"));
					intent.putExtra("dq", intents.getStringExtra("dq"));
					intent.putExtra("keywords", edit_search.getText()
							.toString());
					startActivity(intent);

				}

			} else {
				finish();
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.delete_note_btn:
			// After clearing the table, getRecord refreshes list to an empty one and that same
			// list goes to the adapter, keeping the adapter and click indexing in agreement.
			delete();
			getRecord();
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			delete_recorde_ll.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every row of t_rec_search in the order the query yields, with no filter or sort, and
	 * both returns the list and stores it in the list field.
	 */
	private List<RecordBean> getRecord() {
		Cursor cursor = db.query("t_rec_search", null, null, null, null, null,
				null);
		list = new ArrayList<RecordBean>();
		while (cursor.moveToNext()) {
			recordbean = new RecordBean();
			String keywords = cursor.getString(cursor
					.getColumnIndex("key_word"));
			String hy_code = cursor.getString(cursor.getColumnIndex("hy_code"));
			String zw_code = cursor.getString(cursor.getColumnIndex("zw_code"));
			String xz_code = cursor.getString(cursor.getColumnIndex("xz_code"));
			String dq_name = cursor.getString(cursor.getColumnIndex("dq_name"));

			recordbean.setKEY_WORDS(keywords);
			recordbean.setHY_CODE(hy_code);
			recordbean.setZW_CODE(zw_code);
			recordbean.setXZ_CODE(xz_code);
			recordbean.setDQ_NAME(dq_name);
			list.add(recordbean);
		}
		cursor.close();
		return list;
	}

	/**
	 * Keywords already stored are skipped, matched on key_word alone, so repeating a keyword under
	 * other values keeps the first row's values. The row stores the field's current text rather
	 * than the argument; both call sites pass that same text.
	 */
	private void insertRecord(String key_word) {
		if (queryKeywords(key_word)) {
			return;
		} else {
			ContentValues cv = new ContentValues();
			cv.put("key_word", edit_search.getText().toString());
			cv.put("hy_code", intents.getStringExtra("hangye"));
			cv.put("zw_code", intents.getStringExtra("jobtype"));
			cv.put("xz_code", intents.getStringExtra("xinzi"));
			cv.put("dq_name", intents.getStringExtra("dq"));
			db.insert("t_rec_search", null, cv);
		}
	}

	/**
	 * True when at least one row has an exact key_word match; any hit sets the flag.
	 */
	private boolean queryKeywords(String keywords) {
		boolean isExite = false;
		Cursor cursor = db.query("t_rec_search", new String[] { "key_word" },
				"key_word =? ", new String[] { keywords }, null, null, null);
		while (cursor.moveToNext()) {
			isExite = true;
		}
		cursor.close();
		return isExite;
	}

	private void delete() {
		// A null where clause removes every history row.
		db.delete("t_rec_search", null, null);
	}

	/**
	 * Collects the listed permissions not yet granted and requests them together with request code
	 * 123; nothing is requested when all are already granted.
	 */
	private void initPermission() {

		String permissions[] = { Manifest.permission.RECORD_AUDIO,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.INTERNET,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };

		ArrayList<String> toApplyList = new ArrayList<String>();

		for (String perm : permissions) {
			if (PackageManager.PERMISSION_GRANTED != ContextCompat
					.checkSelfPermission(this, perm)) {
				toApplyList.add(perm);
			}
		}
		String tmpList[] = new String[toApplyList.size()];
		if (!toApplyList.isEmpty()) {
			ActivityCompat.requestPermissions(this,
					toApplyList.toArray(tmpList), 123);
		}

	}

}
