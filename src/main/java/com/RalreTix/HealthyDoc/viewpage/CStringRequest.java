/*
 * Volley string request that hands both the decoded body and the HTTP status code to one callback.
 * parseNetworkResponse runs first and stores the status code, and deliverResponse then passes it
 * on.
 */
package com.RalreTix.HealthyDoc.viewpage;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class CStringRequest extends Request<String>	{
	private ChenCallBack chenCallBack=null;
	/**
	 * Stays 0 until parseNetworkResponse has run for this request.
	 */
	private int stateCode = 0;//用来接受返回的状态码
	public CStringRequest(int method, String url, ChenCallBack chenCallBack,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.chenCallBack=chenCallBack;
	}
	public void setChenCallBack(ChenCallBack chenCallBack){
		this.chenCallBack=chenCallBack;
	}
	public CStringRequest(String url,ChenCallBack chenCallBack, Response.ErrorListener errorListener) {
		// Defaults the method to GET.
		this(Method.GET, url,chenCallBack, errorListener);//调用另一个构造函数
	}

	
	@Override
	protected void deliverResponse(String arg0) {
		// A null callback throws NullPointerException here. setChenCallBack can replace the
		// callback before delivery.
		chenCallBack.onSuccess(arg0,stateCode);
	}
	public interface ChenCallBack{
		public void onSuccess(String jsonString,int stateCode);
	}

	//把response的结果拿出来
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
        try {
            // Decodes with the charset named in the Content-Type header, or HTTP's default when
            // none is named. An unsupported name falls back to the platform default below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        stateCode=response.statusCode;//返回码
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		
	}

}
