/*
 * Stand-in for the Hyphenate easeui MessageAdapter (com.hyphenate.helpdesk.easeui.adapter, not served): the
 * messages of the chat screen, sent ones on the right, received ones on the left.
 */
package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.Message;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<Message> messages;

    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each message becomes a plain text row with no avatar or bubble, unlike the library's own
        // chat rows; sent and received rows differ only in alignment.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Message message = getItem(position);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
        row.setText(message.getText());
        return row;
    }
}
