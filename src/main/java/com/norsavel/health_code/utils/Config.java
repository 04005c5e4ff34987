package com.norsavel.health_code.utils;

import android.os.Environment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Config {
    /**
     * Directory of the photos that the app takes and compresses.
     */
    public static String PHOTO_SRC = Environment.getExternalStorageDirectory().getPath() + "/BHCS/photo/";
    public static String CMS_Privacy_Policy = "https://www.portal.example/bes_health/privacy_policy.html";

    /**
     * The one setting: the system property health_code.server (for instance http://127.0.0.1:8080),
     * when set, replaces the scheme and host of every remote address.
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so it may be set after startup.
        String server = System.getProperty("health_code.server");
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * This rewrites every static String of NetApi and Config in place. Final or inaccessible
     * fields throw IllegalAccessException, which is only logged.
     */
    public static void pointAtServer() {
        for (Class<?> c : new Class<?>[]{NetApi.class, Config.class}) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    try {
                        field.set(null, serverUrl((String) field.get(null)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
