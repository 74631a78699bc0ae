/*
 * Shows a list of checkup packages fetched as paged JSON from the server's set-meals endpoint,
 * with a sort panel and a filter panel that each refetch the list with a different query. Every
 * request goes through GetHttp, which does not clear anything itself: callers empty the shared
 * mDatas list first. GetHttp then queues a Volley GET, and the response turns each result into a
 * CheckupCombo_bean appended to mDatas before the adapter is told to redraw. The next field keeps
 * the server's link to the following page. Pull-to-refresh and load-more wait two seconds on a
 * Timer, then a Handler fetches that link, and tapping a row opens Appointment with the row's
 * fields as Intent extras.
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.Appointment;
import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.CheckupCombo_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 体检套餐列表fragment
 */
public class CheckupCombo_fragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Base address read from SaveUrl in onCreateView; every request URL built below is this prefix
     * plus a path and query.
     */
    private String urls;// 服务器地址
    private SaveUrl saveUrl; // 服务器地址配置对象

    private String http;
    private String url, hunheurl, highesturl, ordermoreurl, commonurl, manurl, girlurl, money1url,
            money2url, money3url, money4url, money5url, minimumurl;
    private String description;// 描述
    private String fit_gender;// 适合性别
    private String hospital;// 医院
    private String hospital_name;// 医院名字
    private String init_price;// 初始价格
    private String name;// 套餐名称
    private String order_count;// 预约数量
    private String price;// 现在价格
    private String projecturl; // 项目地址
    private String sex;// 适合性别
    private String change;
    /**
     * Link to the next page as read from the last response's "next" key; the handler treats "",
     * "null" or null as no more pages. It starts empty, so a pull before any response has arrived
     * ends without a request.
     */
    private String next = "";// 翻页的URL
    private CheckupCombo_bean bean;

    private XListView xlistview1 = null;
    private LinearLayout screen_line = null;// 筛选
    private LinearLayout order_line = null;// 排序
    private LinearLayout Filter_line = null;// 筛选条件
    private LinearLayout rank_line = null;// 排序条件
    private ImageView screen_iv = null;// 筛选箭头
    private ImageView order_iv = null;// 排序箭头
    private TextView sort_tv = null;// 默认排序
    private TextView minimum_tv = null;// 低到高
    private TextView highest_tv = null;// 高到低
    private TextView ordermore_tv = null;// 预约数
    private RadioGroup sex_group = null;// 组对象
    private TextView common_tv = null;// 通用
    private RadioButton common_radbt = null;// 通用
    private TextView man_tv = null;// 男
    private RadioButton man_radbt = null;// 男
    private TextView girl_tv = null;// 女
    private RadioButton girls_radbt = null;// 女
    private TextView money1_tv = null;// 价格区间1
    private TextView money2_tv = null;// 价格区间2
    private TextView money3_tv = null;// 价格区间3
    private TextView money4_tv = null;// 价格区间4
    private TextView money5_tv = null;// 价格区间5
    private TextView unlimited_tv;// 无限制

    /**
     * Shared row store: the adapter holds this same list object, so clearing or adding here
     * changes what the list shows once notifyDataSetChanged runs. Rows pile up across pages until
     * a sort or filter handler clears it.
     */
    private List<CheckupCombo_bean> mDatas = new ArrayList<CheckupCombo_bean>();
    private MyCheckUpAdapter myCheckUpAdapter;
    /**
     * Total number of matches the server reports for the current query, not the number of rows
     * loaded so far; it decides whether load-more is enabled.
     */
    private int count;// 获取数据总量
    /**
     * Sort panel toggle state: 5 means closed, 6 means open.
     */
    private int num2 = 5;
    /**
     * Filter panel toggle state: 3 means closed, 4 means open.
     */
    private int num1 = 3;
    /**
     * Inflated once and kept across onCreateView calls, so the widgets and listeners found in it
     * survive a view rebuild.
     */
    private View myView;
    /**
     * Shown on each onCreateView and dismissed when a response or error arrives, or when a row is
     * tapped.
     */
    ProgressDialog m_pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing myView means a second onCreateView returns the same tree, still holding its list
        // contents.
        if (myView == null) {
            myView = LayoutInflater.from(getActivity()).inflate(R.layout.checkupcombo_fragment, null);
        }
        // A reused view may still sit under the container it was added to last time; Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached first.
        ViewGroup p = (ViewGroup) myView.getParent();
        if (p != null) {
            p.removeView(myView);
        }

        /** 显示加载数据提示框 */
        m_pDialog = new ProgressDialog(getActivity());
        // 设置进度条风格，风格为圆形，旋转的
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        m_pDialog.setMessage("加载中。。。");
        // 设置ProgressDialog 的进度条是否不明确
        m_pDialog.setIndeterminate(false);
        // Touching outside does not close the dialog, but the back key does, so the user can get
        // rid of it while a request is still pending.
        m_pDialog.setCanceledOnTouchOutside(false);
        // 设置ProgressDialog 是否可以按退回按键取消
        m_pDialog.setCancelable(true);
        // 显示
        m_pDialog.show();

        saveUrl = new SaveUrl();
        urls = saveUrl.getUrl();
        /**
         * 初始化控件对象
         */
        initView();
        // initView must already have run before this point and before the click setup calls below,
        // because those setups dereference the widget fields it fills; xlistview1 must likewise be
        // set before checkupcombo_listClick attaches its item listener.
        xlistview1 = (XListView) myView.findViewById(R.id.xListView1);
        xlistview1.setXListViewListener(this);

        checkupcombo_listClick();

        /**
         * 多条件针对url
         */
        http = url;
        // The unfiltered, default-ordered endpoint; the Unlimited and default-sort buttons reuse
        // it.
        url = urls + "/api/set-meals/";
        // The adapter does not exist yet, so GetHttp skips its early notify here. Volley posts its
        // callback to the main thread, which is busy in this method, so the adapter assigned below
        // exists by the time the response is parsed.
        mDatas.clear();
        GetHttp(url);

        // Each prebuilt URL carries exactly one query, so picking a sort drops any price or gender
        // filter and picking a filter drops the sort order. For example, tapping low-to-high after
        // choosing male requests only ?ordering=price.
        minimumurl = urls + "/api/set-meals/?ordering=price";
        // 价格由低到高
        highesturl = urls + "/api/set-meals/?ordering=-price";
        // 价格由高到低
        ordermoreurl = urls + "/api/set-meals/?ordering=-order_count";
        // 预约数由高到低
        commonurl = urls + "/api/set-meals/?fit_gender=general";
        // 通用
        manurl = urls + "/api/set-meals/?fit_gender=male";
        // 男
        girlurl = urls + "/api/set-meals/?fit_gender=female";
        // 女
        money1url = urls + "/api/set-meals/?price__lte=500";
        // 500以下
        money2url = urls + "/api/set-meals/?price__lte=1000&price__gte=500";
        // 500-1000
        money3url = urls + "/api/set-meals/?price__lte=2000&price__gte=1000";
        // 1000-2000
        money4url = urls + "/api/set-meals/?price__lte=3000&price__gte=300";
        // 300-3000
        money5url = urls + "/api/set-meals/?price__gte=300";
        // 300以上

        // 排序线性布局点击事件
        order_lineClick();
        // 筛选线性布局点击事件
        screen_lineClick();
        // 默认排序的点击事件
        sort_tvClick();
        // 价格由低到高的点击事件
        Minimum_tvClick();
        // 价格由高到低的点击事件
        Highest_tvClick();
        // 预约数的点击事件
        Ordermore_tvClick();
        // 性别的点击事件
        Sex_GroupClick();
        // 价格区间1点击
        money1_tvClick();
        // 无限制点击
        UnlimitedClick();
        // 价格区间2点击
        money2_tvClick();
        // 价格区间3点击
        money3_tvClick();
        // 价格区间4点击
        money4_tvClick();
        // 价格区间5点击
        money5_tvClick();

        // The adapter wraps mDatas itself, so later changes to mDatas reach it without a new
        // adapter.
        myCheckUpAdapter = new MyCheckUpAdapter(mDatas);
        xlistview1.setAdapter(myCheckUpAdapter);

        return myView;
    }

    /**
     * The five price handlers and the Unlimited handler share one pattern: clear mDatas, fetch
     * their own URL, paint their own chip with moneycolor and every other price chip with
     * moneyscolor, and reset all three gender buttons to the ellipsecopiex background.
     */
    private void money5_tvClick() {
        money5_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before GetHttp lets its early notify blank the list, so the new query's
                // rows are not appended after the old ones.
                mDatas.clear();
                GetHttp(money5url);

                unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                money1_tv.setBackgroundResource(R.color.moneyscolor);
                money2_tv.setBackgroundResource(R.color.moneyscolor);
                money3_tv.setBackgroundResource(R.color.moneyscolor);
                money4_tv.setBackgroundResource(R.color.moneyscolor);
                money5_tv.setBackgroundResource(R.color.moneycolor);

                // Only the backgrounds are reset here; the RadioGroup's checked button is left as
                // it was.
                common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
            }
        });
    }

    private void money4_tvClick() {
        money4_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(money4url);

                unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                money1_tv.setBackgroundResource(R.color.moneyscolor);
                money2_tv.setBackgroundResource(R.color.moneyscolor);
                money3_tv.setBackgroundResource(R.color.moneyscolor);
                money4_tv.setBackgroundResource(R.color.moneycolor);
                money5_tv.setBackgroundResource(R.color.moneyscolor);

                common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
            }
        });
    }

    private void money3_tvClick() {
        money3_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(money3url);

                unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                money1_tv.setBackgroundResource(R.color.moneyscolor);
                money2_tv.setBackgroundResource(R.color.moneyscolor);
                money3_tv.setBackgroundResource(R.color.moneycolor);
                money4_tv.setBackgroundResource(R.color.moneyscolor);
                money5_tv.setBackgroundResource(R.color.moneyscolor);

                common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
            }
        });
    }

    private void money2_tvClick() {
        money2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(money2url);

                unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                money1_tv.setBackgroundResource(R.color.moneyscolor);
                money2_tv.setBackgroundResource(R.color.moneycolor);
                money3_tv.setBackgroundResource(R.color.moneyscolor);
                money4_tv.setBackgroundResource(R.color.moneyscolor);
                money5_tv.setBackgroundResource(R.color.moneyscolor);

                common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
            }
        });
    }

    /**
     * Uses the base url, so the list comes back with no price or gender filter and in the default
     * order.
     */
    private void UnlimitedClick() {
        unlimited_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(url);
                unlimited_tv.setBackgroundResource(R.color.moneycolor);
                money1_tv.setBackgroundResource(R.color.moneyscolor);
                money2_tv.setBackgroundResource(R.color.moneyscolor);
                money3_tv.setBackgroundResource(R.color.moneyscolor);
                money4_tv.setBackgroundResource(R.color.moneyscolor);
                money5_tv.setBackgroundResource(R.color.moneyscolor);

                common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
            }
        });
    }

    private void money1_tvClick() {
        money1_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(money1url);
                unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                money1_tv.setBackgroundResource(R.color.moneycolor);
                money2_tv.setBackgroundResource(R.color.moneyscolor);
                money3_tv.setBackgroundResource(R.color.moneyscolor);
                money4_tv.setBackgroundResource(R.color.moneyscolor);
                money5_tv.setBackgroundResource(R.color.moneyscolor);

                common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
            }
        });
    }

    /**
     * @Title Sex_GroupClick
     * @Description: (性别筛选点击事件)
     */
    private void Sex_GroupClick() {
        // Fires when the checked button changes, mapping each button id to its gender query. The
        // chosen button gets the xuanzex background while the other two and all price chips lose
        // their highlight.
        sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.common_radbt:// 通用
                        mDatas.clear();
                        GetHttp(commonurl);
                        unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                        money1_tv.setBackgroundResource(R.color.moneyscolor);
                        money2_tv.setBackgroundResource(R.color.moneyscolor);
                        money3_tv.setBackgroundResource(R.color.moneyscolor);
                        money4_tv.setBackgroundResource(R.color.moneyscolor);
                        money5_tv.setBackgroundResource(R.color.moneyscolor);

                        common_radbt.setBackgroundResource(R.drawable.xuanzex);
                        man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        break;
                    case R.id.man_radbt:// 男
                        mDatas.clear();
                        GetHttp(manurl);
                        unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                        money1_tv.setBackgroundResource(R.color.moneyscolor);
                        money2_tv.setBackgroundResource(R.color.moneyscolor);
                        money3_tv.setBackgroundResource(R.color.moneyscolor);
                        money4_tv.setBackgroundResource(R.color.moneyscolor);
                        money5_tv.setBackgroundResource(R.color.moneyscolor);

                        man_radbt.setBackgroundResource(R.drawable.xuanzex);
                        common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        girls_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        break;
                    case R.id.girls_radbt:// 女
                        mDatas.clear();
                        // Logs the female URL before the request; the other two branches do not
                        // log.
                        Log.e("获取url", girlurl);
                        GetHttp(girlurl);

                        unlimited_tv.setBackgroundResource(R.color.moneyscolor);
                        money1_tv.setBackgroundResource(R.color.moneyscolor);
                        money2_tv.setBackgroundResource(R.color.moneyscolor);
                        money3_tv.setBackgroundResource(R.color.moneyscolor);
                        money4_tv.setBackgroundResource(R.color.moneyscolor);
                        money5_tv.setBackgroundResource(R.color.moneyscolor);

                        man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        common_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        girls_radbt.setBackgroundResource(R.drawable.xuanzex);
                        break;
                }
            }
        });
    }

    /**
     * The four sort handlers follow one pattern: clear, fetch their ordering URL, and mark their
     * own label with moneycolor while the other three get moneyscolor. Price and gender highlights
     * are left untouched.
     */
    private void Ordermore_tvClick() {
        ordermore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(ordermoreurl);
                ordermore_tv.setBackgroundResource(R.color.moneycolor);// 预约数
                highest_tv.setBackgroundResource(R.color.moneyscolor);// 价格由高到低
                minimum_tv.setBackgroundResource(R.color.moneyscolor);// 价格由低到高
                sort_tv.setBackgroundResource(R.color.moneyscolor);// 默认排序
            }
        });
    }

    private void Highest_tvClick() {
        // 价格由高到低的点击事件
        highest_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(highesturl);
                ordermore_tv.setBackgroundResource(R.color.moneyscolor);// 预约数
                highest_tv.setBackgroundResource(R.color.moneycolor);// 价格由高到低
                minimum_tv.setBackgroundResource(R.color.moneyscolor);// 价格由低到高
                sort_tv.setBackgroundResource(R.color.moneyscolor);// 默认排序
            }
        });
    }

    private void Minimum_tvClick() {
        minimum_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(minimumurl);
                ordermore_tv.setBackgroundResource(R.color.moneyscolor);// 预约数
                highest_tv.setBackgroundResource(R.color.moneyscolor);// 价格由高到低
                minimum_tv.setBackgroundResource(R.color.moneycolor);// 价格由低到高
                sort_tv.setBackgroundResource(R.color.moneyscolor);// 默认排序
            }
        });
    }

    /**
     * Default order reuses the base url, the same request the Unlimited filter sends.
     */
    private void sort_tvClick() {
        sort_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas.clear();
                GetHttp(url);
                ordermore_tv.setBackgroundResource(R.color.moneyscolor);// 预约数
                highest_tv.setBackgroundResource(R.color.moneyscolor);// 价格由高到低
                minimum_tv.setBackgroundResource(R.color.moneyscolor);// 价格由低到高
                sort_tv.setBackgroundResource(R.color.moneycolor);// 默认排序
            }
        });
    }

    /**
     * @Title screen_lineClick
     * @Description: (筛选的线性布局点击事件)
     */
    private void screen_lineClick() {
        screen_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num1 cycles 3 → 4 → 3: opening shows the filter panel, flips its arrow up and
                // hides the sort panel, while closing hides both. The sort counter num2 keeps its
                // value either way.
                if (num1 == 3) {
                    Filter_line.setVisibility(View.VISIBLE);
                    screen_iv.setBackgroundResource(R.drawable.jiangtoushangx);
                    order_iv.setBackgroundResource(R.drawable.jiantouxiax);
                    rank_line.setVisibility(View.GONE);
                    num1 = 4;
                } else if (num1 == 4) {
                    Filter_line.setVisibility(View.GONE);
                    screen_iv.setBackgroundResource(R.drawable.jiantoux);
                    order_iv.setBackgroundResource(R.drawable.jiantouxiax);
                    rank_line.setVisibility(View.GONE);
                    num1 = 3;
                }
            }
        });
    }

    /**
     * @Title order_lineClick
     * @Description: (排序的线性布局点击事件)
     */
    @SuppressLint("ResourceAsColor")
    private void order_lineClick() {
        order_line.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // num2 cycles 5 → 6 → 5: opening shows the sort panel and hides the filter panel,
                // while closing hides both. The filter counter num1 keeps its value either way.
                if (num2 == 5) {
                    rank_line.setVisibility(View.VISIBLE);
                    Filter_line.setVisibility(View.GONE);
                    order_iv.setBackgroundResource(R.drawable.jiangtoushangx);
                    screen_iv.setBackgroundResource(R.drawable.jiantoux);
                    num2 = 6;
                } else if (num2 == 6) {
                    rank_line.setVisibility(View.GONE);
                    Filter_line.setVisibility(View.GONE);
                    order_iv.setBackgroundResource(R.drawable.jiantouxiax);
                    screen_iv.setBackgroundResource(R.drawable.jiantoux);
                    num2 = 5;
                }
            }
        });
    }

    /**
     * @Title initView
     * @Description: (初始化控件)
     */
    private void initView() {
        // 用于点击事件的线性布局
        screen_line = (LinearLayout) myView.findViewById(R.id.screen_line);// 筛选
        order_line = (LinearLayout) myView.findViewById(R.id.order_line);// 排序
        Filter_line = (LinearLayout) myView.findViewById(R.id.Filter_line);// 筛选条件
        rank_line = (LinearLayout) myView.findViewById(R.id.rank_line);// 排序条件
        // 用于点击事件的重要的一些组件
        screen_iv = (ImageView) myView.findViewById(R.id.screen_iv);// 筛选的那个箭头
        order_iv = (ImageView) myView.findViewById(R.id.order_iv);// 排序的那个箭头
        // 排序的一些点击事件
        sort_tv = (TextView) myView.findViewById(R.id.sort_tv);// 默认排序
        minimum_tv = (TextView) myView.findViewById(R.id.minimum_tv);// 价格由低到高
        highest_tv = (TextView) myView.findViewById(R.id.highest_tv);// 价格由高到低
        ordermore_tv = (TextView) myView.findViewById(R.id.ordermore_tv);// 预约数
        // 性别的筛选组对象
        sex_group = (RadioGroup) myView.findViewById(R.id.sex_group);
        // 通用的单选框和组件
        common_tv = (TextView) myView.findViewById(R.id.common_tv);
        common_radbt = (RadioButton) myView.findViewById(R.id.common_radbt);
        // 男的筛选条件
        man_tv = (TextView) myView.findViewById(R.id.man_tv);
        man_radbt = (RadioButton) myView.findViewById(R.id.man_radbt);
        // 女的筛选条件
        girls_radbt = (RadioButton) myView.findViewById(R.id.girls_radbt);
        girl_tv = (TextView) myView.findViewById(R.id.girl_tv);

        // 价格区间
        money1_tv = (TextView) myView.findViewById(R.id.money1_tv);
        money2_tv = (TextView) myView.findViewById(R.id.money2_tv);
        money3_tv = (TextView) myView.findViewById(R.id.money3_tv);
        money4_tv = (TextView) myView.findViewById(R.id.money4_tv);
        money5_tv = (TextView) myView.findViewById(R.id.money5_tv);
        unlimited_tv = (TextView) myView.findViewById(R.id.unlimited_tv);// 无限制
    }

    /**
     * @Title checkupcombo_listClick
     * @Description: (套餐详情点击事件)
     */
    private void checkupcombo_listClick() {
        // Each tap copies the tapped package's fields into an Intent and opens Appointment;
        // nothing is returned to this fragment.
        xlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the loading dialog in case it is still showing when the user leaves for
                // the detail screen.
                m_pDialog.dismiss();

                // 列表首项为下拉刷新头部，数据下标需减一
                Intent intent = new Intent();
                intent.putExtra("checkupcombofa", "checkupcombofa");
                // For example, the first package row arrives as position 1 and reads mDatas index
                // 0.
                intent.putExtra("description", mDatas.get(position - 1).getDescription());
                intent.putExtra("fit_gender", mDatas.get(position - 1).getFit_gender());
                intent.putExtra("hospital", mDatas.get(position - 1).getHospital());
                intent.putExtra("hospital_name", mDatas.get(position - 1).getHospital_name());
                intent.putExtra("name", mDatas.get(position - 1).getName());
                intent.putExtra("order_count", mDatas.get(position - 1).getOrder_count());
                intent.putExtra("price", mDatas.get(position - 1).getPrice());
                intent.putExtra("projecturl", mDatas.get(position - 1).getProjecturl());

                intent.setClass(getActivity(), Appointment.class);
                startActivity(intent);
            }
        });

    }

    /**
     * @Title GetHttp
     * @Description: (数据请求) @param url 请求地址
     */
    private void GetHttp(final String url) {

        // A sort or filter empties mDatas before this call: the list must be told at once.
        if (myCheckUpAdapter != null) {
            myCheckUpAdapter.notifyDataSetChanged();
        }
        // The thread only builds the request and adds it to the shared Volley queue from
        // MyApplication. Volley performs the network call and delivers the callbacks on the main
        // thread, which is why they may touch the list views.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    private JSONObject json;
                    private JSONArray jsonArray;
                    private JSONTokener jsonParser;

                    @Override
                    public void onResponse(String response) {
                        Log.e("GAT", "数据请求成功" + response.toString());
                        Log.e("数据获取情况", "数据获取成功");

                        jsonParser = new JSONTokener(response);
                        try {
                            // The body is expected to be a JSON object carrying count, next and
                            // results keys.
                            json = (JSONObject) jsonParser.nextValue();
                            count = json.getInt("count");
                            // With fewer than 9 matches in total, load-more is turned off: count 8
                            // disables it, while 9 or more enables it. Pull-to-refresh is disabled
                            // in both branches.
                            if (count < 9) {
                                xlistview1.setPullLoadEnable(false);
                                xlistview1.setPullRefreshEnable(false);
                            } else {
                                xlistview1.setPullLoadEnable(true);
                                xlistview1.setPullRefreshEnable(false);
                            }
                            // getString reads a JSON null as the text "null", which is why the
                            // handler checks for that string as well as "" and null. A missing key
                            // throws, which skips the row parsing and the notify but still reaches
                            // the dismiss below.
                            next = json.getString("next");
                            Log.e("翻页", next.toString());
                            try {
                                // The body is parsed a second time into a fresh object to pull the
                                // results array.
                                json = new JSONObject(response);
                                jsonArray = json.getJSONArray("results");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            int iSize = jsonArray.length();

                            // Each result becomes one bean appended to mDatas, so a later page
                            // lands after the earlier page's rows.
                            for (int i = 0; i < iSize; i++) {

                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Log.e("体检套餐获取数据", "数据获取成功");
                                    description = jsonObject.getString("description").toString();
                                    fit_gender = jsonObject.getString("fit_gender").toString();
                                    // The server's gender code becomes a display label: male → 男,
                                    // general → 通用, female → 女. Any other code leaves sex holding
                                    // the label from the previous row, since sex is a field and
                                    // not a local.
                                    if (fit_gender.equals("male")) {
                                        sex = "男";
                                    } else if (fit_gender.equals("general")) {
                                        sex = "通用";
                                    } else if (fit_gender.equals("female")) {
                                        sex = "女";
                                    }
                                    hospital = jsonObject.getString("hospital").toString();
                                    hospital_name = jsonObject.getString("hospital_name").toString();
                                    init_price = jsonObject.getString("init_price").toString();
                                    name = jsonObject.getString("name").toString();
                                    order_count = jsonObject.getString("order_count").toString();
                                    price = jsonObject.getString("price").toString();
                                    projecturl = jsonObject.getString("url").toString();

                                    // The bean receives the mapped label sex, not the raw
                                    // fit_gender code.
                                    bean = new CheckupCombo_bean(description, sex, hospital, hospital_name, name,
                                            order_count, price, projecturl);
                                    mDatas.add(bean);

                                } catch (JSONException e) {
                                    // A row that fails to parse is logged and skipped; the rest of
                                    // the page still loads.
                                    e.printStackTrace();
                                }

                            }

                            // One redraw after the whole page is parsed, not one per row.
                            myCheckUpAdapter.notifyDataSetChanged();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Reached on both success and parse failure, so the loading dialog closes
                        // either way.
                        m_pDialog.dismiss();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error only the dialog is closed; mDatas stays as
                        // the caller left it, so a list cleared before the request stays empty.
                        m_pDialog.dismiss();
                    }
                });
                // 将请求的加入队列中
                MyApplication.GetHttpQueue().add(stringRequest);

            }
        });

        thread.start();
    }

    /**
     * Binds each bean to a row with five text fields; its row count is the size of the shared
     * list.
     */
    class MyCheckUpAdapter extends BaseAdapter {
        List<CheckupCombo_bean> lists;

        public MyCheckUpAdapter(List<CheckupCombo_bean> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position number, not the bean; the click handler reads mDatas directly
            // instead of calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call but replaced by the tagged one when convertView
            // is recycled, so findViewById runs only when a row is first inflated.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(CheckupCombo_fragment.this.getActivity()).inflate(
                        R.layout.checkupcombo_listview, null);

                viewHolder.package_tv = (TextView) convertView.findViewById(R.id.package_tv);
                viewHolder.applycrowd_tv = (TextView) convertView.findViewById(R.id.applycrowd_tv);
                viewHolder.test_center_tv = (TextView) convertView.findViewById(R.id.test_center_tv);
                viewHolder.nowmoney_tv = (TextView) convertView.findViewById(R.id.nowmoney_tv);
                viewHolder.subscribenum_tv = (TextView) convertView.findViewById(R.id.subscribenum_tv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bean = mDatas.get(position);

            // Texts come from lists, which is the same object as mDatas.
            viewHolder.package_tv.setText(lists.get(position).getName());
            viewHolder.applycrowd_tv.setText(lists.get(position).getFit_gender());
            viewHolder.test_center_tv.setText(lists.get(position).getHospital_name());
            viewHolder.nowmoney_tv.setText(lists.get(position).getPrice());
            viewHolder.subscribenum_tv.setText(lists.get(position).getOrder_count());

            return convertView;
        }

        /**
         * Caches a row's text views so recycled rows skip the lookups.
         */
        class ViewHolder {
            /** 适用人群 */
            TextView applycrowd_tv;
            /** 现在价钱 */
            TextView nowmoney_tv;
            /** 套餐标题 */
            TextView package_tv;
            /** 预约人数 */
            TextView subscribenum_tv;
            /** 体检中心 */
            TextView test_center_tv;
        }
    }

    /**
     * Runs the timers' deferred work on the looper of the thread that built this fragment, where
     * the list views may be touched. Message 1 is a refresh and message 2 is a load-more.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With no next page, the pull simply ends and load-more is switched off.
                    if ("".equals(next) || "null".equals(next) || next == null) {
                        xlistview1.stopRefresh();
                        xlistview1.setPullLoadEnable(false);
                    } else {
                        // A refresh fetches the next page, not the first, and mDatas is not
                        // cleared, so its rows are appended. stopRefresh runs right after the
                        // request is queued, before the response arrives.
                        GetHttp(next);
                        xlistview1.stopRefresh();
                        // hh is a 12-hour field with no AM/PM marker, so 14:05 and 02:05 both show
                        // as 02:05.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        xlistview1.setRefreshTime(simpleDateFormat.format(date));
                    }
                    break;
                case 2:
                    if ("".equals(next) || "null".equals(next) || next == null) {
                        xlistview1.stopLoadMore();
                        xlistview1.setPullLoadEnable(false);
                    } else {
                        // Appends the next page to mDatas. When that response is parsed, its own
                        // next link replaces this one, so each load-more advances one page.
                        GetHttp(next);
                        xlistview1.stopLoadMore();
                    }

                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Each pull makes a new Timer that fires once after 2000 ms on its own background thread,
        // then hands off to the handler with message 1.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Same two-second delay as onRefresh, but sends message 2 for load-more.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 2000);

    }

    /**
     * Calls the Fragment's onCreate with no saved state. This class does not override onCreate, so
     * none of the fetch or view setup in onCreateView runs from here.
     */
    public void refresh() {
        onCreate(null);
    }

}
