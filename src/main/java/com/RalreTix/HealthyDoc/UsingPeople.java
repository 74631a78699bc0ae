/*
 * Screen with three controls that either close it or move on: the confirm button opens
 * FillinInformation, the edit button opens CommonPeople, and the return image just closes it. Both
 * forward moves finish this activity, so pressing back from the next screen does not return here.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.com.moqiankejijiankangdang.R;

/**
 * 编辑常用联系人
 */
public class UsingPeople extends Activity{
	private ImageView returns_iv=null;
	private Button affirm_bt=null; 
	private Button compile_bt;
	
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usingpeople);
		
		// The views must be bound before the listener helpers below run, because each helper
		// dereferences its field.
		compile_bt=(Button)findViewById(R.id.compile_bt);
		affirm_bt=(Button)findViewById(R.id.affirm_bt);
		returns_iv=(ImageView)findViewById(R.id.returns_iv);
		
		
		returns_ivClick();  //关闭页面
		compile_btClick();  //编辑联系人
		affirm_btClick();    //确定
		
	}

	//确定按钮
	private void affirm_btClick() {
		
		affirm_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(UsingPeople.this, FillinInformation.class);
				startActivity(i);
				finish();
			}
		});
	}

	//编辑所有常用联系人
	private void compile_btClick() {
	
		compile_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(UsingPeople.this, CommonPeople.class);
				startActivity(intent);
				finish();
			}
		});
	}

	
	//返回事件
	private void returns_ivClick() {
		
		returns_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
	}
}
