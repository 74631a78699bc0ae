package com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout under the tags of a TagFlowLayout.
 */
public class FlowLayout extends com.com.moqiankejijiankangdang.homepage.ui.flowlayout.FlowLayout {

    /**
     * Adds no behaviour; measuring, wrapping and layout params all come from the base FlowLayout.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
