/*
 * Shows a full-screen filter panel with three tag groups: gender and suitable crowd as single
 * choices, plus a multi-choice group built from tagList. AddTagView builds the adapters and then
 * re-selects the tags whose text matches the values stored in MainApplication, so reopening shows
 * the last choice. Pressing complete reads each group's selected indices, turns them into
 * comma-joined text, writes that to MainApplication and to MealListFragment, dismisses the popup
 * and calls onTypeClick. Reset clears the stored values and rebuilds the groups.
 */
package com.com.moqiankejijiankangdang.homepage.ui.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout.FlowLayout;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout.TagAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout.TagFlowLayout;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout.TagView;
import com.com.moqiankejijiankangdang.homepage.ui.fragment.MealListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 自定义popupwindow（底部弹出框）
 */
public class ShowSelectedMealPopWin extends PopupWindow{
    private Context mContext;
    private View view;
    private TextView complete_tv,reset_tv;
    //记录已输入的内容
    private String textones="", texttows="", textthrees="";

    private TagFlowLayout tag_flow_layout_one,tag_flow_layout_three,tag_flow_layout_tow;
    private LayoutInflater mInflater;
    private List<String> tagList;
    private String[] fitCrowdList, genderList;
    /**
     * Set through setOnItemTypeClickListener; the complete handler calls it without a null check,
     * so it must be set before complete is pressed.
     */
    private onItemTypeListener mOnItemTypeListener;
    private MainApplication mainApplication;

    private MealListFragment mealListFragment;

