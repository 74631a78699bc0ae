/* Stand-in for the Hyphenate helpdesk SDK's Callback (com.hyphenate.helpdesk.callback, not served): a request's outcome. */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
