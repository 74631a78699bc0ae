/*
 * Shows the personal center screen. It fetches the profile from the server, keeps the parsed
 * fields and renders the avatar, blurred header, name label and two mutually exclusive rows. Login
 * state comes from the USERTOKEN entry in SharedPreferences, which is read again on every response
 * and on every click. A "LoginSuccess" broadcast triggers a new fetch, and a "LoginError"
 * broadcast first wipes the stored preferences, then fetches again. onAttach must set mActivity
 * before onCreateView, because every call uses it as the Context. The receivers registered in
 * onCreateView are unregistered in onDestroyView.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.mobileCustomerService.MobileCustomerService;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.PersonalCenterBean;
import com.com.moqiankejijiankangdang.personlcenter.utils.FastBlurUtils;
import com.com.moqiankejijiankangdang.personlcenter.utils.MyScrollView;
import com.com.moqiankejijiankangdang.personlcenter.view.CommonQuestionsActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.ContactUsActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.LoginFormalActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.MyFamilyActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.PersonalDataActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.PhysicalGuideActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.PhysicalOrderPageActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.SettingActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.VoucherActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

/**
 * 描述：个人中心  fragment
 */

public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used as the Context for preferences, Glide, receivers and every Intent.
     */
    private  Activity mActivity;
    private CircleImageView ivAvatar;
    private  String avatar;
    private  String username;
    private  String mobile_phone;
    /**
     * Refreshed from preferences in both network callbacks and in onClick. setData and loginout
     * read their own local copies instead.
     */
    private  String userToken;
    private  String company_name;
    /**
     * This field and the four above it (avatar through company_name) hold values from the last
     * response. They are passed as extras to PersonalDataActivity and may still be null before any
     * response has arrived.
     */
    private  String url;
    /**
     * Loading animation, hidden by whichever network callback runs first.
     */
    private GifView mGifView;
    @Bind(R.id.iv_big_avatar_personal)ImageView ivBigAvatar;
    @Bind(R.id.iv_right)ImageView ivRight;
    @Bind(R.id.tv_login_or_register) TextView tvLogin;
    @Bind(R.id.iv_edit_personal)ImageView ivEdit;
    @Bind(R.id.tv_company_name)TextView tvCompanyName;
    @Bind(R.id.rl_lxwm_personal)RelativeLayout relativeLXWM;
    @Bind(R.id.rl_tjyd_personal)RelativeLayout relativeTJYD;
    @Bind(R.id.rl_personal_match)MyScrollView scrollView ;
    @Bind(R.id.rl_personal_bg)RelativeLayout rlPerBg;
    /**
     * Chooses between the guide row and the contact row once a token exists.
     */
    private  boolean is_inviter;
    /**
     * Set true by a successful response and false when no token is stored. onClick passes it to
     * SettingActivity.
     */
    private boolean isLogin = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personalcenter, null);
        // Binding has to come before the next lines, because scrollView and ivBigAvatar are only
        // filled in by it.
        ButterKnife.bind(this, view);
        mGifView = (GifView) view.findViewById(R.id.gif_view);//动态图
        ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar_personal);//用户头像
        scrollView.setZoomView(ivBigAvatar);
        // The request starts before the receivers below are registered. Its result arrives later
        // through HttpCallBack.
        getPersonalCenterData();
        IntentFilter intentFilter = new IntentFilter("LoginSuccess");
        // Registered each time a view is created, and balanced by the unregister calls in
        // onDestroyView.
        mActivity.registerReceiver(broadcastReceiver,intentFilter);
        IntentFilter intentFilterError = new IntentFilter("LoginError");
        mActivity.registerReceiver(broadError,intentFilterError);
        return view;
    }

    private void setListener() {
        if(isLogin) {
            tvLogin.setClickable(false);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PersonalDataActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("username", username);
                    intent.putExtra("mobile_phone", mobile_phone);
                    intent.putExtra("company_name", company_name);
                    startActivity(intent);
                }
            });
        }else {
            ivAvatar.setClickable(false);
        }
    }
    /**
     * Renders only from the cached fields and the stored token, so it can be called again after
     * any fetch.
     */
    private void setData() {
        //有头像设置，没有使用默认头像设置。(生成高斯模糊背景。)
        if (avatar != null && !avatar.equals("")) {
            Log.d("setData", "setData: " + avatar);
            Glide.with(mActivity).load(avatar).error(R.mipmap.img_tx_grzx2).into(ivAvatar);
            //高斯模糊背景实现
            Bitmap bitmap = FastBlurUtils.returnBitMap(avatar);
            if (bitmap != null) {
                Bitmap blurBitmap = FastBlurUtils.doBlur(Bitmap.createScaledBitmap(bitmap, 150, 150, true), 10, false);
                ivBigAvatar.setImageBitmap(blurBitmap);
            }
        } else {
            //如果不存在头像设置默认头像
            ivAvatar.setImageResource(R.mipmap.img_tx_grzx2);
            ivBigAvatar.setImageResource(R.mipmap.bg_tx_grzx3);
        }
        //根据是否存在昵称判断login/logout动态字符显示（昵称为null时，默认显示登录/注册）
        Log.d("TAG", "setData: username:"+username+"isLogin:"+isLogin+"is_inviter:"+is_inviter+"avatar:"+avatar);
        // An empty or null nickname shows the login/register label and hides the edit and arrow
        // icons.
        if (username != null && !username.equals("")) {
            tvLogin.setText(username);
            ivEdit.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvLogin.setText("登录/注册");
            ivEdit.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }
        // 1.未登录 联系我们可见，推荐引导不可见；
        // 2.已登录有推荐码，联系我们不可见，推荐引导可见；
        // 3.已登录无推荐码，联系我们可见，推荐引导不可见；
        SharedPreferences sp = mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", mActivity.MODE_PRIVATE);
        // Example: if the token is non-empty and is_inviter is true, the guide row shows and the
        // contact row hides. An empty token always shows the contact row, whatever is_inviter
        // holds.
        String userToken = sp.getString("USERTOKEN", "");
        if (userToken.equals("") ) {
            relativeTJYD.setVisibility(View.GONE);
            relativeLXWM.setVisibility(View.VISIBLE);
        } else if (is_inviter){
            relativeTJYD.setVisibility(View.VISIBLE);
            relativeLXWM.setVisibility(View.GONE);
        }else {
            relativeTJYD.setVisibility(View.GONE);
            relativeLXWM.setVisibility(View.VISIBLE);
        }
    }

    //判断是否有SDcard存在。
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //获取个人中心上的数据
    private void getPersonalCenterData() {
        String apiUrl = HeadURL.getUrlHead() + NetWorkURL.removeTokenOrPersonalURL;
        HttpUtils.with(mActivity).get().url(apiUrl).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // The animation is hidden only while it is both visible and playing. A visible but
                // paused animation stays on screen.
                if(mGifView.getVisibility()==View.VISIBLE){
                    if(mGifView.isPlaying()){//如果正在播放，我们就让它停下来
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                }
                // Set before parsing. If the parsed bean is null, it stays true and nothing is
                // rendered.
                isLogin = true;
                PersonalCenterBean data = new Gson().fromJson(result, PersonalCenterBean.class);
                if (data != null) {
                    //保存好数据
                    url = data.getUrl();
                    avatar = data.getAvatar();
                    username = data.getNickname();
                    mobile_phone = data.getMobile_phone();
                    company_name = data.getCompany_name();
                    company_name = data.getCompany_name();
                    SharedPreferences spUserToken = mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", mActivity.MODE_PRIVATE);
                    if(spUserToken!=null){
                        userToken = spUserToken.getString("USERTOKEN", "");
                    }
                    Log.d("setData", "setData: hasToken:"+(userToken!=null&&!userToken.equals("")) +  "company_name："+company_name);
                    // With a token, the nickname, phone and inviter flag are kept. Without one,
                    // avatar and username are blanked so setData shows the default avatar and
                    // login label, while url, mobile_phone and company_name keep the response
                    // values.
                    if(userToken!=null&&!userToken.equals("")){
                        username = data.getNickname();
                        mobile_phone = data.getMobile_phone();
                        is_inviter = data.isIs_inviter();
                    }else {
                        avatar =null;
                        username = null;
                        isLogin = false;
                        is_inviter = false ;
                    }
                    // After onDestroyView has unbound the views, tvLogin is null, so a response
                    // that arrives late skips rendering.
                    if (tvLogin != null) {
                        setData();
                    }
                }
            }
            @Override
            public void httpCallBackFailure(String error) {
                if(mGifView.getVisibility()==View.VISIBLE){
                    if(mGifView.isPlaying()){//如果正在播放，我们就让它停下来
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                }
                // The login fields are cleared only when no token is stored. With a token, the
                // values from the previous response are rendered again.
                try {
                    SharedPreferences spUserToken = mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", mActivity.MODE_PRIVATE);
                    if (spUserToken != null) {
                        userToken = spUserToken.getString("USERTOKEN", "");
                    }
                    Log.d("userToken", "setData: hasToken:" + (userToken != null && !userToken.equals("")));
                    if (userToken==null||userToken.equals("")) {
                        avatar = null;
                        username = null;
                        isLogin = false;
                        is_inviter = false;
                    }
                }catch (Exception e){

                }
                //请求失败
                Log.e("TAG", "httpCallBackFailure: " + error);
                // Same guard as on success: no rendering once the view has been unbound.
                if (tvLogin != null) {
                    setData();
                }
            }
        });
    }

    @OnClick({R.id.rl_personal_bg, R.id.rl_wddd_personal, R.id.rl_wdjr_personal, R.id.rl_djq_personal, R.id.rl_cjwt_personal,
            R.id.rl_lxwm_personal,R.id.rl_tjyd_personal, R.id.rl_sz_personal})
    @Override
    public void onClick(View view) {
        //点击跳转不同页面
        boolean is_Login = isLogin;
        // The token is read again on every click, so gating follows the current preferences rather
        // than isLogin.
        SharedPreferences sp = mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", mActivity.MODE_PRIVATE);
        if(sp!=null){
            userToken = sp.getString("USERTOKEN", "");
        }
        switch (view.getId()) {
            // Without a token this opens login. Otherwise it opens the profile page with the
            // cached fields, which may be null if no response has arrived yet.
            case R.id.rl_personal_bg:
                //判断用户是否登陆
                if (userToken.equals("")) {
                    //未登录跳转登录页面
                    Intent intentLogin = new Intent(mActivity, LoginFormalActivity.class);
                    startActivity(intentLogin);
                } else {
                    //已登陆进入个人资料页
                    Intent intent = new Intent(mActivity, PersonalDataActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("username", username);
                    intent.putExtra("mobile_phone", mobile_phone);
                    intent.putExtra("company_name", company_name);
                    startActivity(intent);
                }
                break;
            // Orders, family and vouchers each need a token. Without one they only show a toast.
            case R.id.rl_wddd_personal:
                //判断用户是否登陆
                if (userToken.equals("")) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intentWddd = new Intent(mActivity, PhysicalOrderPageActivity.class);
                    startActivity(intentWddd);
                }
                break;
            case R.id.rl_wdjr_personal:
                //判断用户是否登陆
                if (userToken.equals("")) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intentMyFamily = new Intent(mActivity, MyFamilyActivity.class);
                    startActivity(intentMyFamily);
                }
                break;
            case R.id.rl_djq_personal:
                //判断用户是否登陆
                if (userToken.equals("")) {
                    Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
                    // The return has the same effect as the break below, because nothing follows
                    // the switch.
                    return;
                } else {
                    //进入优惠券页面
                    Intent intentVoucher = new Intent(mActivity, VoucherActivity.class);
                    startActivity(intentVoucher);
                }
                break;
            case R.id.rl_cjwt_personal:
                //常见问题
                Intent intentCjwt = new Intent(mActivity, CommonQuestionsActivity.class);
                startActivity(intentCjwt);
                break;
            // The contact and guide rows open without a token check. Only their visibility depends
            // on login.
            case R.id.rl_lxwm_personal:
                Intent intentContactOrGuide = new Intent(mActivity,ContactUsActivity.class);
                startActivity(intentContactOrGuide);
                break;
            case R.id.rl_tjyd_personal:
                Intent intentPhysical = new Intent(mActivity , PhysicalGuideActivity.class);
                startActivity(intentPhysical);
                break;
            case R.id.rl_sz_personal:
                //设置
                Intent intentSz = new Intent(mActivity, SettingActivity.class);
                // Passes the login flag from the last response, not the token read above.
                intentSz.putExtra("isLogin", is_Login);
                startActivity(intentSz);
                break;
            default:
                break;
        }
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPersonalCenterData();
        }
    };
    /**
     * loginout runs before the fetch, so the fetch sees an empty token and renders the logged-out
     * state.
     */
    private BroadcastReceiver broadError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginout();
            getPersonalCenterData();
        }
    };
    /**
     * The put and the clear are committed together. Because clear is applied first on commit,
     * every key in the file is removed and USERTOKEN is left as an empty string. The
     * customer-service sign-out follows.
     */
    private void loginout() {
        SharedPreferences sp =  mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", mActivity.MODE_PRIVATE);
        String userToken = sp.getString("USERTOKEN", "");
        Log.d("loginout", "loginout: hasToken:"+(userToken != null && !userToken.equals("")));
        SharedPreferences.Editor edit = sp.edit();
        if (userToken != null) {
            edit.putString("USERTOKEN", "");
            edit.clear();
            edit.commit();
            //签出当前用户
            MobileCustomerService mobilecustomerService = new MobileCustomerService(mActivity);
            mobilecustomerService.SignoutCustomerService();
        }
    }
    @Override
    public void onDestroyView() {
        // The order of these calls keeps two things in step with onCreateView. unbind nulls the
        // bound fields, which the network callbacks check for. The unregister calls balance the
        // two registrations made in onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mActivity.unregisterReceiver(broadcastReceiver);
        mActivity.unregisterReceiver(broadError);
    }
}
