/*
 * Each request gets its own builder that collects method, url and params. execute calls the
 * callback's onPreExecute, then hands everything to one static IHttpEngine shared by all builders.
 * The type constants choose which engine method runs, and GET is used when no method is chosen.
 * executes ignores the type and posts a raw JSON body. jointParams is a standalone helper that
 * appends params to a url as a query string.
 */
package com.com.moqiankejijiankangdang.homepage.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fluent request builder of the v3 screens:
 * HttpUtils.with(context).post().url(url).addParam(key, value).execute(callBack).
 * The request itself goes through the IHttpEngine (OkHttpEngine).
 */
public class HttpUtils {

    private static final int TYPE_GET = 0x0011;
    private static final int TYPE_POST = 0x0022;
    private static final int TYPE_GET_CACHE = 0x0033;
    private static final int TYPE_DELETE = 0x0044;
    private static final int TYPE_PUT = 0x0055;

    //缓存有效时间(秒)
    private static final int CACHE_TIME = 60;

    /**
     * One engine instance for the whole process; every builder sends its request through it.
     */
    private static IHttpEngine mHttpEngine = new OkHttpEngine();

    private Context mContext;
    private String mUrl;
    private int mType = TYPE_GET;
    /**
     * LinkedHashMap keeps params in insertion order, and jointParams writes them in that order.
     */
    private Map<String, Object> mParams;

    private HttpUtils(Context context) {
        mContext = context;
        mParams = new LinkedHashMap<>();
    }

    /**
     * A new builder per call, so one request's url and params never carry into another.
     */
    public static HttpUtils with(Context context) {
        return new HttpUtils(context);
    }

    public HttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public HttpUtils get() {
        mType = TYPE_GET;
        return this;
    }

    public HttpUtils getCache() {
        mType = TYPE_GET_CACHE;
        return this;
    }

    public HttpUtils post() {
        mType = TYPE_POST;
        return this;
    }

    public HttpUtils delete() {
        mType = TYPE_DELETE;
        return this;
    }

    public HttpUtils put() {
        mType = TYPE_PUT;
        return this;
    }

    public HttpUtils addParam(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public void execute(HttpCallBack callBack) {
        // onPreExecute gets the same map object that is then passed to the engine.
        callBack.onPreExecute(mContext, mParams);
        switch (mType) {
            case TYPE_GET:
                mHttpEngine.get(mContext, mUrl, mParams, callBack);
                break;
            case TYPE_GET_CACHE:
                mHttpEngine.getCache(mContext, mUrl, mParams, CACHE_TIME, callBack);
                break;
            case TYPE_POST:
                mHttpEngine.post(mContext, mUrl, mParams, callBack);
                break;
            case TYPE_DELETE:
                mHttpEngine.delete(mContext, mUrl, mParams, callBack);
                break;
            case TYPE_PUT:
                mHttpEngine.put(mContext, mUrl, mParams, callBack);
                break;
        }
    }

    /**
     * Posts a JSON body.
     */
    public void executes(String json, HttpCallBack callBack) {
        callBack.onPreExecute(mContext, mParams);
        mHttpEngine.posts(mContext, mUrl, json, callBack);
    }

    /**
     * The url with the params appended as a query string; the url itself when there are none.
     */
    public static String jointParams(String url, Map<String, Object> params) {
        // A null url comes back as null; a null or empty map returns the url unchanged.
        if (url == null || params == null || params.size() <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // "a/b" with x=1, y=2 gives "a/b?x=1&y=2", and "a?z=0" gives "a?z=0&x=1&y=2". A url
        // already ending in "?" or "&" gets no extra separator.
        if (!url.contains("?")) {
            sb.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append("&");
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Removes the "&" left after the last entry; the check above ensures at least one entry
        // was written.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
