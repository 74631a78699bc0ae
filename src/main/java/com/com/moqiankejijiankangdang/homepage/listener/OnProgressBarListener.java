package com.com.moqiankejijiankangdang.homepage.listener;

/**
 * Callback for progress updates. progress is expected to lie between 0 and max.
 */
public interface OnProgressBarListener {
    /**
     * @param progress
     *            当前进度
     * @param max
     *            最大值
     */
    public void onProgressChange(int progress, int max);
}
