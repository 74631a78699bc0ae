/*
 * Thread that, once started, sends one form field "name" in a POST to the given url with an
 * Authorization header. On status 200 it reads the response body into a string. Errors are only
 * printed. Call start() to run the request off the caller's thread, since calling run() directly
 * blocks the caller.
 */
package com.RalreTix.HealthyDoc.therd;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PostsendRequestWithHttpClient extends Thread {
	private String url;
	private String names;
	private String age;
	private String sex;
	private String idcard;
	private String token;

	/**
	 * Sets only url, names and token; the other fields stay null.
	 */
	public PostsendRequestWithHttpClient(String myUrl, String names, String token) {
		this.url = myUrl;
		this.names = names;
		this.token=token;
		Log.e("C", "进入了构造函数的方法");
	}

	private void dohttpClienPost() {
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		Log.e("C", "进入了url");
		// The header value is "Token", a tab, then the token. A null token throws
		// NullPointerException here before any request is sent.
		httpPost.addHeader("Authorization", "Token \t"+token.toString());
		Log.e("C", "进入了集合1");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		Log.e("C", "进入了集合2");
		list.add(new BasicNameValuePair("name", names));
		Log.e("C", "进入了集合3");
		Log.e("集合", list.toString());
		try {
			// Sends the single pair as an application/x-www-form-urlencoded body.
			HttpEntity entity = new UrlEncodedFormEntity(list);
			httpPost.setEntity(entity);
			HttpResponse response;
			try {
				response = client.execute(httpPost);
				// Only status 200 reads the body. Any other status ends the method without a log
				// or an exception.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity1 = response.getEntity();
					String entiyt_strresult = EntityUtils.toString(entity1);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void run() {
		dohttpClienPost();
		Log.e("B", "run方法");
	}
}
