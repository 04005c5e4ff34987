/*
 * Wraps android.util.Log and drops a message unless ENABLE is true and LEVEL is at or below the
 * method's level. The one-argument d and e build their tag from the caller's simple class name.
 */
package com.norsavel.health_code.utils;

import android.util.Log;

/**
 * @description Log封装、日志工具
 * @usage 使用Logger.e(msg), Logger.d(msg)时以调用者的类名作为tag
 */
public class Logger {

    public static boolean ENABLE = true;

    public static final int LEVEL_V = 0;
    public static final int LEVEL_D = 1;
    public static final int LEVEL_I = 2;
    public static final int LEVEL_W = 3;
    public static final int LEVEL_E = 4;

    /**
     * With the default LEVEL_D, v messages are dropped while d, i, w and e pass; both fields are
     * public and can be changed at runtime.
     */
    public static int LEVEL = LEVEL_D;
    public static void v(String tag, String msg) {
        if (ENABLE) {
            if (Logger.LEVEL <= LEVEL_V) {
                Log.v(tag,
                        msg);
            }
        }
    }


    public static void d(String msg) {
        final String tag;
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // On Android, frames 0 to 2 are the stack walk and this method, so index 3 is the direct
        // caller; calling through another wrapper shifts the tag. For example,
        // "com.example.ui.MainActivity" becomes "MainActivity", and a name without a dot stays
        // whole because lastIndexOf gives -1.
        String callingClass = stackTrace[3].getClassName();
        tag = callingClass.substring(callingClass.lastIndexOf(".") + 1);
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (ENABLE) {
            if (Logger.LEVEL <= LEVEL_D) {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (ENABLE) {
            if (Logger.LEVEL <= LEVEL_I) {
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (ENABLE) {
            if (Logger.LEVEL <= LEVEL_W) {
                Log.w(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (ENABLE) {
            if (Logger.LEVEL <= LEVEL_E) {
                Log.e(tag, msg);
            }
        }
    }

    public static void e(String msg) {
        final String tag;
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String callingClass = stackTrace[3].getClassName();
        tag = callingClass.substring(callingClass.lastIndexOf(".") + 1);
        e(tag, msg);
    }

}
