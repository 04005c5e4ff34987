/*
 * Tests the account flows through the real screens against the test server. Sign-up is checked
 * with an employer found or not found, and with its fields filled from an ID photo. A forgotten
 * password is checked as replaced and sent by SMS, and a password change is checked as well. Each
 * test starts from a new LoginActivity. Robolectric does not launch the screens a tap starts, so
 * each is rebuilt from the Intent the previous screen started, and results are handed back with
 * receiveResult.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norsavel.health_code.f_password.activity.ChangePasswordActivity;
import com.norsavel.health_code.f_password.activity.ForgetPasswordActivity;
import com.norsavel.health_code.home.activity.LoginActivity;
import com.norsavel.health_code.home.activity.MainActivity;
import com.norsavel.health_code.home.activity.SginUpActivity;
import com.norsavel.health_code.home.activity.SginUpInfoConfirmActivity;
import com.norsavel.health_code.utils.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class AccountTest extends AppTest {
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Granted before the screen is built, so its creation runs with these permissions already
        // held.
        grantPermissions();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private SginUpActivity openSignUp() throws Exception {
        login.findViewById(R.id.btn_sgin_in).performClick();
        SginUpActivity signUp = Robolectric.buildActivity(SginUpActivity.class, started(login, SginUpActivity.class)).setup().get();
        // A dialog that has appeared and been closed again marks the screen's first load as done.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return signUp;
    }

    private boolean logsIn(String phone, String password) throws Exception {
        // Cleared so that a toast left by an earlier step cannot end the wait at once.
        ShadowToast.reset();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_name, phone);
        type(again, R.id.et_pswd, password);
        again.findViewById(R.id.btn_login).performClick();
        waitFor(() -> again.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // A login screen that is finishing means the attempt succeeded; a toast on its own means
        // the attempt was refused.
        return again.isFinishing();
    }

    @Test
    public void signUpWithAKnownEmployerLogsTheUserIn() throws Exception {
        SginUpActivity signUp = openSignUp();
        type(signUp, R.id.et_name, "Ong Bee Huat");
        // The value in this field is later looked up as the user's phone number.
        type(signUp, R.id.et_pswd, "83456789");
        signUp.findViewById(R.id.tv_card_type).performClick();
        pickInDialog(0);
        // Typed in lowercase: the stored ID is expected in capitals, S8888888D.
        type(signUp, R.id.et_id_card, "s8888888d");
        type(signUp, R.id.et_uen, "t08ll1234a");
        // The lowercase UEN still resolves to the employer's name.
        assertEquals("EAST CIVIL WORKS PTE LTD", text(signUp, R.id.tv_uen_name));
        signUp.findViewById(R.id.btn_login).performClick();

        Intent confirmIntent = started(signUp, SginUpInfoConfirmActivity.class);
        SginUpInfoConfirmActivity confirm = Robolectric.buildActivity(SginUpInfoConfirmActivity.class, confirmIntent).setup().get();
        assertEquals("ONG BEE HUAT", text(confirm, R.id.tv_name));
        assertEquals(signUp.getString(R.string.doucment_type1), text(confirm, R.id.tv_card_type));
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Confirming ends the screen with SignUpCode as its result code.
        assertEquals(ConstantValue.SignUpCode, shadowOf(confirm).getResultCode());

        // Robolectric does not return results between activities, so the confirm screen's result
        // is delivered to the sign-up screen by hand.
        shadowOf(signUp).receiveResult(confirmIntent, ConstantValue.SignUpCode, null);
        waitFor(signUp::isFinishing);
        JsonObject user = api.userByPhone("83456789");
        assertEquals("S8888888D", user.get("id_number").getAsString());
        // org_id 2 is the employer that the UEN resolved to in the test data.
        assertEquals("2", user.get("org_id").getAsString());
        // The sign-up screen's own result code is passed on to the login screen, which should then
        // start MainActivity.
        shadowOf(login).receiveResult(new Intent(login, SginUpActivity.class), shadowOf(signUp).getResultCode(), null);
        assertNotNull(started(login, MainActivity.class));
    }

    @Test
    public void unknownEmployerIsRefused() throws Exception {
        SginUpActivity signUp = openSignUp();
        type(signUp, R.id.et_name, "Ong");
        type(signUp, R.id.et_pswd, "83456789");
        signUp.findViewById(R.id.tv_card_type).performClick();
        pickInDialog(0);
        type(signUp, R.id.et_id_card, "S8888888D");
        type(signUp, R.id.et_uen, "NOSUCH123");
        assertEquals(signUp.getString(R.string.uen_not_found), text(signUp, R.id.tv_uen_name));
        signUp.findViewById(R.id.btn_login).performClick();
        // Submitting with an unknown UEN is refused with a toast instead of going on to
        // confirmation.
        assertEquals(signUp.getString(R.string.no_such_enterprise_was_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idPhotoFillsTheForm() throws Exception {
        SginUpActivity signUp = openSignUp();
        signUp.findViewById(R.id.iv_upload_photos).performClick();
        // Feeds the picture file to the album request that the tap started.
        answerAlbum(signUp, "idcard_ong.jpg", PICTURE);
        // The ID number is the field waited for; once it is set, the other fields are expected to
        // be filled too.
        waitFor(() -> text(signUp, R.id.et_id_card).equals("S8888888D"));
        assertEquals("ONG BEE HUAT", text(signUp, R.id.et_name));
        assertEquals(signUp.getString(R.string.doucment_type1), text(signUp, R.id.tv_card_type));
        assertEquals("EAST CIVIL WORKS PTE LTD", text(signUp, R.id.tv_uen_name));
    }

    private ForgetPasswordActivity openForgetPassword() {
        login.findViewById(R.id.tv_forget_password).performClick();
        return Robolectric.buildActivity(ForgetPasswordActivity.class, started(login, ForgetPasswordActivity.class)).setup().get();
    }

    @Test
    public void forgottenPasswordIsReplacedAndSent() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword();
        type(forget, R.id.et_phone, "81234567");
        forget.findViewById(R.id.tv_card_type).performClick();
        pickInDialog(0);
        type(forget, R.id.et_id_card, "S1234567A");
        forget.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(forget::isFinishing);
        // The last SMS sent: element 0 is the number it went to and element 1 is its text.
        String[] sms = api.outbox.get(api.outbox.size() - 1);
        assertEquals("81234567", sms[0]);
        // Every non-digit is stripped from the text, leaving the new password, which must then log
        // in.
        assertTrue(logsIn("81234567", sms[1].replaceAll("\\D", "")));
    }

    @Test
    public void forgottenPasswordChecksTheId() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword();
        type(forget, R.id.et_phone, "81234567");
        forget.findViewById(R.id.tv_card_type).performClick();
        pickInDialog(0);
        // No ID typed yet, so the ID hint comes back as a toast.
        forget.findViewById(R.id.btn_submit).performClick();
        assertEquals(forget.getString(R.string.id_card_hint), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_id_card, "S0000000Z");
        forget.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // An ID that does not belong to this phone is refused by the server after the confirm
        // dialog.
        waitFor(() -> "The mobile number and ID do not match".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheLength() throws Exception {
        // Logs in and opens the main screen through MainScreenTest's helper.
        MainActivity main = MainScreenTest.logInAndOpenMain("82345678", "654321");
        main.findViewById(R.id.rl_change_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, started(main, ChangePasswordActivity.class)).setup().get();
        type(change, R.id.et_old_password, "654321");
        // Five characters are refused on length before the old password is checked.
        type(change, R.id.et_new_password, "12345");
        type(change, R.id.et_new_password2, "12345");
        change.findViewById(R.id.btn_done).performClick();
        assertEquals(change.getString(R.string.the_password_must_be_bits), ShadowToast.getTextOfLatestToast());
        // The length is valid but the old password is wrong, so the server refuses the change.
        type(change, R.id.et_old_password, "999999");
        type(change, R.id.et_new_password, "7654321");
        type(change, R.id.et_new_password2, "7654321");
        change.findViewById(R.id.btn_done).performClick();
        waitFor(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old password is corrected; the new password typed before is still in both
        // fields.
        type(change, R.id.et_old_password, "654321");
        change.findViewById(R.id.btn_done).performClick();
        waitFor(change::isFinishing);
        assertTrue(logsIn("82345678", "7654321"));
    }
}
