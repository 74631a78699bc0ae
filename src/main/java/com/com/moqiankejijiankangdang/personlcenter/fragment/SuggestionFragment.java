/*
 * Lets the user type feedback and post it to the server. onCreateView inflates the form, binds its
 * views and gives the input an emoji-blocking filter and a 500-character cap. A submit click runs
 * submit, which validates the text, shows the loading animation and posts the text as the content
 * parameter. On success the animation stops, a toast appears and the hosting activity finishes; on
 * failure only the animation stops. Views are bound in onCreateView and released in onDestroyView,
 * so the callbacks null-check them.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.cunoraz.gifview.library.GifView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionFragment extends BaseFragment {

    @Bind(R.id.et_inputText)
    EditText mEditText;
    @Bind(R.id.gif_view)
    GifView mGifView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_suggession, null);
        ButterKnife.bind(this, view);

        // Filters run in array order: the emoji check sees each edit first, then LengthFilter
        // trims whatever would push the text past 500 characters.
        mEditText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(500)});
        return view;
    }
    @OnClick({R.id.tv_submit_suggestion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_suggestion:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // validate
        String content = getText(mEditText);
        // Empty input only shows a toast, and no request is sent.
        if (content.length() == 0) {
            toast("请输入反馈内容");
        } else if (content.length() > 500) {
            toast("反馈内容不能超过500字");
        } else {
            // The animation starts before the request and is stopped in both callbacks.
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
            HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.suggestionURL)
                    .addParam("content", content).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    // A reply can arrive after onDestroyView has unbound the views, which leaves
                    // mGifView null.
                    if (mGifView != null && mGifView.isPlaying()){
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                    // Without a host activity there is nothing to finish, so the success toast is
                    // skipped as well.
                    if (getActivity() == null) {
                        return;
                    }
                    toast("反馈成功");
                    getActivity().finish();
                }

                @Override
                public void httpCallBackFailure(String error) {
                    if (mGifView != null && mGifView.isPlaying()){
                        mGifView.pause();
                        mGifView.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Rejects an entire inserted chunk when any character in it falls in the pattern's ranges:
     * pasting "ok" followed by one emoji adds nothing, not even "ok".
     */
    InputFilter inputFilter = new InputFilter() {
        // 定义过滤规则
        Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                toast("不支持输入表情");
                // Returning an empty string discards the new text, while returning null keeps it
                // unchanged.
                return "";
            }
            return null;

        }
    };
}
