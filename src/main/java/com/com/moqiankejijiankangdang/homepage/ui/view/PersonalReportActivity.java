/*
 * Shows one person's check reports in a list, headed by their name and last update time.
 * getStartIntent packs the name, update time and full CheckReportBean as extras. onCreate binds
 * views and then runs initData, which keeps only the results whose real name equals the passed
 * name and sets the adapter. setData then adds the header view.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.CheckReportBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.PersonalReportAdapter;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;

import java.util.ArrayList;

public class PersonalReportActivity extends AppCompatActivity {

    private String realName;
    private String updatedAt;
    private CheckReportBean.ResultsBean resultBean;

    @Bind(R.id.lv_personal_report)
    ListView mListView;

    /**
     * These extra keys must match the ones initData reads: "name", "update_at" and "res".
     */
    public static Intent getStartIntent(Context context, String name, String update_at, CheckReportBean res) {
        Intent intent = new Intent(context, PersonalReportActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("update_at", update_at);
        intent.putExtra("res", res);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_report);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        initData();
        setData();


    }


    @Override
    public Resources getResources() {
        // Replaces the configuration with defaults on every lookup. For example, fontScale becomes
        // 1, so text sized in sp ignores the system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void setData() {
        View headView = View.inflate(this, R.layout.head_view_personal_report, null);
        ImageView ivBack = (ImageView) headView.findViewById(R.id.iv_back_baseAct);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalReportActivity.this.finish();
            }
        });
        TextView tvName = (TextView) headView.findViewById(R.id.tv_username_report);
        TextView tvUpdateTime = (TextView) headView.findViewById(R.id.tv_update_time);
        Log.d("TAG", "setData: " + realName + updatedAt);
        tvName.setText(String.format("%s的体检档案", realName));
        // An empty value shows only the label. Otherwise the text needs at least ten characters
        // with two hyphens among them, e.g. "aaaa-bb-cc rest" shows as "aaaa / bb / cc rest".
        if (updatedAt.equals("")) {
            tvUpdateTime.setText("最近更新：");
        } else {
            String[] splitTime = updatedAt.substring(0, 10).split("-");
            tvUpdateTime.setText("最近更新：" + splitTime[0] + " / " + splitTime[1] + " / " + splitTime[2]+ updatedAt.substring(10));

        }
        // The header is not selectable and shifts list positions by one relative to the adapter.
        // It is added after initData has already set the adapter.
        mListView.addHeaderView(headView, null, false);
    }

    /**
     * 过滤数据
     */
    private void initData() {
        ArrayList<CheckReportBean.ResultsBean> mResetData;
        mResetData = new ArrayList<>();

        Intent intent = getIntent();
        realName = intent.getStringExtra("name");
        updatedAt = intent.getStringExtra("update_at");
        CheckReportBean bean = (CheckReportBean) intent.getSerializableExtra("res");
        if (bean != null) {
            // Keeps only results whose real name matches according to MyUtils.equals. A null bean
            // leaves the list without an adapter.
            for (int i = 0; i < bean.getResults().size(); i++) {
                CheckReportBean.ResultsBean resultsBean = (CheckReportBean.ResultsBean) bean.getResults().get(i);
                if (MyUtils.equals(realName, resultsBean.getReal_name())) {
                    mResetData.add(resultsBean);
                }
            }
            loadData(mResetData);
        }


    }

    /**
     * 加载数据
     */
    private void loadData(ArrayList<CheckReportBean.ResultsBean> data) {

        PersonalReportAdapter adapter = new PersonalReportAdapter(this, data);
        mListView.setAdapter(adapter);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound list field after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
