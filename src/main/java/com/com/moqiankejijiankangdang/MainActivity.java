/*
 * Hosts the app's three main tabs, each a fragment in one frame layout, switched by a radio group.
 * Checking a button runs one transaction that hides every tagged fragment already in the fragment
 * manager, then shows the chosen one or adds it under its tag on first use. The home fragment is
 * placed only on a fresh start; after the system recreates the activity, onRestoreInstanceState
 * hides the fragments whose buttons are unchecked. The activity registers with MainApplication so
 * that two back presses within two seconds can close every activity.
 */
package com.com.moqiankejijiankangdang;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.fragment.HomePageFragment;
import com.com.moqiankejijiankangdang.jiankang.fragment.HealthyFragment;
import com.com.moqiankejijiankangdang.personlcenter.fragment.PersonalCenterFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate and cleared by ButterKnife.unbind in onDestroy;
     * onRestoreInstanceState casts each child to RadioButton and reads its tag as a fragment tag.
     */
    @Bind(R.id.rg_main_act)
    RadioGroup rgMainAct;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it stays 0 until the
     * first press.
     */
    private long mExitTime;
    private Toast mToast = null;
    /**
     * Reassigned on every tab change, so these fields hold only the latest transaction and
     * lookups.
     */
    private FragmentTransaction ft;
    private Fragment homePageFragment;
    private Fragment healthyFragment;
    private Fragment personalFragment;

    /**
     * Each fragment is added under its tag and found again by that tag after switches or
     * recreation.
     */
    public static final String homePageFragmentTag = "homePageFragment";
    public static final String healthyFragmentTag = "healthyFragment";
    public static final String personalCenterFragmentTag = "personalCenterFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // SDK 19 through 21 get a translucent status bar; 21 is LOLLIPOP, so the else branch
        // covers only 22 and up, where content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }



        // The layout must be set before ButterKnife.bind, and binding must come before
        // setListener, which uses rgMainAct.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        setListener(savedInstanceState);
        // The id extra defaults to 0 and is only logged.
        int id = getIntent().getIntExtra("id", 0);
        Log.d("TAG", "onCreate: " + id);
    }
    /**
     * Resets configuration fields such as font scale to their defaults on every call, so system
     * font settings don't change this activity's text sizes.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
    private void setListener(Bundle savedInstanceState) {
        rgMainAct.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getSupportFragmentManager();
                // The hides and the add or show below all go into this one transaction, so the
                // swap commits together.
                ft = fm.beginTransaction();
                //找到所有之前已经加载过并且被隐藏的fragment
                homePageFragment = fm.findFragmentByTag(homePageFragmentTag);
                healthyFragment = fm.findFragmentByTag(healthyFragmentTag);
                personalFragment = fm.findFragmentByTag(personalCenterFragmentTag);
                //将所有fragment都进行隐藏
                if (homePageFragment != null) {
                    ft.hide(homePageFragment);
                }
                if (healthyFragment != null) {
                    ft.hide(healthyFragment);
                }
                if (personalFragment != null) {
                    ft.hide(personalFragment);
                }
                //然后根据checkid显示相应的fragment
                switch (checkedId) {
                    case R.id.rb_home_mainAct:
                        if (homePageFragment == null) {
                            //之前没有添加过
                            homePageFragment = new HomePageFragment();
                            ft.add(R.id.framelayout_main_act, homePageFragment, homePageFragmentTag);
                        } else {
                            ft.show(homePageFragment);
                        }
                        break;
                    // For example, the first health tap finds no fragment under
                    // healthyFragmentTag, so it creates and adds one; a later tap finds it by tag
                    // and only shows it.
                    case R.id.rb_health_mainAct:
                        if (healthyFragment == null) {
                            healthyFragment = new HealthyFragment();
                            ft.add(R.id.framelayout_main_act, healthyFragment, healthyFragmentTag);
                        } else {
                            ft.show(healthyFragment);
                        }
                        break;
                    case R.id.rb_personalcenter_mainAct:
                        if (personalFragment == null) {
                            personalFragment = new PersonalCenterFragment();
                            ft.add(R.id.framelayout_main_act, personalFragment, personalCenterFragmentTag);
                        } else {
                            ft.show(personalFragment);
                        }
                        break;
                }
                // commitAllowingStateLoss lets the swap commit even after state has been saved,
                // but that change can be lost if the activity is then recreated.
                ft.commitAllowingStateLoss();
            }
        });

        //只有第一次才会进行替换
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment homePageFragment = new HomePageFragment();
            // Skipped on recreation because the fragment manager restores fragments itself; the
            // tag lets a later home check find this instance and show it instead of adding
            // another.
            fm.beginTransaction().replace(R.id.framelayout_main_act, homePageFragment, homePageFragmentTag).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //activity被系统回收后恢复时，隐藏未选中按钮对应的fragment
        for (int i = 0; i < rgMainAct.getChildCount(); i++) {
            RadioButton mTab = (RadioButton) rgMainAct.getChildAt(i);
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag((String) mTab.getTag());
            FragmentTransaction ft = fm.beginTransaction();
            //如果fragment已经被添加进去，并且按钮不是选中状态
            if (fragment != null && !mTab.isChecked()) {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Replaces the container's content without a tag, so the tab listener's tag lookups would not
     * find a fragment placed here.
     */
    private void changeFragment(Fragment selectedFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout_main_act, selectedFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否在两秒之内连续点击返回键，是则退出，否则不退出
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
                showTextToast("再按一次退出应用~");
            } else {
                // 否则，退出程序
                if (mToast != null) {
                    mToast.cancel();
                }
                //关闭当前activity
                finish();
                //关闭所有activity
                MainApplication.getInstance().exitApp();
            }
            // Both branches consume the back key, so the default back handling does not run; other
            // keys go to the superclass.
            return flag;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * The toast is kept in mToast so the exit path and onDestroy can cancel it; the application
     * context avoids tying it to this activity.
     */
    private void showTextToast(String msg) {
        mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets rgMainAct back to null through the binder.
        ButterKnife.unbind(this);
        //友盟
        UMShareAPI.get(this).release();
        if (mToast != null){
            mToast.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can time each visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
