/*
 * Shows an evaluation screen where the user rates an order's environment and service from one to
 * five, toggles preset tag labels and types a comment. The result is posted to a URL passed in the
 * launching Intent. createActivity builds the layout, binds the views and calls initData, which
 * installs the input filters and a length watcher. Every tap arrives in onClick, which updates the
 * stars and services scores, the tag list and the check states. The submit tap calls
 * completeEvaluate, which validates those values and sends them through HttpUtils while a loading
 * animation plays. On success it broadcasts "deleteSuccess" and opens EvaluateSuccessActivity.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.cunoraz.gifview.library.GifView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The view fields are package-private so the binder in this package can set and clear them. They
 * are null before createActivity binds them and after destroyActivity unbinds them.
 */
public class EvaluateActivity extends BaseActivity {
    /**
     * rbStar1 to rbStar5 display the environment score held in stars, checked from the first
     * button up to the chosen one.
     */
    @Bind(R.id.iv_star1)
    RadioButton rbStar1;
    @Bind(R.id.iv_star2)
    RadioButton rbStar2;
    @Bind(R.id.iv_star3)
    RadioButton rbStar3;
    @Bind(R.id.iv_star4)
    RadioButton rbStar4;
    @Bind(R.id.iv_star5)
    RadioButton rbStar5;
    /**
     * rbService1 to rbService5 display the score held in services in the same way.
     */
    @Bind(R.id.iv_service1)
    RadioButton rbService1;
    @Bind(R.id.iv_service2)
    RadioButton rbService2;
    @Bind(R.id.iv_service3)
    RadioButton rbService3;
    @Bind(R.id.iv_service4)
    RadioButton rbService4;
    @Bind(R.id.iv_service5)
    RadioButton rbService5;
    /**
     * Holds the free-text comment. initData limits it to 500 characters and rejects emoji input.
     */
    @Bind(R.id.et_inputText)
    EditText etInput;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Six tag toggles, each of which adds or removes one fixed label in buttons.
     */
    @Bind(R.id.tv_evaluate1)
    RadioButton rbEvaluate1;
    @Bind(R.id.tv_evaluate2)
    RadioButton rbEvaluate2;
    @Bind(R.id.tv_evaluate3)
    RadioButton rbEvaluate3;
    @Bind(R.id.tv_evaluate4)
    RadioButton rbEvaluate4;
    @Bind(R.id.tv_evaluate5)
    RadioButton rbEvaluate5;
    @Bind(R.id.tv_evaluate6)
    RadioButton rbEvaluate6;
    /**
     * Target of the POST, read once from the "evaluate_url" extra. It is null when the extra is
     * absent, and in that case the length watcher is not installed.
     */
    private String evaluateUrl;
    /**
     * Set in createActivity to the most recent instance. Nothing in this class clears it.
     */
    public static EvaluateActivity instance;
    /**
     * Selected tag labels in the order they were tapped, sent as the "tags" parameter.
     */
    private List<String> buttons;
    private String suggestion;
    /**
     * Each flag is true when the next tap on its tag will select it and false when the next tap
     * will deselect it. It starts true because no tag is selected at first.
     */
    private boolean isChecked1 = true;
    private boolean isChecked2 = true;
    private boolean isChecked3 = true;
    private boolean isChecked4 = true;
    private boolean isChecked5 = true;
    private boolean isChecked6 = true;

    /**
     * The chosen environment and service scores, where 0 means not yet rated. completeEvaluate
     * refuses to submit while either one is 0.
     */
    private int stars = 0;
    private int services = 0;

    /**
     * Order matters here. initView must inflate the layout before ButterKnife.bind looks up views,
     * bind must run before initData touches etInput, and buttons must exist before any tap reaches
     * onClick.
     */
    @Override
    protected void createActivity() {
        setTitleName("评价");
        setShareVisible(View.GONE);
        initView(R.layout.activity_evalute);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        instance = this;
        buttons = new ArrayList<>();
        initData();

    }

