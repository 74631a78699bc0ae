/*
 * Builds the health app's home screen. onCreateView binds the views, sizes a status-bar spacer,
 * wires the special-meal list and the banner dots, then starts location updates and calls
 * loadData. loadData sends six independent GET requests to the base address from HeadURL, and they
 * may answer in any order. Each success callback stores its parsed result in a field and then,
 * only if the fragment still has a view, fills the matching section. onClick reads those same
 * fields, so entries that need a response do nothing until it has arrived. Returning from the city
 * picker or the medical reminder with RESULT_OK runs loadData again to refresh every section.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.bean.CheckReportBean;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.homepage.bean.ReadManualBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.HighCustomAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.homepage.ui.view.BannerActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.CitiesActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.GroupPhysicalTestActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.HospitalDetailActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.MealDetailActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.MedRemindActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.PersonalMedActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.PersonalReportActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.QuickOrderActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.ReadTypeActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.WebViewActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertStudioBean;
import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertStudioActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 城市与定位、活动轮播、体检入口、特惠套餐、名医与健康资讯.
 */
public class HomePageFragment extends Fragment {

    /**
     * Request codes that let onActivityResult tell the city picker apart from the medical reminder
     * screen.
     */
    private static final int REQUEST_CITY = 1;
    private static final int REQUEST_MEDICAL = 2;

    /**
     * Section views read and filled by the set methods below. The article views come in four
     * numbered sets and the expert views in two, matching the index arrays in setArticles and
     * setExperts.
     */
    LinearLayout layoutSpecialMeal;
    TextView txtSpecialHospital;
    View viewSetting;
    CircleImageView mImgHead1;
    TextView mTxtExpertName1;
    TextView mTxtExpertTitle1;
    TextView mTxtHospitalName1;
    RelativeLayout mExpertDetailsoneLay;
    TextView mArticeOneTv;
    TextView mArticleMsg1;
    TextView mTxtViewCount1;
    RelativeLayout mArticleDetailsoneRay;
    TextView mArticeTowTv;
    TextView mArticleMsg2;
    TextView mTxtViewCount2;
    RelativeLayout mArticleDetailstowRay;
    CircleImageView mImgHead2;
    TextView mTxtExpertName2;
    TextView mTxtExpertTitle2;
    TextView mTxtHospitalName2;
    RelativeLayout mExpertDetailstowLay;
    TextView mArticeThreeTv;
    TextView mArticleMsg3;
    TextView mTxtViewCount3;
    RelativeLayout mArticleDetailsthreeRay;
    TextView mArticeFourTv;
    TextView mArticleMsg4;
    TextView mTxtViewCount4;
    RelativeLayout mArticleDetailstfourRay;
    LinearLayout mSecondExpertsLay;
    LinearLayout mFirstExpertsLay;
    View mBarView;
    View failView;
    TextView mGroupPhysicalTv;
    TextView hospitalNumber;
    ListView mPageList;
    RelativeLayout mViewpageLay;
    LinearLayout points;
    ViewPager viewPager;

