package com.norsavel.health_code;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.norsavel.health_code.utils.Preference;
import com.zhy.http.okhttp.OkHttpUtils;
import com.norsavel.health_code.utils.calendarselection.MonthDateView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.OkHttpClient;

/**
 * Runs the API stand-in for a test class and points the app at it, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer api;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class, before any test builds a screen.
        api = new ApiServer(0);
        System.setProperty("health_code.server", api.url());
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    /** Each test has a new application (the preferences that the app keeps open are its old ones) and a new server. */
    @Before
    public void freshState() {
        // Cleared so the next access opens the new application's preferences, not the old one's.
        Preference.sysParamSp = null;
        // The server lives for the whole class, so its data is reset before each test.
        api.reset();
    }

    /** What a test does when the app sends a command, before the server has it. */
    protected interface Step {
        void run() throws IOException;
    }

    /** The request is lost, as without a network. */
    protected static final Step NO_NETWORK = () -> {
        throw new IOException("no network");
    };

    /** Till the test's end (or the next call), the step runs each time the app sends the command. */
    protected static void whenSent(String command, Step step) {
        // Each call replaces the OkHttpUtils client, so only the step given last runs.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // The command is matched on the "cmd" query parameter. An IOException from the step
            // ends the call before it reaches the server.
            if (command.equals(chain.request().url().queryParameter("cmd"))) {
                step.run();
            }
            return chain.proceed(chain.request());
        }).build());
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper until the condition holds, while the answers of the server arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 seconds of sleep, then it fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // A view or row that is not there yet: try again.
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Taps row n of the list in the dialog shown last (the pickers of ID type, project, result...). */
    protected static void pickInDialog(int row) {
        RecyclerView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.lv_photo_selection);
        // Runs the looper after finding the list so it lays out its rows; before that, the holder
        // lookup gives null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_content).performClick();
    }

    /** Answers the screen's album request with a picture of these bytes, saved under the name. */
    protected static void answerAlbum(Activity screen, String name, byte[] picture) throws IOException {
        // This takes the next request started for a result, so it must be the album request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // The paths go back under "select_result".
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** A small JPEG-headed file: the stand-ins keep it as it is (it is under Luban's 40 KB). */
    protected static final byte[] PICTURE = {(byte) 0xff, (byte) 0xd8, 7, 7, 7};

    /** Taps a day of the month shown in a calendar dialog. */
    protected static void tapDay(MonthDateView calendar, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        Calendar first = Calendar.getInstance();
        // Uses the month the calendar shows, so the tap lands on that month's day.
        first.set(calendar.getmSelYear(), calendar.getmSelMonth(), 1);
        // Same index as onDraw: with the 1st on a Thursday (column 4), day 20 gives index 23,
        // which is column 2, row 3.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float cell = calendar.getWidth() / 7f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, as the view acts on nothing else.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (index % 7 + 0.5f) * cell, (index / 7 + 0.5f) * cell, 0));
    }

    /** The screens that the activity started, the next one of the class asked for, or null. */
    protected static Intent started(Activity activity, Class<?> screen) {
        // The scan uses up the intents it passes, so a later call only sees screens started after
        // the one returned.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }
}
