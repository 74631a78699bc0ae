/*
 * Edits one family member. createActivity reads the member from the serializable extra "result"
 * and fills three inputs from it at once, so the extra must be present. Saving requires a name,
 * then sends a PUT to the member's own url with name, identity and mobile_phone. On success it
 * shows a toast, broadcasts "changeSuccess" and closes.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyFamilyBean;

/**
 * 成员信息: shows one family member (extra "result") and saves changes to the name, ID number and
 * phone at the member's link; the family list then reloads ("changeSuccess").
 */
public class ChangeInfoActivity extends BaseActivity {

    /**
     * The member as received; its url is the endpoint the update is sent to.
     */
    private MyFamilyBean.ResultsBean member;
    private EditText etName, etIdentity, etPhone;

    @Override
    protected void createActivity() {
        setTitleName("成员信息");
        setShareVisible(View.GONE);
        initView(R.layout.activity_change_info);
        MainApplication.getInstance().addActivity(this);
        member = (MyFamilyBean.ResultsBean) getIntent().getSerializableExtra("result");
        etName = (EditText) findViewById(R.id.et_name_change_info);
        etIdentity = (EditText) findViewById(R.id.et_identity_change_info);
        etPhone = (EditText) findViewById(R.id.et_phone_change_info);
        etName.setText(member.getName());
        etIdentity.setText(member.getIdentity());
        etPhone.setText(member.getMobile_phone());
        // The activity itself handles the click; onClick routes this button's id to save and
        // passes any other id to the base class.
        findViewById(R.id.tv_save_change_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_change_info) {
            save();
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        // Only the name is required; identity and phone are sent as typed, even when empty.
        if (getText(etName).length() == 0) {
            toast("请填写姓名");
            return;
        }
        HttpUtils.with(this).put().url(member.getUrl())
                .addParam("name", getText(etName))
                .addParam("identity", getText(etIdentity))
                .addParam("mobile_phone", getText(etPhone))
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        toast("保存成功");
                        // Screens registered for the "changeSuccess" action react to this
                        // broadcast, for example by reloading their list.
                        sendBroadcast(new Intent("changeSuccess"));
                        // The screen finishes only after a successful reply, so the user stays on
                        // the form otherwise.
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
