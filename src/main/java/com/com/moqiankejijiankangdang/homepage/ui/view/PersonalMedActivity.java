/*
 * Lists the hospitals from api/hospitals/ with name, grade, address and first picture. A tap opens
 * HospitalDetailActivity with that hospital's detail and meal URLs. The optional CitiesItem extra
 * only sets the title prefix; the request sends no city parameter. createActivity sets the empty
 * view and click listener, then fetches. The success callback stores the list in hospitals and
 * wraps that same list in a new HospitalAdapter, so a list position is also an index into
 * hospitals. getStartIntent writes a "from" extra that this class does not read.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;
import com.com.moqiankejijiankangdang.homepage.bean.HospitalDetailBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 个人体检: 当前城市的体检医院 (城市由请求头 Region-Code 决定), 点击进入医院的套餐与介绍.
 */
public class PersonalMedActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * Null until the request succeeds. The adapter is set only then, so no row can be tapped
     * before this list exists.
     */
    private List<HospitalDetailBean> hospitals;

    public static Intent getStartIntent(Context context, CitiesItem res, String from) {
        Intent intent = new Intent(context, PersonalMedActivity.class);
        intent.putExtra("res", res);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void createActivity() {
        View view = initView(R.layout.homepage_activity_personal_med);
        CitiesItem citiesItem = (CitiesItem) getIntent().getSerializableExtra("res");
        // Without the extra the title is plain "体检机构"; with current set to 杭州 it becomes "杭州体检机构".
        setTitleName(citiesItem == null ? "体检机构" : citiesItem.getCurrent() + "体检机构");
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
        mListView = (ListView) view.findViewById(R.id.hospital_list);
        // txt_empty shows while the list has no adapter or an empty result, including after a
        // failed request, since the failure callback does nothing.
        mListView.setEmptyView(view.findViewById(R.id.txt_empty));
        mListView.setOnItemClickListener(this);
        HttpUtils.with(this).get().url(HeadURL.getUrlHead() + "api/hospitals/").execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // Only the "results" array of the response is kept. It is turned back into a JSON
                // string so Gson can read it as a typed list.
                String results = new JsonParser().parse(result).getAsJsonObject().get("results").toString();
                // The anonymous TypeToken subclass keeps the generic type List<HospitalDetailBean>
                // available at runtime, which a plain class literal cannot do.
                hospitals = new Gson().fromJson(results, new TypeToken<List<HospitalDetailBean>>() {
                }.getType());
                mListView.setAdapter(new HospitalAdapter(PersonalMedActivity.this, hospitals));
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HospitalDetailActivity.class);
        intent.putExtra("hospitalURL", hospitals.get(position).getUrl());
        intent.putExtra("mealURL", hospitals.get(position).getSet_meals());
        startActivity(intent);
    }

    /**
     * Static, so the adapter holds no reference to the activity beyond the context passed to its
     * constructor.
     */
    private static class HospitalAdapter extends ArrayAdapter<HospitalDetailBean> {

        HospitalAdapter(Context context, List<HospitalDetailBean> hospitals) {
            // The resource id is 0 because getView inflates its own row and never uses
            // ArrayAdapter's default view creation.
            super(context, 0, hospitals);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when the ListView has none to
            // give.
            if (convertView == null) {
                // Passing the parent with attachToRoot false gives the row its layout params from
                // the list without adding it to the list here.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.homepage_item_hospital, parent, false);
            }
            HospitalDetailBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.txt_grade)).setText(bean.getGrade());
            ((TextView) convertView.findViewById(R.id.txt_address)).setText(bean.getFull_address());
            // A hospital with no pictures passes null instead of indexing an empty list; otherwise
            // its first picture is loaded, with icon_noimage as the placeholder.
            Glide.with(getContext()).load(bean.getPics().isEmpty() ? null : bean.getPics().get(0))
                    .placeholder(R.mipmap.icon_noimage).into((ImageView) convertView.findViewById(R.id.img_hospital));
            return convertView;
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
