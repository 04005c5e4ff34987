/*
 * Fills, edits and saves the personal information form, reached from the My tab of the account
 * 81234567. openInformation logs in, opens the form and waits until the employer name under the
 * UEN field shows. pickPhoto chooses a picture through the photo dialog, and StatementTest does
 * not use it. The tests check what the server stored through api.userByPhone, and what the app
 * cached in the userInfo preference.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.health_code.f_personal.activity.InformationRegistrationActivity;
import com.norsavel.health_code.home.activity.MainActivity;
import com.norsavel.health_code.home.bean.UserInfoBean;
import com.norsavel.health_code.utils.Common;
import com.norsavel.health_code.utils.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class PersonalInfoTest extends AppTest {

    /**
     * Works for EditText fields too, since they are TextViews.
     */
    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /**
     * This is the employer name shown for account 81234567 before any edit.
     */
    private static final String EMPLOYER = "NORTH BUILDERS PTE LTD";

    /** Opens the screen and waits for the text under the UEN field. */
    private InformationRegistrationActivity openInformation(String uenName) throws Exception {
        MainActivity main = MainScreenTest.logInAndOpenMain("81234567", "123456");
        waitFor(() -> Preference.getSysparamFromSp("userInfo") != null);
        main.findViewById(R.id.rl_information).performClick();
        InformationRegistrationActivity info = Robolectric.buildActivity(InformationRegistrationActivity.class,
                started(main, InformationRegistrationActivity.class)).setup().get();
        // The employer list (APP0201) loads asynchronously, so the form counts as ready only when
        // this text matches. A test that fails the list passes the not-found text instead.
        waitFor(() -> text(info, R.id.tv_uen_name).equals(uenName));
        return info;
    }

    /** Picks a picture in the album stand-in for the photo cell. */
    static void pickPhoto(Activity screen, RecyclerView photos, String name) throws Exception {
        // The main looper is run so the photo list has laid out cell 0 before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_photo).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_photo_selection);
        // Position 1 of the choice list is the entry that answerAlbum then answers with the named
        // picture.
        choices.performItemClick(null, 1, 1);
        answerAlbum(screen, name, PICTURE);
    }

    @Test
    public void editedDetailsAreStoredAndShown() throws Exception {
        InformationRegistrationActivity info = openInformation(EMPLOYER);
        assertEquals("TAN AH KOW", text(info, R.id.et_name));
        assertEquals("S1234567A", text(info, R.id.et_card));
        assertEquals("81234567", text(info, R.id.et_phone));
        ((EditText) info.findViewById(R.id.et_name)).setText("tan ah kow junior");
        ((EditText) info.findViewById(R.id.et_card)).setText("s7777777b");
        ((EditText) info.findViewById(R.id.et_uen)).setText("T08LL1234A");
        // The employer list is already loaded, so typing the UEN changes the name at once, with no
        // wait.
        assertEquals("EAST CIVIL WORKS PTE LTD", text(info, R.id.tv_uen_name));
        RecyclerView photos = info.findViewById(R.id.rv_photo_view);
        pickPhoto(info, photos, "me.jpg");
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        info.findViewById(R.id.btn_done).performClick();
        // The upload stores each file as /filehealth/n_name, with n one more than the number of
        // files stored, so the first upload gives /filehealth/1_me.jpg. The path ends with the
        // picked name either way.
        waitFor(() -> api.userByPhone("81234567").get("face_pic").getAsString().endsWith("me.jpg"));
        JsonObject user = api.userByPhone("81234567");
        // editUser stores the request values as they are, so the upper case comes from the app
        // before sending.
        assertEquals("TAN AH KOW JUNIOR", user.get("user_name").getAsString());
        assertEquals("S7777777B", user.get("id_number").getAsString());
        // Org 2 is the employer whose UEN was typed, taken from the employer list.
        assertEquals("2", user.get("org_id").getAsString());
        // The preference may be missing or not yet decodable while it is refreshed, so any
        // exception counts as not yet.
        waitFor(() -> {
            try {
                return ((UserInfoBean) Common.stringToObject(Preference.getSysparamFromSp("userInfo"))).getOrg_id().equals("2");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("EAST CIVIL WORKS PTE LTD", text(info, R.id.tv_uen_name));
        assertEquals("TAN AH KOW JUNIOR", text(info, R.id.et_name));
    }

    @Test
    public void formIsFilledWithoutTheEmployerList() throws Exception {
        // Failing the employer list still leaves the form filled from the user record, and only
        // the UEN name shows the not-found text.
        whenSent("APP0201", NO_NETWORK);
        assertEquals("TAN AH KOW", text(openInformation(RuntimeEnvironment.getApplication().getString(R.string.uen_not_found)), R.id.et_name));
    }

    @Test
    public void savedServerPhotoIsKeptWithoutAnUpload() throws Exception {
        // editUser replaces face_pic only when the request's value is not "0", so this saved path
        // must survive a save with no new picture.
        api.userByPhone("81234567").addProperty("face_pic", "/filedev/face_tan.jpg");
        InformationRegistrationActivity info = openInformation(EMPLOYER);
        ((EditText) info.findViewById(R.id.et_name)).setText("tan ah kow senior");
        info.findViewById(R.id.btn_done).performClick();
        waitFor(() -> api.userByPhone("81234567").get("user_name").getAsString().equals("TAN AH KOW SENIOR"));
        assertEquals("/filedev/face_tan.jpg", api.userByPhone("81234567").get("face_pic").getAsString());
    }

    @Test
    public void emptyMandatoryFieldsAreRefused() throws Exception {
        InformationRegistrationActivity info = openInformation(EMPLOYER);
        ((EditText) info.findViewById(R.id.et_phone)).setText("");
        // An empty phone number is refused on the device with a toast, before anything is sent.
        info.findViewById(R.id.btn_done).performClick();
        assertEquals(info.getString(R.string.please_enter_a_valid_mobile_number), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_phone)).setText("81234567");
        info.findViewById(R.id.btn_done).performClick();
        // With the phone restored, the next check that fails is the missing photo.
        assertEquals(info.getString(R.string.please_upload_pictures), ShadowToast.getTextOfLatestToast());
        // Neither press reached the server, so it still has no picture for this account.
        assertTrue(api.userByPhone("81234567").get("face_pic").getAsString().isEmpty());
    }
}
