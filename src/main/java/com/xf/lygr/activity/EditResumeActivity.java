/*
 * Shows a menu screen for editing a résumé. Five rows each open a separate editing screen:
 * personal information, job intention, work experience, education and skills or certificates. The
 * back button closes this screen. The menu itself holds no data and does not wait for results,
 * since each screen is started with startActivity and not for a result.
 */
package com.xf.lygr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;

public class EditResumeActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton back_btn;

    /**
     * These rows are kept only so the same activity can register itself as their click listener.
     * onClick tells them apart by view id.
     */
    private RelativeLayout relative_personal_information, relative_job_search_intention,
            relative_work_experience, relative_education_experience, relative_skills_certificate;

    private TextView top_text;

    /**
     * The same field is reused for every navigation. It holds only the most recently built Intent
     * and is not read anywhere else.
     */
    private Intent intents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_resume);

        init();


    }

    private void init() {

        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("编辑简历");

        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        relative_personal_information = (RelativeLayout) findViewById(R.id.relative_personal_information);
        relative_job_search_intention = (RelativeLayout) findViewById(R.id.relative_job_search_intention);
        relative_work_experience = (RelativeLayout) findViewById(R.id.relative_work_experience);
        relative_education_experience = (RelativeLayout) findViewById(R.id.relative_education_experience);
        relative_skills_certificate = (RelativeLayout) findViewById(R.id.relative_skills_certificate);
        relative_skills_certificate.setOnClickListener(this);
        relative_education_experience.setOnClickListener(this);
        relative_work_experience.setOnClickListener(this);
        relative_personal_information.setOnClickListener(this);
        relative_job_search_intention.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case starts its target screen without finishing this one, so pressing back in the
        // target returns here. Views with ids other than the six handled here do nothing.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.relative_education_experience:
                // The education row opens the screen for adding a record, not the edit screen,
                // which needs an existing record id.
                intents = new Intent(EditResumeActivity.this,AddEducationExperienceActivity.class);
                startActivity(intents);
                break;
            case R.id.relative_job_search_intention:
                intents = new Intent(EditResumeActivity.this,JobIntensionActivity.class);
                startActivity(intents);
                break;
            case R.id.relative_personal_information:
                intents = new Intent(EditResumeActivity.this,EditPersonalInformationActivity.class);
                startActivity(intents);
                break;
            case R.id.relative_skills_certificate:
                intents = new Intent(EditResumeActivity.this,AddSkillsCertificateActivity.class);
                startActivity(intents);
                break;
            case R.id.relative_work_experience:
                intents = new Intent(EditResumeActivity.this,AddWorkEeperienceActivity.class);
                startActivity(intents);
                break;

        }
    }
}
