/*
 * Stateless helpers for screens: creating and shaping dialogs, stamping and saving bitmaps, date
 * text for the current moment, and number and path conversions. Serialization goes through Common,
 * so text saved by either class reads back in the other. The date helpers share now and
 * DateFormatUtil.EN_DATE, so their output matches the dates that DateFormatUtil shows.
 */
package com.norsavel.health_code.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Returned without being shown; the caller shows and dismisses it, and the back key cannot
        // close it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The same form as Common's, so that either class reads what the other saved.
     */
    public static String objectToString(Object object) throws IOException {
        return Common.objectToString(object);
    }

    public static Object stringToObject(String text) throws IOException, ClassNotFoundException {
        return Common.stringToObject(text);
    }

    public static double Keep1Decimal(double value) {
        // new BigDecimal(double) would take the exact binary value, which for some inputs lies
        // just below the midpoint; the string keeps the digits as printed, so 36.45 gives 36.5
        // under HALF_UP.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A copy of src with the watermark (if any) and the text drawn in its lower left corner.
     */
    public static Bitmap createBitmap(Bitmap src, Bitmap watermark, String text) {
        // The mutable ARGB_8888 copy leaves src untouched and gives the canvas something it can
        // draw on.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        if (watermark != null) {
            // The watermark is drawn at its own size at the top-left corner, not scaled.
            canvas.drawBitmap(watermark, 0, 0, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // Text height is a twentieth of the width, but at least 12: a 1080-pixel-wide picture gets
        // 54, a 200-pixel-wide one 12 instead of 10.
        paint.setTextSize(Math.max(12, result.getWidth() / 20f));
        // The y coordinate is the text's baseline, so letters with descenders reach below height -
        // 10.
        canvas.drawText(text, 10, result.getHeight() - 10, paint);
        return result;
    }

    public static void saveBitmap(Uri uri, Bitmap bitmap) {
        // Expects a file uri, whose path is a local file path.
        saveStringBitmap(uri.getPath(), bitmap);
    }

    public static void saveStringBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Written as JPEG at quality 90; a failure to open or write is only logged, and the
            // caller gets no signal.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setAlertDialogConner(AlertDialog dialog) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The radius is in pixels, not dp.
        background.setCornerRadius(24);
        dialog.getWindow().setBackgroundDrawable(background);
    }

    /**
     * Sets the dialog's width to that part of the screen's width; 0 keeps the width it has.
     */
    public static void setAlertDialogSize(Context context, AlertDialog dialog, double widthRatio) {
        // A zero or negative ratio leaves the window as it is.
        if (widthRatio <= 0) {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, 0.8 on a 1080-pixel-wide screen gives 864 pixels.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        dialog.getWindow().setAttributes(params);
    }

    private static String now(String pattern) {
        // A new formatter on every call means no SimpleDateFormat is shared between threads; the
        // device's time zone applies.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentCNDate() {
        return now("yyyy-MM-dd");
    }

    /**
     * Today as shown to the user, in DateFormatUtil.CNStr2ENStrNoTime's form.
     */
    public static String getCurrentDate() {
        return now(DateFormatUtil.EN_DATE);
    }

    public static String getCurrentDateAndTimeNoss() {
        return now(DateFormatUtil.EN_DATE + " HH:mm");
    }

    public static String getCurrentYearMonth() {
        return now("yyyy-MM");
    }

    /**
     * The server keeps a small copy of each uploaded picture beside it, named with "_thumb".
     */
    public static String OriginalUrlToThumbUrl(String path) {
        // With no dot after the last slash the path has no extension and comes back unchanged, so
        // "a.b/file" stays as it is; "/filehealth/x/pic.jpg" becomes
        // "/filehealth/x/pic_thumb.jpg".
        if (path == null || path.lastIndexOf('.') <= path.lastIndexOf('/')) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        return path.substring(0, dot) + "_thumb" + path.substring(dot);
    }
}
