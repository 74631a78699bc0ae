/*
 * The guide page for an inviter. On creation it requests the guide data once, from the base URL
 * plus the guide path. On success it parses the reply with Gson into the data field, shows the
 * inviter's name and hospital, and loads the invite and register QR images with Glide. The result
 * button opens MyResultActivity with the reward info URL and both QR URLs, but only once that
 * reply has arrived; before that, a tap does nothing.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalGuideBean;
import com.google.gson.Gson;

/**
 * 体检引导 of an inviter: who and which hospital invites, the two QR codes to show to people
 * (booking and registering), and the way to the rewards they earned.
 */
public class PhysicalGuideActivity extends BaseActivity {

    /**
     * This is null until the guide request succeeds; onClick uses it as the sign that the page is
     * filled.
     */
    private PhysicalGuideBean data;

    @Override
    protected void createActivity() {
        setTitleName("体检引导");
        setShareVisible(View.GONE);
        initView(R.layout.activity_physical_guide);
        MainApplication.getInstance().addActivity(this);
        // The click is bound before loading starts, so a tap can arrive while data is still null.
        findViewById(R.id.tv_my_result_guide).setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        HttpUtils.with(this).get().url(HeadURL.getUrlHead() + NetWorkURL.physicalGuideURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // The field is replaced as a whole on each success, and all four views are filled
                // from this one object.
                data = new Gson().fromJson(result, PhysicalGuideBean.class);
                ((TextView) findViewById(R.id.tv_name_guide)).setText(data.getName());
                ((TextView) findViewById(R.id.tv_hospital_guide)).setText(data.getHospital_name());
                Glide.with(PhysicalGuideActivity.this).load(data.getInviter_qr_code())
                        .into((ImageView) findViewById(R.id.iv_inviter_qr_guide));
                Glide.with(PhysicalGuideActivity.this).load(data.getRegister_qr_code())
                        .into((ImageView) findViewById(R.id.iv_register_qr_guide));
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_my_result_guide) {
            // Without loaded data there are no URLs to pass on, so the tap is ignored.
            if (data != null) {
                Intent intent = new Intent(this, MyResultActivity.class);
                // These three extras carry only URLs from the reply; the result screen needs no
                // request of its own to find them.
                intent.putExtra("inviter_reward_info_url", data.getInviter_reward_info_url());
                intent.putExtra("register_qr_code", data.getRegister_qr_code());
                intent.putExtra("inviter_qr_code", data.getInviter_qr_code());
                startActivity(intent);
            }
        } else {
            super.onClick(v);
        }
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
