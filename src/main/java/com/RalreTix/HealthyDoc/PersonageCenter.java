/*
 * Shows the personal-center screen as a list with exactly one row, and that row holds six text
 * entries that each open another screen when tapped. onCreate inflates the layout, opens the
 * private "test" preferences, wires the close button and binds one MenuBean to the list through
 * the inner adapter. The adapter's getView fills the six labels from the bean and attaches a click
 * listener to each label. The logout entry clears the "test" preferences, whose "MyValue" key the
 * other screens read as the login token, and then restarts at MainActivity.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.bean.MenuBean;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

public class PersonageCenter extends Activity {
	private ListView menu_lv=null;
	private TextView close_tv=null;
	/**
	 * Handle to the "test" preferences, which the logout listener in getView clears.
	 */
	private SharedPreferences preference; 
    private String newactivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personagecenter);
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", MODE_PRIVATE); 
		menu_lv=(ListView) findViewById(R.id.menu_lv);
		close_tv=(TextView) findViewById(R.id.close_tv);
	    
		List<MenuBean> data=new ArrayList<>();
		// The loop runs once, so the list holds exactly one MenuBean and getCount returns 1; all
		// six menu entries live in that single row.
		for (int i = 0; i < 1; i++) {
			MenuBean menuBean=new MenuBean("我的订单","常   用  人", "账户信息","充  值  码","设        置","注        销");
			data.add(menuBean);
		}
		closeClick();
		Myadapter myadapter=new Myadapter(data);
		menu_lv.setAdapter(myadapter);
	  
	}
	/**
	 * Close opens Homepage and finishes this activity, so back navigation from Homepage does not
	 * return here.
	 */
	private void closeClick() {
		close_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(PersonageCenter.this, Homepage.class);
				startActivity(intent);
				finish();
			}
		});
	}
	  /**
	   * Adapter over the MenuBean list; each item it renders is one row carrying six labelled
	   * entries.
	   */
	  class Myadapter extends  BaseAdapter{
		  List<MenuBean> lists;
		  public Myadapter(List<MenuBean> lists) {
			  this.lists=lists;
		}  
		@Override
		public int getCount() {
			
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Returns the position index itself, not the MenuBean at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
		
			return position;
		}

		/**
		 * View holder that caches the six TextViews so a recycled row skips the findViewById
		 * lookups.
		 */
		class Myholder{
			TextView indent_tv;
			TextView commonpeople_tv;
			TextView account_tv;
			TextView rechargenum_tv;
			TextView set_tv;
			TextView cancel_tv;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Myholder myholder=null;
			// A null convertView means there is no recycled row, so the row is inflated and its
			// holder stored as the view's tag; otherwise the tag set on an earlier call is reused.
			if (convertView==null) {
	             convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.menulistview,null);	
	             myholder=new Myholder();
	             myholder.indent_tv=(TextView) convertView.findViewById(R.id.indent_tv);
	             myholder.commonpeople_tv=(TextView) convertView.findViewById(R.id.commonpeople_tv);	
			     myholder.account_tv=(TextView) convertView.findViewById(R.id.account_tv);
			     myholder.rechargenum_tv=(TextView) convertView.findViewById(R.id.rechargenum_tv);
			     myholder.set_tv=(TextView) convertView.findViewById(R.id.set_tv);
			     myholder.cancel_tv=(TextView) convertView.findViewById(R.id.cancel_tv);
			     convertView.setTag(myholder);
			     
			}else {
				myholder=(Myholder) convertView.getTag();
				
			}
			
			// Labels and listeners are set again on every call because a recycled row may have
			// shown another position.
			myholder.indent_tv.setText(lists.get(position).getIndent().toString());
			myholder.commonpeople_tv.setText(lists.get(position).getCommonpeople().toString());
			myholder.account_tv.setText(lists.get(position).getAccount().toString());
			myholder.rechargenum_tv.setText(lists.get(position).getRechargenum().toString());
			myholder.set_tv.setText(lists.get(position).getSet().toString());
			myholder.cancel_tv.setText(lists.get(position).getCancel().toString());
			myholder.cancel_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
		            // Clears every key in "test", including the "MyValue" token, and navigates
		            // only if commit reports that the write succeeded; on failure the user stays
		            // on this screen.
		            SharedPreferences.Editor e = preference.edit();
		            e.clear();
		            if ( e.commit()) {
					  Intent to=new Intent();
					  to.setClass(PersonageCenter.this, MainActivity.class);
					  startActivity(to);
					  // finishAffinity finishes this activity and those beneath it in the task, so
					  // back from MainActivity cannot reach screens opened while logged in.
					  finishAffinity();
					}
				}
			});
			// The remaining entries only start their screen and leave this one on the back stack,
			// unlike close and logout, which finish it.
			myholder.indent_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent to=new Intent();
					to.setClass(PersonageCenter.this, Indent.class);
					startActivity(to);
				}
			});
			myholder.commonpeople_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent to =new Intent();
					to.setClass(PersonageCenter.this, CommonPeople.class);
					startActivity(to);
				}
			});
			myholder.account_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent to=new Intent();
					to.setClass(PersonageCenter.this, Information.class);
					startActivity(to);
				}
			});
			myholder.rechargenum_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent tos=new Intent();
					tos.setClass(PersonageCenter.this, Rechargenum.class);
					startActivity(tos);
				}
			});
			myholder.set_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent to=new Intent();
					to.setClass(PersonageCenter.this, Set.class);
					startActivity(to);
				}
			});
			
			return convertView;
		}

	}

}
