/*
 * Stand-in for the Hyphenate SDK's Message (com.hyphenate.chat, not served): one chat message, its direction,
 * its text and its JSON attributes.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

public class Message {

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String text;
    private final JSONObject attributes;

    public Message(Direct direct, String text, JSONObject attributes) {
        this.direct = direct;
        this.text = text;
        this.attributes = attributes;
    }

    public Direct direct() {
        return direct;
    }

    public String getText() {
        return text;
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        JSONObject value = attributes == null ? null : attributes.optJSONObject(name);
        if (value == null) {
            throw new HyphenateException("no attribute " + name);
        }
        return value;
    }
}