    /**
     * Set in onAttach; used as the Context for requests, Glide, intents and the location client.
     */
    private Activity mActivity;
    /**
     * Null until the cities response arrives. The address entry checks for null, but
     * PersonalMedActivity and WebViewActivity are handed whatever value it holds.
     */
    private CitiesItem citiesItem;
    /**
     * Home-page response; the my-medical entry in onClick is ignored while this is null.
     */
    private DataBean dataBean;
    /**
     * Final and shared with the HighCustomAdapter created in onCreateView. Each response refills
     * it in place (clear, then addAll) and then notifies that adapter; assigning a new list would
     * leave the adapter showing the old one.
     */
    private final List<DataBean.SpecialSetMealBean.ResultsBeanXXXX> specialList = new ArrayList<>();
    /**
     * Raw banner objects, refilled in place on each banner response. The pager adapter and the
     * page click listeners read them by position when they run.
     */
    private final List<JSONObject> bannerList = new ArrayList<>();
    /**
     * Null until its response; openExpert and openArticle check for this before reading results.
     */
    private ExpertStudioBean expertStudioBean;
    private SelectedDateBean selectedDateBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, view);
        //内容画在状态栏下, 用 bar_View 让出状态栏的高度
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource isn't found; the spacer then keeps its layout
        // height.
        if (statusBarId > 0) {
            mBarView.getLayoutParams().height = getResources().getDimensionPixelSize(statusBarId);
        }
        mPageList.setAdapter(new HighCustomAdapter(mActivity, specialList, 1));
        mPageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Row position indexes specialList directly, because the adapter shows that same
                // list in the same order.
                startActivity(MealDetailActivity.getStartIntent(mActivity, specialList.get(position).getUrl()));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index equals the new page. For example, page 2 of 4
                // leaves dots 0, 1 and 3 unselected.
                for (int i = 0; i < points.getChildCount(); i++) {
                    points.getChildAt(i).setSelected(i == position);
                }
            }
        });
        localize();
        loadData();
        return view;
    }

    /**
     * 定位: 保存经纬度, 供到医院的导航使用.
     */
    private void localize() {
        // Each location fix overwrites the stored latitude and longitude as text; for example,
        // 31.23 is saved as "31.23".
        LocationClient locationClient = new LocationClient(mActivity.getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                SpUtils.setLat(mActivity, String.valueOf(location.getLatitude()));
                SpUtils.setLon(mActivity, String.valueOf(location.getLongitude()));
            }
        });
        locationClient.start();
    }

    /**
     * 按当前城市 (请求头 Region-Code) 加载首页的全部数据.
     */
    private void loadData() {
        // The base is read once, so all six requests from one call share the same base address.
        String head = HeadURL.getUrlHead();
        HttpUtils.with(mActivity).get().url(head + NetWorkURL.citiesURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // The result is stored before the view check, so the data survives even when the
                // view is already gone.
                citiesItem = new Gson().fromJson(result, CitiesItem.class);
                // A callback can arrive after onDestroyView; getView() is then null and the UI
                // update is skipped.
                if (getView() == null) {
                    return;
                }
                ((TextView) getView().findViewById(R.id.txt_address)).setText(citiesItem.getCurrent());
                // The failure notice shows only when the localize text matches the location-failed
                // text, and it hides otherwise.
                failView.setVisibility(MyUtils.equals(citiesItem.getLocalize(), "定位失败") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
        HttpUtils.with(mActivity).get().url(head + NetWorkURL.bannerURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                try {
                    // Each element is kept as a raw JSONObject; openBanner and the pager later
                    // read cover, target_type, target_url and title from it with optString.
                    JSONArray results = new JSONObject(result).getJSONArray("results");
                    // The clear happens inside the try. If reading "results" throws, the previous
                    // banners stay; if an element throws partway, the list holds only the elements
                    // before it.
                    bannerList.clear();
                    for (int i = 0; i < results.length(); i++) {
                        bannerList.add(results.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getView() == null) {
                    return;
                }
                // Rebuilds the dots and the pager adapter from bannerList.
                setBanner();
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
        HttpUtils.with(mActivity).get().url(head + NetWorkURL.homePageURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                dataBean = new Gson().fromJson(result, DataBean.class);
                specialList.clear();
                specialList.addAll(dataBean.getSpecial_set_meal().getResults());
                if (getView() == null) {
                    return;
                }
                setSpecialMeals();
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
        // Only the "count" field of this response is used, so nothing is stored and the view check
        // comes first.
        HttpUtils.with(mActivity).get().url(head + "api/hospitals/").execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                try {
                    // The int count is boxed for %s; for example, a count of 120 shows as
                    // "120家体检机构".
                    hospitalNumber.setText(String.format("%s家体检机构", new JSONObject(result).getInt("count")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
        // The expert and article URLs come from the NetWorkURL class in the jiankang package, not
        // the homepage one.
        HttpUtils.with(mActivity).get().url(head + com.com.moqiankejijiankangdang.jiankang.NetWorkConfig.NetWorkURL.expertStudioURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        expertStudioBean = new Gson().fromJson(result, ExpertStudioBean.class);
                        if (getView() == null) {
                            return;
                        }
                        setExperts();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });
        HttpUtils.with(mActivity).get().url(head + com.com.moqiankejijiankangdang.jiankang.NetWorkConfig.NetWorkURL.healthConsultationURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        selectedDateBean = new Gson().fromJson(result, SelectedDateBean.class);
                        if (getView() == null) {
                            return;
                        }
                        setArticles();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });
    }

    /**
     * 特惠套餐: 列表在 ScrollView 中, 按各行的高度展开.
     */
    private void setSpecialMeals() {
        // The cast relies on onCreateView having set a HighCustomAdapter on this list.
        HighCustomAdapter adapter = (HighCustomAdapter) mPageList.getAdapter();
        adapter.notifyDataSetChanged();
        layoutSpecialMeal.setVisibility(specialList.isEmpty() ? View.GONE : View.VISIBLE);
        // Each row is measured at most the screen width wide and with unbounded height, so it
        // reports its full natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, which is used only for
            // measuring.
            View item = adapter.getView(i, null, mPageList);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            // A divider is added after every row, including the last. For example, 3 rows of 200px
            // with a 2px divider give 606px.
            height += item.getMeasuredHeight() + mPageList.getDividerHeight();
        }
        // The ListView is given the summed height so it shows every row at once instead of
        // scrolling on its own.
        mPageList.getLayoutParams().height = height;
        mPageList.requestLayout();
    }

    private void setBanner() {
        mViewpageLay.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
        // Old dots are removed first, so repeated loads don't add extra dots.
        points.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            View point = LayoutInflater.from(mActivity).inflate(R.layout.homepage_item_point, points, false);
            // The first dot starts selected to match page 0.
            point.setSelected(i == 0);
            points.addView(point);
        }
        // A new adapter is built on every banner response, and its methods read bannerList when
        // they are called.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is a plain ImageView that serves both as the page view and as the key
                // object checked by isViewFromObject.
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // If "cover" is missing, optString gives an empty string; the placeholder is shown
                // while the image loads.
                Glide.with(mActivity).load(bannerList.get(position).optString("cover"))
                        .placeholder(R.mipmap.icon_noimage).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final position is captured, and bannerList is read at click time.
                        openBanner(bannerList.get(position));
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page once the pager drops it from its kept pages.
                container.removeView((View) object);
            }
        });
    }

    /**
     * 活动的目标: 套餐、医院, 其余为网页.
     */
    private void openBanner(JSONObject banner) {
        // optString returns an empty string for a missing key, so a banner with no target_type
        // falls through to the web view.
        String type = banner.optString("target_type");
        String url = banner.optString("target_url");
        if (MyUtils.equals(type, "set_meal")) {
            startActivity(MealDetailActivity.getStartIntent(mActivity, url));
        } else if (MyUtils.equals(type, "hospital")) {
            Intent intent = new Intent(mActivity, HospitalDetailActivity.class);
            intent.putExtra("hospitalURL", url);
            // The meal list URL is the hospital URL with "set-meals/" appended; for example, a url
            // ending in /7/ gives .../7/set-meals/.
            intent.putExtra("mealURL", url + "set-meals/");
            startActivity(intent);
        } else {
            // citiesItem is passed as it is and may still be null if the cities response hasn't
            // arrived.
            startActivity(WebViewActivity.getStartIntent(mActivity, url, banner.optString("cover"),
                    banner.optString("title"), true, citiesItem));
        }
    }

    private void setExperts() {
        // At most two experts are shown. With one result the first row is visible and the second
        // is hidden; with none, both are hidden.
        List<ExpertStudioBean.Results> experts = expertStudioBean.results;
        mFirstExpertsLay.setVisibility(experts.size() > 0 ? View.VISIBLE : View.GONE);
        mSecondExpertsLay.setVisibility(experts.size() > 1 ? View.VISIBLE : View.GONE);
        if (experts.size() > 0) {
            setExpert(experts.get(0), mImgHead1, mTxtExpertName1, mTxtExpertTitle1, mTxtHospitalName1);
        }
        if (experts.size() > 1) {
            setExpert(experts.get(1), mImgHead2, mTxtExpertName2, mTxtExpertTitle2, mTxtHospitalName2);
        }
    }

    private void setExpert(ExpertStudioBean.Results expert, ImageView head, TextView name, TextView title, TextView hospital) {
        // The same logo is used as both the loading placeholder and the error image.
        Glide.with(mActivity).load(expert.getAvatar()).placeholder(R.mipmap.logo_bbh_gy).error(R.mipmap.logo_bbh_gy).into(head);
        name.setText(expert.getName());
        title.setText(expert.getTitle());
        hospital.setText(expert.getHospital_name());
    }

    private void setArticles() {
        // The four arrays run in parallel, so slot i shows article i. With 2 articles, slots 0 and
        // 1 are filled and slots 2 and 3 are hidden; hidden slots keep their old text.
        View[] layouts = {mArticleDetailsoneRay, mArticleDetailstowRay, mArticleDetailsthreeRay, mArticleDetailstfourRay};
        TextView[] titles = {mArticeOneTv, mArticeTowTv, mArticeThreeTv, mArticeFourTv};
        TextView[] msgs = {mArticleMsg1, mArticleMsg2, mArticleMsg3, mArticleMsg4};
        TextView[] counts = {mTxtViewCount1, mTxtViewCount2, mTxtViewCount3, mTxtViewCount4};
        List<SelectedDateBean.Results> articles = selectedDateBean.results;
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setVisibility(i < articles.size() ? View.VISIBLE : View.GONE);
            if (i < articles.size()) {
                titles[i].setText(articles.get(i).resource.getTitle());
                msgs[i].setText(articles.get(i).resource.getDesc_article());
                // The int count is converted to a String because setText(int) would treat it as a
                // resource id.
                counts[i].setText(String.valueOf(articles.get(i).resource.getView_count()));
            }
        }
    }

    private void openArticle(int index) {
        // Ignores a tap made before the data arrived, or on a slot that has no article.
        if (selectedDateBean == null || index >= selectedDateBean.results.size()) {
            return;
        }
        SelectedDateBean.Results article = selectedDateBean.results.get(index);
        Intent intent = new Intent(mActivity, ArticleDetailsActivity.class);
        intent.putExtra("activityName", "HomePageFragment");
        intent.putExtra("Simple_web_url", article.resource.getSimple_web_url());
        intent.putExtra("Web_url", article.resource.getWeb_url());
        intent.putExtra("Cover", article.resource.getCover());
        intent.putExtra("articleTitle", article.resource.getTitle());
        // With no author, the literal text "null" is sent for every author extra, so the receiver
        // gets that string rather than a missing extra.
        boolean hasAuthor = article.author != null;
        intent.putExtra("Avatar", hasAuthor ? article.author.getAvatar() : "null");
        intent.putExtra("Name", hasAuthor ? article.author.getName() : "null");
        intent.putExtra("Hospital_name", hasAuthor ? article.author.getHospital_name() : "null");
        intent.putExtra("Title", hasAuthor ? article.author.getTitle() : "null");
        intent.putExtra("url", hasAuthor ? article.author.getUrl() : "null");
        startActivity(intent);
    }

    private void openExpert(int index) {
        // Same guard as openArticle: nothing happens before the data arrives or past the end of
        // the list.
        if (expertStudioBean != null && index < expertStudioBean.results.size()) {
            Intent intent = new Intent(mActivity, ExpertDetailsActivity.class);
            intent.putExtra("url", expertStudioBean.results.get(index).getUrl());
            startActivity(intent);
        }
    }

    /**
     * 体检报告: 打开最近一份报告所属的人的档案.
     */
    private void openCheckReport() {
        // The reports are fetched again on every tap; nothing is cached here.
        HttpUtils.with(mActivity).get().url(HeadURL.getUrlHead() + NetWorkURL.checkReportURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                CheckReportBean bean = new Gson().fromJson(result, CheckReportBean.class);
                // An empty results list only shows a toast.
                if (bean.getResults().isEmpty()) {
                    Toast.makeText(mActivity, "暂无体检报告", Toast.LENGTH_SHORT).show();
                } else {
                    // Element 0 is taken as the latest report, and the whole parsed bean goes
                    // along to the next screen.
                    CheckReportBean.ResultsBean latest = bean.getResults().get(0);
                    startActivity(PersonalReportActivity.getStartIntent(mActivity, latest.getReal_name(), latest.getUpdate_at(), bean));
                }
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
    }

    private void openReadManual() {
        HttpUtils.with(mActivity).get().url(HeadURL.getUrlHead() + NetWorkURL.readManualURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // The parsed manual is passed whole to the next screen.
                startActivity(ReadTypeActivity.getStartIntent(mActivity, new Gson().fromJson(result, ReadManualBean.class)));
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });
    }

    /**
     * Dispatches taps by view id. Entries that depend on a response check the matching field and
     * do nothing while it is null.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_address:
                if (citiesItem != null) {
                    startActivityForResult(CitiesActivity.getStartIntent(mActivity, citiesItem), REQUEST_CITY);
                }
                break;
            case R.id.img_remove:
                // Hides the location-failure notice until the next cities response sets its
                // visibility again.
                failView.setVisibility(View.GONE);
                break;
            // Both ids open the same screen.
            case R.id.cityhospital_lay:
            case R.id.txt_personal:
                startActivity(PersonalMedActivity.getStartIntent(mActivity, citiesItem, "HomePageFragment"));
                break;
            case R.id.group_physical_tv:
                startActivity(new Intent(mActivity, GroupPhysicalTestActivity.class));
                break;
            case R.id.txt_high_custom:
                startActivity(new Intent(mActivity, QuickOrderActivity.class));
                break;
            case R.id.txt_health_book:
                startActivity(new Intent(mActivity, BannerActivity.class));
                break;
            case R.id.layout_my_medical:
                if (dataBean != null) {
                    startActivityForResult(MedRemindActivity.getStartIntent(mActivity, dataBean.getMy_order()), REQUEST_MEDICAL);
                }
                break;
            case R.id.layout_check_report:
                openCheckReport();
                break;
            case R.id.layout_report_read:
                openReadManual();
                break;
            case R.id.layout_expert:
            case R.id.txt_see_more:
                startActivity(new Intent(mActivity, ExpertStudioActivity.class));
                break;
            case R.id.expert_detailsone_lay:
                openExpert(0);
                break;
            case R.id.expert_detailstow_lay:
                openExpert(1);
                break;
            case R.id.article_detailsone_ray:
                openArticle(0);
                break;
            case R.id.article_detailstow_ray:
                openArticle(1);
                break;
            case R.id.article_detailsthree_ray:
                openArticle(2);
                break;
            case R.id.article_detailstfour_ray:
                openArticle(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the page as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CITY) {
            //城市代码已由 CitiesActivity 保存, 之后的请求都带上新的 Region-Code
            ((TextView) getView().findViewById(R.id.txt_address)).setText(data.getStringExtra(CitiesActivity.strCity));
            loadData();
        } else if (requestCode == REQUEST_MEDICAL) {
            // Reloads all sections after the medical reminder screen returns OK.
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views. Any request callback that arrives after this finds getView() null and
        // skips its UI work.
        ButterKnife.unbind(this);
    }
}
