/*
 * Drives the v2 login, registration and password-reset screens under Robolectric against the stub
 * backend, starting each flow from the "me" tab of MainPage and following the screens it starts.
 * Success is judged by the token stored under "stoken" in preferences, by toasts, and by whether a
 * screen finishes. setUp must call reset first, so the backend, the shared event bus and the
 * stored token start empty for every test.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;
import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Looper;

/** Log in, register and reset a forgotten password, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Used only by the registration test and kept apart from PHONE, so signing up does not collide
     * with the account the other tests create.
     */
    private static final String NEW = "13900000002";

    @Before
    public void setUp() {
        // Drops the shared event bus, restarts and empties the backend, and removes any stored
        // token; without this, a token left by an earlier test would make the refused-login test
        // read a real token instead of F.
        reset();
    }

    private static String token() {
        // F is the fallback when no token is stored, so F means logged out; the length checks
        // above one character rely on any real token being longer.
        return PreferencesUtils.getString(app(), "stoken", "F");
    }

    private static LoginActivity loginScreen(MainPage page) {
        // Tapping the login link starts LoginActivity, and next then builds that started screen
        // with its own intent; the click must come first or started finds no intent.
        click(page, R.id.tv_login);
        return next();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // Creates the account on the backend first, so the typed phone and password are accepted.
        backend.userToken(PHONE, "123456");
        MainPage page = mainPage(3);
        LoginActivity login = loginScreen(page);
        type(login, R.id.et_input_user_name, PHONE);
        type(login, R.id.et_input_password, "123456");
        click(login, R.id.btn_login);
        // The login completes asynchronously; once the screen finishes, a token must be stored and
        // the me tab must show the phone.
        waitFor(login::isFinishing);
        assertTrue(token().length() > 1);
        waitFor(() -> text(page, R.id.tv_phone).equals(PHONE));
    }

    @Test
    public void wrongOrMalformedCredentialsAreRefused() {
        backend.userToken(PHONE, "123456");
        LoginActivity login = loginScreen(mainPage(3));
        // A seven-digit number draws the phone-format toast, which is asserted right after the
        // click with no wait.
        type(login, R.id.et_input_user_name, "1380000");
        type(login, R.id.et_input_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_input_user_name, PHONE);
        // Five characters draw the password toast; 654321 then passes those checks but the backend
        // refuses it, so that toast has to be waited for.
        type(login, R.id.et_input_password, "12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的密码", toast());
        type(login, R.id.et_input_password, "654321");
        click(login, R.id.btn_login);
        waitFor(() -> "输入信息有误".equals(toast()));
        assertFalse(login.isFinishing());
        // Nothing was stored, so the fallback F is still returned.
        assertEquals("F", token());
    }

    @Test
    public void registerWithAnSmsCode() {
        click(loginScreen(mainPage(3)), R.id.tv_register);
        RegisterActivity register = next();
        type(register, R.id.et_input_user_phone, NEW);
        // Requests an SMS code; the test then reads the code the backend issued for NEW and types
        // it in.
        click(register, R.id.btn_get_auth_code);
        waitFor(() -> "验证码发送成功".equals(toast()));
        type(register, R.id.et_input_auth_code, backend.smsCode(NEW));
        type(register, R.id.et_again_input_password, "abc123");
        // A mismatched confirmation is refused with a toast; the second attempt with matching
        // passwords must finish the screen and store a token.
        type(register, R.id.et_third_input_password, "abc124");
        click(register, R.id.btn_register);
        assertEquals("两次输入的密码不一致", toast());
        type(register, R.id.et_third_input_password, "abc123");
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        assertTrue(token().length() > 1);
    }

    @Test
    public void resetAForgottenPassword() {
        backend.userToken(PHONE, "123456");
        click(loginScreen(mainPage(3)), R.id.tv_forget_password);
        Forget_Passwor_Activity forget = next();
        type(forget, R.id.et_input_user_name, PHONE);
        click(forget, R.id.btn_get_auth_code);
        waitFor(() -> "验证码发送成功".equals(toast()));
        // The reset form takes the SMS code in the field named et_input_password; the new password
        // goes in the next two fields.
        type(forget, R.id.et_input_password, backend.smsCode(PHONE));
        type(forget, R.id.et_again_input_password, "654321");
        type(forget, R.id.et_third_input_password, "654321");
        click(forget, R.id.btn_login);
        waitFor(forget::isFinishing);
        // After the reset the screen starts LoginActivity, and the new password is confirmed by
        // asking the backend for a token directly.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(api("POST", "api/api-token-auth/", null, "username=" + PHONE + "&password=654321")
                .getAsJsonObject().has("token"));
    }

    @Test
    public void askingForAResetCodeWithoutANetworkKeepsTheScreen() {
        // Opened directly rather than through the me tab; stopping the backend afterwards makes
        // the code request fail, and after 500 ms of settling the screen must still be open.
        Forget_Passwor_Activity forget = open(Forget_Passwor_Activity.class, new Intent(app(), Forget_Passwor_Activity.class));
        backend.stop();
        type(forget, R.id.et_input_user_name, PHONE);
        click(forget, R.id.btn_get_auth_code);
        Looper.settle(500);
        assertFalse(forget.isFinishing());
    }
}
