/*
 * Drives the home screen through Robolectric against the JSON server whose state the tests read
 * and change through api. The tests cover loading the user after login, the prompt for an
 * undeclared account, the dialog after a refused token, the two tab pages, the mall page's
 * JavaScript bridge, the update dialog, message paging and read marks, the home tiles and
 * dashboard, the privacy policy and the two-press exit. Most tests start from logInAndOpenMain,
 * which types the credentials and then builds the main screen from the intent the login screen
 * started. Account 82345678 has not declared, and account 81234567 gets the dashboard.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsavel.health_code.f_health_code.activity.HealthCodeActivity;
import com.norsavel.health_code.f_password.activity.ChangePasswordActivity;
import com.norsavel.health_code.f_personal.activity.InformationRegistrationActivity;
import com.norsavel.health_code.f_track.activity.PersonalTrackActivity;
import com.norsavel.health_code.home.activity.NotificationActivity;
import com.norsavel.health_code.home.activity.PrivacyPolicyActivity;
import com.norsavel.health_code.home.activity.SginUpActivity;
import com.norsavel.health_code.f_location.activity.LocationActivity;
import com.norsavel.health_code.f_qr.activity.QRActivity;
import com.norsavel.health_code.f_swab.activity.SwabTestActivity;
import com.norsavel.health_code.f_temperature.activity.TemperatureDeclarationActivity;
import com.norsavel.health_code.home.bean.LoginBean;
import com.norsavel.health_code.utils.Config;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Utils;
import com.norsavel.health_code.home.bean.QueryNotificationListResultBean;
import com.norsavel.health_code.home.fragment.MallFragment;
import com.norsavel.health_code.home.fragment.MyFragment;

import com.norsavel.health_code.f_personal_statement.activity.PersonalStatementActivity;
import com.norsavel.health_code.home.activity.LoginActivity;
import com.norsavel.health_code.home.activity.MainActivity;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Preference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    /** Logs in through the login screen as the app does, and opens the main screen it starts. */
    static MainActivity logInAndOpenMain(String phone, String password) throws Exception {
        grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives asynchronously, and the login screen only finishes after it, so
        // the intent it started is read only once it is finishing.
        waitFor(login::isFinishing);
        // Building MainActivity from the started intent, not a bare one, passes along whatever the
        // login screen put on it.
        return Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
    }

    @Test
    public void mainScreenLoadsTheUserAndAsksForTheStatement() throws Exception {
        MainActivity main = logInAndOpenMain("82345678", "654321");
        // The user record is saved only after the server's APP0003 reply, so this polls before
        // decoding it.
        waitFor(() -> Preference.getSysparamFromSp("userInfo") != null);
        UserInfoBean info = (UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"));
        assertEquals("LIM MEI LING", info.getUser_name());
        // A declare value of 0 is what the next assertion expects to send this account to the
        // statement screen.
        assertEquals(0, info.getDeclare());
        assertNotNull(started(main, PersonalStatementActivity.class));
        // The push alias saved for this account is its user id, 102, as text.
        assertEquals("102", main.getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
    }

    @Test
    public void staleTokenShowsTheLoginAgainDialog() throws Exception {
        // This token was never issued by the server, so session() finds no user and every signedIn
        // command answers errno 2, which the app turns into the login-again dialog.
        LoginBean stale = new LoginBean();
        stale.setSuccess(true);
        stale.setUid("101");
        stale.setToken("stale");
        Preference.saveSysparamsToSp("login_bean", Utils.objectToString(stale));
        // This has no intent, so the screen reads only the login bean saved above.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All shown dialogs are searched by title, not just the latest, so a dialog shown
        // afterwards cannot hide this one.
        waitFor(() -> ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && main.getString(R.string.login_again_title).equals(shadowOf((AlertDialog) d).getTitle())));
    }

    @Test
    public void tabsShowTheirPagesAndMyEntriesOpenTheirScreens() throws Exception {
        MainActivity main = logInAndOpenMain("81234567", "123456");
        ViewPager pager = main.findViewById(R.id.view_pager);
        ((RadioButton) main.findViewById(R.id.rb_mall)).setChecked(true);
        // Checking a tab radio button moves the pager, and getItem at the current index tells
        // which page is showing.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof MallFragment);
        // The mall's native bridge is not there for an outside page, and back for the mall's own.
        WebView mall = MallFragment.wv_webview;
        assertNotNull(shadowOf(mall).getJavascriptInterface("android"));
        shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, "https://elsewhere.example/offer");
        assertNull(shadowOf(mall).getJavascriptInterface("android"));
        // A mall address still counts as the mall's own when it carries a query.
        shadowOf(mall).getWebViewClient().shouldOverrideUrlLoading(mall, NetApi.MallUrl + "?page=2");
        assertNotNull(shadowOf(mall).getJavascriptInterface("android"));
        ((RadioButton) main.findViewById(R.id.rb_my)).setChecked(true);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof MyFragment);
        // Both arrays are read in step: clicking entries[i] must start screens[i], so they need
        // the same length and order.
        int[] entries = {R.id.rl_information, R.id.rl_health_code, R.id.rl_track, R.id.rl_change_password};
        Class<?>[] screens = {InformationRegistrationActivity.class, HealthCodeActivity.class, PersonalTrackActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Main is not finished by these clicks, so each entry is clicked from the same screen
            // in turn.
            assertNotNull(started(main, screens[i]));
        }
    }

    @Test
    public void newerVersionInTheUpdateFileShowsTheUpdateDialog() throws Exception {
        // The server writes this versionCode into the update XML. 47 makes the app offer an
        // update, and the finally block restores 46 even on failure, because the messages test
        // expects no update dialog.
        api.data.getAsJsonObject("update").addProperty("versionCode", "47");
        try {
            MainActivity main = logInAndOpenMain("81234567", "123456");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(main.getString(R.string.version_update), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        } finally {
            api.data.getAsJsonObject("update").addProperty("versionCode", "46");
        }
    }

    @Test
    public void messagesPageByTenAndAReadOneLosesItsDot() throws Exception {
        MainActivity main = logInAndOpenMain("81234567", "123456");
        main.findViewById(R.id.title_bar_right_menu).performClick();
        NotificationActivity messages = Robolectric.buildActivity(NotificationActivity.class, started(main, NotificationActivity.class)).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // With the default page size of 10, page 1 returns rows 0 to 9 of this account's messages.
        waitFor(() -> adapter.getData().size() == 10);
        // The update file names this version: no update dialog.
        assertFalse(ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && main.getString(R.string.version_update).equals(shadowOf((AlertDialog) d).getTitle())));
        // Scrolling to the last row asks for page 2. That page runs from (2-1)*10 = 10 to min(12,
        // 20), which gives 2 more rows and a total of 12.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 12);
        list.scrollToPosition(0);
        // Running the main looper lets the list lay out row 0 again; without that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row's logo marks that message read (APP0009 sets read_flag to "1"), and the
        // list reloads.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_logo).performClick();
        waitFor(() -> !adapter.getData().isEmpty()
                && "1".equals(((QueryNotificationListResultBean.ResultBean) adapter.getData().get(0)).getRead_flag()));
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_right_icon).getVisibility());

        // A read whose reload finds the login gone: the list shows no rows that it no longer holds.
        whenSent("APP0008", api.tokens::clear);
        // This finds the first row still unread. Row 0 is already read, so the index is at least
        // 1, and the loop assumes such a row exists.
        int unread = 0;
        while (!"0".equals(((QueryNotificationListResultBean.ResultBean) adapter.getData().get(unread)).getRead_flag())) {
            unread++;
        }
        list.scrollToPosition(unread);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(unread).itemView.findViewById(R.id.iv_logo).performClick();
        // Both the data and the laid-out rows must be gone, so the list keeps no rows of the list
        // it lost.
        waitFor(() -> adapter.getData().isEmpty() && list.getChildCount() == 0);
    }

    @Test
    public void homeTilesOpenTheirScreensAndDashboardShowsForAManager() throws Exception {
        MainActivity main = logInAndOpenMain("81234567", "123456");
        // The dashboard becomes visible only after the asynchronous loads, so it is polled
        // together with the user record.
        waitFor(() -> Preference.getSysparamFromSp("userInfo") != null
                && main.findViewById(R.id.ll_dashboard_content).getVisibility() == View.VISIBLE);
        // Tile i must start screens[i]; the two arrays must stay the same length and in the same
        // order.
        int[] tiles = {R.id.rl_scan_content, R.id.rl_location_content, R.id.rl_swap_content, R.id.rl_temperature_content};
        Class<?>[] screens = {QRActivity.class, LocationActivity.class, SwabTestActivity.class, TemperatureDeclarationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertNotNull(started(main, screens[i]));
        }
    }

    @Test
    public void undeclaredUserIsSentToTheStatementAndSeesNoDashboard() throws Exception {
        MainActivity main = logInAndOpenMain("82345678", "654321");
        waitFor(() -> Preference.getSysparamFromSp("userInfo") != null
                && main.findViewById(R.id.ll_dashboard_content).getVisibility() == View.GONE);
        // This takes the statement intent started when the screen loaded, so the assertion below
        // concerns the one the scan tile starts.
        started(main, PersonalStatementActivity.class);
        main.findViewById(R.id.rl_scan_content).performClick();
        assertNotNull(started(main, PersonalStatementActivity.class));
    }

    @Test
    public void privacyPolicyLoadsItsAddressAndBackTwiceCloses() throws Exception {
        SginUpActivity signUp = Robolectric.buildActivity(SginUpActivity.class).setup().get();
        signUp.findViewById(R.id.tv_privacy_policy).performClick();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started(signUp, PrivacyPolicyActivity.class)).setup().get();
        // The web view has loaded the policy address from Config, and the server answers any path
        // ending in privacy_policy.html.
        assertEquals(Config.CMS_Privacy_Policy, shadowOf((WebView) policy.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        assertTrue(Config.CMS_Privacy_Policy.startsWith(api.url()));

        MainActivity main = logInAndOpenMain("81234567", "123456");
        // The first back press only shows the exit toast. The second, made straight after it,
        // finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_exit_program), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
