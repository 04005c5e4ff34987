/*
 * Stand-in for the Baidu map engine's message proxy (com.baidu.platform.comjni.engine): handlers
 * register for message ids, and the engine's messages are delivered to them.
 */
package com.baidu.platform.comjni.engine;

import android.os.Handler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageProxy {
    private static final Map<Integer, List<Handler>> handlers = new ConcurrentHashMap<>();

    public static void registerMessageHandler(int what, Handler handler) {
        handlers.computeIfAbsent(what, k -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public static void unRegisterMessageHandler(int what, Handler handler) {
        List<Handler> registered = handlers.get(what);
        if (registered != null) {
            registered.remove(handler);
        }
    }

    /** A message of the engine, to each handler registered for its id. */
    public static void dispatchMessage(int what, int arg1, int arg2, Object obj) {
        for (Handler handler : handlers.getOrDefault(what, new CopyOnWriteArrayList<>())) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }
}