    /**
     * 禁止输入表情
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Called by the EditText for each insertion, with source[start, end) as the new text.
        // Returning "" drops that text and returning null keeps it unchanged.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find scans all of source, so pasting a run of text that holds one emoji drops the
            // whole paste, not just the emoji.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                toast("不支持输入表情");
                return "";
            }
            // null passes the text on to the next filter in the array, the 500-character
            // LengthFilter.
            return null;
        }
    };

    /**
     * Runs once from createActivity, after the views are bound.
     */
    private void initData() {

        // Filters run in array order, so emoji rejection happens before LengthFilter trims
        // anything past 500 characters.
        etInput.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(500)}); //设置过滤器

        Intent intent = getIntent();
        // getStringExtra returns null when the launching Intent has no such extra.
        evaluateUrl = intent.getStringExtra("evaluate_url");

        //监听字数
        if (evaluateUrl != null && !evaluateUrl.equals("")) {
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // LengthFilter keeps the field at 500 characters or fewer, so this fires when
                    // the text sits exactly at the cap. A length of 499 stays silent and 500 shows
                    // the toast. Because this runs on every change, each later edit that leaves
                    // 500 characters shows it again.
                    if (getText(etInput).length() > 499) {
                        toast("评价内容不能超过500字");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }


    /**
     * The annotation lists the same ids the binder wires to listeners, and the switch picks the
     * branch by view id.
     */
    @OnClick({R.id.iv_back_baseAct, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5,
            R.id.iv_service1, R.id.iv_service2, R.id.iv_service3, R.id.iv_service4, R.id.iv_service5,
            R.id.tv_evaluate1, R.id.tv_evaluate2, R.id.tv_evaluate3, R.id.tv_evaluate4, R.id.tv_evaluate5, R.id.tv_evaluate6,
            R.id.tv_submit_evaluate})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                break;
            // Each star case sets stars to the tapped position, checks buttons 1 to n and unchecks
            // the rest. For example, tapping the third star gives stars = 3 with stars 1 to 3
            // checked and 4 and 5 unchecked. Setting every state explicitly overrides the check
            // that the RadioButton applies to itself on a tap.
            case R.id.iv_star1:
                stars = 1;
                if (stars == 1) {
                    rbStar1.setChecked(true);
                    rbStar2.setChecked(false);
                    rbStar3.setChecked(false);
                    rbStar4.setChecked(false);
                    rbStar5.setChecked(false);
                }
                break;
            case R.id.iv_star2:
                stars = 2;
                if (stars == 2) {
                    rbStar1.setChecked(true);
                    rbStar2.setChecked(true);
                    rbStar3.setChecked(false);
                    rbStar4.setChecked(false);
                    rbStar5.setChecked(false);
                }
                break;
            case R.id.iv_star3:
                stars = 3;
                if (stars == 3) {
                    rbStar1.setChecked(true);
                    rbStar2.setChecked(true);
                    rbStar3.setChecked(true);
                    rbStar4.setChecked(false);
                    rbStar5.setChecked(false);
                }
                break;
            case R.id.iv_star4:
                stars = 4;
                if (stars == 4) {
                    rbStar1.setChecked(true);
                    rbStar2.setChecked(true);
                    rbStar3.setChecked(true);
                    rbStar4.setChecked(true);
                    rbStar5.setChecked(false);
                }
                break;
            case R.id.iv_star5:
                stars = 5;
                if (stars == 5) {
                    rbStar1.setChecked(true);
                    rbStar2.setChecked(true);
                    rbStar3.setChecked(true);
                    rbStar4.setChecked(true);
                    rbStar5.setChecked(true);
                }
                break;
            // The service cases mirror the star cases. Tapping service 2 after service 4 lowers
            // services to 2 and unchecks buttons 3 and 4.
            case R.id.iv_service1:
                services = 1;
                if (services == 1) {
                    rbService1.setChecked(true);
                    rbService2.setChecked(false);
                    rbService3.setChecked(false);
                    rbService4.setChecked(false);
                    rbService5.setChecked(false);
                }
                break;
            case R.id.iv_service2:
                services = 2;
                if (services == 2) {
                    rbService1.setChecked(true);
                    rbService2.setChecked(true);
                    rbService3.setChecked(false);
                    rbService4.setChecked(false);
                    rbService5.setChecked(false);
                }
                break;
            case R.id.iv_service3:
                services = 3;
                if (services == 3) {
                    rbService1.setChecked(true);
                    rbService2.setChecked(true);
                    rbService3.setChecked(true);
                    rbService4.setChecked(false);
                    rbService5.setChecked(false);
                }
                break;
            case R.id.iv_service4:
                services = 4;
                if (services == 4) {
                    rbService1.setChecked(true);
                    rbService2.setChecked(true);
                    rbService3.setChecked(true);
                    rbService4.setChecked(true);
                    rbService5.setChecked(false);
                }
                break;
            case R.id.iv_service5:
                services = 5;
                if (services == 5) {
                    rbService1.setChecked(true);
                    rbService2.setChecked(true);
                    rbService3.setChecked(true);
                    rbService4.setChecked(true);
                    rbService5.setChecked(true);
                }
                break;
            // Each tag case sets the button's state from its flag, adds or removes one fixed
            // label, then flips the flag. Two taps on the same tag add and then remove the label,
            // so a label never appears twice in buttons.
            case R.id.tv_evaluate1:

                if (isChecked1) {
                    rbEvaluate1.setChecked(true);
                    buttons.add("服务热情");
                } else {
                    // Without this call a second tap would leave the button checked, because
                    // tapping a RadioButton can check it but never unchecks it.
                    rbEvaluate1.setChecked(false);
                    // remove(Object) drops the first equal string, which is the one added on the
                    // previous tap.
                    buttons.remove("服务热情");
                }
                isChecked1 = !isChecked1;

                break;
            case R.id.tv_evaluate2:

                if (isChecked2) {
                    rbEvaluate2.setChecked(true);
                    buttons.add("环境不错");
                } else {
                    rbEvaluate2.setChecked(false);
                    buttons.remove("环境不错");
                }
                isChecked2 = !isChecked2;

                break;
            case R.id.tv_evaluate3:

                if (isChecked3) {
                    rbEvaluate3.setChecked(true);
                    buttons.add("医生专业");
                } else {
                    rbEvaluate3.setChecked(false);
                    buttons.remove("医生专业");
                }
                isChecked3 = !isChecked3;

                break;
            case R.id.tv_evaluate4:

                if (isChecked4) {
                    rbEvaluate4.setChecked(true);
                    buttons.add("设备齐全");
                } else {
                    rbEvaluate4.setChecked(false);
                    buttons.remove("设备齐全");
                }
                isChecked4 = !isChecked4;

                break;
            case R.id.tv_evaluate5:

                if (isChecked5) {
                    rbEvaluate5.setChecked(true);
                    buttons.add("还会再来");
                } else {
                    rbEvaluate5.setChecked(false);
                    buttons.remove("还会再来");
                }
                isChecked5 = !isChecked5;

                break;
            case R.id.tv_evaluate6:

                if (isChecked6) {
                    rbEvaluate6.setChecked(true);
                    buttons.add("性价比高");
                } else {
                    rbEvaluate6.setChecked(false);
                    buttons.remove("性价比高");
                }
                isChecked6 = !isChecked6;

                break;
            // Submission happens only from this tap, and all validation is done inside
            // completeEvaluate.
            case R.id.tv_submit_evaluate:
                completeEvaluate();
                break;
        }
    }

    /**
     * Checks the environment score, then the service score, then the comment length, and shows the
     * first failure as a toast without sending anything. For example, with stars = 4 and services
     * = 0 only the service prompt appears. When every check passes it starts the loading animation
     * and posts the data.
     */
    private void completeEvaluate() {

        // The comment is read at submit time, so edits up to the tap are included. No check
        // rejects an empty comment.
        suggestion = getText(etInput);

        if (stars == 0) {
            toast("请对体检环境进行评分");
        } else if (services == 0) {
            toast("请对服务态度进行评分");
        } else if (suggestion.length() > 500) {
            toast("评价内容不能超过500字");
        } else {
            Log.d("TAG", "sureSubmit: suggestion:" + suggestion + "---stars:" + stars +
                    "---services:" + services + "---buttons" + buttons);
            //执行上传操作
            mGifView.setVisibility(View.VISIBLE);
            // The animation stays visible until one of the callbacks hides it. The submit control
            // stays enabled while the request runs.
            mGifView.play();
            // Sends form parameters: source is fixed at 0, content is the comment, environment and
            // service are the two scores, and tags is the list of selected labels.
            HttpUtils.with(this)
                    .post().url(evaluateUrl)
                    .addParam("source", 0)
                    .addParam("content", suggestion)
                    .addParam("environment", stars)
                    .addParam("service", services)
                    .addParam("tags", buttons)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            // Stops and hides the animation only while it is still shown and
                            // playing. If unbind has already cleared mGifView, the null check
                            // skips this step.
                            if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            toast("订单评价成功");
                            // Broadcasts "deleteSuccess" to any registered receivers, then opens
                            // the success screen. This activity is not finished here.
                            sendBroadcast(new Intent("deleteSuccess"));
                            startActivity(new Intent(EvaluateActivity.this, EvaluateSuccessActivity.class));
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            // Failure only stops the animation. No message is shown, and the
                            // ratings, tags and comment stay in place so the user can submit
                            // again.
                            if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                    });
        }

    }

    /**
     * The stop, pause and resume hooks do nothing, so a request callback can still arrive while
     * the activity is paused or stopped.
     */
    @Override
    protected void stopActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    /**
     * Clears the bound view fields through the binder's unbind. A request callback that arrives
     * afterwards finds mGifView null and skips the animation step.
     */
    @Override
    protected void destroyActivity() {
        ButterKnife.unbind(this);
    }
}
