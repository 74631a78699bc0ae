/*
 * Runs the checkout page: it reads the wallet balance, the price and two URLs from the starting
 * Intent, lets the user choose balance, WeChat Pay or both, and asks the server to settle the
 * order. The Pay button picks one of three POST requests to update_url. Each sends the chosen
 * channel(s) and an Authorization token read from preferences. A balance-only reply goes straight
 * to ClearingFinish. WeChat replies supply bill_no, title and a fee that PaymentProcedure hands to
 * the BeeCloud SDK. The SDK result arrives in bcCallback, which opens ClearingFinish on success.
 * The fields bill_no, title and money are shared state between these steps.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Clearing extends Activity {
    private Button payment_bt=null;
    private ImageView return_iv=null;
    private TextView set_male_price_tv ,balance_tv;
    private CheckBox balance_box,wx_pay_box;
    private SharedPreferences preference;
    /**
     * Auth token read from the "test" preferences under "MyValue", empty when absent; sent with
     * every request in the Authorization header.
     */
    private String names;
    /**
     * Endpoint for all three payment POSTs, taken from the "update_pay_channel_url" extra.
     */
    private String update_url;
    private double balances,pricess;
    /**
     * Balance minus price; its sign decides which checkbox behaviour Balance_RadioClick installs.
     */
    private double comparison_pricess;
    /**
     * Raw strings from the Intent, shown as-is in the TextViews and parsed to doubles only for the
     * comparison.
     */
    private String balance,prices;
    ProgressDialog m_pDialog;
    /**
     * bill_no is overwritten by each server reply and later forwarded to ClearingFinish; urlhttp
     * is only passed through.
     */
    private String bill_no,urlhttp;
    private String channel,total_fee,wx_total_fee,title;
    /**
     * Amount in fen (1/100 yuan) given to the WeChat payment request.
     */
    private int money,moneys;
    private BCPayResult bcPayResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearing);
        // The SDK must be configured here, before PaymentProcedure can call reqWXPaymentAsync.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID",
                "YOUR_BEECLOUD_APP_SECRET");
        BCPay.initWechatPay(Clearing.this,"YOUR_WECHAT_APP_ID");
        PreferenceManager.getDefaultSharedPreferences(Clearing.this);
        preference = getSharedPreferences("test", MODE_PRIVATE);
        names=preference.getString("MyValue","");
        // Order matters: initView must run first because the later setup methods use the views,
        // and GainValue must run before AddValue and Balance_RadioClick, which read balance and
        // prices.
        initView();
        Return_ivClick();
        GainValue();//接收传过来的值
        AddValue(); //给TextView控件添加相对应的价格值
        Balance_RadioClick();//给checkbox控价设置点击事件
        Payment_BtClick();//设置支付按钮的点击事件
        m_pDialog = new ProgressDialog(Clearing.this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("请稍等。。。");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(true);
    }
    private void PaymentProcedure(){
            // Uses title, money and bill_no as last set by a server reply; the SDK reports the
            // outcome through bcCallback, not a return value.
            BCPay.getInstance(Clearing.this).reqWXPaymentAsync(
                    title,                       //商品描述
                    money,                            //订单总金额, 单位为分
                    bill_no,                   //商户自定义订单号
                    null,  //自定义参数, 可不填
                    bcCallback                    //支付完成后回调函数
            );
    }
    private void Payment_BtClick() {
        payment_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance only goes to GreaterPriceHttp, WeChat only to WXpay, and both to
                // TwoTypesPay; with neither box checked the click does nothing.
                if (balance_box.isChecked()&&!wx_pay_box.isChecked())
                     GreaterPriceHttp();
                else if (!balance_box.isChecked()&&wx_pay_box.isChecked())
                     WXpay();
                else if (balance_box.isChecked()&&wx_pay_box.isChecked())
                      TwoTypesPay();
            }
        });
    }
    private void Balance_RadioClick() {
        // Both extras must be numeric strings, or parseDouble throws here during onCreate.
        balances= Double.parseDouble(balance);
        pricess= Double.parseDouble(prices);
        comparison_pricess=balances-pricess;
        String str= String.valueOf(comparison_pricess);
        Log.e("str",str);//用来比较该选的哪一个默认支付方式
        // Example: balance "50.00" and price "30.00" give 20, so this branch makes the two boxes
        // mutually exclusive. Balance "10.00" and price "30.00" give -20, so the else branch
        // forces WeChat and allows balance only as an add-on.
        if (comparison_pricess>=0) {
            wx_pay_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking a box clears the other. Unchecking is allowed, so both boxes
                    // can end up unchecked.
                    if (isChecked) {
                        balance_box.setChecked(false);
                        Log.e("wx_pay_box是否被选中","wx_pay_box为true,balance_box为false");
                    }
                }
            });
            balance_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        wx_pay_box.setChecked(false);
                        Log.e("balance_box是否被选中","balance_box为true,wx_pay_box为false");
                    }
                }
            });
        }
        else {
            // The balance cannot cover the price, so WeChat is preselected. This happens before
            // its listener is attached, so no listener fires.
            wx_pay_box.setChecked(true);//默认选择微信支付方式
            Log.e("wx_pay_box","true");
            wx_pay_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checking WeChat also turns balance on. setChecked(true) on a box that is
                        // already checked does not call its listener again, so this does not loop.
                        wx_pay_box.setChecked(true);
                        balance_box.setChecked(true);
                        Log.e("wx_pay_box是否选中","balance_box为true,wx_pay_box为true");
                    }
                    else {
                        // Re-checks WeChat whenever it is unchecked, so in this mode WeChat can
                        // never be turned off.
                        wx_pay_box.setChecked(true);
                        Log.e("wx_pay_box被选中","balance_box为false,wx_pay_box为true");
                    }
                }
            });
            balance_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // An exact string comparison: only the text "0.00" blocks the balance option,
                    // while values such as "0" or "0.0" go on to the branch below.
                    if (balance.equals("0.00")){
                        balance_box.setChecked(false);
                        Toast.makeText(getApplicationContext(), "您的余额为0，请换一种支付方式",Toast.LENGTH_SHORT).show();
                    } else {
                        if (isChecked) {
                            // Selecting balance here also selects WeChat, so the Pay button takes
                            // the combined TwoTypesPay route.
                            balance_box.setChecked(true);
                            wx_pay_box.setChecked(true);
                            Log.e("wx_pay_box被选中","balance_box为true,wx_pay_box为true");
                        } else {
                            // Unchecking balance keeps WeChat checked, leaving WeChat as the only
                            // method.
                            wx_pay_box.setChecked(true);
                            Log.e("wx_pay_box被选中","balance_box为false,wx_pay_box为true");
                        }
                    }
                }
            });
        }
    }
    private void AddValue() {
        // Shows the strings exactly as received, with no formatting.
        set_male_price_tv.setText(prices);
        balance_tv.setText(balance);
    }
    private void GainValue() {
        Intent intent=this.getIntent();
        // Each getStringExtra returns null when that extra is absent.
        balance=intent.getStringExtra("balance");
        prices=intent.getStringExtra("prices");
        update_url=intent.getStringExtra("update_pay_channel_url");
        urlhttp=intent.getStringExtra("urlhttp");
    }
    private void Return_ivClick() {
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clearing.this.finish();
            }
        });
    }
    private void initView() {
        return_iv=(ImageView)findViewById(R.id.return_iv);
        payment_bt=(Button)findViewById(R.id.payment_bt);
        set_male_price_tv=(TextView)findViewById(R.id.set_male_price_tv);
        balance_tv=(TextView)findViewById(R.id.balance_tv);
        balance_box=(CheckBox)findViewById(R.id.balance_box);
        wx_pay_box=(CheckBox)findViewById(R.id.wx_pay_box);
    }

    private void GreaterPriceHttp() {
        // The worker thread only builds the request and adds it to the shared Volley queue; the
        // network call runs inside Volley.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, update_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String respion) {
                                Log.e("GAT", "数据获取成功"+respion.toString());
                                JSONTokener jsonParser = new JSONTokener(respion);
                                try {
                                    // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                                    JSONObject person = (JSONObject) jsonParser.nextValue();
                                    // If parsing fails, the handler returns without navigating.
                                    bill_no = person.getString("bill_no");
                                }
                                catch (JSONException | ClassCastException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // On the balance-only path no SDK call is made: the reply's
                                // bill_no is all that is needed before moving to ClearingFinish
                                // and closing this page.
                                Intent intent=new Intent();
                                intent.putExtra("bill_no",bill_no);
                                intent.putExtra("urlhttp",urlhttp);
                                intent.setClass(Clearing.this, ClearingFinish.class);
                                Clearing.this.startActivity(intent);
                                Clearing.this.finish();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                // A null networkResponse means no HTTP reply arrived, so only the
                                // exception message can be logged; String.valueOf keeps a null
                                // message from throwing.
                                if (arg0.networkResponse == null) {
                                    Log.e("数据请求失败", String.valueOf(arg0.getMessage()), arg0);
                                    return;
                                }
                                // The error body is decoded with the platform default charset,
                                // only for logging.
                                byte[] htmlBodyBytes = arg0.networkResponse.data;
                                Log.e("数据请求失败", new String(htmlBodyBytes).toString(), arg0);
                            }
                        }){
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        Map<String, String> maps = new HashMap<String, String>();
                        // Sent as a form field; "BALANCE" asks the server to pay from the wallet
                        // balance.
                        maps.put("advance_pay_channel1", "BALANCE");//要发送的参数，余额支付的方式
                        return maps;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String>map =new HashMap<String,String>();
                        // The header value is "Token", a tab character, then the stored token.
                        map.put("Authorization", "Token \t"+ names.toString());
                        return map;
                    }
                };
                MyApplication.GetHttpQueue().add(stringRequest);
            }
        }).start();
    }
    private void WXpay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, update_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String respion) {
                                Log.e("GAT", "数据请求成功"+respion.toString());
                                JSONTokener jsonParser = new JSONTokener(respion);
                                try {
                                    // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                                    JSONObject person = (JSONObject) jsonParser.nextValue();
                                    // Fills the shared fields that PaymentProcedure reads.
                                    bill_no = person.getString("bill_no");
                                    title=person.getString("title");
                                    total_fee=person.getString("total_fee");
                                    Log.e("total_fee",total_fee);
                                    double price= Double.parseDouble(total_fee);
                                    // Converts yuan to fen by rounding to the nearest fen. For
                                    // example, "12.50" becomes 1250, and 0.29*100, which gives
                                    // 28.999…, becomes 29. A non-numeric total_fee throws
                                    // NumberFormatException, which the catches do not handle.
                                    money=(int)Math.round(price*100);
                                }
                                catch (JSONException | ClassCastException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // This runs only when parsing succeeded, so the payment uses the
                                // title, money and bill_no from this response.
                                PaymentProcedure();
                                // Runs after the asynchronous payment request has been issued, not
                                // after payment completes.
                                Log.e("***", "888");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                if (arg0.networkResponse == null) {
                                    Log.e("数据请求失败", String.valueOf(arg0.getMessage()), arg0);
                                    return;
                                }
                                byte[] htmlBodyBytes = arg0.networkResponse.data;
                                Log.e("数据请求失败", new String(htmlBodyBytes).toString(), arg0);
                            }
                        }){
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("advance_pay_channel1", "WX");//要发送的参数，微信支付的方式
                        return maps;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String>map =new HashMap<String,String>();
                        map.put("Authorization", "Token \t"+ names.toString());
                        return map;
                    }
                };
                MyApplication.GetHttpQueue().add(stringRequest);
            }
        }).start();
    }
    private void TwoTypesPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST, update_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String respion) {
                                Log.e("GAT", "数据请求成功"+respion.toString());
                                JSONTokener jsonParser = new JSONTokener(respion);
                                try {
                                    // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                                    JSONObject person = (JSONObject) jsonParser.nextValue();
                                    bill_no = person.getString("bill_no");
                                    channel=person.getString("channel");
                                    title=person.getString("title");
                                    // The reply's total_fee is converted to fen the same way as in
                                    // WXpay, e.g. "7.30" becomes 730.
                                    wx_total_fee =person.getString("total_fee");
                                    double price= Double.parseDouble(wx_total_fee);
                                    money=(int)Math.round(price*100);
                                    // Sits inside the try, so the SDK is called only when every
                                    // field above has parsed.
                                    PaymentProcedure();
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                if (arg0.networkResponse == null) {
                                    Log.e("数据请求失败", String.valueOf(arg0.getMessage()), arg0);
                                    return;
                                }
                                byte[] htmlBodyBytes = arg0.networkResponse.data;
                                Log.e("数据请求失败", new String(htmlBodyBytes).toString(), arg0);
                            }
                        }){
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        Map<String, String> maps = new HashMap<String, String>();
                        // Sending both channel fields asks the server for a split payment; the
                        // WeChat share comes back in total_fee.
                        maps.put("advance_pay_channel1", "BALANCE");//要发送的参数
                        maps.put("advance_pay_channel2", "WX");//余额加微信两种支付方式
                        return maps;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String>map =new HashMap<String,String>();
                        map.put("Authorization", "Token \t"+ names.toString());
                        return map;
                    }
                };
                MyApplication.GetHttpQueue().add(stringRequest);
            }
        }).start();
    }
    //产生回调函数
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            // The result is kept in a field so the Runnable below can read it.
            bcPayResult = (BCPayResult) bcResult;
            // The payment result handling starts an Activity and shows Toasts, so it is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //这里会显示此次支付的结果
                    switch (bcPayResult.getResult()) {
                        // Same hand-off as the balance-only path: bill_no and urlhttp go to
                        // ClearingFinish and this page closes.
                        case "SUCCESS":
                            Intent intent =new Intent();
                            intent.putExtra("bill_no",bill_no);
                            intent.putExtra("urlhttp",urlhttp);
                            intent.setClass(Clearing.this,ClearingFinish.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(Clearing.this, "用户支付成功",Toast.LENGTH_LONG).show();
                            Log.e("支付成功",bcPayResult.getDetailInfo());
                            break;
                        // On failure or cancel the page stays open with its selections, so the
                        // user can press Pay again.
                        case "FAIL":
                            Toast.makeText(Clearing.this,"支付失败, 原因: " + bcPayResult.getErrMsg() +
                                    ", " + bcPayResult.getDetailInfo(), Toast.LENGTH_LONG).show();
                            Log.e("错误原因",bcPayResult.getErrMsg() +
                                    ", " + bcPayResult.getDetailInfo());
                            break;
                        case "CANCEL":
                            Toast.makeText(Clearing.this, "用户取消支付", Toast.LENGTH_LONG).show();
                            break;
                        // Any other result string is ignored apart from the bill id log below.
                        default:
                            break;
                    }
                    if (bcPayResult.getId() != null) {
                        Log.w("TAG", "bill id retrieved : " + bcPayResult.getId());
                    }
                }
            });
        }
    };
}
