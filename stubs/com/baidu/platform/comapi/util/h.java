/*
 * Stand-in for the Baidu map SDK's handler base (com.baidu.platform.comapi.util): hands each
 * message to a(Message).
 */
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class h extends Handler {

    public h(Looper looper) {
        super(looper);
    }

    public abstract void a(Message message);

    @Override
    public void handleMessage(Message message) {
        a(message);
    }
}
