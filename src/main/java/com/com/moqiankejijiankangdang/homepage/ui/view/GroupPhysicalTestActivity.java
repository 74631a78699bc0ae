/*
 * Offers group medical exams. createActivity first checks for a saved token and, without one,
 * hands off to the login screen and finishes before any layout is set. Otherwise it builds the
 * list, plays a GIF while the hospitals load, and keeps the parsed hospitals in mData alongside
 * their names in the adapter, in the same order. A row's position therefore picks the hospital for
 * the dialog, and the sign-up request sends that hospital's id.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.GtBean;
import com.com.moqiankejijiankangdang.homepage.dialog.GtDialog;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;
import com.com.moqiankejijiankangdang.personlcenter.view.LoginFormalActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 团体体检: lists the hospitals that take group exams; a hospital opens GtDialog, whose positive button
 * signs up a name and phone number there and whose third button leads to the city card screen. A user
 * who isn't logged in is sent to the login first, which then returns to MainActivity.
 */
public class GroupPhysicalTestActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds only hospital names; mData keeps the matching beans at the same positions.
     */
    private ArrayAdapter<String> mAdapter;
    /**
     * Null until the response; rows exist only after it is set, so onItemClick can index it.
     */
    private List<GtBean.HospitalsBean> mData;
    private GifView mGifView;

    @Override
    protected void createActivity() {
        // The return stops the rest of setup, so a user without a token never reaches the layout
        // or the request.
        if (TextUtils.isEmpty(SpUtils.getToken(this))) {
            Intent intent = new Intent(this, LoginFormalActivity.class);
            intent.putExtra("activityName", "GroupPhysicalTestActivity");
            startActivity(intent);
            finish();
            return;
        }
        setTitleName("团体体检");
        setShareVisible(View.GONE);
        initView(R.layout.activity_group_physical_test);
        MainApplication.getInstance().addActivity(this);
        mGifView = (GifView) findViewById(R.id.gif_view);
        // A single-resource ArrayAdapter needs item_hospital_card's root to be a TextView, which
        // shows each name.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_hospital_card);
        ListView lvHospital = (ListView) findViewById(R.id.lv_group_hospital);
        lvHospital.setAdapter(mAdapter);
        lvHospital.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        // The GIF shows and plays only while the request runs; both callbacks pause and hide it.
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(this).get().url(HeadURL.getUrlHead() + NetWorkURL.groupHospitalURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                mGifView.pause();
                mGifView.setVisibility(View.GONE);
                mData = new Gson().fromJson(result, GtBean.class).getHospitals();
                // Clearing and then re-adding in order keeps adapter positions aligned with mData.
                mAdapter.clear();
                for (GtBean.HospitalsBean hospital : mData) {
                    mAdapter.add(hospital.getName());
                }
            }

            @Override
            public void httpCallBackFailure(String error) {
                mGifView.pause();
                mGifView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position selects the hospital in mData that the dialog shows.
        final GtDialog dialog = new GtDialog(this, mData.get(position), "gt");
        dialog.setOnClickBottomListener(new GtDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name, String number, GtBean.HospitalsBean item) {
                // The dialog stays open during the request and closes only in signUp's success
                // callback; on failure it stays open and nothing is shown.
                signUp(dialog, name, number, item);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onOtherClick() {
                dialog.dismiss();
                startActivity(new Intent(GroupPhysicalTestActivity.this, PhysicalCardActivity.class));
            }
        }).show();
    }

    private void signUp(final GtDialog dialog, String name, String number, GtBean.HospitalsBean item) {
        // Sends the entered name and phone number with the id of the hospital chosen in the
        // dialog.
        HttpUtils.with(this).post().url(HeadURL.getUrlHead() + NetWorkURL.groupSignUpURL)
                .addParam("name", name)
                .addParam("mobile_phone", number)
                .addParam("hospital_id", item.getId())
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        dialog.dismiss();
                        toast("提交成功，客服将与您电话联系");
                    }

                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });
    }

    /**
     * BaseActivity lifecycle hooks; this screen does nothing in any of them.
     */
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
