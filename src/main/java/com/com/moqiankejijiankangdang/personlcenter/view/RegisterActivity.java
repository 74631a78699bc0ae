/*
 * Shows a registration screen with two tabs, one for common users and one for enterprise users,
 * each putting its own fragment into the framelayout_login container. onCreate binds the views,
 * preselects the common tab and shows its fragment. onClick either finishes the screen or switches
 * tabs, then restyles both tabs from the two selection flags. The fragment manager field must be
 * set before any call to changeFragment.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.personlcenter.fragment.CommonUserFragment;
import com.com.moqiankejijiankangdang.personlcenter.fragment.EnterpriseUserFragment;

public class RegisterActivity extends AppCompatActivity {


	@Bind(R.id.view_login_fast)
	View viewFast;
	@Bind(R.id.view_login_password)
	View viewPassword;
	@Bind(R.id.tv_commonUser_register)
	TextView tvFast;
	@Bind(R.id.tv_enterpriseUser_register)
	TextView tvPassword;
	/**
	 * Selection flags read by onClick's styling. Both start false, so the highlight set in
	 * onCreate is not reflected in them until the first tab tap.
	 */
	private boolean isCheckedFast = false;
	private boolean isCheckedPassword = false;
	private FragmentManager manager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		manager = getSupportFragmentManager();
		// Binding must follow setContentView, since the views are looked up in the layout it
		// installs.
		ButterKnife.bind(this);
		MainApplication.getInstance().addActivity(this);
		// Initial highlight for the common tab, matching the fragment shown below; the enterprise
		// indicator keeps whatever visibility the layout gives it.
		viewFast.setVisibility(View.VISIBLE);
		//改为粗体效果
		tvFast.setTypeface(Typeface.DEFAULT_BOLD);
		CommonUserFragment fragment = new CommonUserFragment();
		changeFragment(fragment);
	}

	@OnClick({R.id.iv_back_login, R.id.tv_commonUser_register, R.id.tv_enterpriseUser_register})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_login:
				//结束当前页面
				this.finish();
				break;
			case R.id.tv_commonUser_register://普通用户注册
				isCheckedFast = true;
				isCheckedPassword = false;
				CommonUserFragment fragment = new CommonUserFragment();
				changeFragment(fragment);
				break;
			case R.id.tv_enterpriseUser_register://企业用户注册
				isCheckedPassword = true;
				isCheckedFast = false;
				EnterpriseUserFragment enterpriseUserFragment = new EnterpriseUserFragment();
				changeFragment(enterpriseUserFragment);
				break;

		}
		// Styling runs after every click. Trace: a tap on the enterprise tab sets the flags to
		// false/true, so the common tab takes the else branch (indicator invisible, mine_text_8c
		// color) and the enterprise tab gets its indicator and the submit color. Both labels stay
		// bold in every branch.
		if (isCheckedFast == true && isCheckedPassword == false) {//选中
			viewFast.setVisibility(View.VISIBLE);
			//改为粗体效果
			tvFast.setTypeface(Typeface.DEFAULT_BOLD);
			tvFast.setTextColor(getResources().getColor(R.color.submit));
		} else {//未选中
			viewFast.setVisibility(View.INVISIBLE);
			//改为粗体效果
			tvFast.setTypeface(Typeface.DEFAULT_BOLD);
			tvFast.setTextColor(getResources().getColor(R.color.mine_text_8c));
		}
		if (isCheckedFast == false && isCheckedPassword == true) {//选中
			viewPassword.setVisibility(View.VISIBLE);
			//改为粗体效果
			tvPassword.setTypeface(Typeface.DEFAULT_BOLD);
			tvPassword.setTextColor(getResources().getColor(R.color.submit));
		} else {//未选中
			viewPassword.setVisibility(View.INVISIBLE);
			//改为粗体效果
			tvPassword.setTypeface(Typeface.DEFAULT_BOLD);
			tvPassword.setTextColor(getResources().getColor(R.color.mine_text_8c));
		}
	}

	private void changeFragment(Fragment fragment) {
		// Each call replaces whatever fragment is in the container with a new instance, so state
		// held by the previous fragment is not carried over.
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.framelayout_login, fragment);
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound fields after the superclass teardown; no view field is used after this
		// point.
		ButterKnife.unbind(this);

	}
}
