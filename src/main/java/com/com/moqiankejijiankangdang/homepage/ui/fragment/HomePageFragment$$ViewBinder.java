/*
 * Wires the views of a HomePageFragment layout to the fragment's fields and click handler through
 * ButterKnife. bind looks up each view by id in source, casts it to the field's type and stores it
 * on the target. Views that take clicks also get a DebouncingOnClickListener that passes the
 * clicked view to target.onClick, so that one method serves every click target and must tell them
 * apart by id. unbind sets back to null each field that bind assigned.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

/**
 * T is bounded by HomePageFragment so the field writes and target.onClick calls compile against
 * that class. Those fields and onClick must not be private, or this class could not reach them.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, such as the fragment's root view. Every lookup
     * uses findRequiredView, so a layout missing any of these ids throws an exception carrying the
     * quoted description instead of leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Two-step form: the found view is kept in the local variable, then castView converts it
        // to the field's declared type. A view of the wrong class makes castView throw with the
        // same description.
        view = finder.findRequiredView(source, R.id.layout_special_meal, "field 'layoutSpecialMeal'");
        target.layoutSpecialMeal = finder.castView(view, R.id.layout_special_meal, "field 'layoutSpecialMeal'");
        view = finder.findRequiredView(source, R.id.txt_special_hospital, "field 'txtSpecialHospital'");
        target.txtSpecialHospital = finder.castView(view, R.id.txt_special_hospital, "field 'txtSpecialHospital'");
        // No cast here. The found View is assigned directly, so this field is typed as a plain
        // View.
        target.viewSetting = finder.findRequiredView(source, R.id.view_setting, "field 'viewSetting'");
        // Single-expression form of the same lookup and cast, used when the view needs no
        // listener; the local variable is left untouched.
        target.mImgHead1 = finder.castView(finder.findRequiredView(source, R.id.img_head1, "field 'mImgHead1'"), R.id.img_head1, "field 'mImgHead1'");
        target.mTxtExpertName1 = finder.castView(finder.findRequiredView(source, R.id.txt_expert_name1, "field 'mTxtExpertName1'"), R.id.txt_expert_name1, "field 'mTxtExpertName1'");
        target.mTxtExpertTitle1 = finder.castView(finder.findRequiredView(source, R.id.txt_expert_title1, "field 'mTxtExpertTitle1'"), R.id.txt_expert_title1, "field 'mTxtExpertTitle1'");
        target.mTxtHospitalName1 = finder.castView(finder.findRequiredView(source, R.id.txt_hospital_name1, "field 'mTxtHospitalName1'"), R.id.txt_hospital_name1, "field 'mTxtHospitalName1'");
        // The description names both the field and onClick because this view is both. The local
        // variable is kept so the listener can be attached right after the cast.
        view = finder.findRequiredView(source, R.id.expert_detailsone_lay, "field 'mExpertDetailsoneLay' and method 'onClick'");
        target.mExpertDetailsoneLay = finder.castView(view, R.id.expert_detailsone_lay, "field 'mExpertDetailsoneLay'");
        // Forwards the tapped view to target.onClick. The debouncing base class ignores a click
        // that follows the previous one too closely, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Text views of the first article entry. The same three lookups repeat for entries two to
        // four further down, each followed by that entry's clickable container.
        target.mArticeOneTv = finder.castView(finder.findRequiredView(source, R.id.artice_one_tv, "field 'mArticeOneTv'"), R.id.artice_one_tv, "field 'mArticeOneTv'");
        target.mArticleMsg1 = finder.castView(finder.findRequiredView(source, R.id.article_msg1, "field 'mArticleMsg1'"), R.id.article_msg1, "field 'mArticleMsg1'");
        target.mTxtViewCount1 = finder.castView(finder.findRequiredView(source, R.id.txt_view_count1, "field 'mTxtViewCount1'"), R.id.txt_view_count1, "field 'mTxtViewCount1'");
        // Clickable container of the first article entry. It routes to the same onClick as every
        // other listener here, so onClick has to read the view id to know which entry was tapped.
        view = finder.findRequiredView(source, R.id.article_detailsone_ray, "field 'mArticleDetailsoneRay' and method 'onClick'");
        target.mArticleDetailsoneRay = finder.castView(view, R.id.article_detailsone_ray, "field 'mArticleDetailsoneRay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Text views of the second article entry, bound like the first.
        target.mArticeTowTv = finder.castView(finder.findRequiredView(source, R.id.artice_tow_tv, "field 'mArticeTowTv'"), R.id.artice_tow_tv, "field 'mArticeTowTv'");
        target.mArticleMsg2 = finder.castView(finder.findRequiredView(source, R.id.article_msg2, "field 'mArticleMsg2'"), R.id.article_msg2, "field 'mArticleMsg2'");
        target.mTxtViewCount2 = finder.castView(finder.findRequiredView(source, R.id.txt_view_count2, "field 'mTxtViewCount2'"), R.id.txt_view_count2, "field 'mTxtViewCount2'");
        view = finder.findRequiredView(source, R.id.article_detailstow_ray, "field 'mArticleDetailstowRay' and method 'onClick'");
        target.mArticleDetailstowRay = finder.castView(view, R.id.article_detailstow_ray, "field 'mArticleDetailstowRay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Second expert block, mirroring the first block's image, name, title and hospital fields,
        // followed by its clickable container.
        target.mImgHead2 = finder.castView(finder.findRequiredView(source, R.id.img_head2, "field 'mImgHead2'"), R.id.img_head2, "field 'mImgHead2'");
        target.mTxtExpertName2 = finder.castView(finder.findRequiredView(source, R.id.txt_expert_name2, "field 'mTxtExpertName2'"), R.id.txt_expert_name2, "field 'mTxtExpertName2'");
        target.mTxtExpertTitle2 = finder.castView(finder.findRequiredView(source, R.id.txt_expert_title2, "field 'mTxtExpertTitle2'"), R.id.txt_expert_title2, "field 'mTxtExpertTitle2'");
        target.mTxtHospitalName2 = finder.castView(finder.findRequiredView(source, R.id.txt_hospital_name2, "field 'mTxtHospitalName2'"), R.id.txt_hospital_name2, "field 'mTxtHospitalName2'");
        view = finder.findRequiredView(source, R.id.expert_detailstow_lay, "field 'mExpertDetailstowLay' and method 'onClick'");
        target.mExpertDetailstowLay = finder.castView(view, R.id.expert_detailstow_lay, "field 'mExpertDetailstowLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Third article entry, bound the same way as the first two.
        target.mArticeThreeTv = finder.castView(finder.findRequiredView(source, R.id.artice_three_tv, "field 'mArticeThreeTv'"), R.id.artice_three_tv, "field 'mArticeThreeTv'");
        target.mArticleMsg3 = finder.castView(finder.findRequiredView(source, R.id.article_msg3, "field 'mArticleMsg3'"), R.id.article_msg3, "field 'mArticleMsg3'");
        target.mTxtViewCount3 = finder.castView(finder.findRequiredView(source, R.id.txt_view_count3, "field 'mTxtViewCount3'"), R.id.txt_view_count3, "field 'mTxtViewCount3'");
        view = finder.findRequiredView(source, R.id.article_detailsthree_ray, "field 'mArticleDetailsthreeRay' and method 'onClick'");
        target.mArticleDetailsthreeRay = finder.castView(view, R.id.article_detailsthree_ray, "field 'mArticleDetailsthreeRay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mArticeFourTv = finder.castView(finder.findRequiredView(source, R.id.artice_four_tv, "field 'mArticeFourTv'"), R.id.artice_four_tv, "field 'mArticeFourTv'");
        target.mArticleMsg4 = finder.castView(finder.findRequiredView(source, R.id.article_msg4, "field 'mArticleMsg4'"), R.id.article_msg4, "field 'mArticleMsg4'");
        target.mTxtViewCount4 = finder.castView(finder.findRequiredView(source, R.id.txt_view_count4, "field 'mTxtViewCount4'"), R.id.txt_view_count4, "field 'mTxtViewCount4'");
        // The id article_detailstfour_ray is used exactly as written. Renaming it in the layout
        // without changing it here makes this lookup throw during bind.
        view = finder.findRequiredView(source, R.id.article_detailstfour_ray, "field 'mArticleDetailstfourRay' and method 'onClick'");
        target.mArticleDetailstfourRay = finder.castView(view, R.id.article_detailstfour_ray, "field 'mArticleDetailstfourRay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Containers holding the two expert blocks. They are only stored, with no listener.
        target.mSecondExpertsLay = finder.castView(finder.findRequiredView(source, R.id.second_experts_lay, "field 'mSecondExpertsLay'"), R.id.second_experts_lay, "field 'mSecondExpertsLay'");
        target.mFirstExpertsLay = finder.castView(finder.findRequiredView(source, R.id.first_experts_lay, "field 'mFirstExpertsLay'"), R.id.first_experts_lay, "field 'mFirstExpertsLay'");
        // mBarView and failView, like viewSetting, are assigned without a cast and are typed as
        // plain View.
        target.mBarView = finder.findRequiredView(source, R.id.bar_View, "field 'mBarView'");
        target.failView = finder.findRequiredView(source, R.id.layout_localize_fail, "field 'failView'");
        // Last view that is both a stored field and a click target. The fields after it are
        // display-only.
        view = finder.findRequiredView(source, R.id.group_physical_tv, "field 'mGroupPhysicalTv' and method 'onClick'");
        target.mGroupPhysicalTv = finder.castView(view, R.id.group_physical_tv, "field 'mGroupPhysicalTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // hospitalNumber is bound to txt_number, so the field name and the id differ; both must
        // match the layout.
        target.hospitalNumber = finder.castView(finder.findRequiredView(source, R.id.txt_number, "field 'hospitalNumber'"), R.id.txt_number, "field 'hospitalNumber'");
        target.mPageList = finder.castView(finder.findRequiredView(source, R.id.page_list, "field 'mPageList'"), R.id.page_list, "field 'mPageList'");
        target.mViewpageLay = finder.castView(finder.findRequiredView(source, R.id.viewpage_lay, "field 'mViewpageLay'"), R.id.viewpage_lay, "field 'mViewpageLay'");
        target.points = finder.castView(finder.findRequiredView(source, R.id.points, "field 'points'"), R.id.points, "field 'points'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        // From here on, each view is looked up only to attach a click listener. No field keeps it,
        // so unbind has nothing to clear for these ids, and the local variable is just reused.
        view = finder.findRequiredView(source, R.id.layout_expert, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_see_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_health_book, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_high_custom, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_remove also goes through the shared onClick, which must handle this id as well.
        view = finder.findRequiredView(source, R.id.img_remove, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_report_read, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_my_medical, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_check_report, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_personal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last listener. Because a missing id throws, any lookup that fails stops bind at that
        // point and leaves every later field and listener unset.
        view = finder.findRequiredView(source, R.id.cityhospital_lay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned, so the target stops holding the old views. The
     * listeners attached in bind stay on those views, so a click that arrives afterwards still
     * reaches target.onClick with these fields null.
     */
    @Override public void unbind(T target) {
        target.layoutSpecialMeal = null;
        target.txtSpecialHospital = null;
        target.viewSetting = null;
        target.mImgHead1 = null;
        target.mTxtExpertName1 = null;
        target.mTxtExpertTitle1 = null;
        target.mTxtHospitalName1 = null;
        target.mExpertDetailsoneLay = null;
        target.mArticeOneTv = null;
        target.mArticleMsg1 = null;
        target.mTxtViewCount1 = null;
        target.mArticleDetailsoneRay = null;
        target.mArticeTowTv = null;
        target.mArticleMsg2 = null;
        target.mTxtViewCount2 = null;
        target.mArticleDetailstowRay = null;
        target.mImgHead2 = null;
        target.mTxtExpertName2 = null;
        target.mTxtExpertTitle2 = null;
        target.mTxtHospitalName2 = null;
        target.mExpertDetailstowLay = null;
        target.mArticeThreeTv = null;
        target.mArticleMsg3 = null;
        target.mTxtViewCount3 = null;
        target.mArticleDetailsthreeRay = null;
        target.mArticeFourTv = null;
        target.mArticleMsg4 = null;
        target.mTxtViewCount4 = null;
        target.mArticleDetailstfourRay = null;
        target.mSecondExpertsLay = null;
        target.mFirstExpertsLay = null;
        target.mBarView = null;
        target.failView = null;
        target.mGroupPhysicalTv = null;
        target.hospitalNumber = null;
        target.mPageList = null;
        target.mViewpageLay = null;
        target.points = null;
        target.viewPager = null;
    }
}
