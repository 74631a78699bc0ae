/*
 * Stand-in for the Hyphenate easeui IntentBuilder (com.hyphenate.helpdesk.easeui.util, not served): the intent
 * that opens the chat screen (ChatActivity) with the customer-service channel to talk to.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

public class IntentBuilder {

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        return new Intent(context, ChatActivity.class).putExtra(ChatActivity.EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
    }
}
