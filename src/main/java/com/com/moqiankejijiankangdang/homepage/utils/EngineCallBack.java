package com.com.moqiankejijiankangdang.homepage.utils;

import android.content.Context;

import java.util.Map;

/**
 * What an IHttpEngine reports back: the request is about to go, it failed, or it came back.
 */
public interface EngineCallBack {

    /**
     * HttpUtils calls this before handing the request to the engine, so it comes before onError or
     * onSuccess.
     */
    public void onPreExecute(Context context, Map<String, Object> params);

    public void onError(String error);

    public void onSuccess(String result);
}
