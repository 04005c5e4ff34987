/*
 * Exercises the login screen against the test server. It checks the version labels, switching
 * between Chinese and English, a successful login, input rejected on the device, a password
 * refused by the server, and skipping the form when a login is already saved. Each test starts
 * from a fresh login screen built after permissions are granted. Success is judged by the screen
 * finishing, the main screen being started, and the saved bean and server token agreeing.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.norsavel.health_code.home.activity.LoginActivity;
import com.norsavel.health_code.home.activity.MainActivity;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Permissions are granted before the screen is built, so its startup does not stop at a
        // permission request.
        grantPermissions();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps login. Any validation toast or network call follows from that
     * tap.
     */
    private void logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void startShowsTheLoginScreenWithItsVersion() {
        assertEquals("V1.0.46", ((TextView) login.findViewById(R.id.version_code)).getText().toString());
        // Both version labels must show the same version text.
        assertEquals("V1.0.46", ((TextView) login.findViewById(R.id.tv_cms_version_code)).getText().toString());
    }

    @Test
    public void languageTapsShowTheScreenInChineseThenEnglishAgain() {
        TextView loginButton = login.findViewById(R.id.btn_login);
        EditText phone = login.findViewById(R.id.et_name);
        login.findViewById(R.id.tv_chinese).performClick();
        assertEquals("登录", loginButton.getText().toString());
        assertEquals("手机号码", phone.getHint().toString());
        // Tapping English also sets the locale back for the other tests.
        login.findViewById(R.id.tv_english).performClick();
        assertEquals("Login", loginButton.getText().toString());
        assertEquals("Mobile number", phone.getHint().toString());
    }

    @Test
    public void seededUserLogsInAndMainScreenOpens() throws Exception {
        logIn("81234567", "123456");
        waitFor(() -> login.isFinishing());
        assertNotNull(started(login, MainActivity.class));
        // The saved bean is stored as a string in preferences. Its token must map on the server to
        // uid 101, which ties the stored login to the server session.
        LoginBean saved = (LoginBean) Common.stringToObject(Preference.getSysparamFromSp("login_bean"));
        assertTrue(saved.isSuccess());
        assertEquals("101", saved.getUid());
        assertEquals(Integer.valueOf(101), api.tokens.get(saved.getToken()));
    }

    @Test
    public void invalidInputShowsItsToastAndSendsNothing() {
        int tokens = api.tokens.size();
        // A four-digit phone fails the number check on the device, and an empty password fails
        // next. The unchanged token count shows that neither attempt created a server session.
        logIn("1234", "123456");
        assertEquals(login.getString(R.string.please_enter_a_valid_mobile_number), ShadowToast.getTextOfLatestToast());
        logIn("81234567", "");
        assertEquals(login.getString(R.string.hint_enter_pswd), ShadowToast.getTextOfLatestToast());
        assertEquals(tokens, api.tokens.size());
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        logIn("81234567", "000000");
        // The server's error message is shown as is, and the screen stays open.
        waitFor(() -> "Wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(started(login, MainActivity.class));
    }

    @Test
    public void savedLoginOpensMainScreenAtOnce() throws Exception {
        LoginBean bean = new LoginBean();
        bean.setSuccess(true);
        bean.setUid("101");
        bean.setToken("t");
        // A saved successful bean makes a fresh login screen finish during `setup` and start the
        // main screen, without the form being used.
        Preference.saveSysparamsToSp("login_bean", Utils.objectToString(bean));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertNotNull(started(again, MainActivity.class));
    }
}
