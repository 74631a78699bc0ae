/*
 * Stand-in for the Hyphenate easeui SmileUtils (com.hyphenate.helpdesk.easeui.util, not served): the library's
 * emoji pictures are not here, so a message's text is shown as it is written.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

    public static Spannable getSmiledText(Context context, String text) {
        return new SpannableString(text);
    }
}