    public ShowSelectedMealPopWin(Context context,List<String> tagList,
                                  String[] fitCrowdList,String[] genderList){

        this.mContext = context;
        this.tagList=tagList;
        this.fitCrowdList=fitCrowdList;
        this.genderList=genderList;
        view = LayoutInflater.from(mContext).inflate(R.layout.popu_selected_money, null);

        mainApplication = new MainApplication();

        mealListFragment = new MealListFragment();

        reset_tv=(TextView)view.findViewById(R.id.reset_tv);
        complete_tv=(TextView)view.findViewById(R.id.complete_tv);

            complete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
            /*第一个流式布局的改变*/
                    Set<Integer> selectecOneList = tag_flow_layout_one.getSelectedList();
                    // Each selected index maps into genderList; with genderList {"A","B"} and
                    // selection {1} the list becomes [B] and the stored text "B".
                    if (selectecOneList.size() > 0) {
                        List<String> tagOneTexts = new ArrayList<String>();
                        for (Integer i : selectecOneList) {
                            tagOneTexts.add(genderList[i]);
                            mealListFragment.setTypeOne(i);
                        }
                        // List.toString gives "[A, B]", and stripping the brackets leaves "A, B",
                        // the format AddTagView splits again when restoring.
                        textones = tagOneTexts.toString().replace("[", "").replace("]", "");
                        if(!"".equals(textones)&&!textones.equals(null)){
                            mainApplication.setGender(textones);
                        }else{
                            mainApplication.setGender(null);
                        }
                    } else {
                        mainApplication.setGender(null);//当没有选择时,设置为关键字为空
                        mealListFragment.setTypeOne(null);//当没有选择时,设置为关键字为空
                    }
            //第二个流式布局
                    Set<Integer> selectecTowList = tag_flow_layout_tow.getSelectedList();
                    if (selectecTowList.size() > 0) {
                        List<String> tagTowTexts = new ArrayList<String>();
                        for (Integer j : selectecTowList) {
                            tagTowTexts.add(fitCrowdList[j]);
                            // The fragment receives the index while MainApplication receives the
                            // text.
                            mealListFragment.setTypeTow(j);
                        }
                        texttows = tagTowTexts.toString().replace("[", "").replace("]", "");
                        if(!"".equals(texttows)&&!texttows.equals(null)){
                            mainApplication.setCrowd(texttows);
                        }else{
                            mainApplication.setCrowd(null);
                        }
                    } else {
                        mainApplication.setCrowd(null);//当没有选择时,设置为关键字为空
                        mealListFragment.setTypeTow(null);//当没有选择时,设置为关键字为空
                    }

            //第三个流式布局
                    Set<Integer> selectecThreeList = tag_flow_layout_three.getSelectedList();
                    if (selectecThreeList.size() > 0) {
                        List<String> tagThreeTexts = new ArrayList<String>();
                        for (Integer z : selectecThreeList) {
                            // In the multi-choice group the fragment gets the whole joined string
                            // through setTypeThree rather than indices; for example, indices {0,2}
                            // over tags X, Y, Z give "X, Z".
                            tagThreeTexts.add(tagList.get(z));
                        }
                        textthrees = tagThreeTexts.toString().replace("[", "").replace("]", "");
                        mealListFragment.setTypeThree(textthrees);
                        if(!"".equals(textthrees)&&!textthrees.equals(null)){
                            mainApplication.setHigh_incidence(textthrees);
                        }else{
                            mainApplication.setHigh_incidence(null);
                        }
                    } else {
                        mainApplication.setHigh_incidence(null);//当没有选择时,设置为关键字为空
                        mealListFragment.setTypeThree(null);//当没有选择时,设置为关键字为空
                    }
                    // The popup is closed before the callback, so the listener runs after
                    // dismissal.
                    dismiss();
                    mOnItemTypeListener.onTypeClick();
                }
            });

        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first matters because AddTagView restores selections from these values;
                // with them null the rebuilt groups come back with nothing selected.
                mainApplication.setGender(null);
                mainApplication.setCrowd(null);
                mainApplication.setHigh_incidence(null);
                // Setting fresh adapters redraws every tag, which drops the previous selections.
                AddTagView(view);
            }
        });


        //点空白的地方  隐藏对话框
        this.setOutsideTouchable(true);
        //点击内容区左侧的空白处时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Named h but holds the left edge of myline_lay; a release to the left of it
                // counts as a tap on the dimmed area and closes the popup.
                int h = view.findViewById(R.id.myline_lay).getLeft();
                int localX = (int) event.getX();

                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(localX<h){
                        dismiss();
                    }
                }
                return true;  //注意这里返回true:弹窗外的view不可点击   false:弹窗外的view可点击
            }
        });

        // Must run before complete can be clicked, because it assigns the three tag_flow_layout
        // fields that handler reads.
        AddTagView(view);

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Black at alpha 0x33, a light dim behind the panel.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.select_photo_anim);


    }

    /*定义接口，如果改变了，需要告诉外面,让外面执行刷新操作*/
    public interface onItemTypeListener{
        void onTypeClick();
    }

    /**
     * 设置点击事件给调用外面用
     */
    public void setOnItemTypeClickListener(onItemTypeListener mOnItemTypeListener){

        this.mOnItemTypeListener = mOnItemTypeListener;

    }


    /**
     * 添加流式布局数据
     */
    private void AddTagView(View view){

        // Looked up again on every call; reset depends on this when it rebuilds the groups after
        // construction.
        tag_flow_layout_one = (TagFlowLayout)view.findViewById(R.id.tag_flow_layout_one);
        tag_flow_layout_tow = (TagFlowLayout)view.findViewById(R.id.tag_flow_layout_tow);
        tag_flow_layout_three = (TagFlowLayout)view.findViewById(R.id.tag_flow_layout_three);

        mInflater = LayoutInflater.from(mContext);

            /*第一个流式布局*/
        //单选
        tag_flow_layout_one.setMaxSelectCount(1);
        // A max count of 1 makes this group single-choice; each tag is a new tag_text TextView
        // showing the item's toString.
        tag_flow_layout_one.setAdapter(new TagAdapter(genderList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_text,
                        tag_flow_layout_one, false);
                tv.setText(o.toString());
                return tv;
            }
        });
            /*第二个流式布局*/
        //单选
        tag_flow_layout_tow.setMaxSelectCount(1);
        tag_flow_layout_tow.setAdapter(new TagAdapter(fitCrowdList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_text,
                        tag_flow_layout_tow, false);
                tv.setText(o.toString());
                return tv;
            }
        });
            /*第三个流式布局*/
        //多选
        tag_flow_layout_three.setMaxSelectCount(0);
        // This group gets a max count of 0 and is the one marked multi-choice; its items come from
        // tagList in list order.
        tag_flow_layout_three.setAdapter(new TagAdapter(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_text,
                        tag_flow_layout_three, false);
                tv.setText(o.toString());
                return tv;
            }
        });

        //第一个流式布局回显
        if(mainApplication.getGender() != null && !"".equals(mainApplication.getGender())){
            // Exact match against the stored gender text; for example, a stored "B" selects index
            // 1 when genderList[1] is "B".
            for (int i = 0; i < genderList.length; i++) {
                if(mainApplication.getGender().equals(genderList[i])){
                    // Child i is taken to be the TagView for adapter position i, which doSelect
                    // marks as selected.
                    TagView tagView = (TagView)tag_flow_layout_one.getChildAt(i);
                    tag_flow_layout_one.doSelect(tagView, i);
                }
            }

        }
        //第二个流式布局回显
        if(mainApplication.getCrowd() != null && !"".equals(mainApplication.getCrowd())){
            for (int i = 0; i < fitCrowdList.length; i++) {
                if(mainApplication.getCrowd().equals(fitCrowdList[i])){
                    TagView tagView = (TagView)tag_flow_layout_tow.getChildAt(i);
                    tag_flow_layout_tow.doSelect(tagView, i);
                }
            }

        }
        //第三个流式布局回显
        if(mainApplication.getHigh_incidence() != null && !"".equals(mainApplication.getHigh_incidence())) {
            // Reverses the complete handler's joining: "X, Z" becomes "X,Z" and then ["X","Z"],
            // and each part is compared with every tagList entry.
            String[] industries = mainApplication.getHigh_incidence().replace(" ", "").
                    split(",");
            for(String str : industries){
                for (int i = 0; i < tagList.size(); i++) {
                    if(str.trim().equals(tagList.get(i))) {
                        TagView tagView = (TagView)tag_flow_layout_three.getChildAt(i);
                        tag_flow_layout_three.doSelect(tagView, i);
                    }
                }

            }
        }
    }
}
