/*
 * Shows the about screen: the installed version name, a rate-in-store row, and an update check
 * that opens an update popup when the server's version code exceeds the installed one. Holding a
 * hidden touch area for five seconds opens a dialog that stores a new server base address in the
 * "hide" preferences file, or resets it there, and then sends the "LoginError" broadcast. The
 * fragment listens for that same broadcast while its view exists, and on receipt reruns the update
 * check and finishes the host activity. The press state passes between onTouch and a delayed
 * runnable through the "long" preferences file.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.adapter.VoucherAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.GetDetailBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.UpdataAppBean;
import com.com.moqiankejijiankangdang.personlcenter.customview.UpdateAppPopWin;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.List;

public class AboutFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, which is why the network callbacks check mGifView for null before touching
     * it.
     */
    @Bind(R.id.gif_view)
    GifView mGifView;
    @Bind(R.id.tv_version_text)
    TextView tvVersion;
    @Bind(R.id.view_touch_about)
    View morePointView;
    /**
     * Holds the change log of the last parsed update response, which is handed to the update
     * popup.
     */
    private List<String> updateContextList;
    private UpdataAppBean updataAppBean;
    private View view;
    private boolean ISClose = false;
    /**
     * Set in onAttach, which runs before onCreateView, so the version label and the delayed
     * runnable can use it as a Context.
     */
    private Activity mActivity;

    /**
     * Alternative server base addresses held as public fields; each ends with a slash, the same
     * format the address dialog requires.
     */
    public String urlHead1 = "https://dev.api.service.example/";
    public String urlHead = "https://api.service.example/";

    public String urlHead2 = "http://192.168.137.171:8080/";
    public String urlHead3 = "http://new.dev.api.service.example/";
    public String urlHead4 = "http://192.168.137.4:8001/";
    public String urlHead5 = "http://192.168.137.253:8003/";
    public String urlHead6 = "http://develop.testapi.service.example/";
    public String urlHead7 = "http://master.testapi.service.example/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_about, null);
        ButterKnife.bind(this, view);

        //注册广播
        IntentFilter intentFilterError = new IntentFilter("LoginError");
        // The receiver is registered here and unregistered in onDestroyView, so it lives as long
        // as the view. Both the address dialog and the update check's invalid-token path send this
        // broadcast.
        getActivity().registerReceiver(broadcastReceiverError, intentFilterError);
        // The listener returns true for every event, which keeps ACTION_UP arriving so a release
        // can cancel the pending five-second dialog.
        morePointView.setOnTouchListener(this);
        // getVerName returns an empty string if the package lookup fails, in which case the label
        // shows only the prefix.
        tvVersion.setText("版本号：v" + getVerName(mActivity));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @OnClick({R.id.rl3_setting, R.id.update_lay})
    public void onClick(View view) {
        // Both ids arrive through the view binder's click listeners; any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.rl3_setting:
                grade();
                break;
            case R.id.update_lay:
                UpdataApp();
                break;
        }
    }

    /**
     * 用于显示切换服务器地址输入框
     */
    private void showMorePointDialog() {

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // A color of 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View viewMore = View.inflate(getActivity(), R.layout.more_point_about_dialog, null);
        final EditText etInput = (EditText) viewMore.findViewById(R.id.et_input_url);
        final TextView tvSure = (TextView) viewMore.findViewById(R.id.tv_sure);
        TextView tvNowUrl = (TextView) viewMore.findViewById(R.id.tv_now_url);
        // Shows the base address currently in use, so the user can see what they are replacing.
        tvNowUrl.setText(HeadURL.getUrlHead());

        TextView tvReset = (TextView) viewMore.findViewById(R.id.tv_reset);
        TextView tvCancel = (TextView) viewMore.findViewById(R.id.tv_cancel);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("hide", Context.MODE_PRIVATE).edit();
                String edit = etInput.getText().toString();
                if (edit != null) {
                    if ((edit.startsWith("http://") || edit.startsWith("https://")) && edit.endsWith("/")) {
                        editor.putString("urlHead", etInput.getText().toString());
                        // clear() is applied at commit before the put, so this commit leaves
                        // only the new urlHead in the "hide" file.
                        editor.clear();
                        // commit writes synchronously, so the new address is saved before the
                        // broadcast below makes this fragment's receiver finish the activity.
                        editor.commit();
                        // The receiver registered in onCreateView catches this broadcast, reruns
                        // the update check and finishes the host activity.
                        Intent intent = new Intent("LoginError");
                        if (intent != null) {
                            getActivity().sendBroadcast(intent);
                            toast("网址更换成功");
                            dialog.dismiss();
                        }
                    } else {
                        toast("输入网址不对，请核对后再输");
                    }

                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getActivity().getSharedPreferences("hide", Context.MODE_PRIVATE);
                String urlHead = sp.getString("urlHead", "");
                SharedPreferences.Editor edit = sp.edit();
                if (urlHead != null) {
                    // By the same commit order, clear runs first, so the file is left holding
                    // urlHead as an empty string.
                    edit.putString("urlHead", "");
                    edit.clear();
                    edit.commit();
                    Intent intent = new Intent("LoginError");
                    if (intent != null) {
                        getActivity().sendBroadcast(intent);
                        toast("重置URL成功");
                        dialog.dismiss();
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setView(viewMore);

        dialog.show();
        // The window is sized after show() to four fifths of the screen width; on a
        // 1080-pixel-wide screen that is 864 pixels.
        dialog.getWindow().setLayout(VoucherAdapter.getScreenWidth(getActivity()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取版本号（内部识别号）
     */
    public static int getVerCode(Context context) {
        // -1 is returned when the package lookup fails; IsUpdate compares against this value, so
        // any server code of 0 or more then counts as newer.
        int verCode = -1;
        try {
            verCode = context.getPackageManager()
                    .getPackageInfo("com.com.moqiankejijiankangdang", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 获取版本名称 （显示用的）
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // The package name is fixed in the call rather than read from the context, so the
            // version reported is always that package's.
            verName = context.getPackageManager().getPackageInfo("com.com.moqiankejijiankangdang", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     * 更新APP
     */
    private void UpdataApp() {
        // The request URL is the base address from HeadURL plus the update path. Both callbacks
        // first pause and hide the loading animation if it is playing.
        HttpUtils.with(getActivity()).get().url(HeadURL.getUrlHead() + NetWorkURL.seletcUpdateURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // A null mGifView means the view has already been unbound, so the response is
                // dropped without parsing.
                if (mGifView != null) {
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    Gson gson = new Gson();
                    // A response that is malformed or parses to null is ignored.
                    try {
                        updataAppBean = gson.fromJson(result, UpdataAppBean.class);
                    } catch (Exception e) {
                        updataAppBean = null;
                    }
                    if (updataAppBean != null) {
                        updateContextList = updataAppBean.getChange_log();
                        IsUpdate(updataAppBean, updateContextList);
                    }
                }
            }

            @Override
            public void httpCallBackFailure(String error) {
                if (mGifView != null) {
                    if (mGifView.isPlaying()) {
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    Log.d("401TAG", "httpCallBackFailure: " + error);
                    try {
                        Gson gson = new Gson();
                        // The error body is parsed as a detail message. If it contains the
                        // invalid-token text, "LoginError" is broadcast and the user is asked to
                        // log in again. Any parse or later failure is swallowed.
                        GetDetailBean getDetailBean = gson.fromJson(error, GetDetailBean.class);
                        if (getDetailBean != null && getDetailBean.getDetail() != null && getDetailBean.getDetail().contains("认证令牌无效")) {
                            Intent intent = new Intent("LoginError");
                            if (intent != null) {
                                getActivity().sendBroadcast(intent);
                                Toast.makeText(getActivity(), "用户身份验证有误，请重新登录", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 判断是否需要更新
     */
    private void IsUpdate(UpdataAppBean updataAppBean, List<String> updateContextList) {
        Log.d("TAG", "IsUpdate: versionCode:" + getVerCode(getActivity()) + "---versionName:" + getVerName(getActivity()) + "updataAppBean.getVer_code():" + updataAppBean.getVer_code());
        // With a server code of 12 against an installed code of 10, the popup is shown over the
        // about layout. An equal or lower server code only shows a no-update toast.
        if (updataAppBean.getVer_code() > getVerCode(getActivity())) {
            UpdateAppPopWin updateAppPopWin = new UpdateAppPopWin(getActivity(), updataAppBean.getVer_name(), updateContextList, updataAppBean.getUpdate_level(), updataAppBean.getDownload_link(), ISClose);
            updateAppPopWin.showAtLocation((View) getActivity().findViewById(R.id.activity_about), 17, 0, 0);
        } else {
            toast("暂无更新");
        }
    }

    /**
     * 跳转到商店界面评分
     */
    public void grade() {
        try {
            // The market URI opens the package's details page in an installed store app. With none
            // installed, startActivity throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intentpf = new Intent(Intent.ACTION_VIEW, uri);
            intentpf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentpf);
        } catch (Exception e) {
            toast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields that in-flight callbacks check, and the receiver is
        // unregistered to match its registration in onCreateView.
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(broadcastReceiverError);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // A press writes 1 to the "long" flag and schedules the dialog runnable five seconds
            // later.
            case MotionEvent.ACTION_DOWN:
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("long", Context.MODE_PRIVATE).edit();
                editor.putInt("long", 1);
                editor.commit();
                mHandler.postDelayed(mRunable, 5000);
                break;

            // A release writes 2 and removes the pending runnable, so letting go within five
            // seconds prevents the dialog.
            case MotionEvent.ACTION_UP:
                SharedPreferences.Editor editorUp = getActivity().getSharedPreferences("long", Context.MODE_PRIVATE).edit();
                editorUp.putInt("long", 2);
                editorUp.commit();
                mHandler.removeCallbacks(mRunable);
                break;
        }
        // Returning true for ACTION_DOWN is what lets the later ACTION_UP reach this listener.
        return true;
    }

    private BroadcastReceiver broadcastReceiverError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The update check runs first, then the host activity is finished, which destroys this
            // view and unregisters the receiver.
            UpdataApp();
            getActivity().finish();
        }
    };

    Handler mHandler = new Handler();
    // 长按5秒后弹出切换服务器地址的对话框
    Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            // The flag is read with a default of 2, so the dialog appears only when the last
            // recorded event was a press.
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("long", Context.MODE_PRIVATE);
            int i = sharedPreferences.getInt("long", 2);
            if (i == 1) {
                showMorePointDialog();
            }
        }
    };

}
