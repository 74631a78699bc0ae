/*
 * Connects the result screen's views to MyResultActivity. bind looks up each view by resource id
 * in source through the Finder and casts it into the matching activity field. For the clickable
 * views it also installs a listener that forwards every click to the activity's single onClick.
 * unbind later clears the field references, and bind must run only once the layout is in place,
 * since every lookup is required.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

/**
 * Typed on T so the same binder serves MyResultActivity and any subclass; target is the instance
 * whose fields get filled.
 */
public class MyResultActivity$$ViewBinder<T extends MyResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each field assignment and listener attachment
        // uses the view found just before it, so those pairs must stay together in this order.
        View view;
        // findRequiredView fails with an exception when the id is absent from source; the quoted
        // text names the field and method only for that error message.
        view = finder.findRequiredView(source, R.id.tv_rmb_number, "field 'tvCash' and method 'onClick'");
        target.tvCash = finder.castView(view, R.id.tv_rmb_number, "field 'tvCash'");
        // DebouncingOnClickListener drops any click that arrives before its posted re-enable runs,
        // across all such listeners, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener funnels into the one onClick, which tells the sources apart by
                // the clicked view's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_frozen_number_reward, "field 'tvFrozen' and method 'onClick'");
        target.tvFrozen = finder.castView(view, R.id.tv_frozen_number_reward, "field 'tvFrozen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cash_click, "field 'tvCashClick' and method 'onClick'");
        target.tvCashClick = finder.castView(view, R.id.tv_cash_click, "field 'tvCashClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These layouts are bound only as fields with no listener; the activity switches their
        // visibility.
        view = finder.findRequiredView(source, R.id.rl_guide_pay_result, "field 'rlPayResult'");
        target.rlPayResult = finder.castView(view, R.id.rl_guide_pay_result, "field 'rlPayResult'");
        view = finder.findRequiredView(source, R.id.rl_guide_register_result, "field 'rlRegisterResult'");
        target.rlRegisterResult = finder.castView(view, R.id.rl_guide_register_result, "field 'rlRegisterResult'");
        view = finder.findRequiredView(source, R.id.tv_recommend_people_number, "field 'tvRecommond' and method 'onClick'");
        target.tvRecommond = finder.castView(view, R.id.tv_recommend_people_number, "field 'tvRecommond'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reward_people_number, "field 'tvReward' and method 'onClick'");
        target.tvReward = finder.castView(view, R.id.tv_reward_people_number, "field 'tvReward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recommend_register_people_number, "field 'tvRecommondRegister'");
        target.tvRecommondRegister = finder.castView(view, R.id.tv_recommend_register_people_number, "field 'tvRecommondRegister'");
        view = finder.findRequiredView(source, R.id.tv_reward__register_people_number, "field 'tvRewardRegister'");
        target.tvRewardRegister = finder.castView(view, R.id.tv_reward__register_people_number, "field 'tvRewardRegister'");
        // The loading animation is kept in a field so the activity can pause and hide it when a
        // request finishes.
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
        // Views bound only for clicks get no field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_question, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_check_account_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_check_account_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the ten field references, while the listeners set in bind stay on their views.
     * After this the fields read as null, which the activity's HTTP callbacks check through
     * mGifView.
     */
    @Override
    public void unbind(T target) {
        target.tvCash = null;
        target.tvFrozen = null;
        target.tvCashClick = null;
        target.rlPayResult = null;
        target.rlRegisterResult = null;
        target.tvRecommond = null;
        target.tvReward = null;
        target.tvRecommondRegister = null;
        target.tvRewardRegister = null;
        target.mGifView = null;
    }
}
