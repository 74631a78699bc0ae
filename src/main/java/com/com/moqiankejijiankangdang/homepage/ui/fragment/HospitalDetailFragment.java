/*
 * Shows one hospital's details, loaded as JSON from the URL passed in the fragment arguments under
 * hospitalURL. onCreateView inflates and binds the layout only once, caching it in myview, and
 * starts the request. The success callback parses the body with Gson into HospitalDetailBean and
 * keeps its picture, expert and tag lists in fields. It then fills the text views, builds the
 * environment thumbnails and adds up to three tag labels, in that order. Clicks expand or collapse
 * the introduction, open a map chooser for the address, or open expert screens, while a GIF
 * loading view plays during the request.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.HospitalDetailBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.ShowMapPopWin;
import com.com.moqiankejijiankangdang.homepage.ui.view.GalleryActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.HospitalExpertListActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailFragment extends BaseFragment {
    @Bind(R.id.hospital_grade_tv)
    TextView mHospitalGradeTv;
    @Bind(R.id.test_time_tv)
    TextView mTestTimeTv;
    @Bind(R.id.route_tv)
    TextView mRouteTv;
    @Bind(R.id.doctor_head_img)
    CircleImageView mDoctorHeadImg;
    @Bind(R.id.brief_ntroduction_tv)
    TextView mBriefNtroductionTv;
    @Bind(R.id.hospital_environment_scrllow)
    HorizontalScrollView mHospitalEnvironmentScrllow;
    @Bind(R.id.hospital_address_ral)
    RelativeLayout mHospitalAddressRal;
    @Bind(R.id.morecontentOne_img)
    ImageView mMorecontentOneImg;
    @Bind(R.id.morecontentTow_img)
    ImageView mMorecontentTowImg;
    @Bind(R.id.addresss_tv)
    TextView mAddresssTv;
    @Bind(R.id.gradle_tv)
    TextView mGradleTv;
    @Bind(R.id.doctor_details_tv)
    TextView mDoctorDetailsTv;
    @Bind(R.id.doctor_details_ray)
    RelativeLayout mDoctorDetailsRay;
    @Bind(R.id.more_doctor_lay)
    LinearLayout mMoreDoctorLay;
    @Bind(R.id.doctor_name_tv)
    TextView mDoctorNameTv;
    @Bind(R.id.route_lay)
    LinearLayout mRouteLay;
    @Bind(R.id.doctor_lay)
    LinearLayout mDoctorLay;
    @Bind(R.id.tag_lay)
    LinearLayout mTagLay;
    @Bind(R.id.hospital_environment_linetow)
    LinearLayout mHospitalEnvironmentLinetow;
    /**
     * Not bound by annotation; AddView fetches it from myview and adds thumbnails to it, so it
     * stays null until a load succeeds with more than one picture.
     */
    LinearLayout mHospitalEnvironmentLine;
    @Bind(R.id.main_scrollview)
    ScrollView mMainScrollview;
    @Bind(R.id.main_ray)
    RelativeLayout mMainRay;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated, bound and fetched only
     * once per fragment instance.
     */
    private View myview;
    private String hospitalURL;
    private Activity mActivity;
    /**
     * These lists and hospitalDetailBean are set only by the success callback; the methods reading
     * them run after that point.
     */
    private List<String> hospitalimage;
    private List<HospitalDetailBean.ExpertsBean> expertsList;
    private HospitalDetailBean hospitalDetailBean;
    /**
     * Background drawables indexed by tag position; with three entries, no more than three tags
     * can be drawn.
     */
    private int[] color = {R.drawable.tag_rc_one, R.drawable.tag_rc_tow, R.drawable.tag_rc_three};
    private List<String> tagList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (myview == null) {
            myview = inflater.inflate(R.layout.fragment_hospital_detail, null);
            ButterKnife.bind(this, myview);
            // Arguments with this key must have been set before the fragment is shown; without any
            // arguments, getArguments() returns null and this call throws a NullPointerException.
            hospitalURL = getArguments().getString("hospitalURL");

            GetHospitalDate();
        }
        // A cached view may still be attached to the container of an earlier onCreateView call;
        // Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) myview.getParent();
        if (parent != null) {
            parent.removeView(myview);
        }
        return myview;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity serves as the context for the request, Glide and the intents; onAttach runs
        // before onCreateView, so it is already set when the fetch starts.
        mActivity = activity;
    }

    /**
     * 获取医院数据
     */
    private void GetHospitalDate() {
        // The loading gif plays until the request completes; the failure callback stops it and
        // shows a message, leaving the content hidden.
        showLoading();
        HttpUtils.with(mActivity)
                .get()
                .url(hospitalURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // Hides the mMainRay layout and reveals the content scroll view before the
                        // data is filled into it.
                        mMainRay.setVisibility(View.GONE);
                        mMainScrollview.setVisibility(View.VISIBLE);
                        hideLoading();
                        Gson gson = new Gson();
                        hospitalDetailBean = gson.fromJson(result, HospitalDetailBean.class);
                        hospitalimage = hospitalDetailBean.getPics();
                        expertsList = hospitalDetailBean.getExperts();
                        tagList = hospitalDetailBean.getTags();
                        // initView, AddView and Addtag read the fields assigned just above, so
                        // they must follow those assignments.
                        initView();
                        AddView();
                        Addtag();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        hideLoading();
                        toast("加载失败，请检查网络后重试");
                    }
                });
    }

    /**
     * 添加Tag
     */
    private void Addtag() {
        ColorStateList csl = (ColorStateList) mActivity.getResources().getColorStateList(R.color.white);
        // Labels are appended to tag_lay without clearing it first, which relies on the fetch
        // running only once per cached view.
        if (tagList.size() > 0) {
            mTagLay.setVisibility(View.VISIBLE);
            // With more than three tags, only the first three are shown, keeping i within color.
            // For example, five tags give labels for tags 0, 1 and 2 on tag_rc_one, tag_rc_tow and
            // tag_rc_three.
            if (tagList.size() > 3) {
                LinearLayout taglay = (LinearLayout) myview.findViewById(R.id.tag_lay);
                for (int i = 0; i < 3; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are raw pixels, while setTextSize(13) is in scaled
                    // pixels.
                    params.setMargins(0, 0, 20, 0);
                    TextView tv = new TextView(mActivity);
                    tv.setText(tagList.get(i));
                    tv.setPadding(7, 7, 7, 7);
                    tv.setBackgroundResource(color[i]);
                    tv.setTextSize(13);
                    tv.setTextColor(csl);
                    tv.setLayoutParams(params);
                    taglay.addView(tv);
                }
            } else {
                LinearLayout taglay = (LinearLayout) myview.findViewById(R.id.tag_lay);
                // Up to three tags: one label per tag; for example, two tags use the first two
                // backgrounds.
                for (int i = 0; i < tagList.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 20, 0);
                    TextView tv = new TextView(mActivity);
                    tv.setText(tagList.get(i));
                    tv.setPadding(7, 7, 7, 7);
                    tv.setBackgroundResource(color[i]);
                    tv.setTextSize(13);
                    tv.setTextColor(csl);
                    tv.setLayoutParams(params);
                    taglay.addView(tv);
                }
            }
        } else {
            mTagLay.setVisibility(View.GONE);

        }
    }

    /**
     * 赋值
     */
    private void initView() {
        // Only an exact empty string switches to the placeholder text; the same pattern repeats
        // for grade, business time and address.
        mBriefNtroductionTv.setText("".equals(hospitalDetailBean.getBrief_intro()) ? "暂无医院信息" : hospitalDetailBean.getBrief_intro());
        // The line count is only known after the TextView has been laid out, so the check is
        // posted to run after layout.
        mBriefNtroductionTv.post(new Runnable() {
            @Override
            public void run() {
                // Longer than three lines: clamp to three with an ellipsis and show the expand
                // arrow; onClick swaps the arrows and the limit afterwards.
                if (mBriefNtroductionTv.getLineCount() > 3) {
                    mBriefNtroductionTv.setMaxLines(3);
                    mBriefNtroductionTv.setEllipsize(TextUtils.TruncateAt.END);
                    mMorecontentOneImg.setVisibility(View.VISIBLE);
                    mMorecontentTowImg.setVisibility(View.GONE);
                } else {
                    mMorecontentOneImg.setVisibility(View.GONE);
                    mMorecontentTowImg.setVisibility(View.GONE);
                }
            }
        });
        mHospitalGradeTv.setText("".equals(hospitalDetailBean.getGrade()) ? "暂无等级" : hospitalDetailBean.getGrade());
        mTestTimeTv.setText("".equals(hospitalDetailBean.getBusiness_time()) ? "暂无时间详情" : hospitalDetailBean.getBusiness_time());

        // Unlike the fields above, an absent route hides its whole row instead of showing
        // placeholder text.
        if (hospitalDetailBean.getTraffic_route() != null && !"".equals(hospitalDetailBean.getTraffic_route())) {
            mRouteLay.setVisibility(View.VISIBLE);
            mRouteTv.setText(hospitalDetailBean.getTraffic_route());
        } else {
            mRouteLay.setVisibility(View.GONE);
        }

        mAddresssTv.setText("".equals(hospitalDetailBean.getFull_address()) ? "暂无地址" : hospitalDetailBean.getFull_address());
        if (expertsList.size() > 0) {
            mDoctorLay.setVisibility(View.VISIBLE);
            // The literal string "null" is treated as a missing avatar, the same as a real null,
            // and the default logo is shown.
            if (expertsList.get(0).getAvatar() != null && !expertsList.get(0).getAvatar().equals("null")) {
                try {
                    // Appends image-processing query parameters asking for a 90x90 cropped
                    // thumbnail; the logo is shown if loading fails.
                    Glide.with(mActivity).load(expertsList.get(0).getAvatar() + "?imageMogr2/auto-orient/thumbnail/!90x90r/gravity/Center/crop/90x90/format/jpg/blur/1x0/quality/75|imageslim").error(R.mipmap.logo_bbh_gy).into(mDoctorHeadImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mDoctorHeadImg.setImageResource(R.mipmap.logo_bbh_gy);
            }
            // Only the first expert is shown in the card; a non-empty title gets a "／" prefix so
            // it reads after the name.
            mDoctorNameTv.setText("".equals(expertsList.get(0).getName()) ? "一键康" : expertsList.get(0).getName());
            mGradleTv.setText("".equals(expertsList.get(0).getTitle()) ? "暂无等级" : "／" + expertsList.get(0).getTitle());
            mDoctorDetailsTv.setText("".equals(expertsList.get(0).getDescription()) ? "暂无描述" : expertsList.get(0).getDescription());
        } else {
            mDoctorLay.setVisibility(View.GONE);
        }

        // The more-doctors link depends on the server's expert_count, not on the length of
        // expertsList.
        if (hospitalDetailBean.getExpert_count() > 1) {
            mMoreDoctorLay.setVisibility(View.VISIBLE);
        } else {
            mMoreDoctorLay.setVisibility(View.GONE);
        }

    }

    /**
     * 添加VIew
     */
    private void AddView() {
        final List<String> imagedatalist = new ArrayList<String>();
        // The first picture is skipped and thumbnails start at index 1, so the row appears only
        // with two or more pictures.
        if (hospitalimage.size() > 1) {
            mHospitalEnvironmentLinetow.setVisibility(View.VISIBLE);
            mHospitalEnvironmentLine = (LinearLayout) myview.findViewById(R.id.hospital_environment_line);

            for (int x = 1; x < hospitalimage.size(); x++) {
                View inflate = View.inflate(mActivity, R.layout.hospital_environment_item, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.environment_img);
                try {
                    Glide.with(mActivity).load(hospitalimage.get(x)).error(R.mipmap.img).placeholder(R.mipmap.img).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHospitalEnvironmentLine.addView(inflate);
                // Gallery position of this image: with four pictures, indexes 1 to 3 become
                // gallery entries 0 to 2, matching their order in imagedatalist.
                int finalX = x - 1;
                imagedatalist.add(hospitalimage.get(x).toString());
                // The listener captures imagedatalist, which is complete once the loop finishes,
                // so every tap opens the full set at its own position.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GalleryActivity.getStartIntent(mActivity, imagedatalist, finalX));
                    }
                });
            }
        } else {
            mHospitalEnvironmentLinetow.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.morecontentOne_img, R.id.morecontentTow_img, R.id.hospital_address_ral, R.id.doctor_details_ray, R.id.more_doctor_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.morecontentOne_img:
                // A limit of 1000 lines acts as no limit and expands the introduction fully; the
                // collapse arrow takes the expand arrow's place.
                mBriefNtroductionTv.setMaxLines(1000);
                mMorecontentOneImg.setVisibility(View.GONE);
                mMorecontentTowImg.setVisibility(View.VISIBLE);
                break;
            case R.id.morecontentTow_img:
                mBriefNtroductionTv.setMaxLines(3);
                mBriefNtroductionTv.setEllipsize(TextUtils.TruncateAt.END);
                mMorecontentOneImg.setVisibility(View.VISIBLE);
                mMorecontentTowImg.setVisibility(View.GONE);
                break;
            case R.id.hospital_address_ral:
                SelectMap();
                break;
            case R.id.doctor_details_ray:
                Intent intentExpert = new Intent(mActivity, ExpertDetailsActivity.class);
                // Opens the expert shown in the card, the first entry in expertsList.
                intentExpert.putExtra("url", expertsList.get(0).getUrl());
                startActivity(intentExpert);
                break;
            case R.id.more_doctor_lay:
                /**
                 * 医生列表
                 */
                Intent intentexpertlist=new Intent(mActivity, HospitalExpertListActivity.class);
                // Passes the URL for the full expert list and the hospital name to the list
                // screen.
                intentexpertlist.putExtra("listUrl",hospitalDetailBean.getMore_experts_url());
                intentexpertlist.putExtra("hospitalName",hospitalDetailBean.getName());
                startActivity(intentexpertlist);
                break;
        }
    }

    /**
     * 选择地图
     */
    private void SelectMap() {
        // A longitude or latitude that is null or empty, as judged by MyUtils.equals, gives a
        // toast instead of the map popup.
        if (MyUtils.equals(null, hospitalDetailBean.getLongitude()) || MyUtils.equals("", hospitalDetailBean.getLongitude()) ||
                MyUtils.equals(null, hospitalDetailBean.getLatitude()) || MyUtils.equals("", hospitalDetailBean.getLatitude())) {
            toast("暂无地址");
        } else {
            if (hospitalDetailBean != null) {
                ShowMapPopWin showMapPopWin = new ShowMapPopWin(mActivity, hospitalDetailBean.getLongitude(), hospitalDetailBean.getLatitude(), hospitalDetailBean.getName());
                // The popup is centred over the activity view with id main, so that view must
                // exist in the hosting activity's layout.
                showMapPopWin.showAtLocation((View) mActivity.findViewById(R.id.main), Gravity.CENTER, 0, 0);

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(myview);
    }

    private void showLoading() {
        // mGifView is null before binding, so the guard avoids a NullPointerException if this runs
        // before the layout is bound.
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }

    }

    private void hideLoading() {
        // Hides the GIF only while it is playing, so a second call does nothing.
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }
}
