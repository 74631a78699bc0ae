/*
 * Robolectric tests of the landing and login screens. They cover logging in from the landing
 * screen, an update offer when the installed version code is lower, opening the login screen after
 * the network comes back, and the toasts for a wrong password or a malformed phone number. Each
 * test begins from the backend that setUp gets with start and clears with reset. The accounts a
 * test registers through userToken are what the login screen is checked against.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void logInFromTheLandingScreenStoresTheTokenAndOpensHomepage() {
        // The token is taken before logging in, so the value stored under MyValue can be compared
        // with what the backend issued for this phone and password.
        String token = backend.userToken(V1.PHONE, "secret1");
        MainActivity main = V1.open(MainActivity.class);
        // The login screen is reached through the record_tv tap on the landing screen rather than
        // opened directly, so that path is part of the test.
        V1.click(main, R.id.record_tv);
        Register register = V1.follow(main, Register.class);
        V1.type(register, R.id.phonenum_edt, V1.PHONE);
        V1.type(register, R.id.pwd_edt, "secret1");
        V1.click(register, R.id.myregister_bt);
        V1.follow(register, Homepage.class);
        // The token must end up in the private preferences file named test under MyValue; the
        // empty default makes a missing value fail the comparison instead of throwing.
        assertEquals(token, V1.context().getSharedPreferences("test", Context.MODE_PRIVATE).getString("MyValue", ""));
        // After a successful login Register must be finishing, so it does not stay behind the home
        // page.
        assertTrue(register.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerOffersItsDownload() {
        // A first launch with the installed version unchanged must show no alert after settling;
        // this is the baseline for the offer below.
        MainActivity same = V1.open(MainActivity.class);
        Looper.settle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PackageInfo installed = shadowOf(V1.context().getPackageManager())
                .getInternalMutablePackageInfo(V1.context().getPackageName());
        // Lowering the installed versionCode to 0 makes any version the server reports newer, so
        // the next launch is expected to offer the download.
        installed.versionCode = 0;
        MainActivity main = V1.open(MainActivity.class);
        Looper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Accepting the offer must start an ACTION_VIEW intent on the apk address.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = V1.next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/media/app.apk", download.getDataString());
        // The first instance, which got no offer, must still show its landing button after the
        // second instance's dialog appeared.
        assertTrue(same.findViewById(R.id.record_tv).isShown());
    }

    @Test
    public void aTapAfterTheNetworkComesBackOpensTheLoginScreen() {
        ConnectivityManager network = (ConnectivityManager) V1.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen is created with no active network, and Wi-Fi is reported as connected only
        // afterwards. The tap must therefore act on the current network state, not on the state
        // seen at creation.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = V1.open(MainActivity.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        V1.click(main, R.id.record_tv);
        V1.follow(main, Register.class);
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreen() {
        // Only the correct password is registered; the login below uses a different one.
        backend.userToken(V1.PHONE, "secret1");
        Register register = V1.open(Register.class);
        V1.type(register, R.id.phonenum_edt, V1.PHONE);
        V1.type(register, R.id.pwd_edt, "wrong99");
        V1.click(register, R.id.myregister_bt);
        // The wait is for the wrong-credentials toast; after it, no activity may have been
        // started, so the user stays on the form.
        Looper.idleUntil(() -> "请检查账号或密码是否输入正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aWrongPhoneNumberTakesTheSpinnerDown() {
        Register register = V1.open(Register.class);
        // Five digits is not a valid phone number. After its toast the progress dialog m_pDialog
        // must be hidden, or the spinner would stay over the form.
        V1.type(register, R.id.phonenum_edt, "12345");
        V1.click(register, R.id.myregister_bt);
        Looper.idleUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.m_pDialog.isShowing());
    }
}
