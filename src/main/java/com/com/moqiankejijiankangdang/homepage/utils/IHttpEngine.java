package com.com.moqiankejijiankangdang.homepage.utils;

import android.content.Context;

import java.util.Map;

/**
 * @Description 网络请求管理引擎接口
 */
public interface IHttpEngine {

    /**
     * 用Get方式获取网络数据
     *
     * @param url    请求链接url
     * @param params 请求参数
     */
    public void get(Context mContext, String url,
                    Map<String, Object> params, EngineCallBack httpCallBack);

    /**
     * 缓存数据
     */
    public void getCache(Context mContext, String url, Map<String, Object> params, int timeOut,
                         EngineCallBack mEngineCallBack);

    /**
     * 用Post方式获取网络数据
     *
     * @param url    请求链接url
     * @param params 请求参数
     */
    public void post(Context mContext, String url,
                     Map<String, Object> params, EngineCallBack httpCallBack);

    /**
     * 用DELETE方式获取网络数据
     *
     * @param url    请求链接url
     * @param params 请求参数
     */
    public void delete(Context mContext, String url,
                       Map<String, Object> params, EngineCallBack httpCallBack);

    /**
     * 用Put方式获取网络数据
     *
     * @param url    请求链接url
     * @param params 请求参数
     */
    public void put(Context mContext, String url,
                    Map<String, Object> params, EngineCallBack httpCallBack);

    /**
     * Same arguments as post, but the parameters come as one ready-made String instead of a map,
     * so callers build the body themselves. How the string is sent is up to the implementation.
     */
    public void posts(Context mContext, String url,
                      String params, EngineCallBack httpCallBack);
}
