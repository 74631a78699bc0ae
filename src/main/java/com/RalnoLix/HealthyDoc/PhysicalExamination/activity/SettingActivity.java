/*
 * Settings screen whose rows open the change-password and contact-us activities and whose back
 * button closes it. onCreate binds views before attaching this activity as their click listener.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/**
 * Settings: change the password, contact us.
 */
public class SettingActivity extends BaseActivity {
    private ImageButton return_img;
    private TextView change_password_tv, connect_us_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rl_setting_activity);
        // initview must run first: initlistener uses the views it finds and would fail on null
        // fields otherwise.
        initview();
        initlistener();
    }

    @Override
    public void initview() {
        return_img = (ImageButton) findViewById(R.id.return_img);
        change_password_tv = (TextView) findViewById(R.id.rl_change_password_tv);
        connect_us_tv = (TextView) findViewById(R.id.rl_connect_us_tv);
    }

    /**
     * Nothing to load; onCreate does not call it.
     */
    @Override
    public void initdata() {
    }

    @Override
    public void initlistener() {
        return_img.setOnClickListener(this);
        change_password_tv.setOnClickListener(this);
        connect_us_tv.setOnClickListener(this);
    }

    /**
     * Each row starts a new activity and leaves this one open, so back returns here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_img:
                finish();
                break;
            case R.id.rl_change_password_tv:
                startActivity(new Intent(this, Change_Password_Activity.class));
                break;
            case R.id.rl_connect_us_tv:
                startActivity(new Intent(this, Connet_Us_Activity.class));
                break;
        }
    }
}
