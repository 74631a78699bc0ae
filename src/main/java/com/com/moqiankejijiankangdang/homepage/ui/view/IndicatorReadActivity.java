/*
 * Explains one abnormal test indicator. A caller builds the intent with getStartIntent around a
 * serializable BBean, and createActivity reads it back, finds the five text views in the inflated
 * layout and fills them. initData puts the item name in the indicator text. It then takes at most
 * the first two entries of the value list and sends each entry's reason and suggestion to either
 * the high pair or the low pair of views, depending on its type.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.ReadManualBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;

import java.util.List;

/**
 * 指标解读
 */

public class IndicatorReadActivity extends BaseActivity {
    private TextView txtIndicator;
    private TextView highMsg;
    private TextView highSugMsg;
    private TextView lowMsg;
    private TextView lowSugMsg;
    private ReadManualBean.SystemAbnormalItemsBean.BBean bBean;

    /**
     * The bean travels under the "res" key, and createActivity reads the same key.
     */
    public static Intent getStartIntent(Context context, ReadManualBean.SystemAbnormalItemsBean.BBean res) {
        Intent intent = new Intent(context, IndicatorReadActivity.class);
        intent.putExtra("res", res);
        return intent;
    }

    @Override
    protected void createActivity() {
        View view = initView(R.layout.fragment_homepage_indicator_read);
        setTitleName(getString(R.string.indicator_read));
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);   //添加至堆栈
        bBean = (ReadManualBean.SystemAbnormalItemsBean.BBean) getIntent().getSerializableExtra("res");
        // Must run before initData, which writes into the fields this sets. The base initView(int)
        // above returns the inflated view that this overload searches.
        initView(view);
        initData(bBean);
    }

    private void initView(View view) {
        txtIndicator = (TextView) view.findViewById(R.id.txt_indicator);
        highMsg = (TextView) view.findViewById(R.id.pg_msg);
        highSugMsg = (TextView) view.findViewById(R.id.pg_sug_msg);
        lowMsg = (TextView) view.findViewById(R.id.pd_msg);
        lowSugMsg = (TextView) view.findViewById(R.id.pd_sug_msg);

    }

    private void initData(ReadManualBean.SystemAbnormalItemsBean.BBean bBean) {
        // A null bean leaves all five views as the layout defines them.
        if (bBean != null) {
            txtIndicator.setText(bBean.getItem_name());

            List<ReadManualBean.SystemAbnormalItemsBean.BBean.ValueBean> list = bBean.getValue();
            if (list != null && list.size() >0){
                ReadManualBean.SystemAbnormalItemsBean.BBean.ValueBean bean = list.get(0);
                // The first entry goes to the high pair only when its type matches "up". Any other
                // type sends it to the low pair.
                if (MyUtils.equals(bean.getType(), "up")) {
                    highMsg.setText(bean.getReason());
                    highSugMsg.setText(bean.getSuggestion());
                }else {
                    lowMsg.setText(bean.getReason());
                    lowSugMsg.setText(bean.getSuggestion());
                }
            }
            // The second entry defaults the other way: "down" goes to the low pair and anything
            // else to the high pair, overwriting what the first entry put there. Example: types
            // up, down fill both pairs. Types down, down leave the high pair empty, and the low
            // pair shows the second entry.
            if (list != null && list.size() >1){
                ReadManualBean.SystemAbnormalItemsBean.BBean.ValueBean bean = list.get(1);
                if (MyUtils.equals(bean.getType(), "down")) {
                    lowMsg.setText(bean.getReason());
                    lowSugMsg.setText(bean.getSuggestion());
                }else {
                    highMsg.setText(bean.getReason());
                    highSugMsg.setText(bean.getSuggestion());
                }
            }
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
