/*
 * Reads and writes string values in the private "sys_param" preferences file, opened on first use
 * from the application context and kept in sysParamSp. A key that was never saved reads as null.
 */
package com.norsavel.health_code.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsavel.health_code.CMSHealthCodeApplication;

/**
 * The app's saved parameters, one SharedPreferences file, each value under its own key.
 */
public class Preference {
    public static SharedPreferences sysParamSp;

    private static SharedPreferences sp() {
        if (sysParamSp == null) {
            sysParamSp = CMSHealthCodeApplication.getContext()
                    .getSharedPreferences("sys_param", Context.MODE_PRIVATE);
        }
        return sysParamSp;
    }

    public static String getSysparamFromSp(String key) {
        return sp().getString(key, null);
    }

    public static void saveSysparamsToSp(String key, String value) {
        // commit writes synchronously on the caller's thread, so the value is on disk when this
        // returns.
        sp().edit().putString(key, value).commit();
    }
}
