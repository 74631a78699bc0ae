/*
 * Shows the top-up amount passed in the "addmoney" extra, and both the confirm button and the "my"
 * text open MainPage with "value" set to 3.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.com.moqiankejijiankangdang.R;

public class Add_money_SuccesActivity extends BaseActivity {

    private TextView tv_my;
    private Button btn_ensure;
    private String ammout;
    private TextView tv_add_money;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money_succes_activity);
        initview();
        initdata();
        initlistener();
    }

    public void initview() {
        btn_ensure = (Button) this.findViewById(R.id.btn_ensure);
        tv_my = (TextView) this.findViewById(R.id.tv_my);
        tv_add_money = (TextView) this.findViewById(R.id.tv_add_money);
    }

    public void initdata() {
        // If the launching intent has no "addmoney" extra, this is null and the TextView shows
        // nothing.
        ammout = getIntent().getStringExtra("addmoney");
        tv_add_money.setText(ammout);
    }

    public void initlistener() {
        btn_ensure.setOnClickListener(this);
        tv_my.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Both cases build the same intent; this activity is not finished, so it stays on the back
        // stack beneath MainPage.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_ensure:
                intent = new Intent(this, MainPage.class);
                intent.putExtra("value", 3 );
                startActivity(intent);
                break;
            case R.id.tv_my:
                intent = new Intent(this, MainPage.class);
                intent.putExtra("value", 3 );
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
