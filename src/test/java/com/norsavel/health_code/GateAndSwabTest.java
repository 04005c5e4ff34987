/*
 * Covers QR scanning, swab-test submission and the health code screen, driven through the UI
 * against the test server. A scan is simulated by drawing a real QR code into a PNG and feeding it
 * to the scanner as an album pick. The scanner then routes gate codes to the pass screen, room
 * codes to a web page and anything else to a refusal toast. `logIn` must run first in every test
 * because it sets `main`, which `scan` and `openHealthCode` tap from. The swab test checks that
 * one positive result is stored, listed and raises the health status from low to high risk.
 */
package com.norsavel.health_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norsavel.health_code.f_health_code.activity.HealthCodeActivity;
import com.norsavel.health_code.f_qr.activity.QRActivity;
import com.norsavel.health_code.f_swab.activity.SwabTestActivity;
import com.norsavel.health_code.f_swab.activity.SwabTestHistoryListActivity;
import com.norsavel.health_code.home.activity.MainActivity;
import com.norsavel.health_code.home.activity.PassActivity;
import com.norsavel.health_code.home.activity.RoomWebViewActivity;
import com.norsavel.health_code.utils.NetApi;
import com.norsavel.health_code.utils.Preference;
import com.norsavel.health_code.utils.calendarselection.MonthDateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Native graphics make `setPixel` and `compress` produce real image bytes, which the scanner must
 * be able to decode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GateAndSwabTest extends AppTest {
    private MainActivity main;

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private MainActivity logIn() throws Exception {
        main = MainScreenTest.logInAndOpenMain("81234567", "123456");
        waitFor(() -> Preference.getSysparamFromSp("userInfo") != null);
        return main;
    }

    /** Scans a picture of a QR code holding the text, picked from the album on the scanner. */
    private QRActivity scan(String content) throws Exception {
        main.findViewById(R.id.rl_scan_content).performClick();
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, started(main, QRActivity.class)).setup().get();
        // A 300 by 300 module matrix is drawn one pixel per cell. Set cells become opaque black
        // and the rest opaque white, giving a plain high-contrast code.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        qr.findViewById(R.id.iv_pic).performClick();
        // Hands the PNG bytes to the scanner as if the file had been picked from the album.
        answerAlbum(qr, "code.png", png.toByteArray());
        return qr;
    }

    private static String link(String json) {
        // The JSON payload is Base64-encoded without line wraps, so the whole link stays one valid
        // query value.
        return "https://w.portal.example/health/scan?params=" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void gateCodeOpensThePassWhichStoresTheEntryAndShowsTheStatus() throws Exception {
        logIn();
        QRActivity qr = scan(link("{\"org_id\":\"11\",\"gate_id\":\"1\"}"));
        PassActivity pass = Robolectric.buildActivity(PassActivity.class, started(qr, PassActivity.class)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ten taps add 1.0 to the dialog's start before the entry is submitted. The stored entry
        // must then carry 37.5.
        for (int i = 0; i < 10; i++) {
            dialog.findViewById(R.id.iv_add).performClick();
        }
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !text(pass, R.id.tv_name).isEmpty());
        assertEquals("TAN AH KOW", text(pass, R.id.tv_name));
        assertEquals("Marina Tower Main Gate", text(pass, R.id.tv_activity_track));
        assertEquals(pass.getString(R.string.medium_risk), text(pass, R.id.tv_status));
        // Only the newest entry is checked, because earlier entries may already exist on the
        // server.
        JsonObject entry = api.data.getAsJsonArray("entries").get(api.data.getAsJsonArray("entries").size() - 1).getAsJsonObject();
        assertEquals("1", entry.get("gate_id").getAsString());
        assertEquals("37.5", entry.get("temp").getAsString());
    }

    @Test
    public void roomCodeOpensTheRoomPageAndOtherCodesAreRefused() throws Exception {
        logIn();
        String room = link("{\"room_id\":\"A-101\"}");
        QRActivity qr = scan(room);
        RoomWebViewActivity page = Robolectric.buildActivity(RoomWebViewActivity.class, started(qr, RoomWebViewActivity.class)).setup().get();
        // The room page loads `RoomUrl` followed by the encoded payload exactly as scanned. That
        // payload is what follows `params=`, hence the offset of 7, the length of that prefix.
        assertEquals(NetApi.RoomUrl + room.substring(room.indexOf("params=") + 7),
                shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        // The room page must be served by the test server, not a remote host.
        assertTrue(NetApi.RoomUrl.startsWith(api.url()));

        QRActivity other = scan("hello");
        // A null from `started` means the plain-text code opened no pass screen.
        assertEquals(null, started(other, PassActivity.class));
        // The scanner's toast comes from utilcode's ToastUtils, with a view of its own.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(other.getString(R.string.this_type_of_qr_code_is_not_supported), toast.getText().toString());
    }

    private HealthCodeActivity openHealthCode() throws Exception {
        main.findViewById(R.id.rl_health_code).performClick();
        HealthCodeActivity code = Robolectric.buildActivity(HealthCodeActivity.class, started(main, HealthCodeActivity.class)).setup().get();
        // The status text is filled only after the server answers, so reading it earlier would
        // give an empty string.
        waitFor(() -> !text(code, R.id.tv_health_status).isEmpty());
        return code;
    }

    @Test
    public void positiveSwabTestIsStoredListedAndChangesTheHealthCode() throws Exception {
        logIn();
        HealthCodeActivity before = openHealthCode();
        assertEquals("TAN AH KOW", text(before, R.id.tv_name));
        assertEquals("81234567", text(before, R.id.tv_phone));
        assertEquals("S1234567A", text(before, R.id.tv_id_number));
        assertEquals(before.getString(R.string.low_risk), text(before, R.id.tv_health_status));

        main.findViewById(R.id.rl_swap_content).performClick();
        SwabTestActivity swab = Robolectric.buildActivity(SwabTestActivity.class, started(main, SwabTestActivity.class)).setup().get();
        swab.findViewById(R.id.btn_submit).performClick();
        // Submitting with no date shows a toast and must send nothing. The later wait for exactly
        // one stored swab depends on this.
        assertEquals(swab.getString(R.string.please_select_swab_test_date), ShadowToast.getTextOfLatestToast());
        // ButterKnife takes one tap a frame.
        shadowOf(Looper.getMainLooper()).idle();
        swab.findViewById(R.id.tv_date).performClick();
        MonthDateView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.monthDateView);
        // Tapping day 5 makes the stored date end in "-05".
        tapDay(calendar, 5);
        swab.findViewById(R.id.tv_result).performClick();
        // Choosing index 1 in the result dialog and in the type dialog gives the stored result "1"
        // and type "PCR".
        pickInDialog(1);
        shadowOf(Looper.getMainLooper()).idle();
        swab.findViewById(R.id.tv_type).performClick();
        pickInDialog(1);
        RecyclerView photos = swab.findViewById(R.id.rv_photo_view);
        PersonalInfoTest.pickPhoto(swab, photos, "swab.jpg");
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        swab.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> api.data.getAsJsonArray("swabs").size() == 1);
        JsonObject stored = api.data.getAsJsonArray("swabs").get(0).getAsJsonObject();
        assertTrue(stored.get("date").getAsString().endsWith("-05"));
        assertEquals("1", stored.get("result").getAsString());
        assertEquals("PCR", stored.get("type").getAsString());
        assertTrue(stored.get("pic").getAsString().endsWith("swab.jpg"));

        swab.findViewById(R.id.title_bar_right_menu).performClick();
        SwabTestHistoryListActivity history = Robolectric.buildActivity(SwabTestHistoryListActivity.class,
                started(swab, SwabTestHistoryListActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PCR", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type)).getText().toString());

        HealthCodeActivity after = openHealthCode();
        // A fresh health code screen reflects the positive swab just stored and shows high risk
        // instead of the earlier low risk.
        assertEquals(after.getString(R.string.high_risk), text(after, R.id.tv_health_status));
    }
}
