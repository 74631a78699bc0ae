/*
 * Settings screen whose three views share one click handler: two of them open follow-up screens,
 * and any other click closes this screen.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.com.moqiankejijiankangdang.R;

/**
 * 设置：修改密码、联系我们。
 */
public class Set extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_set);
        findViewById(R.id.rt_set_back_iv).setOnClickListener(this);
        findViewById(R.id.rt_set_pwd_tv).setOnClickListener(this);
        findViewById(R.id.rt_set_relation_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rt_set_pwd_tv:
            startActivity(new Intent(this, ModificationPwd1.class));
            break;
        case R.id.rt_set_relation_tv:
            startActivity(new Intent(this, RelationMe.class));
            break;
        // Only the back image reaches this branch, since it is the one other view given this
        // listener.
        default:
            finish();
            break;
        }
    }
}
