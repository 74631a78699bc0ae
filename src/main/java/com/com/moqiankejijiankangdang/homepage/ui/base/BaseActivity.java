/*
 * Base for screens that share one frame. onCreate builds the title bar and content area, wires the
 * back and share clicks to onClick, and then calls createActivity, where a subclass fills the
 * content through initView. Each later lifecycle callback calls super first and then its abstract
 * hook. Subclasses therefore put their work in resumeActivity, pauseActivity, stopActivity and
 * destroyActivity.
 */
package com.com.moqiankejijiankangdang.homepage.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.R;

/**
 * Frame of the v3 screens: a title bar (back, title, share) above a content area that a subclass
 * fills with a layout or a fragment in createActivity(). Back and share clicks go to onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivShare;
    private FrameLayout flContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; requesting it after content is
        // added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        tvTitle = (TextView) findViewById(R.id.tv_title_baseAct);
        ivShare = (ImageView) findViewById(R.id.iv_share_webview);
        flContent = (FrameLayout) findViewById(R.id.fl_content_baseAct);
        findViewById(R.id.iv_back_baseAct).setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // Called last, so the fields above are already set when a subclass calls initView,
        // setTitleName or setShareVisible from createActivity.
        createActivity();
    }

    protected abstract void createActivity();

    protected abstract void stopActivity();

    protected abstract void pauseActivity();

    protected abstract void resumeActivity();

    protected abstract void destroyActivity();

    /**
     * Inflates the screen's layout into the content area.
     */
    public View initView(int layoutId) {
        // Clears earlier content so a second call swaps the layout instead of stacking it; with
        // attachToRoot true, inflate returns flContent itself, not the inflated layout's root.
        flContent.removeAllViews();
        return LayoutInflater.from(this).inflate(layoutId, flContent, true);
    }

    /**
     * Shows a fragment as the screen's content.
     */
    public void initView(Fragment fragment) {
        // Replaces any fragment in the content frame; commit runs asynchronously and throws if
        // called after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_baseAct, fragment).commit();
    }

    public void setTitleName(String title) {
        tvTitle.setText(title);
    }

    public void setShareVisible(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        ivShare.setVisibility(visibility);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getText(EditText editText) {
        // Trimmed, so input of only spaces comes back as an empty string.
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only back is handled here; share clicks also arrive, so a subclass that overrides
        // onClick for share must call super to keep back working.
        if (v.getId() == R.id.iv_back_baseAct) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each hook runs after super, so the activity has already reached that lifecycle state
        // when the subclass code runs.
        resumeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyActivity();
    }
}
