/*
 * Writes a message to the Android error log, and splits a message longer than 3000 characters into
 * numbered 3000-character pieces.
 */
package com.norsavel.health_code.utils;

import android.util.Log;

public class MyLog {
    /**以error级别输出日志，超过3000字符时分段输出。
     * @param tag log输出的标记。
     * @param msg 日志具体内容。
     */

    public static void loger(String tag, String msg){
        if (msg.length() > 3000) {
            // For 7000 characters the loop logs pieces starting at 0, 3000 and 6000, with the last
            // one holding 1000; each tag gets its start offset appended. A message of exactly 3000
            // goes out whole.
            for (int i = 0; i < msg.length(); i += 3000) {
                //当前截取的长度<总长度则继续截取*最大的长度*
                if (i + 3000 < msg.length())
                    Log.e(tag + i, msg.substring(i, i + 3000));
                    //当前截取的长度已经超过了总长度则一次性截取剩余的全部长度
                else
                    Log.e(tag + i, msg.substring(i, msg.length()));
            }
        } else {
            Log.e(tag, msg);
        }
    }
}
