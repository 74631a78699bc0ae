/*
 * Full-screen viewer for one remote image. onCreate reads the "url" extra, queues a Volley
 * ImageRequest on the shared application queue and puts the decoded bitmap into a PinchImageView.
 * Tapping the image closes the activity, and a load failure is only logged, which leaves the view
 * empty.
 */
package com.RalreTix.HealthyDoc;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.viewpage.PinchImageView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.com.moqiankejijiankangdang.R;

public class PicViewActivity extends Activity implements View.OnClickListener {

	private static final long ANIM_TIME = 200;
	private View mBackground; // 背景
	private Matrix mThumbImageMatrix;
	private ObjectAnimator mBackgroundAnimator;
	private RectF mThumbMaskRect;
	private PinchImageView mImageView;
	private String picurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_view);
		mImageView = (PinchImageView) findViewById(R.id.pic);
		OnClick();
		picurl = getIntent().getStringExtra("url");

		ImageRequest imageRequest = new ImageRequest(picurl,
				new Response.Listener<Bitmap>() {
					@TargetApi(16)
					@Override
					public void onResponse(Bitmap response) {
						mImageView.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("------onErrorResponse-------", error.toString());
					}
				});

		MyApplication.GetHttpQueue().add(imageRequest);
	}

	/**
	 * Registers the activity itself as the listener, so taps on the image reach onClick below.
	 */
	private void OnClick() {
		mImageView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the image view is registered, so the pic case is the only one reached.
		switch (v.getId()) {
		case R.id.pic:
			finish();
			break;
		}
	}

}
