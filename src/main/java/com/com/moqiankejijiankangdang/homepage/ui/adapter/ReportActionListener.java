package com.com.moqiankejijiankangdang.homepage.ui.adapter;

/**
 * The four actions on an exam reminder: exam items, "did not attend", "exam done" and the way to
 * the hospital.
 */
public interface ReportActionListener<T> {

    void onOneItemClick(T item);

    /**
     * Only the second and third actions also receive the row position.
     */
    void onTwoItemClick(T item, int position);

    void onThreeItemClick(T item, int position);

    void onFourItemClick(T item);
}
