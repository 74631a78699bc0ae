/*
 * Shows the user's physical-exam orders, taken from a serializable MyOrderBean passed in through
 * getStartIntent. The screen has a header whose messages depend on the first order's days value,
 * then one row per order through MyMedicalAdapter. The adapter reports row taps through the
 * ReportActionListener methods: open the exam project, confirm a refund, confirm the exam is done,
 * or show the hospital on a map. The two confirm paths store the row in currentUrl and
 * currentPosition and show a reused dialog. They then post to that URL and, on success, update the
 * row's status and set RESULT_OK. An upward swipe on the bottom area closes the screen.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.homepage.dialog.BaseDialog;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.MyMedicalAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.ReportActionListener;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.ShowMapPopWin;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.personlcenter.view.EvaluateActivity;

import java.util.ArrayList;
import java.util.List;

public class MedRemindActivity extends BaseActivity
        implements ReportActionListener<DataBean.MyOrderBean.ResultsBean>, View.OnTouchListener {

    /**
     * Assigned the current screen in createActivity.
     */
    public static MedRemindActivity instance = null;
    private ListView mSelectedList;
    private ShowMapPopWin showMapPopWin;
    private ArrayList<DataBean.MyOrderBean.ResultsBean> mData;
    private MyMedicalAdapter adapter;
    private String currentUrl;
    /**
     * currentUrl and currentPosition hold the row for whichever confirm dialog is open. Because
     * the reused dialogs read them when clicked, each dialog acts on the latest row rather than
     * the row it was first built for.
     */
    private int currentPosition;
    private BaseDialog dialog;
    private BaseDialog hasDialog;
    /**
     * mPosY is the press point, mCurPosY the latest move point, and mFlagY the move point of the
     * last release that was handled.
     */
    private float mPosY;
    private float mCurPosY;
    private float mFlagY;


    public static Intent getStartIntent(Context context, DataBean.MyOrderBean res) {
        Intent intent = new Intent(context, MedRemindActivity.class);
        intent.putExtra("res", res);
        return intent;
    }

    @Override
    protected void createActivity() {
        View view = initView(R.layout.main_act_med_remind);
        setTitleName(getString(R.string.medical_remind));
        setShareVisible(View.GONE);
        instance = this;
        MainApplication.getInstance().addActivity(this);
        initView(view);

    }

    @SuppressLint("InflateParams")
    private void initView(View contentView) {
        mSelectedList = (ListView) contentView.findViewById(R.id.selected_list);
        DataBean.MyOrderBean res = (DataBean.MyOrderBean) getIntent().getSerializableExtra("res");
        // With no bean, nothing is built: no header, no adapter and no swipe handling.
        if (res != null) {
            List<DataBean.MyOrderBean.ResultsBean> list = res.getResults();
            View headView = View.inflate(this, R.layout.main_act_mr_header, null);
            TextView txtMedical = (TextView) headView.findViewById(R.id.txt_medical);
            TextView txtMsgOne = (TextView) headView.findViewById(R.id.txt_one);
            TextView txtMsgTwo = (TextView) headView.findViewById(R.id.txt_two);
            // An empty order list also leaves the screen bare.
            if (list.size() != 0) {
                // Only the first order chooses the header. Days above zero, exactly zero and below
                // zero each pick a different set of messages, and the negative case hides both
                // detail lines.
                int day = list.get(0).getDays();
                if (day > 0) {
                    txtMedical.setText(getString(R.string.remind_msg_five));
                    txtMsgOne.setText(getString(R.string.remind_msg_three));
                    txtMsgTwo.setText(getString(R.string.remind_msg_four));
                } else if (day == 0) {
                    txtMedical.setText(getString(R.string.remind_msg_six));
                    txtMsgOne.setText(getString(R.string.remind_msg_one));
                    txtMsgTwo.setText(getString(R.string.remind_msg_two));
                } else {
                    txtMedical.setText(getString(R.string.remind_msg_seven));
                    txtMsgOne.setVisibility(View.GONE);
                    txtMsgTwo.setVisibility(View.GONE);
                }
                // Added as a header that cannot be selected, before setAdapter is called.
                mSelectedList.addHeaderView(headView, null, false);
                // mData is created only here, with room for the list, and setMedicalData fills it.
                mData = new ArrayList<>(list.size());
                adapter = new MyMedicalAdapter(this, mData, this);
                mSelectedList.setAdapter(adapter);
                setMedicalData(list);

                View bottom = contentView.findViewById(R.id.layout_bottom1);
                bottom.setOnTouchListener(this);
            }
        }


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mCurPosY != mFlagY) {
                    mFlagY = mCurPosY;
                    if (mCurPosY - mPosY < 0.0f
                            && (Math.abs(mCurPosY - mPosY) > 25)) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_anim_scenic_in,
                R.anim.activity_anim_scenic_out);
    }

    /**
     * Replaces the rows in place and redraws the list.
     */
    private void setMedicalData(List<DataBean.MyOrderBean.ResultsBean> list) {

        mData.clear();
        mData.addAll(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onOneItemClick(DataBean.MyOrderBean.ResultsBean item) {
        // 体检介绍
        startActivity(MedicalProjectActivity.getStartIntent(this, item.getUrl()));

    }

    /**
     * position indexes mData. Type 1 sets the row's status to 308 and closes the refund dialog.
     * Type 2 sets status 200, opens the evaluation page with the row's evaluate_url, and closes
     * the completion dialog. Both set RESULT_OK so the caller can tell a row changed. A failure
     * does nothing, so the dialog stays open and the row is unchanged.
     */
    private void updateData(String url, final int type, final int position) {
        HttpUtils.with(this).post().url(url).addParam("", "").execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                if (type == 1) {
                    DataBean.MyOrderBean.ResultsBean resultsBean = mData.get(position);
                    resultsBean.setStatus(308);
                    mData.set(position, resultsBean);
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                    dialog.dismiss();
                } else if (type == 2) {
                    DataBean.MyOrderBean.ResultsBean resultsBean = mData.get(position);
                    resultsBean.setStatus(200);
                    mData.set(position, resultsBean);
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                    Intent intent = new Intent(MedRemindActivity.this, EvaluateActivity.class);
                    intent.putExtra("evaluate_url", resultsBean.getEvaluate_url());
                    startActivity(intent);
                    hasDialog.dismiss();
                }
            }

            @Override
            public void httpCallBackFailure(String error) {

            }
        });

    }

    /**
     * Stores the row first, then builds the dialog only once and reuses it afterwards. Its OK
     * button sends type 1 for the row last passed in here.
     */
    private void medical(final String url, final int position) {
        currentUrl = url;
        currentPosition = position;
        if (dialog == null) {
            dialog = new BaseDialog.Builder(this)
                    .setMessage("我们将对您是否参与体检进行核实。若您未参加本次体检，您将于5个工作日内收到退款。")
                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateData(currentUrl, 1, currentPosition);
                        }
                    })
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * Same pattern as medical, with its own dialog sending type 2 to the order's completion URL.
     */
    private void hasMedical(final String url, final int position) {
        currentUrl = url;
        currentPosition = position;
        if (hasDialog == null) {
            hasDialog = new BaseDialog.Builder(this)
                    .setMessage("请确认您已经完成了此次体检")
                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateData(currentUrl, 2, currentPosition);
                        }
                    })
                    .setNegativeButton("点错了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hasDialog.dismiss();
                        }
                    }).create();
        }
        hasDialog.show();
    }

    @Override
    public void onTwoItemClick(DataBean.MyOrderBean.ResultsBean item, int position) {
        // A refund tap goes through the refund confirmation dialog using the row's refund URL.
        medical(item.getRefund_url(), position);

    }

    @Override
    public void onThreeItemClick(DataBean.MyOrderBean.ResultsBean item, int position) {
        // A "done" tap goes through the completion dialog using the row's complete_physical_url.
        hasMedical(item.getComplete_physical_url(), position);
    }

    @Override
    public void onFourItemClick(DataBean.MyOrderBean.ResultsBean item) {
        // If either coordinate matches null or the empty string under MyUtils.equals, a toast is
        // shown in place of the map.
        if (MyUtils.equals(null, item.getLongitude()) || MyUtils.equals("", item.getLongitude()) ||
                MyUtils.equals(null, item.getLatitude()) || MyUtils.equals("", item.getLatitude())) {
            toast("暂无地址");
            return;
        }
        // A new popup for each tap, with this item's coordinates.
        showMapPopWin = new ShowMapPopWin(this, item.getLongitude(), item.getLatitude(), item.getHospital_name());
        // Centred over the view with id main.
        showMapPopWin.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);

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
        // Closes any confirm dialog that may still be showing before the screen goes away.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (hasDialog != null) {
            hasDialog.dismiss();
        }
    }
}
