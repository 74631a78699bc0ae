/*
 * Binds CityCardActivity's four annotated views by id and wires the exchange button; unbind clears
 * them again. findRequiredView throws if an id is missing from the layout, so binding fails
 * outright rather than leaving a field null.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.com.moqiankejijiankangdang.R;

public class CityCardActivity$$ViewBinder<T extends CityCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_card_num, "field 'tvCityCardNum'");
    target.tvCityCardNum = finder.castView(view, R.id.tv_city_card_num, "field 'tvCityCardNum'");
    view = finder.findRequiredView(source, R.id.tv_exchange_continue, "field 'tvExchangeContinue' and method 'onViewClicked'");
    target.tvExchangeContinue = finder.castView(view, R.id.tv_exchange_continue, "field 'tvExchangeContinue'");
    // The debouncing listener drops a click that arrives right after another, so one double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_city_card, "field 'rlvCityCard'");
    target.rlvCityCard = finder.castView(view, R.id.rlv_city_card, "field 'rlvCityCard'");
    view = finder.findRequiredView(source, R.id.recyclerView_head, "field 'recyclerViewHeader'");
    target.recyclerViewHeader = finder.castView(view, R.id.recyclerView_head, "field 'recyclerViewHeader'");
  }

  /**
   * Nulling tvCityCardNum is what the activity's network callback checks so it can skip updates
   * after destroy.
   */
  @Override public void unbind(T target) {
    target.tvCityCardNum = null;
    target.tvExchangeContinue = null;
    target.rlvCityCard = null;
    target.recyclerViewHeader = null;
  }
}
