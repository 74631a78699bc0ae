package com.com.moqiankejijiankangdang.personlcenter.listener;

/**
 * Callback for text input that reports whether the current text passes the listener owner's
 * validity check.
 */
public interface IEditTextChangeListener {
    /**
     * 文本变化
     *
     * @param isLegal true 合法，false非法
     */
    void textChange(boolean isLegal);
}
