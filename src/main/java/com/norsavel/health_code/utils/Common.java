/*
 * Turns any Serializable object into Base64 text of its Java serialization and back, so objects
 * can be stored as a preference string, and shows toasts from any thread.
 * stringToObject(objectToString(x)) gives back a copy of x when x and its fields are serializable.
 */
package com.norsavel.health_code.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saved objects are Java-serialized and kept as Base64 text; Utils reads and writes the same form.
 */
public class Common {

    public static String objectToString(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // writeObject throws NotSerializableException for an object that is not Serializable;
        // closing flushes the stream so toByteArray holds every byte.
        out.writeObject(object);
        out.close();
        // NO_WRAP writes no line breaks, and stringToObject decodes with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object stringToObject(String text) throws IOException, ClassNotFoundException {
        // Null and "" both mean nothing is stored; Util.showDialogLogin saves "" to clear a value,
        // and it reads back here as null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            // The stream is closed whether reading succeeds or throws.
            in.close();
        }
    }

    public static void showToast(final Context context, final String msg) {
        // Posting to the main looper lets callbacks on OkHttp's threads show a toast; it appears
        // on a later main-thread pass, not before this returns.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
