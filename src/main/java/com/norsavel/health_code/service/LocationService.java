/*
 * Wraps one LocationClient through which screens add and remove listeners, swap the option and
 * start or stop locating. The client starts out with the default option: high accuracy, bd09ll
 * coordinates, address, location description and nearby places, GPS on and a scan span of 0.
 * Setting another option stops a running client, so callers call start again afterwards.
 */
package com.norsavel.health_code.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client: screens register their listener, choose the option and start it.
 */
public class LocationService {
    private final LocationClient client;
    /**
     * Built on first use and then reused, so changes made to the returned object also change the
     * default for later callers.
     */
    private LocationClientOption mOption;
    /**
     * The option last passed to setLocationOption; null until the first call.
     */
    private LocationClientOption DIYoption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * A null listener is refused with false; what a second registration of the same listener does
     * is left to the client.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // The client is stopped before its option changes and is not restarted here.
        if (client.isStarted()) {
            client.stop();
        }
        DIYoption = option;
        client.setLocOption(option);
        return true;
    }

    /**
     * The option last set, or the default one.
     */
    public LocationClientOption getOption() {
        return DIYoption == null ? getDefaultLocationClientOption() : DIYoption;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // The constructor makes the first call, so mOption is built before any other method runs
        // and is never null afterwards.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
            mOption.setIsNeedLocationPoiList(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
