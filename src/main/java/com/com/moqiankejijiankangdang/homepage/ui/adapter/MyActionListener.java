package com.com.moqiankejijiankangdang.homepage.ui.adapter;

/**
 * Tells the screen which item of a list was tapped.
 */
public interface MyActionListener<T> {

    /**
     * It receives the tapped item and its position in the list.
     */
    void onMyItemClick(T bean, int position);
}
