/*
 * Stand-in for the Hyphenate helpdesk SDK's ChatClient (com.hyphenate.chat, not served). The chat service is
 * not reachable from here: the accounts live in memory for as long as the app runs. The app's server makes the
 * chat accounts of its users, which this stand-in can't see, so the first login of a name takes its password;
 * after that a wrong password fails, and createAccount of a known name fails. Callbacks come on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void createAccount(String username, String password, Callback callback) {
        boolean created;
        synchronized (this) {
            created = !accounts.containsKey(username);
            if (created) {
                accounts.put(username, password);
            }
        }
        answer(callback, created ? 0 : 203, "用户已存在");
    }

    public void login(String username, String password, Callback callback) {
        boolean ok;
        synchronized (this) {
            if (username != null && password != null && !accounts.containsKey(username)) {
                accounts.put(username, password);
            }
            ok = password != null && password.equals(accounts.get(username));
            if (ok) {
                currentUser = username;
            }
        }
        answer(callback, ok ? 0 : 202, "用户名或密码错误");
    }

    /**
     * This stub ignores unbindToken, which the SDK uses to unbind the device's push token.
     */
    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        answer(callback, 0, null);
    }

    /** Calls back on the main thread: onSuccess for code 0, else onError(code, error). */
    private void answer(final Callback callback, final int code, final String error) {
        // This stub posts callbacks to the main thread, unlike the SDK, which calls back on a
        // thread of its own.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }
}
