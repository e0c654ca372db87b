/*
 * Shows one job fair entry that RecruitmentActivity passes under the extra key "detalis". inits
 * reads that bean and fills six text views, writing "暂无" in place of any field StringUtil.isBlank
 * reports as blank. The button sends the entry's getACB330 value to ParticipatingCompaniesActivity
 * under "zphid", and the back button closes the screen.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xf.lygr.R;
import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.bean.RecruitmentBean;
import com.xf.lygr.utils.StringUtil;

/*
 *
 * 招聘会详情页
*/
public class RecruitmentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView top_text, address_r_details, bus_r_details, date_r_details, type_r_details, company_r_details, theme_r_details;
    private ImageButton back_btn;
    private RecruitmentBean bean;
    private Button finsh_btn;
    private Intent intents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_details);
        inits();
    }

    private void inits() {
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("招聘会详情");
        address_r_details = (TextView) findViewById(R.id.address_r_details);
        bus_r_details = (TextView) findViewById(R.id.bus_r_details);
        date_r_details = (TextView) findViewById(R.id.date_r_details);
        type_r_details = (TextView) findViewById(R.id.type_r_details);
        company_r_details = (TextView) findViewById(R.id.company_r_details);
        theme_r_details = (TextView) findViewById(R.id.theme_r_details);
        finsh_btn = (Button) findViewById(R.id.finsh_btn);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        finsh_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        intents = getIntent();
        // The key must match the one RecruitmentActivity used when it put the bean into the
        // bundle.
        bean = (RecruitmentBean) intents.getSerializableExtra("detalis");
        // Every field below follows the same rule: a blank value shows "暂无", otherwise the raw
        // string is shown, so an empty bus field reads "暂无" and a filled one shows its text as is.
        if (StringUtil.isBlank(bean.getADDRESS())) {
            address_r_details.setText("暂无");
        } else {
            address_r_details.setText(bean.getADDRESS());
        }
        if (StringUtil.isBlank(bean.getBUS())) {
            bus_r_details.setText("暂无");
        } else {
            bus_r_details.setText(bean.getBUS());
        }
        // Pairs of view and getter: date with getACB333, type with getACB335N, company with
        // getACD202, theme with getACB331.
        if (StringUtil.isBlank(bean.getACB333())) {
            date_r_details.setText("暂无");
        } else {
            date_r_details.setText(bean.getACB333());
        }
        if (StringUtil.isBlank(bean.getACB335N())) {
            type_r_details.setText("暂无");
        } else {
            type_r_details.setText(bean.getACB335N());
        }
        if (StringUtil.isBlank(bean.getACD202())) {
            company_r_details.setText("暂无");
        } else {
            company_r_details.setText(bean.getACD202());
        }
        if (StringUtil.isBlank(bean.getACB331())) {
            theme_r_details.setText("暂无");
        } else {
            theme_r_details.setText(bean.getACB331());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finsh_btn://参会企业
                Intent intent = new Intent(RecruitmentDetailsActivity.this, ParticipatingCompaniesActivity.class);
                // Passes only the entry's getACB330 value, under the key "zphid", not the whole
                // bean.
                intent.putExtra("zphid", bean.getACB330());
                startActivity(intent);
                break;
            case R.id.back_btn://返回
                finish();
                break;
        }
    }
}
