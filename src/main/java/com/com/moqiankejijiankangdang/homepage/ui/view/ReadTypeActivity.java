/*
 * Shows one category of a ReadManualBean as a sectioned list: getStartIntent packs the bean into
 * an Intent under "res", and createActivity reads it back to set the title. initData then flattens
 * the bean's groups into one list. addData hands that list to both a RecycleTextAdapter and a
 * NormalDecoration that draws letter headers.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.ReadManualBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.RecycleTextAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.NormalDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReadTypeActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ReadManualBean readManualBean;
    /**
     * Build the launch intent here, because createActivity reads the same "res" key and casts the
     * extra back to ReadManualBean.
     */
    public static Intent getStartIntent(Context context, ReadManualBean res) {
        Intent intent = new Intent(context,ReadTypeActivity.class);
        intent.putExtra("res",res);
        return intent;
    }

    @Override
    protected void createActivity() {
        View view = initView(R.layout.layout_recycle_view);
        // Requires an intent made by getStartIntent; without the "res" extra this is null and the
        // next line throws.
        readManualBean   = (ReadManualBean) getIntent().getSerializableExtra("res");
        setTitleName(readManualBean.getCategory_name());
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // initData must run before addData, because the decoration's header names are the initials
        // that initData writes into each item.
        List<ReadManualBean.SystemAbnormalItemsBean.BBean> allList = initData(readManualBean);
        addData(allList);
    }

    private void addData(List<ReadManualBean.SystemAbnormalItemsBean.BBean> allList) {
        RecycleTextAdapter   adapter = new  RecycleTextAdapter(this);
        adapter.addDatas(allList);
        // Header names are looked up by adapter position in the same allList the adapter received,
        // so positions line up. For groups A with two items and B with one, positions 0 and 1 give
        // "A" and 2 gives "B".
        NormalDecoration decoration=new NormalDecoration() {

            @Override
            public String getHeaderName(int pos) {
                return allList.get(pos).getInitial();
            }
        };


        // Dimension resources are resolved to pixel sizes, which the decoration takes for header
        // height, text size and left padding.
        int txtSize= getResources().getDimensionPixelSize(R.dimen.sp_16);
        int headHeight= getResources().getDimensionPixelSize(R.dimen.dp_40);
        int headPadding= getResources().getDimensionPixelSize(R.dimen.dp_15);
        decoration.setHeaderHeight(headHeight);
        decoration.setTextSize(txtSize);
        decoration.setTextPaddingLeft(headPadding);


        LinearLayoutManager manager =  new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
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

    // Flattens all groups into one list, tagging each item with its group's letter for the section headers
    private List<ReadManualBean.SystemAbnormalItemsBean.BBean>  initData(ReadManualBean readManualBean) {
        List<ReadManualBean.SystemAbnormalItemsBean.BBean> allList = new ArrayList<>(0);
        List<ReadManualBean.SystemAbnormalItemsBean> system_abnormal_items = readManualBean.getSystem_abnormal_items();
        for (int i = 0; i <system_abnormal_items.size() ; i++) {
            ReadManualBean.SystemAbnormalItemsBean bean = system_abnormal_items.get(i);
            List<ReadManualBean.SystemAbnormalItemsBean.BBean> bBeanList = bean.getContent();
            for (int j = 0; j <bBeanList.size() ; j++) {
                ReadManualBean.SystemAbnormalItemsBean.BBean bBean = bBeanList.get(j);
                // Writes into the item objects held by the bean passed in, so every item in a
                // group carries that group's alphabet.
                bBean.setInitial(bean.getAlphabet());
            }
            // Groups are appended in their given order, keeping items of one letter contiguous so
            // each header sits above a single run.
            allList.addAll(bBeanList);
        }
        return allList;
    }
}
