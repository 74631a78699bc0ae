/*
 * Wires every view the evaluation screen uses into its activity and sends their taps to one
 * handler. bind looks each view up by id in source, casts it to the type of the matching field and
 * stores it on the target. For clickable views it then installs a listener that forwards to
 * target.onClick. The sixteen rating and tag buttons get both a field and a listener, the text
 * input and the animation view get only a field, and the back and submit controls get only a
 * listener. unbind runs after bind and clears the fields again.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

/**
 * Typed on EvaluateActivity or a subclass, so the assignments reach the activity's package-private
 * fields. Those fields have no access modifier, so this class has to stay in the activity's
 * package to assign and clear them.
 */
public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in the order written. Every lookup is required, so a layout without one of
     * these ids makes bind fail at that lookup, and the fields assigned before it stay set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One holder reused for every lookup, and each block overwrites it before using it. The
        // listeners never read it, because they get the tapped view as p0.
        View view;
        // The description string appears only in the error raised when source has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.tv_evaluate1, "field 'rbEvaluate1' and method 'onClick'");
        // castView converts to the field's declared type, RadioButton here, and reports the same
        // id and description if the view has another type.
        target.rbEvaluate1 = finder.castView(view, R.id.tv_evaluate1, "field 'rbEvaluate1'");
        // The debouncing listener ignores a second tap that arrives before its posted reset runs,
        // so a quick double tap reaches onClick only once. Every listener forwards to the same
        // onClick, which tells the controls apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The other five tag buttons repeat the same lookup, cast and listener pattern, each with
        // its own id.
        view = finder.findRequiredView(source, R.id.tv_evaluate2, "field 'rbEvaluate2' and method 'onClick'");
        target.rbEvaluate2 = finder.castView(view, R.id.tv_evaluate2, "field 'rbEvaluate2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_evaluate3, "field 'rbEvaluate3' and method 'onClick'");
        target.rbEvaluate3 = finder.castView(view, R.id.tv_evaluate3, "field 'rbEvaluate3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_evaluate4, "field 'rbEvaluate4' and method 'onClick'");
        target.rbEvaluate4 = finder.castView(view, R.id.tv_evaluate4, "field 'rbEvaluate4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_evaluate5, "field 'rbEvaluate5' and method 'onClick'");
        target.rbEvaluate5 = finder.castView(view, R.id.tv_evaluate5, "field 'rbEvaluate5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_evaluate6, "field 'rbEvaluate6' and method 'onClick'");
        target.rbEvaluate6 = finder.castView(view, R.id.tv_evaluate6, "field 'rbEvaluate6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The star rating buttons iv_star1 to iv_star5 bind to rbStar1 to rbStar5 and share the
        // single click handler.
        view = finder.findRequiredView(source, R.id.iv_star1, "field 'rbStar1' and method 'onClick'");
        target.rbStar1 = finder.castView(view, R.id.iv_star1, "field 'rbStar1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_star2, "field 'rbStar2' and method 'onClick'");
        target.rbStar2 = finder.castView(view, R.id.iv_star2, "field 'rbStar2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_star3, "field 'rbStar3' and method 'onClick'");
        target.rbStar3 = finder.castView(view, R.id.iv_star3, "field 'rbStar3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_star4, "field 'rbStar4' and method 'onClick'");
        target.rbStar4 = finder.castView(view, R.id.iv_star4, "field 'rbStar4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_star5, "field 'rbStar5' and method 'onClick'");
        target.rbStar5 = finder.castView(view, R.id.iv_star5, "field 'rbStar5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The service rating buttons iv_service1 to iv_service5 follow the same pattern with
        // rbService1 to rbService5.
        view = finder.findRequiredView(source, R.id.iv_service1, "field 'rbService1' and method 'onClick'");
        target.rbService1 = finder.castView(view, R.id.iv_service1, "field 'rbService1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_service2, "field 'rbService2' and method 'onClick'");
        target.rbService2 = finder.castView(view, R.id.iv_service2, "field 'rbService2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_service3, "field 'rbService3' and method 'onClick'");
        target.rbService3 = finder.castView(view, R.id.iv_service3, "field 'rbService3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_service4, "field 'rbService4' and method 'onClick'");
        target.rbService4 = finder.castView(view, R.id.iv_service4, "field 'rbService4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_service5, "field 'rbService5' and method 'onClick'");
        target.rbService5 = finder.castView(view, R.id.iv_service5, "field 'rbService5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text input and the animation view get fields only, so taps on them are never
        // forwarded to onClick.
        view = finder.findRequiredView(source, R.id.et_inputText, "field 'etInput'");
        target.etInput = finder.castView(view, R.id.et_inputText, "field 'etInput'");
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
        // The back and submit controls get a listener but no field, so unbind has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit_evaluate, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears all eighteen view fields that bind assigned. The click listeners are not removed and
     * stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.rbEvaluate1 = null;
        target.rbEvaluate2 = null;
        target.rbEvaluate3 = null;
        target.rbEvaluate4 = null;
        target.rbEvaluate5 = null;
        target.rbEvaluate6 = null;
        target.rbStar1 = null;
        target.rbStar2 = null;
        target.rbStar3 = null;
        target.rbStar4 = null;
        target.rbStar5 = null;
        target.rbService1 = null;
        target.rbService2 = null;
        target.rbService3 = null;
        target.rbService4 = null;
        target.rbService5 = null;
        target.etInput = null;
        target.mGifView = null;
    }
}
