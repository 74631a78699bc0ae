/*
 * Shows a meal name and its items as an expandable list, loaded from the URL in the hosting
 * activity's intent. onCreateView binds the views and calls initData, which hands the URL to
 * loadData. The success callback stops the animation, parses the JSON into a PhysicalProjectBean
 * and passes it to addData. addData copies the items into mData and installs the adapter and this
 * group-click listener, after which onGroupClick keeps at most one group expanded, tracked in
 * sign.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CustomExpandableListView;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyExpandableAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalProjectBean;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PhysicalProjectFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener{
    @Bind(R.id.tv_meal_name)
    TextView tvName;
    @Bind(R.id.expandableView)
    CustomExpandableListView expandableListView;
    /**
     * Copy of the bean's item list, replaced on every addData; it is empty rather than null when
     * the reply has no items.
     */
    private ArrayList<PhysicalProjectBean.ItemsBeanX> mData;
    /**
     * A value of -1 means no group is open.
     */
    private int sign=-1;//记录上一次展开的项的position
    @Bind(R.id.gif_view)
    GifView mGifView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_physical_project,null);
        ButterKnife.bind(this,view);
        initData();
        return view;
    }

    private void initData() {
        // Without a "url" extra nothing is loaded, and the animation stays up.
        String url=getActivity().getIntent().getStringExtra("url");
        if (url!=null){
            loadData(url);
        }

    }

    private void loadData(String url) {
        // 加载数据
        HttpUtils.with(getActivity()).get().url(url).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
              // mGifView is null once onDestroyView has unbound the views, so a late reply skips
              // all UI work, including filling the list.
              if (mGifView!=null){
                  if (mGifView.getVisibility()==View.VISIBLE){
                      if (mGifView.isPlaying()){
                          mGifView.pause();
                          mGifView.setVisibility(View.GONE);
                      }
                  }

                  // Only a non-null bean fills the views, since Gson returns null for an empty
                  // body.
                  PhysicalProjectBean physicalProjectBean=new Gson().fromJson(result,PhysicalProjectBean.class);
                  if (physicalProjectBean!=null){
                      tvName.setText(physicalProjectBean.getSet_meal_name());
                      addData(physicalProjectBean);
                  }
              }

            }

            @Override
            public void httpCallBackFailure(String error) {
                if (mGifView!=null){
                    if (mGifView.getVisibility()==View.VISIBLE){
                        if (mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    private void addData(PhysicalProjectBean physicalProjectBean) {
        if (physicalProjectBean!=null){
            List<PhysicalProjectBean.ItemsBeanX> list=physicalProjectBean.getItems();
            // A missing item list becomes an empty copy, so the adapter never receives null.
            if (list==null){
                mData = new ArrayList<>(0);
            }else {
                mData = new ArrayList<>(list.size());
                mData.addAll(list);
            }

            MyExpandableAdapter adapter=new MyExpandableAdapter(getActivity(),mData,mData);
            expandableListView.setAdapter(adapter);
            // The listener is attached only once data arrives, so group taps before that get the
            // list's default handling.
            expandableListView.setOnGroupClickListener(this);
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Example: with nothing open, tapping group 2 expands it and sets sign to 2. Tapping 2
        // again collapses it and resets sign to -1. Tapping 5 while 2 is open collapses 2, expands
        // 5 and sets sign to 5.
        if (sign==-1){
            // 展开被点击的项
            expandableListView.expandGroup(groupPosition);
            // 设置被选中的项到界面展示的顶部
            expandableListView.setSelectedGroup(groupPosition);
            sign=groupPosition;
        }else if (sign==groupPosition){
            // 收起展开的item
            expandableListView.collapseGroup(sign);
            sign=-1;
        }else {
            //先关闭之前展开的项
            expandableListView.collapseGroup(sign);
            //展开被点击的项
            expandableListView.expandGroup(groupPosition);
            //设置被选中的项到屏幕的顶部
            expandableListView.setSelectedGroup(groupPosition);
            sign=groupPosition;
        }
        // Returning true marks the click as handled, so the list's own expand/collapse toggle does
        // not also run and undo these changes.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
