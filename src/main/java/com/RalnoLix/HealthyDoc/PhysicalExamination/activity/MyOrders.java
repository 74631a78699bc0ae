/*
 * Shows one screen of orders spread over five pages in a ViewPager, with five tab labels above
 * them and a narrow view, red, that slides under the selected tab. Tapping a label (onClick) and
 * swiping a page (onPageSelected) both lead to chages, which sets the pager's page and animates
 * red from its last slot to the new one. The shared field index records where red was last left,
 * because each TranslateAnimation keeps its end offset and the next one has to start from there.
 * In onCreate, initView must run before OnClick, and newWidth must be set before any tab change
 * animates.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderAllFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderCanceledFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderCheckPendingFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderCompletedFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderWaittestFragment;
import com.com.moqiankejijiankangdang.R;

import java.util.LinkedList;

public class MyOrders extends FragmentActivity implements View.OnClickListener {
    /**
     * Tab labels in pager order: tv1 selects page 0 and so on up to tv5, which selects page 4,
     * both in onClick and in the page numbers passed to chages.
     */
    private TextView tv1, tv2, tv3, tv4, tv5;
    /**
     * Indicator strip, sized in onCreate to one tab slot wide and 20 pixels tall; after that only
     * its animated horizontal offset changes.
     */
    private TextView red;
    private ViewPager viewpage2;
    /**
     * Pages in display order; the adapter reads this list by position, so its order must match
     * tv1..tv5 and the numbers 0..4 used in chages.
     */
    private LinkedList<Fragment> mydatas;
    private int width;
    /**
     * Where red was last left: 0 means no tab change has happened yet, otherwise it is the
     * selected page plus one (page 0 gives 1, page 4 gives 5). chages reads it to choose the start
     * offset of the slide and rewrites it after every move.
     */
    private int index = 0;
    /**
     * Width of one tab slot, width / 5 with integer division, so page p's slot begins at p *
     * newWidth; a 1080-pixel screen gives 216, and page 3 then sits at 648.
     */
    private int newWidth;
    /**
     * Back image; it stays null until initView runs.
     */
    private ImageView return_tv = null;

    /**
     * Kept in a field but used only as the pager's adapter.
     */
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorders);
        // Asks the window for a translucent status bar, so the layout can extend beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initView must come first: OnClick attaches a listener to return_tv and would throw a
        // NullPointerException while that field is still null.
        initView();
        OnClick();
        viewpage2 = (ViewPager) findViewById(R.id.viewpage2);
        // Keeps pages within three positions of the current one alive instead of destroying them;
        // with five pages, at most one page is outside that range at any time.
        viewpage2.setOffscreenPageLimit(3);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);


        // Only its position is animated later; its starting size is set at the end of onCreate,
        // once the screen width is known.
        red = (TextView) findViewById(R.id.red);

        mydatas = new LinkedList<Fragment>();

        OrderAllFragment orderAllFragment = new OrderAllFragment();

        OrderCheckPendingFragment orderCheckPendingFragment = new OrderCheckPendingFragment();

        OrderWaittestFragment orderWaittestFragment=  new OrderWaittestFragment();

        OrderCompletedFragment orderCompletedFragment = new OrderCompletedFragment();

        OrderCanceledFragment Canceled = new OrderCanceledFragment();

        // Adding order fixes the page positions: OrderAllFragment at 0 through
        // OrderCanceledFragment at 4.
        mydatas.add(orderAllFragment);
        mydatas.add(orderCheckPendingFragment);
        mydatas.add(orderWaittestFragment);
        mydatas.add(orderCompletedFragment);
        mydatas.add(Canceled);

        // Hands back the same fragment instances held in mydatas rather than building new ones per
        // call; getCount follows the list size, which is five here.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                return mydatas.get(position);
            }


            @Override
            public int getCount() {
                return mydatas.size();
            }
        };

        viewpage2.setAdapter(fragmentPagerAdapter);

        // A swipe reports the new page to chages, which moves red; this path does not change the
        // label backgrounds, so after a swipe they still mark the last tapped tab.
        viewpage2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the newly selected page, 0..4, matching the case numbers in chages.
                chages(arg0);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // All five labels share this activity's onClick, which tells them apart by view id.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);


        // 获取屏幕宽度
        WindowManager wm = this.getWindowManager();
        // The default display's width in pixels for the current orientation, read once, so red's
        // size and the slot offsets are not recomputed afterwards.
        width = wm.getDefaultDisplay().getWidth();

        newWidth = width / 5;

        // red starts one slot wide at the left edge; later moves change only its animated
        // translation, never these layout params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, 20);
        red.setLayoutParams(params);
    }

    /**
     * 按钮的监听事件
     */
    private void OnClick() {
        // Gives the back image the same onClick handler as the tabs.
        return_tv.setOnClickListener(this);
    }

    /**
     * 实例化控件
     */
    private void initView() {
        // Depends on setContentView having already inflated the layout.
        return_tv = (ImageView) findViewById(R.id.return_tv);


    }

    /**
     * Each tab case sets all five labels to the same text colour, gives only the tapped label the
     * orderbtn_head_h background and the rest orderbtn_head_n, then calls chages with that tab's
     * page number. return_tv closes the activity instead.
     */
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv1:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                tv1.setBackgroundResource(R.drawable.orderbtn_head_h);
                tv2.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv3.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv4.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv5.setBackgroundResource(R.drawable.orderbtn_head_n);

                chages(0);
                break;

            case R.id.tv2:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                tv1.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv2.setBackgroundResource(R.drawable.orderbtn_head_h);
                tv3.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv4.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv5.setBackgroundResource(R.drawable.orderbtn_head_n);
                chages(1);
                break;

            case R.id.tv3:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                tv1.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv2.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv3.setBackgroundResource(R.drawable.orderbtn_head_h);
                tv4.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv5.setBackgroundResource(R.drawable.orderbtn_head_n);

                chages(2);
                break;

            // Back image: ends the activity without any page change.
            case R.id.return_tv:
                finish();
                break;

            case R.id.tv4:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                tv1.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv2.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv3.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv4.setBackgroundResource(R.drawable.orderbtn_head_h);
                tv5.setBackgroundResource(R.drawable.orderbtn_head_n);

                chages(3);
                break;

            case R.id.tv5:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                tv1.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv2.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv3.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv4.setBackgroundResource(R.drawable.orderbtn_head_n);
                tv5.setBackgroundResource(R.drawable.orderbtn_head_h);

                chages(4);
                break;

        }
    }

    /**
     * Selects page age (0..4) and slides red from the slot recorded in index to slot age. Each
     * branch builds a TranslateAnimation from (index - 1) * newWidth to age * newWidth over 300 ms
     * and then sets index to age + 1. A value outside 0..4 matches no case, so nothing happens.
     */
    public void chages(int age) {
        switch (age) {
            // Page 0 has no fallback branch: when index is already 1 (red at page 0), no branch
            // runs, so neither the pager nor red changes.
            case 0:
                // Every label gets the same text colour, so the selected tab is not shown by
                // colour here.
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));

                // First change ever, straight to page 0: a zero-length animation that only records
                // index = 1.
                if (index == 0) {
                    viewpage2.setCurrentItem(0);
                    TranslateAnimation tran = new TranslateAnimation(
                            0, 0, 0, 0);
                    tran.setDuration(300);
                    // fillAfter keeps red at the end offset once the animation finishes; without
                    // it red would jump back to the left edge, and the start offsets derived from
                    // index would no longer match.
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 1;
                } else if (index == 2) {
                    // From page 1: with newWidth 216, red slides from 216 back to 0.
                    viewpage2.setCurrentItem(0);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth), 0, 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 1;
                } else if (index == 3) {
                    viewpage2.setCurrentItem(0);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 2), 0, 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 1;
                } else if (index == 4) {
                    viewpage2.setCurrentItem(0);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 3), 0, 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 1;
                } else if (index == 5) {
                    viewpage2.setCurrentItem(0);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 4), 0, 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 1;
                }
                break;
            case 1:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));

                // From page 0 (index 1): red slides from 0 to newWidth.
                if (index == 1) {

                    viewpage2.setCurrentItem(1);
                    TranslateAnimation tran = new TranslateAnimation(
                            0, (newWidth), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 2;
                    // Writes the slot width to the error log on this move.
                    Log.e("intex1", "" + newWidth);
                } else if (index == 3) {

                    viewpage2.setCurrentItem(1);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 2), (newWidth), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 2;
                    Log.e("intex3", "" + (newWidth * 2));
                } else if (index == 4) {

                    viewpage2.setCurrentItem(1);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 3), (newWidth), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 2;
                    Log.e("intex4", "" + (newWidth * 4));
                } else if (index == 5) {

                    viewpage2.setCurrentItem(1);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 4), (newWidth), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 2;
                    Log.e("intex5", "" + (newWidth * 4));
                } else {
                    viewpage2.setCurrentItem(1);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth), (newWidth), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 2;
                }

                break;
            case 2:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                // From page 1 (index 2): with newWidth 216, red slides from 216 to 432.
                if (index == 2) {

                    viewpage2.setCurrentItem(2);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth), (newWidth * 2), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 3;
                } else if (index == 1) {

                    viewpage2.setCurrentItem(2);
                    TranslateAnimation tran = new TranslateAnimation(0,
                            (newWidth * 2), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 3;
                } else if (index == 4) {

                    viewpage2.setCurrentItem(2);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 3), (newWidth * 2), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 3;
                } else if (index == 5) {

                    viewpage2.setCurrentItem(2);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 4), (newWidth * 2), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 3;
                } else {
                    viewpage2.setCurrentItem(2);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 2), (newWidth * 2), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 3;
                }
                break;
            case 3:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                // From page 1: red slides from newWidth to 3 * newWidth, which is 216 to 648 for a
                // 1080-pixel screen.
                if (index == 2) {

                    viewpage2.setCurrentItem(3);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth), (newWidth * 3), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 4;
                } else if (index == 1) {

                    // From page 0 (index 1): the start offset is 0, so red crosses three slots in
                    // the same 300 ms.
                    viewpage2.setCurrentItem(3);
                    TranslateAnimation tran = new TranslateAnimation(0,
                            (newWidth * 3), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 4;
                } else if (index == 3) {

                    viewpage2.setCurrentItem(3);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 2), (newWidth * 3), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 4;
                } else if (index == 5) {

                    viewpage2.setCurrentItem(3);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 4), (newWidth * 3), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 4;
                } else {
                    viewpage2.setCurrentItem(3);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 3), (newWidth * 3), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 4;
                }
                break;
            case 4:
                tv1.setTextColor(getResources().getColor(R.color.textcolor));
                tv2.setTextColor(getResources().getColor(R.color.textcolor));
                tv3.setTextColor(getResources().getColor(R.color.textcolor));
                tv4.setTextColor(getResources().getColor(R.color.textcolor));
                tv5.setTextColor(getResources().getColor(R.color.textcolor));
                // From page 1: red slides from newWidth to 4 * newWidth, which is 216 to 864 on a
                // 1080-pixel screen and puts it at the last slot.
                if (index == 2) {

                    viewpage2.setCurrentItem(4);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth), (newWidth * 4), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 5;
                } else if (index == 1) {

                    viewpage2.setCurrentItem(4);
                    TranslateAnimation tran = new TranslateAnimation(0,
                            (newWidth * 4), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 5;
                } else if (index == 3) {

                    viewpage2.setCurrentItem(4);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 2), (newWidth * 4), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 5;
                } else if (index == 4) {

                    viewpage2.setCurrentItem(4);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 3), (newWidth * 4), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 5;
                } else {
                    viewpage2.setCurrentItem(4);
                    TranslateAnimation tran = new TranslateAnimation(
                            (newWidth * 4), (newWidth * 4), 0, 0);
                    tran.setDuration(300);
                    tran.setFillAfter(true);
                    red.startAnimation(tran);
                    index = 5;
                }

                break;
        }
    }
}
