/*
 * Drives the daily declaration screens through their UI against the in-process test server and
 * checks both what the screens show and the records that reach `api.data`. Each test logs in, or
 * builds a screen directly, then taps views and waits with `waitFor` until an asynchronous load or
 * submit settles. The helper `setFix` must run before the location screen is built, because that
 * screen reads the GPS state and the geocoder when it starts. The covered paths are: temperature
 * entry and its limits, paged temperature history, clocking in at a location with and without a
 * fix, and the monthly track list.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.health_code.f_location.activity.LocationActivity;
import com.norsavel.health_code.f_temperature.activity.HistoryTemperatureListActivity;
import com.norsavel.health_code.f_temperature.activity.TemperatureDeclarationActivity;
import com.norsavel.health_code.f_track.activity.PersonalTrackActivity;
import com.norsavel.health_code.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

public class DeclarationTest extends AppTest {

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Logs in with the seeded phone and password, then taps the given tile on the main screen. It
     * builds the screen from the intent the main screen actually started, so the screen gets the
     * same extras as in the app.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, int tile) throws Exception {
        MainActivity main = MainScreenTest.logInAndOpenMain("81234567", "123456");
        // The tiles read the stored user info, so tapping before it is saved would open a screen
        // with no user.
        waitFor(() -> com.norsavel.health_code.utils.Preference.getSysparamFromSp("userInfo") != null);
        main.findViewById(tile).performClick();
        return Robolectric.buildActivity(screen, started(main, screen)).setup().get();
    }

    /**
     * Returns the newest element of the named server array. An empty array makes `get(-1)` throw,
     * so call this only after a submit has been awaited.
     */
    private static JsonObject last(String list) {
        return api.data.getAsJsonArray(list).get(api.data.getAsJsonArray(list).size() - 1).getAsJsonObject();
    }

    @Test
    public void declaredTemperatureIsStoredAndShownInItsSlot() throws Exception {
        TemperatureDeclarationActivity screen = open(TemperatureDeclarationActivity.class, R.id.rl_temperature_content);
        // The date label is filled only once the day's data has loaded, so slot taps before that
        // would see no records.
        waitFor(() -> !text(screen.findViewById(R.id.tv_date)).isEmpty());
        screen.findViewById(R.id.rl_morning_content).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView temperature = dialog.findViewById(R.id.tv_temperature);
        // A slot with no record opens at the default of 36.6.
        assertEquals("36.6", text(temperature));
        // Each tap adds 0.1, so three taps give 36.6 → 36.9, which the morning slot must show
        // after the submit.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.iv_add).performClick();
        }
        ((EditText) dialog.findViewById(R.id.et_spo2)).setText("97");
        ((EditText) dialog.findViewById(R.id.et_heart_rate)).setText("70");
        RecyclerView photos = dialog.findViewById(R.id.rv_photo_view);
        PersonalInfoTest.pickPhoto(screen, photos, "morning.jpg");
        // Submit only after the picked photo is in the list, so its name reaches the stored `pic`
        // field.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> text(screen.findViewById(R.id.tv_morning_temperature)).startsWith("36.9"));
        JsonObject stored = last("temperatures");
        // The morning slot is stored as `times` "1".
        assertEquals("1", stored.get("times").getAsString());
        assertEquals("97", stored.get("spo2").getAsString());
        assertTrue(stored.get("pic").getAsString().endsWith("morning.jpg"));
        // A slot without a record today opens empty, not with the morning's values.
        screen.findViewById(R.id.rl_noon_content).performClick();
        assertEquals("", text(ShadowDialog.getLatestDialog().findViewById(R.id.et_spo2)));
    }

    @Test
    public void temperatureStaysWithinItsRange() throws Exception {
        TemperatureDeclarationActivity screen = open(TemperatureDeclarationActivity.class, R.id.rl_temperature_content);
        screen.findViewById(R.id.rl_noon_content).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Ninety taps of 0.1 add 9.0, which would take any in-range start past the top limit, so
        // the value must stop at 44.9 and the range toast must appear.
        for (int i = 0; i < 90; i++) {
            dialog.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("44.9", text(dialog.findViewById(R.id.tv_temperature)));
        assertEquals(screen.getString(R.string.body_temperature_range), ShadowToast.getTextOfLatestToast());
        // A hundred and thirty taps take off up to 13.0: 44.9 − 13.0 = 31.9 is below the floor, so
        // the value stops at 33.1.
        for (int i = 0; i < 130; i++) {
            dialog.findViewById(R.id.iv_reduce).performClick();
        }
        assertEquals("33.1", text(dialog.findViewById(R.id.tv_temperature)));
    }

    @Test
    public void historyListsNewestFirstTenAPage() throws Exception {
        TemperatureDeclarationActivity screen = open(TemperatureDeclarationActivity.class, R.id.rl_temperature_content);
        screen.findViewById(R.id.title_bar_right_menu).performClick();
        HistoryTemperatureListActivity history = Robolectric.buildActivity(HistoryTemperatureListActivity.class,
                started(screen, HistoryTemperatureListActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.rv);
        // The first page is complete once at least ten rows are loaded.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Idle the main looper so the RecyclerView lays out its rows; otherwise
        // `findViewHolderForAdapterPosition` has no holder to return.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).startsWith("05/11/2026 12:00"));
        // A record without a picture shows none.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_face).getVisibility());
        // Scrolling to the last row loads the next page. The data reaches 14, that is ten rows and
        // then four more, so a second page is fetched and appended.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 14);
    }

    /**
     * With `gpsOn` set, the GPS provider reports enabled. With `fix` set, the provider also has a
     * fresh last location, and the app's own geocoder returns one address.
     */
    private static void setFix(boolean gpsOn, boolean fix) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(1.2806);
            location.setLongitude(103.8545);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
            Address address = new Address(Locale.ENGLISH);
            address.setThoroughfare("Marina Boulevard");
            address.setFeatureName("Marina Tower");
            // The geocoder is reached by reflection through the app's location service, so the
            // shadow answers the same instance the screen queries.
            Object client = ReflectionHelpers.getField(((CMSHealthCodeApplication) context).locationService, "client");
            shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
        }
    }

    @Test
    public void clockInStoresTheFixAsATrackPoint() throws Exception {
        setFix(true, true);
        LocationActivity screen = open(LocationActivity.class, R.id.rl_location_content);
        // The label joins the thoroughfare and the feature name with ",Near by ", which shows that
        // the geocoder answer reached the screen.
        waitFor(() -> text(screen.findViewById(R.id.tv_location)).equals("Marina Boulevard,Near by Marina Tower"));
        screen.findViewById(R.id.tv_retrieve).performClick();
        // One tap on the add control, then submit. The stored temperature of 36.6 is one 0.1 step
        // above the dialog's start.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        // One new point on top of the existing ones makes five.
        waitFor(() -> api.data.getAsJsonArray("track").size() == 5);
        JsonObject point = last("track");
        assertEquals("Marina Boulevard,Near by Marina Tower", point.get("location").getAsString());
        assertEquals("36.6", point.get("temp").getAsString());
        assertEquals("2", point.get("mode").getAsString());
    }

    @Test
    public void locationOffSendsToSettingsAndNoFixShowsItsError() throws Exception {
        // With GPS off, the screen opens a dialog at once. Confirming it must start the system
        // location settings for a result.
        setFix(false, false);
        LocationActivity off = open(LocationActivity.class, R.id.rl_location_content);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Intent settings = shadowOf(off).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        setFix(true, false);
        // Built without an intent, because this part needs only the location state and not a
        // logged-in main screen.
        LocationActivity noFix = Robolectric.buildActivity(LocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        noFix.findViewById(R.id.tv_retrieve).performClick();
        // GPS is on but there is no last location, so asking to retrieve must give the
        // empty-location toast rather than a dialog.
        assertEquals(noFix.getString(R.string.location_not_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheLocationOffDialogClosesTheScreen() throws Exception {
        setFix(false, false);
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        // Back on the location-off dialog while GPS is still off finishes the screen.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        // Driving the lifecycle to destroy checks that the screen tears down without error after
        // finishing from the dialog.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());

        // Location turned on while the dialog shows: back stays on the screen, which locates.
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // GPS is turned on only after the screen is built, so the dialog is already showing. The
        // back key then finds location available, keeps the screen and locates.
        setFix(true, true);
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        waitFor(() -> text(screen.findViewById(R.id.tv_location)).equals("Marina Boulevard,Near by Marina Tower"));
        // Tapping redo after a successful fix runs the re-locate path on a screen that already has
        // an address.
        screen.findViewById(R.id.tv_redo).performClick();
    }

    private static void pickMonth(PersonalTrackActivity track, int month) {
        track.findViewById(R.id.tv_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(2026, month, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void trackListsTheChosenMonth() throws Exception {
        MainActivity main = MainScreenTest.logInAndOpenMain("81234567", "123456");
        main.findViewById(R.id.rl_track).performClick();
        PersonalTrackActivity track = Robolectric.buildActivity(PersonalTrackActivity.class, started(main, PersonalTrackActivity.class)).setup().get();
        RecyclerView list = track.findViewById(R.id.rv);
        // Month index 9 must list three rows and index 10 one row. The second wait proves the list
        // is replaced, not appended.
        for (int month : new int[]{9, 10}) {
            pickMonth(track, month);
            int rows = month == 9 ? 3 : 1;
            waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        }
        // Month index 10 is shown as 11 in the label.
        assertEquals("11/2026", text(track.findViewById(R.id.tv_date)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jurong Site Office", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_location)));
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_face).getVisibility());

        // Another month whose query finds the login gone: the list shows no rows of the last one.
        api.tokens.clear();
        pickMonth(track, 9);
        waitFor(() -> list.getChildCount() == 0);
    }
}
