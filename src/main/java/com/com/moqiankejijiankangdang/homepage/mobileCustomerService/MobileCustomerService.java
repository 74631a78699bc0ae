/*
 * Opens the Hyphenate helpdesk chat screen for the current user, choosing a login in a fixed
 * order: an existing session, then the credentials from SpUtils, then a generated account saved in
 * the "sp_demo" preferences, and finally a freshly created account. Every successful path ends by
 * starting the chat activity and re-enabling the optional txt view if one was given.
 * LoginMobileCustomerService is the last step of account creation and is where the generated name
 * and password are persisted, so a later click without a session can reuse them.
 * SignoutCustomerService logs the helpdesk client out and then clears the saved user and local
 * account data.
 */
package com.com.moqiankejijiankangdang.homepage.mobileCustomerService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.security.SecureRandom;
import java.util.Calendar;

public class MobileCustomerService  {

    /**
     * Optional view that is re-enabled once the chat opens or a local login fails. It is null with
     * the one-argument constructor, hence the null check before each use.
     */
    private View txt;
    Context context;
    private String hxusername = null;
    private String hxuserpassword = null;
    public SharedPreferences UserInformationSP;//用户信息保存的
    /**
     * Holds the generated account under the keys bendiName and bendiPassward.
     */
    public SharedPreferences LocalInformationSP;//本地信息保存的
    private String avatar;
    private String userName;
    private String userPhone;
    private String userCompany_name;
    private String bendiName;
    private String bendiPassward;


