/*
 * Stand-in for the Hyphenate easeui chat screen (not served), opened by IntentBuilder: names the
 * customer-service channel, lists the messages written here and sends what is typed. No chat server is
 * reachable from here, so no answer comes back.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity {

    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";

    private final List<Message> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stubs_chat);
        ((TextView) findViewById(R.id.stubs_chat_title)).setText(
                getString(R.string.stubs_chat_title, getIntent().getStringExtra(EXTRA_SERVICE_IM_NUMBER)));
        final MessageAdapter adapter = new MessageAdapter(this, messages);
        ((ListView) findViewById(R.id.stubs_chat_list)).setAdapter(adapter);
        final EditText input = (EditText) findViewById(R.id.stubs_chat_input);
        findViewById(R.id.stubs_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    messages.add(new Message(Message.Direct.SEND, text, null));
                    adapter.refresh();
                    input.setText("");
                }
            }
        });
    }
}
