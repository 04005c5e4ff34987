/*
 * Sets up app-wide services once, when the process starts. It keeps the application context in a
 * static field for code that has no context of its own, and gives the HTTP client, push and
 * location service their configuration before any screen runs.
 */
package com.norsavel.health_code;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norsavel.health_code.service.LocationService;
import com.norsavel.health_code.utils.Config;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

/**
 * The application: keeps the open screens, and sets up the network client, push and the location
 * service for the whole app.
 */
public class CMSHealthCodeApplication extends Application {
    /**
     * Shared, static list of open activities; nothing in this class adds to it or removes from it.
     */
    public static List<Activity> activityList = new ArrayList<>();
    private static Context context;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so that getContext already returns it to everything set up after this
        // line; before onCreate it is null.
        context = getApplicationContext();
        com.blankj.utilcode.util.Utils.init(this);
        Config.pointAtServer();
        // Connect and read timeouts are both 10 seconds for every request sent through
        // OkHttpUtils.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        JPushInterface.init(this);
        // Built with the application context, not an activity, so it is not bound to the life of
        // one screen.
        locationService = new LocationService(context);
    }

    public static Context getContext() {
        return context;
    }
}
