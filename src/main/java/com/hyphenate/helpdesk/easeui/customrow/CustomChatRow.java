/*
 * Renders a chat message whose "msgtype" attribute carries a nested JSON news payload, showing an
 * article's title and price in a bubble. onSetUpView unwraps the payload layer by layer: the
 * "news" string, then its "articles" array, then each article's "description" string, which holds
 * "price" and "api". The "api" value is kept in mealUrl. onClick later posts it on the default
 * EventBus when the received-row layout is tapped, so a click only carries a URL once setup has
 * parsed one.
 */
package com.hyphenate.helpdesk.easeui.customrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.R;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CustomChatRow extends ChatRow implements View.OnClickListener {

    private TextView contentView;
    private JSONTokener jsonParser;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private RelativeLayout myLayout;
    private String mealUrl;
    private TextView price_text;

    public CustomChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received messages get the JSON layout; sent ones reuse the plain sent-message layout.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ?
                R.layout.ease_row_received_json_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView)findViewById(R.id.tv_chatcontent);
        price_text = (TextView) findViewById(R.id.price_text);
        // myLayout is looked up only for received rows, so sent rows never get the click listener
        // that posts mealUrl.
        if (message.direct() == Message.Direct.RECEIVE) {
            myLayout  = (RelativeLayout) findViewById(R.id.myLayout);
            myLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onSetUpView() {
        try {
            // A missing attribute throws HyphenateException, caught by the outer handler; the text
            // is also run through SmileUtils before being reparsed as JSON.
            String msgtype= message.getJSONObjectAttribute("msgtype").toString();
            Spannable span = SmileUtils.getSmiledText(context, msgtype);
            jsonParser = new JSONTokener(String.valueOf(span));
            try {
                // "news" is itself a JSON string, so it is tokenized again to reach the "articles"
                // array.
                String news = ((JSONObject)jsonParser.nextValue()).getString("news");
                JSONTokener jsonParser2 = new JSONTokener(news);
                jsonArray = ((JSONObject)jsonParser2.nextValue()).getJSONArray("articles");
                int iSize = jsonArray.length();
                // Each article overwrites the same two views and mealUrl, so only the last one
                // remains shown; e.g. articles priced 10 then 20 leave "20" displayed.
                for (int i = 0; i < iSize; i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    JSONTokener jsonParser3 = new JSONTokener(String.valueOf(jsonObject));
                    //解析得到name和price
                    JSONObject json = (JSONObject)jsonParser3.nextValue();
                    String name = json.getString("title").toString();
                    String description = json.getString("description").toString();
                    // The description field is another embedded JSON string holding "price" and
                    // "api".
                    JSONTokener jsonParser4 = new JSONTokener(description);
                    JSONObject json1 = (JSONObject)jsonParser4.nextValue();
                    String price = json1.getString("price").toString();
                    mealUrl = json1.getString("api").toString();
                    contentView.setText(name, TextView.BufferType.SPANNABLE);
                    price_text.setText(price, TextView.BufferType.SPANNABLE);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (HyphenateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onUpdateView() {
        // A MessageAdapter uses its own refresh; any other adapter falls back to
        // notifyDataSetChanged.
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.myLayout) {
            // The raw string is posted; it is null if no article was parsed.
            EventBus.getDefault().post(mealUrl);
        }
    }
}
