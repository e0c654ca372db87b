/*
 * Shows welfare options from the tab_welfare table as a multi-choice list and returns the checked
 * ones to the caller. Check state lives in the static isSelected map, keyed by list position and
 * passed to the adapter, while the row click listener does nothing. The confirm button collects
 * the checked entries and joins their names and codes into comma-separated strings. It then
 * finishes with RESULT_OK, or shows a toast and stays open when nothing is checked.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectWelfareAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;
import com.xf.lygr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择福利
 *
 */
public class SelectWelfareActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview;
    private DatabaseUtils databaseutils;
    private List<DateBean> list;
    private String names = "";
    private String ids = "";
    private TextView top_text;
    private ImageButton back_btn, right_btn;
    private SelectWelfareAdapter adapter;
    /**
     * Static, so it outlives any one activity instance; onCreate clears and refills it so check
     * state from an earlier visit is dropped.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_activity);
        listview = (ListView) findViewById(R.id.listview_salary);
        top_text = (TextView) findViewById(R.id.top_text);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        right_btn = (ImageButton) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        top_text.setText("选择福利要求");

        databaseutils = new DatabaseUtils(this, "tab_welfare", null, null);//初始化数据库文件
        list = databaseutils.getType();//获取福利
        isSelected.clear();
        // 初始化数据
        for (int i = isSelected.size(); i < list.size(); i++) {
            isSelected.put(i, false);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listviewitem的监听事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
        adapter = new SelectWelfareAdapter(this, list, isSelected);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                List<String> namelist = new ArrayList<String>();
                List<String> idlist = new ArrayList<String>();
                // Keys are list positions, so each checked key indexes the option it was stored
                // for in the list loaded in onCreate.
                for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
                    Integer key = entry.getKey();
                    if (entry.getValue()) {
                        DateBean bean = list.get(key);
                        namelist.add(bean.getNAME());
                        idlist.add(bean.getCODE());
                    }
                }
                // Each pass appends a trailing comma; e.g. checked options A and B with codes 1
                // and 2 build "A,B," and "1,2,", and the substring calls below drop the final
                // comma to give "A,B" and "1,2".
                for (int i = 0; i < namelist.size(); i++) {
                    names += namelist.get(i) + ",";
                    ids += idlist.get(i) + ",";


                }
                // An empty names string means nothing was checked, so the screen stays open and
                // the trimming below, which needs at least one character, is not reached.
                if (names.length()==0){
                    ToastUtils.getInstance(getApplicationContext()).makeText("请至少选择一项");
                    return;
                }
                names = names.substring(0, names.length() - 1);
                ids = ids.substring(0, ids.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("data", names);
                intent.putExtra("ids", ids);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
