/*
 * Stand-in for the Baidu map SDK's executor (com.baidu.platform.comapi.util): one background thread.
 */
package com.baidu.platform.comapi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService b() {
        return executor;
    }
}
