/*
 * Sends one refund reason, chosen in a radio group, as a POST to the link passed in the starting
 * intent. createActivity builds the layout and sends the submit button's clicks to onClick, which
 * calls submit; other clicks go to BaseActivity. When the reply succeeds, the callback shows a
 * toast and broadcasts so the order screens reload. It then closes OrderDetailActivity through its
 * static instance if one is open, and finishes itself.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;

/**
 * 申请退款: the user picks why and the refund is asked for at the order's refund link (extra
 * "refundUrl"); the order screens then reload, and the open order detail closes.
 */
public class RefundReasonActivity extends BaseActivity {

    /**
     * Looked up once in createActivity and read by submit, so submit depends on createActivity
     * having run first.
     */
    private RadioGroup rgReason;

    @Override
    protected void createActivity() {
        setTitleName("申请退款");
        setShareVisible(View.GONE);
        initView(R.layout.activity_refund_reason);
        MainApplication.getInstance().addActivity(this);
        rgReason = (RadioGroup) findViewById(R.id.rg_reason_refund);
        findViewById(R.id.tv_submit_refund).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_refund) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    private void submit() {
        int checked = rgReason.getCheckedRadioButtonId();
        // RadioGroup returns -1 when nothing is checked; the user is asked to pick a reason and no
        // request is sent.
        if (checked == -1) {
            toast("请选择退款原因");
            return;
        }
        // The label of the chosen button, not its id, is the value posted as reason.
        String reason = ((RadioButton) findViewById(checked)).getText().toString();
        HttpUtils.with(this).post().url(getIntent().getStringExtra("refundUrl"))
                .addParam("reason", reason)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        toast("退款申请已提交");
                        sendBroadcast(new Intent("deleteSuccess"));
                        // The static field is null when no order detail screen is open, and the
                        // check skips the finish call in that case.
                        if (OrderDetailActivity.instance != null) {
                            OrderDetailActivity.instance.finish();
                        }
                        finish();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });
    }

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void destroyActivity() {

    }
}
