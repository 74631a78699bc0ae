/*
 * Shows a contact screen. Tapping the back button closes the activity, and tapping the phone
 * number text opens the dialer with a preset number. Both views use the single onClick handler
 * registered in initlistener.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

public class Connet_Us_Activity extends BaseActivity{
    private ImageButton return_img ;
    private TextView phone_num_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_us_activity);
        initview();
        initdata();
        initlistener();
    }

    @Override
    public void initview() {
        return_img = (ImageButton) findViewById(R.id.return_img);
        phone_num_tv = (TextView) findViewById(R.id.phone_num_tv);
    }

    @Override
    public void initdata() {
    }

    @Override
    public void initlistener() {
        return_img.setOnClickListener(this);
        phone_num_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_img:// 返回
                finish();
                break;
            case R.id.phone_num_tv:// 电话
                // ACTION_DIAL opens the dialer with the number filled in and needs no permission at
                // run time.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel://000-00000000"));
                startActivity(intent);
                break;
        }
    }
}
