/*
 * Sends the app's HTTP requests through a shared OkHttp client and reports each outcome to an
 * EngineCallBack. Each request method first reads the saved user token from private
 * SharedPreferences and, except delete, the saved city code, stores them in the static token and
 * region fields, then builds a request with Accept, Authorization and usually Region-Code headers
 * and enqueues it. OkHttp runs the callback on its worker thread, where a 2xx code goes to
 * onSuccess with the body text and any other code to onError, often followed by a toast posted to
 * the main thread through the Context last stored in mContext. getCache derives a client with a
 * shared disk cache and a network interceptor that rewrites Cache-Control, so repeated reads can
 * be answered from disk. Because token, region, cache and the client are static and mContext is
 * replaced on every call, overlapping requests share and overwrite that state.
 */
package com.com.moqiankejijiankangdang.homepage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.ChangePasswordBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.ChangePhoneBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.ErrorBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.GetDetailBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.GetErrorBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.IdentityErrorBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpEngine implements IHttpEngine {
    /**
     * Appended to every Accept header, giving "application/json;version=2.3.6".
     */
    public static String version = "version=2.3.6";
    //请求token
    public static String  token ="";
    //请求region
    public static String region = "330100000000";
        /**
         * Shared by every engine instance. A default OkHttpClient has retryOnConnectionFailure
         * enabled, so the check in each request method finds it true and swaps in a newly built
         * client before enqueuing.
         */
        private static OkHttpClient mOkHttpClient = new OkHttpClient();
    //getCache 的磁盘缓存
    private static Cache cache;
    /**
     * Media type for posts, whose body is a raw JSON string; the other body-carrying methods send
     * multipart form bodies instead.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //弹出Toast用
    private Context mContext;

    /**
     * Sends param as a multipart form body to url, and on a 400 tries several error shapes to find
     * a message to show.
     */
    @Override
    public void post(Context context, String url, Map<String, Object> param, final EngineCallBack callBack) {
        // A null context returns without touching the callback, so the caller receives neither
        // onSuccess nor onError.
        if (context==null){
            return;
        }

        SharedPreferences auth_key_temp = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
        if (auth_key_temp==null||auth_key_temp.equals("")){
            return;
        }

        //设置请求头
        if (auth_key_temp!=null){
            // With no stored token the default "" is read and the Authorization header is sent
            // empty.
            String user_token = auth_key_temp.getString("USERTOKEN", "");

            if (!TextUtils.isEmpty(user_token)){
                // A stored token such as "abc" becomes the header value "Token abc".
                token = "Token "+user_token;
            } else {
                token="";
            }
        }

        // When no city code is saved, the fixed default region is used so that Region-Code is
        // never empty.
        String areaCode = SpUtils.loadCityCode(context);

        if (TextUtils.isEmpty(areaCode)){
            region = "330100000000";
        } else {
            region = areaCode;
        }

        //上下文
        mContext=context;
        //拼接参数路径
        String params = HttpUtils.jointParams(url, param);
        // The joined params string is only logged; the request goes to the bare url and the
        // parameters travel in the form body.
        if (url != null) {

            Log.e("Post请求路径：",params);
            //创建一个Request对象
            RequestBody requestBody = appendBody(param);
            // header() replaces any earlier value of the same name, so each of these headers
            // appears exactly once.
            Request request = new Request.Builder().url(url).tag(context).
                    header("Accept", "application/json;" +version)
                    .header("Content-Type", "application/json")
                    .header("Authorization",token)
                    .header("Region-Code",region)
                    .post(requestBody).build();

            // A rebuilt client here has none of the cache or interceptor that getCache adds.
            boolean resetState = mOkHttpClient.retryOnConnectionFailure();
            if (resetState) {
                mOkHttpClient = new OkHttpClient();
            }
            //发送请求获取响应
          mOkHttpClient.newCall(request).enqueue(new Callback() {
              //请求失败回调
              @Override
              public void onFailure(Call call, final IOException e) {
                  // Transport failures such as a timeout or no network reach onError as the
                  // exception's text, with no toast.
                  Log.e("post的onFailure", "onFailure: "+e.toString());
                  callBack.onError(e.toString());
              }

              //请求成功回调
              @Override
              public void onResponse(final Call call, final Response response) throws IOException {
                  // response.body().string() on the next line reads and closes the body, so result
                  // is the only copy of the response text.
                  Log.e("post", "onResponse: ---返回码："+response.code());
                  //返回结果
                  String result = response.body().string();
                  Log.e("Post返回结果：",result);
                  Log.e("onResponse: ", result);
                  // Accepts 200 through 299 inclusive; a 204, for example, calls onSuccess with an
                  // empty string.
                  if (199<response.code()&&response.code()<300){
                      callBack.onSuccess(result);
                  } else if(response.code()==400){
                      // onError is called with the raw body before any toast, so the caller always
                      // sees the server's message whatever parsing below does.
                      callBack.onError(result);
                      //给出错误提示
                      try{
                          // The same body is parsed into four shapes; Gson fills only fields whose
                          // keys appear, so a bean's list is non-null only if the body has that
                          // key, and one response can raise several toasts. A body that is not a
                          // JSON object throws here and the catch drops every toast.
                          ChangePasswordBean changePasswordBean = new Gson().fromJson(result, ChangePasswordBean.class);
                          ErrorBean errorBean = new Gson().fromJson(result, ErrorBean.class);
                          ChangePhoneBean changePhoneBean = new Gson().fromJson(result, ChangePhoneBean.class);
                          IdentityErrorBean errorBeanId = new Gson().fromJson(result, IdentityErrorBean.class);
                          Log.e("post", "errorBean: " + errorBean + "-------changePasswordBean:" + changePasswordBean+"-----changePhoneBean:"+changePhoneBean+"---errorBeanId:"+errorBeanId);
                          if (errorBean!=null && errorBean.getErrors()!=null){
                              // Only the first message of each list is shown.
                              String errorString = errorBean.getErrors().get(0);
                              toast(errorString.substring(0,errorString.length()));
                          }
                          if (changePasswordBean!=null && changePasswordBean.getOld_password()!=null){
                              String errorString = changePasswordBean.getOld_password().get(0);
                              toast(errorString);
                          }
                          if (changePhoneBean!=null && changePhoneBean.getMobile_phone()!=null){
                              String errorString = changePhoneBean.getMobile_phone().get(0);
                              toast(errorString);
                          }
                          if (errorBeanId!=null && errorBeanId.getIdentity()!=null){
                              toast(errorBeanId.getIdentity().get(0));
                          }
                      }catch (Exception e){
                      }

                  }
                  else if (response.code() == 401){
                      callBack.onError(result);
                      if (url== HeadURL.getUrlHead()+"api/account/user/profile/"){
                          toast("");
                      }
                  }
                  else if(response.code()==404){
                      callBack.onError(result);
                      // The 404, 429, 406 and 500 branches each show one fixed message after
                      // onError.
                      toast("接口没找到");
                  }
                  else if(response.code()==429){
                      callBack.onError(result);
                      toast("请求频率太高");
                  }
                  else if (response.code()==406){
                      callBack.onError(result);
                      toast("接口版本不符合");
                  }
                  else if (response.code()==500){
                      callBack.onError(result);
                      toast("服务器正在维护");
                  }
                  else{
                      // Any code not listed, for example 403 or 502, still goes to onError and
                      // shows an empty toast.
                      callBack.onError(result);
                      toast("");
                  }
              }
          });

        }
    }

    /**
     * Same flow as post, but the body is the caller's JSON string sent as-is, and a 400 is parsed
     * into only two error shapes.
     */
    @Override
    public void posts(Context context,String url, String json, final EngineCallBack callBack) {
        if (context==null){
            return;
        }
        //设置请求头
        SharedPreferences auth_key_temp = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
        // Unlike the other methods, there is no early return on the preferences object; only the
        // null check guards the token read.
        if (auth_key_temp!=null){
            String user_token = auth_key_temp.getString("USERTOKEN", "");

            if (!TextUtils.isEmpty(user_token)){
                token = "Token "+user_token;
            } else {
                token="";
            }
        }

        String areaCode = SpUtils.loadCityCode(context);

        if (TextUtils.isEmpty(areaCode)){
            region = "330100000000";
        } else {
            region = areaCode;
        }

        //上下文
        mContext=context;
        if (url != null) {

            // The JSON media type carries charset utf-8, so the string is encoded as UTF-8.
            RequestBody body = RequestBody.create(JSON, json);
            //创建一个Request对象
            Request request = new Request.Builder().url(url).tag(context).
                    header("Accept", "application/json;" +version)
                    .header("Content-Type", "application/json")
                    .header("Authorization",token)
                    .header("Region-Code",region)
                    .post(body).build();

            boolean resetState = mOkHttpClient.retryOnConnectionFailure();
            if (resetState) {
                mOkHttpClient = new OkHttpClient();

            }
            //发送请求获取响应
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                //请求失败回调
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.e("post的onFailure", "onFailure: "+e.toString());
                    callBack.onError(e.toString());

                }

                //请求成功回调
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    Log.e("posts", "onResponse: ---返回码："+response.code());
                    //返回结果
                    String result = response.body().string();
                    Log.e("Post返回结果：",result);
                    Log.e("onResponse: ", result);
                    if (199<response.code()&&response.code()<300){
                        callBack.onSuccess(result);

                    } else if(response.code()==400){
                        callBack.onError(result);
                        //给出错误提示
                        try{
                            ErrorBean errorBean = new Gson().fromJson(result, ErrorBean.class);
                            ChangePasswordBean changePasswordBean = new Gson().fromJson(result, ChangePasswordBean.class);
                            // Both beans come from the same body, so a 400 with both an errors
                            // list and an old_password list shows two toasts.
                            Log.e("posts", "errorBean: " + errorBean + "-------changePasswordBean:" + changePasswordBean);
                            if (errorBean!=null && errorBean.getErrors()!=null){
                                String errorString = errorBean.getErrors().get(0);
                                // Drops the last character, so "Invalid phone." is shown as
                                // "Invalid phone"; an empty message makes substring throw, and the
                                // catch then skips the old_password toast too.
                                toast(errorString.substring(0,errorString.length()-1));
                            }
                            if (changePasswordBean!=null && changePasswordBean.getOld_password()!=null){
                                String errorString = changePasswordBean.getOld_password().get(0);
                                toast(errorString);
                            }
                        }catch (Exception e){
                        }

                    }
                    else if (response.code() == 401){
                        callBack.onError(result);
                        if (url== HeadURL.getUrlHead()+"api/account/user/profile/"){
                            toast("");
                        }
                    }
                    else if(response.code()==404){
                        callBack.onError(result);
                        toast("接口没找到");
                    }
                    else if(response.code()==429){
                        callBack.onError(result);
                        toast("请求频率太高");
                    }
                    else if (response.code()==406){
                        callBack.onError(result);
                        toast("接口版本不符合");
                    }
                    else if (response.code()==500){
                        callBack.onError(result);
                        toast("服务器正在维护");
                    }
                    else{
                        callBack.onError(result);
                        toast("");
                    }
                }
            });

        }
    }

    /**
     * OkHttp calls onResponse on a background thread that has no Looper, so the toast is posted to
     * the main thread and OkHttp's thread goes on.
     */
    public void toast(final String mes){
        //弹出一个吐司
        final Context context = mContext;
        // A null mContext, such as on an engine whose request method returned early, means no
        // toast at all.
        if (context != null) {
            // Copying mContext into a final local pins the Context this runnable uses, even if
            // another request replaces mContext before the runnable runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Builds a multipart/form-data body from the params map. MultipartBody.Builder.build throws
     * when no part was added, so post, put and delete need a non-null, non-empty map.
     */
    protected RequestBody appendBody(Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParams(builder, params);
        return builder.build();

    }
    /**
     * File values become file parts with a guessed MIME type. A List of files is sent as parts
     * named key+index, e.g. "img0", "img1"; any other non-empty List is sent as one text part
     * holding its JSON array. Anything else is sent as text via ""+o, so a null value is sent as "null".
     */
    private void addParams(MultipartBody.Builder builder, Map<String, Object> params) {
        // A null or empty map adds no parts, leaving the builder empty.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                Object o = params.get(key);
                // The file is streamed from disk as the part body and sent under its own name,
                // with a content type from guessMimeType.
                if (o instanceof File) {
                    File value = (File) params.get(key);
                    builder.addFormDataPart(key, value.getName(), RequestBody.create(MediaType.parse(guessMimeType(value.getAbsolutePath())), value));
                } else if (o instanceof List && !((List) o).isEmpty() && !(((List) o).get(0) instanceof File)) {
                    builder.addFormDataPart(key, new Gson().toJson(o));
                } else if (o instanceof  List) {
                    try {
                        @SuppressWarnings("unchecked")
                        List<File> fileList = (List<File>) o;
                        for (int i = 0; i < fileList.size(); i++) {
                            File file = fileList.get(i);
                            builder.addFormDataPart(key + i, file.getName(),
                                    RequestBody.create(MediaType.parse(guessMimeType(file.getAbsolutePath())), file));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Numbers and booleans become their string form, for example 5 becomes "5".
                    builder.addFormDataPart(key, "" + o);
                }
            }
        }
    }

    /**
     * Asks the JDK's file-name map for a type by path; when it has no entry for the extension, the
     * generic binary type is used instead.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }



    /**
     * Sends a GET whose query string comes from HttpUtils.jointParams, and on a 400 shows at most
     * one detail message.
     */
    @Override
    public void get(Context context, final String url, Map<String, Object> param, final EngineCallBack callBack) {
        if (context==null){
            return;
        }

        //设置请求头
        SharedPreferences auth_key_temp = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);

        // A SharedPreferences object never equals a String, so this returns early only when no
        // preferences object is returned.
        if (auth_key_temp==null||auth_key_temp.equals("")){
            return;
        }

        if (auth_key_temp!=null){
          String    user_token = auth_key_temp.getString("USERTOKEN", "");

            if (!TextUtils.isEmpty(user_token)){
                token = "Token "+user_token;
            } else {
                token="";
            }
        }



        String areaCode = SpUtils.loadCityCode(context);
        if (TextUtils.isEmpty(areaCode)){
            region = "330100000000";
        } else {
            region = areaCode;
        }
        // The resolved region code is logged for every GET.
        Log.e("region", "get: "+region );


        //上下文
        mContext=context;
        //拼接参数路径
        String params = HttpUtils.jointParams(url, param);
        // A null result from jointParams skips the request without any callback.
        if (params != null) {
            Log.e("Get请求路径：",params);
            //创建一个Request对象
            Request.Builder requestBuilder = new Request.Builder().url(params).tag(context);
            // No body is attached, so the builder's default method GET is used.
            Request request = requestBuilder.
                    header("Accept", "application/json;" +version)
                    .header("Content-Type", "application/json")
                    .header("Authorization",token)
                    .header("Region-Code",region)
                    .build();

            boolean resetState = mOkHttpClient.retryOnConnectionFailure();
            if (resetState) {
                mOkHttpClient = new OkHttpClient();
            }

            //发送请求获取响应
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                //请求失败回调
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Unlike post, the failure is not logged before being passed on.
                    callBack.onError(e.toString());
                }

                //请求成功回调
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    Log.e("get", "onResponse: ---返回码："+response.code());
                    //返回结果
                    final String result = response.body().string();
                    // Logs the full response headers alongside the status code.
                    Log.d("onResponse","headers: "+response.headers()+"code:"+ response.code()+"response"+response);
                    Log.e("Get返回结果：",result);

                    if (199<response.code()&&response.code()<300){
                        callBack.onSuccess(result);

                    } else if (response.code()==400){
                        callBack.onError(result);
                        //给出错误提示
                        try{
                            GetErrorBean errorBean = new Gson().fromJson(result, GetErrorBean.class);
                            GetDetailBean detailBean = new Gson().fromJson(result, GetDetailBean.class);

                            // The else-if means only one detail message is toasted, and the
                            // GetErrorBean shape is tried first.
                            if (errorBean!=null && errorBean.getDetail()!=null){
                                toast(errorBean.getDetail());
                            }
                            else if(detailBean!=null && detailBean.getDetail()!=null){
                                toast(detailBean.getDetail());
                            }
                        }catch (Exception e){
                        }

                    }
                    else if (response.code()==401){
                        // A 401 on get only reports to onError; no toast is shown whatever the
                        // detail says.
                        callBack.onError(result);
                        try{
                            GetDetailBean detailBean = new Gson().fromJson(result, GetDetailBean.class);

                            if(detailBean!=null && detailBean.getDetail()!=null){
                                detailBean.getDetail().contains("认证令牌无效");
                            }

                        }catch (Exception e){
                        }

                    }
                    else if (response.code() == 404){
                        callBack.onError(result);
                        toast("接口没找到");

                    }
                    else if(response.code()==429){
                        callBack.onError(result);
                        toast("请求频率太高");
                    }
                    else if (response.code()==406){
                        callBack.onError(result);
                        toast("接口版本不符合");
                    }
                    else if (response.code()==500){
                        callBack.onError(result);
                        toast("服务器正在维护");
                    }
                    else{
                        callBack.onError(result);
                        toast("");
                    }

                }
            });

        }
    }

    /**
     * Like get, but through a disk cache: staletime is the number of seconds a cached response may
     * still be used after it expires. For example, staletime 3600 lets an entry stored 600 s fresh
     * be served for up to an hour after that.
     */
    @Override
    public void getCache(Context context, final String url, Map<String, Object> param, int staletime, final EngineCallBack callBack) {
        if (context==null){
            return;
        }

        //设置请求头
        SharedPreferences auth_key_temp = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);

        if (auth_key_temp==null||auth_key_temp.equals("")){
            return;
        }

        if (auth_key_temp!=null){
            String user_token = auth_key_temp.getString("USERTOKEN", "");
            if (!TextUtils.isEmpty(user_token)){
                token = "Token "+user_token;
            } else {
                token="";
            }
        }

        String areaCode = SpUtils.loadCityCode(context);

        if (TextUtils.isEmpty(areaCode)){
            region = "330100000000";
        } else {
            region = areaCode;
        }


        //上下文
        mContext=context;
        //拼接参数路径
        String params = HttpUtils.jointParams(url, param);
        if (params != null) {
            Log.e("GetCache请求路径：",params);
            //创建一个Request对象
            Request.Builder requestBuilder = new Request.Builder().cacheControl(new CacheControl.Builder().maxStale(staletime, TimeUnit.SECONDS).build()).url(params).tag(context);

            Request request = requestBuilder.
                    header("Accept", "application/json;" +version)
                    .header("Content-Type", "application/json")
                    .header("Authorization",token)
                    .header("Region-Code",region)
                    .get().build();

            /**
             * maxstale:设置一段仍然可以访问缓存的时间，就算它已经过期了
             */
            //这个地址设置缓存数据的位置
            File httpCacheDir = new File(context.getExternalCacheDir(),"response");
            //这个设置缓存数据的大小
            int cacheSize = 20 * 1024 * 1024;
            // 20 * 1024 * 1024 = 20971520 bytes, kept under the "response" folder of the external
            // cache dir. One cache is opened for the folder and shared by every call.
            if (cache == null) {
                cache = new Cache(httpCacheDir, cacheSize);
            }

            // The rebuilt client keeps the interceptor and cache, so later getCache calls derive
            // from a client that already has them.
            boolean resetState = mOkHttpClient.retryOnConnectionFailure();
            if (resetState) {
                mOkHttpClient = new OkHttpClient()
                        .newBuilder()
                        .addNetworkInterceptor(new CacheInterceptor())
                        .cache(cache)
                        .build();
            }

            // newBuilder shares the base client's connection pool and dispatcher. When the base
            // was just rebuilt, the derived client holds two CacheInterceptor instances, and
            // running both gives the same 600 s header.
            OkHttpClient okHttpClient = mOkHttpClient
                    .newBuilder()
                    .addNetworkInterceptor(new CacheInterceptor())
                    .cache(cache)
                    .build();

            //发送请求获取响应
            okHttpClient.newCall(request).enqueue(new Callback() {
                //请求失败回调
                @Override
                public void onFailure(Call call, final IOException e) {
                    callBack.onError(e.toString());
                }

                //请求成功回调
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // A response served from the disk cache also reaches this callback, with the
                    // status code that was stored.
                    Log.e("getCache", "onResponse: ---返回码："+response.code());
                    //返回结果
                    String result = response.body().string();
                    Log.e("GetCache返回结果：",result);
                    if (199<response.code()&&response.code()<300){
                        callBack.onSuccess(result);

                    } else if (response.code()==400){
                        callBack.onError(result);
                        //给出错误提示
                        try{
                            // Only the GetErrorBean shape is tried here; if it has no detail, the
                            // whole body is toasted instead.
                            GetErrorBean errorBean = new Gson().fromJson(result, GetErrorBean.class);

                            if (errorBean!=null && errorBean.getDetail()!=null){

                                // Drops the detail's last character; an empty detail makes
                                // substring throw and the catch then shows nothing.
                                toast(errorBean.getDetail().substring(0,errorBean.getDetail().length()-1));
                            } else {
                                toast(result);
                            }
                        }catch (Exception e){
                        }

                    }
                    else if (response.code()==401){
                        callBack.onError(result);
                        //给出错误提示
                        try{
                            // A 401 shows a re-login prompt only when detail contains the fixed
                            // phrase checked below; any other 401 body is passed to onError
                            // silently.
                            GetDetailBean detailBean = new Gson().fromJson(result, GetDetailBean.class);

                            if(detailBean!=null && detailBean.getDetail()!=null){
                                if (detailBean.getDetail().contains("认证令牌无效")){
                                    toast("用户身份验证有误，请退出后重新登录");
                                }
                            }

                        }catch (Exception e){
                        }

                    }
                    else if (response.code() == 404){
                        callBack.onError(result);
                        toast("接口没找到");

                    }
                    else if(response.code()==429){
                        callBack.onError(result);
                        toast("请求频率太高");
                    }
                    else if (response.code()==406){
                        callBack.onError(result);
                        toast("接口版本不符合");
                    }
                    else if (response.code()==500){
                        callBack.onError(result);
                        toast("服务器正在维护");
                    }
                    else{
                        callBack.onError(result);
                        toast("");
                    }


                }
            });

        }
    }


    /**
     * Added as a network interceptor, it sees only responses fetched from the server, not cache
     * hits, and rewrites their headers before OkHttp decides whether to store them. Being an inner
     * class, each instance holds a reference to the engine that created it.
     */
    public class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // proceed sends the request on down the chain; the response returned is the one OkHttp
            // caches and hands back.
            Response response = chain.proceed(request);
            //设置缓存失效的时间
            //这个设置的是600秒
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control","max-age=" + 600)
                    .build();
            return response;
        }
    }


    /**
     * Sends a DELETE with param as a multipart body. Unlike the other methods it neither refreshes
     * region nor sends Region-Code.
     */
    @Override
    public void delete(final Context context, final String url, Map<String, Object> param, final EngineCallBack callBack) {
        if (context==null){
            return;
        }
        //设置请求头
        SharedPreferences auth_key_temp = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);

        if (auth_key_temp==null||auth_key_temp.equals("")){
            return;
        }

        if (auth_key_temp!=null){
          String  user_token = auth_key_temp.getString("USERTOKEN", "");

            if (!TextUtils.isEmpty(user_token)){
                token = "Token "+user_token;
            } else {
                token="";
            }
        }

        //上下文
        mContext=context;
        String params = HttpUtils.jointParams(url, param);
        // The joined params string is only used to gate and log the request; url itself is what
        // gets called.
        if (params != null) {
            Log.e("Delete请求路径：",params);

            RequestBody requestBody = appendBody(param);
            Request request = new Request.Builder().url(url).tag(context).
                    header("Accept", "application/json;" +version)
                    .header("Content-Type", "application/json")
                    .header("Authorization",token)
                    .delete(requestBody).build();


            boolean resetState = mOkHttpClient.retryOnConnectionFailure();
            if (resetState) {
                mOkHttpClient = new OkHttpClient();

            }

            // The request reaches the server only when param has at least one entry, because
            // appendBody builds the multipart body before this point.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    callBack.onError(e.toString());

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    Log.e("delete", "onResponse: ---返回码："+response.code());
                    //返回结果
                    String result = response.body().string();
                    Log.e("Delete返回结果",result);
                   if (199<response.code()&&response.code()<300){
                       callBack.onSuccess(result);

                   } else if(response.code()==400){
                       callBack.onError(result);
                        // A 400 here shows the raw response body text as the toast rather than a
                        // parsed message.
                        toast(result);

                    }
                   else if (response.code() == 401){
                        callBack.onError(result);
                        if (url== HeadURL.getUrlHead()+"api/account/user/profile/"){
                            toast("");
                        }
                    }
                    else if(response.code()==404){
                        callBack.onError(result);
                        toast("接口没找到");
                    }
                    else if(response.code()==429){
                        callBack.onError(result);
                        toast("请求频率太高");
                    }
                    else if (response.code()==406){
                        callBack.onError(result);
                        toast("接口版本不符合");
                    }
                    else if (response.code()==500){
                        callBack.onError(result);
                        toast("服务器正在维护");
                    }
                    else{
                        callBack.onError(result);
                        toast("");
                    }

                }
            });

        }

    }

    /**
     * Sends a PUT with param as a multipart form body; on a 400 it shows the first identity error,
     * or the raw body when there is none.
     */
    @Override
    public void put(final Context context, String url, Map<String, Object> param, final EngineCallBack callBack) {
        if (context==null){
            return;
        }

        //设置请求头
        SharedPreferences auth_key_temp = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
        if (auth_key_temp==null||auth_key_temp.equals("")){
            return;
        }

        if (auth_key_temp!=null){
            String user_token = auth_key_temp.getString("USERTOKEN", "");

            if (!TextUtils.isEmpty(user_token)){
                token = "Token "+user_token;
            } else {
                token="";
            }
        }
        String areaCode = SpUtils.loadCityCode(context);

        if (TextUtils.isEmpty(areaCode)){
            region = "330100000000";
        } else {
            region = areaCode;
        }


        //上下文
        mContext=context;
        //拼接参数路径
        String params = HttpUtils.jointParams(url, param);
        // The query string from jointParams is only logged; the parameters travel in the form body
        // and the request goes to url.
        if (params != null) {
            Log.e("Put请求路径：",params);
            //创建一个Request对象
            RequestBody requestBody = appendBody(param);
            Request request = new Request.Builder().url(url).tag(context).
                    header("Accept", "application/json;" +version)
                    .header("Content-Type", "application/json")
                    .header("Authorization",token)
                    .header("Region-Code",region)
                    .put(requestBody).build();

            boolean resetState = mOkHttpClient.retryOnConnectionFailure();
            if (resetState) {
                mOkHttpClient = new OkHttpClient();
            }
            //发送请求获取响应
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                //请求失败回调
                @Override
                public void onFailure(Call call, final IOException e) {
                    callBack.onError(e.toString());

                }

                //请求成功回调
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    Log.e("put", "onResponse: ---返回码："+response.code());
                    //返回结果
                    String result = response.body().string();
                    // The log label differs from the method name, but it logs this PUT's response
                    // body.
                    Log.e("Patch返回结果",result);
                    if (199<response.code()&&response.code()<300){
                        callBack.onSuccess(result);
                    } else if(response.code()==400){
                        callBack.onError(result);
                        //给出错误提示
                        try{
                            IdentityErrorBean errorBean = new Gson().fromJson(result, IdentityErrorBean.class);

                            // Only the first entry of the identity list is shown; a body without
                            // that key falls back to toasting the whole body.
                            if (errorBean!=null && errorBean.getIdentity()!=null){
                             String errorString = errorBean.getIdentity().get(0);
                                toast(errorString);
                            } else {
                                toast(result);
                            }

                        }catch (Exception e){
                        }

                    }
                    else if (response.code() == 401){
                        callBack.onError(result);
                        if (url== HeadURL.getUrlHead()+"api/account/user/profile/"){
                            toast("");
                        }
                    }
                    else if(response.code()==404){
                        // From 404 on, the branches match post: one fixed message per known code,
                        // and an empty toast for any other code.
                        callBack.onError(result);
                        toast("接口没找到");
                    }
                    else if(response.code()==429){
                        callBack.onError(result);
                        toast("请求频率太高");
                    }
                    else if (response.code()==406){
                        callBack.onError(result);
                        toast("接口版本不符合");
                    }
                    else if (response.code()==500){
                        callBack.onError(result);
                        toast("服务器正在维护");
                    }
                    else{
                        callBack.onError(result);
                        toast("");
                    }

                }
            });

        }
    }





}
