/*
 * Shows the salary options read from the tab_salary table as a single-choice list and returns the
 * tapped option to the caller. The caller's current salary name arrives in the "name" extra, and
 * its index is handed to the adapter as the selection before the list is shown. Tapping a row
 * recolors the visible rows. The activity then finishes with RESULT_OK, carrying the option's NAME
 * as "data" and its CODE as "ids".
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.lygr.adapter.SelectSalaryAdapter;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.DateBean;
import com.xf.lygr.database.DatabaseUtils;

import java.util.List;

/**
 * 选择薪资
 *
 */
public class SelectSalaryActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview;
    private DatabaseUtils databaseutils;
    private List<DateBean> list;
    private TextView top_text;
    private ImageButton back_btn;
    private SelectSalaryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_activity);
        listview = (ListView) findViewById(R.id.listview_salary);
        top_text = (TextView) findViewById(R.id.top_text);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        top_text.setText("选择薪资");

        databaseutils = new DatabaseUtils(this, "tab_salary", null, null);//初始化数据库文件
        list = databaseutils.getType();//获取类型
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listviewitem的监听事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only visible rows exist as child views, so the child index is the adapter
                // position minus the first visible position; e.g. with rows 5 to 9 on screen,
                // position 7 is child 2.
                for (int i = listview.getFirstVisiblePosition(); i <= listview.getLastVisiblePosition(); i++) {
                    View itemView = listview.getChildAt(i - listview.getFirstVisiblePosition());
                    TextView nema_text = (TextView) itemView.findViewById(R.id.nema_text);
                    if (i == position) {
                        nema_text.setBackgroundResource(R.color.list_select);
                        nema_text.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    } else {
                        nema_text.setBackgroundResource(R.color.list_default);
                        nema_text.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
                    }
                }
                // The tapped position indexes the loaded list directly because the adapter is
                // built from this same list object.
                DateBean bean = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", bean.getNAME());
                intent.putExtra("ids", bean.getCODE());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //单选并默认选择当前选中的薪水
        String name = getIntent().getStringExtra("name");
        // Stays -1 when no option matches, including when no "name" extra was passed, since equals
        // with null is false; if several names match, the last one wins because the loop does not
        // break.
        int i = -1;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getNAME().equals(name))
                i = j;
        }
        adapter = new SelectSalaryAdapter(this, list);
        // Passes the index found above, or -1 for no match, so the adapter can mark the current
        // salary when the list is first shown.
        adapter.setSelection(i);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
