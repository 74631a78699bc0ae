/*
 * Robolectric tests of the formal login screen. One logs in with an SMS code after a picture
 * captcha; the other checks that a wrong password is refused with the server's message and no
 * token is stored. setUp registers phone 13800000006 with password secret1 and opens the activity.
 * click settles before each tap, and type fills an EditText.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class LoginFormalActivityTest {
    private Backend backend;
    private LoginFormalActivity activity;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        backend.userToken("13800000006", "secret1");
        activity = Robolectric.setupActivity(LoginFormalActivity.class);
    }

    private void click(int id) {
        // Settling before every tap means each tap acts after the earlier steps' results.
        Looper.settle(0);
        activity.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A2: a second code within the minute needs the picture captcha; the SMS code then logs in. */
    @Test
    public void logsInWithAnSmsCodeAfterThePictureCaptcha() {
        type(R.id.et_input_phone, "13800000006");
        click(R.id.tv_get_account_code);
        Looper.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The record of toasts is cleared, so no later wait can be met by this first success
        // message.
        ShadowToast.reset();
        click(R.id.tv_get_account_code);
        Looper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        PopupWindow captcha = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popup = captcha.getContentView();
        // The backend gives the captcha answer for the token the popup holds in its Captcha_token
        // field, which is read through ReflectionHelpers.
        String answer = backend.captchaCode(ReflectionHelpers.getField(captcha, "Captcha_token"));
        ((EditText) popup.findViewById(R.id.code_img_input_edit)).setText(answer);
        popup.findViewById(R.id.confirm_bt).performClick();
        // The popup closing shows that the captcha was accepted.
        Looper.idleUntil(() -> !captcha.isShowing());

        // The SMS code the backend recorded for this phone is typed in.
        type(R.id.et_input_account_code, backend.smsCode("13800000006"));
        click(R.id.tv_login);
        Looper.idleUntil(activity::isFinishing);
        // The stored token must equal the one the backend holds for this account.
        assertEquals(backend.userToken("13800000006", "secret1"), PersonalTests.token());
    }

    /** A wrong password is refused with the server's own message, and nothing is stored. */
    @Test
    public void showsTheServersMessageForAWrongPassword() {
        // Password login uses its own fields, et_input_phone2 and et_input_password, rather than
        // the SMS form's.
        click(R.id.tv_password_login);
        type(R.id.et_input_phone2, "13800000006");
        type(R.id.et_input_password, "wrong12");
        click(R.id.tv_login);
        Looper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法使用提供的认证信息登录。", ShadowToast.getTextOfLatestToast());
        // The refused login must leave PersonalTests.token empty.
        assertEquals("", PersonalTests.token());
        // The toast is shown from the main thread: no OkHttp thread is left waiting in a looper.
        Looper.settle(500);
        // Every live thread whose name starts with OkHttp is scanned for an android.os.Looper loop
        // frame in its stack.
        assertFalse(Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getName().startsWith("OkHttp")
                && Arrays.stream(t.getValue()).anyMatch(f -> "android.os.Looper".equals(f.getClassName()) && "loop".equals(f.getMethodName()))));
    }
}
