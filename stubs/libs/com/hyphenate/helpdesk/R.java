/*
 * Stand-in for the Hyphenate helpdesk easeui library's resource class (com.hyphenate.helpdesk.R, not served):
 * the rows it names are the app's own resources (res/layout/ease_row_*.xml).
 */
package com.hyphenate.helpdesk;

public final class R {

    public static final class id {
        public static final int tv_chatcontent = com.com.moqiankejijiankangdang.R.id.tv_chatcontent;
        public static final int price_text = com.com.moqiankejijiankangdang.R.id.price_text;
        public static final int myLayout = com.com.moqiankejijiankangdang.R.id.myLayout;
    }

    public static final class layout {
        public static final int ease_row_received_json_message =
                com.com.moqiankejijiankangdang.R.layout.ease_row_received_json_message;
        public static final int ease_row_sent_message = com.com.moqiankejijiankangdang.R.layout.ease_row_sent_message;
    }
}