    public MobileCustomerService(Context context){
      this.context = context;
        LocalInformationSP = context.getSharedPreferences("sp_demo", Context.MODE_PRIVATE);
    }
    public MobileCustomerService(Context context,View txt){
        this.context = context;
        this.txt = txt;
        LocalInformationSP = context.getSharedPreferences("sp_demo", Context.MODE_PRIVATE);
    }
    //打开客服系统
    public void MobileCustomerServiceClick(){

        // Read on each click, so credentials saved after construction are picked up.
        hxusername = SpUtils.getUserName(context);
        hxuserpassword = SpUtils.getPsw(context);
        //二次登陆
        if(ChatClient.getInstance().isLoggedInBefore()){
        Intent intent = new IntentBuilder(context).setServiceIMNumber("kefuchannelimid_XXXXXX").build();
        context.startActivity(intent);
        if(txt!=null)
            txt.setEnabled(true);
    }
    //初次登陆
    else if(hxusername!=null&&!hxusername.equals("")&&hxuserpassword!=null&&!hxuserpassword.equals("")) {
       // Both values must be non-null and non-empty. This account is used as is and nothing is
       // stored locally, and on error only a log line is written, so txt stays as it was.
       ChatClient.getInstance().login(hxusername, hxuserpassword, new Callback() {
        @Override
        public void onSuccess() {
            // The view change below is posted with runOnUiThread so that it runs on the main
            // thread whichever thread delivers onSuccess; this requires context to be an Activity.
            Intent intent = new IntentBuilder(context).setServiceIMNumber("kefuchannelimid_XXXXXX").build();
            context.startActivity(intent);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (txt != null)
                        txt.setEnabled(true);
                }
            });
        }

        @Override
        public void onError(int code, String error) {
            Log.e("进入情况","onError: "+error);
        }

        @Override
        public void onProgress(int progress, String status) {
            Log.e("加载情况","onError: "+status);
        }
    });
       //本地客服系统
    }else{
        // Stored in fields rather than locals because SignoutCustomerService checks them to decide
        // whether to clear sp_demo. They hold values only if this instance reached this branch.
        bendiName = LocalInformationSP.getString("bendiName", null);
        bendiPassward = LocalInformationSP.getString("bendiPassward", null);

       if(bendiName!=null&&!bendiName.equals("")&&bendiPassward!=null&&!bendiPassward.equals("")){
           ChatClient.getInstance().login(bendiName, bendiPassward, new Callback() {
               @Override
               public void onSuccess() {
                   Intent intent = new IntentBuilder(context).setServiceIMNumber("kefuchannelimid_XXXXXX").build();
                   context.startActivity(intent);
                   ((Activity) context).runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           if (txt != null)
                               txt.setEnabled(true);
                       }
                   });
               }
               @Override
               public void onError(int code, final String error) {
                   // This failure path re-enables txt so the user can try again.
                   ((Activity) context).runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(context, "打开会话失败，请检查网络",Toast.LENGTH_SHORT).show();
                           if (txt != null)
                               txt.setEnabled(true);
                       }
                   });
               }

               @Override
               public void onProgress(int progress, String status) {
                   Log.e("加载情况","onError: "+status);
               }
           });
       }else {
           // With no local account, the new name is the current local time as year, month (+1
           // because Calendar months start at 0), day, hour, minute and second, none zero-padded,
           // followed by three random digits from 0 to 9. For example, month 3 adds "3" but month
           // 11 adds "11", so the length of the name varies.
           Calendar ca = Calendar.getInstance();
           final String year = "" + ca.get(Calendar.YEAR);
           final String month = "" + (ca.get(Calendar.MONTH) + 1);
           final String day = "" + ca.get(Calendar.DATE);
           final String hour = "" + ca.get(Calendar.HOUR_OF_DAY);
           final String minute = "" + ca.get(Calendar.MINUTE);
           final String secend = "" + ca.get(Calendar.SECOND);

           String m = year + month + day + hour + minute + secend;
           String k = "";

           SecureRandom random = new SecureRandom();
           for (int i = 0; i < 3; i++) {
               k = k + String.valueOf(random.nextInt(10));
           }
           final String RandomenerationName = m + k;
           // The password is generated independently of the name.
           final String accountPassword = newAccountPassword();
           // On success, LoginMobileCustomerService logs in and saves the new account. On error
           // only a toast is shown; unlike the local-login failure, txt is left as it is.
           ChatClient.getInstance().createAccount(RandomenerationName, accountPassword,new Callback() {
               @Override
               public void onSuccess() {
                   LoginMobileCustomerService(RandomenerationName, accountPassword);
               }

               @Override
               public void onError(int code, final String error) {
                   ((Activity) context).runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(context, "打开会话失败，请检查网络",Toast.LENGTH_SHORT).show();
                       }
                   });
               }

               @Override
               public void onProgress(int progress, String status) {

               }
           });
       }
    }
    }

    /**
     * Fills 16 bytes from SecureRandom and hex-encodes them into 32 lowercase characters. Masking
     * with 0xff turns a negative byte such as -1 into 255, printed "ff", and %02x pads small
     * values, so 5 becomes "05".
     */
    private static String newAccountPassword() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void LoginMobileCustomerService(final String RandomenerationName) {
        LoginMobileCustomerService(RandomenerationName, RandomenerationName);
    }

    /**
     * Credentials are written to sp_demo only after the login succeeds, and commit() writes them
     * synchronously before the chat opens. Errors are ignored here, so a created account that then
     * fails to log in is not saved.
     */
    private void LoginMobileCustomerService(final String RandomenerationName, final String accountPassword) {
        ChatClient.getInstance().login(RandomenerationName, accountPassword, new Callback() {
            @Override
            public void onSuccess() {
                SharedPreferences.Editor editor = LocalInformationSP.edit();
                editor.putString("bendiName", RandomenerationName);
                editor.putString("bendiPassward",accountPassword);
                editor.commit();
                Intent intent = new IntentBuilder(context).setServiceIMNumber("kefuchannelimid_XXXXXX").build();
                context.startActivity(intent);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (txt != null)
                            txt.setEnabled(true);
                    }
                });
            }
            @Override
            public void onError(int code, String error) {

            }
            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    //客服系统用户信息退出
    public void SignoutCustomerService(){
        // Reads the saved profile and chat credentials only to learn whether anything is stored;
        // the values are used only in the null checks below.
        UserInformationSP = context.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
        avatar = UserInformationSP.getString("avatar_login", null);
        userName = UserInformationSP.getString("nickname", null);
        userPhone = UserInformationSP.getString("phone", null);
        userCompany_name = UserInformationSP.getString("company", null);
        hxusername = UserInformationSP.getString("hxusername", null);
        hxuserpassword = UserInformationSP.getString("hxpassword", null);


        // Nothing is cleared unless a session exists, and clearing waits for the logout to
        // succeed.
        if(ChatClient.getInstance().isLoggedInBefore()){
            ChatClient.getInstance().logout(true, new Callback() {

                @Override
                public void onSuccess() {
                    SharedPreferences.Editor et = UserInformationSP.edit();
                    SharedPreferences.Editor editor = LocalInformationSP.edit();
                    // The user preference file is wiped completely, every key and not just the six
                    // read, when any of them is present.
                    if(avatar!=null||userName!=null||userPhone!=null||userCompany_name!=null||hxusername!=null||hxuserpassword!=null){
                        et.clear();
                        et.commit();
                    }
                    // sp_demo is cleared only if MobileCustomerServiceClick on this same instance
                    // read bendiName or bendiPassward; otherwise both are null and the local
                    // account stays saved.
                    if(bendiName!=null||bendiPassward!=null){
                        editor.clear();
                        editor.commit();
                    }
                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }

    }
}
