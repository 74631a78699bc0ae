/*
 * Shows the screen after a successful payment. It keeps the bill_no and urlhttp it was started
 * with and forwards them to SubscribeCheckPending when the user asks to check the order. The
 * return image and the complete button both just close the screen.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.com.moqiankejijiankangdang.R;

public class ClearingFinish extends Activity {
   private Button checkorder_bt=null,complete_bt;
    private ImageView return_iv=null;
    private String bill_no,urlhttp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearingfinish);
        initView();
        Complete();
        Checkorder();
        // Runs before any click can happen, so the click handlers always see bill_no and urlhttp.
        ReceiveValue();
        Return_IvClick();
    }

    private void Return_IvClick() {
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearingFinish.this.finish();
            }
        });
    }

    private void ReceiveValue() {
        Intent intent=this.getIntent();
        // These are null if the caller did not supply them, and are then forwarded as null.
        bill_no=intent.getStringExtra("bill_no");
        urlhttp=intent.getStringExtra("urlhttp");
        Log.e("接收传过来的值",bill_no+"======="+urlhttp);
    }
    private void initView() {
        complete_bt=(Button)findViewById(R.id.complete_bt);
        checkorder_bt=(Button)findViewById(R.id.checkorder_bt);
        return_iv=(ImageView)findViewById(R.id.return_iv);
    }
    private void Checkorder() {
        checkorder_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards both values unchanged; this screen stays open, so going back returns
                // here.
                Intent to=new Intent();
                to.putExtra("bill_no",bill_no);
                to.putExtra("urlhttp",urlhttp);
                to.setClass(ClearingFinish.this,SubscribeCheckPending.class);
                startActivity(to);
            }
        });
    }
    private void Complete() {
        complete_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here behaves the same as the return image.
                ClearingFinish.this.finish();
            }
        });
    }
}
