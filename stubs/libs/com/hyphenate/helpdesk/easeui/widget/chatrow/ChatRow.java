/*
 * Stand-in for the Hyphenate easeui ChatRow (com.hyphenate.helpdesk.easeui.widget.chatrow, not served): the
 * view of one message in a chat list. A subclass inflates its layout, finds its views and fills them in, in
 * that order, when the row is made; a tap on the row is a tap on its bubble.
 */
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.Message;

public abstract class ChatRow extends LinearLayout {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final Message message;
    protected final int position;
    protected final BaseAdapter adapter;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        onInflatView();
        onFindViewById();
        onSetUpView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    public abstract void onSetUpView();

    /** Called when the message's state changed after the row was made. */
    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();
}
