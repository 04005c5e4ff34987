/*
 * Stand-in for the Baidu location SDK (com.baidu.location): one fix, with its address and the
 * places near it. The members that the app reads; those a phone's fix does not give answer
 * empty values.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    String time = "";
    double latitude;
    double longitude;
    float radius;
    float speed;
    float direction;
    double altitude;
    String countryCode = "";
    String country = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNumber = "";
    String addrStr = "";
    final List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeCriteriaException ? "no location fix" : "location fix";
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    /**
     * In this stub the city code is always an empty string, whereas the Baidu SDK fills it in when
     * an address is requested.
     */
    public String getCityCode() {
        return "";
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getUserIndoorState() {
        return 0;
    }

    public float getDirection() {
        return direction;
    }

    public String getLocationDescribe() {
        return poiList.isEmpty() ? "" : "near " + poiList.get(0).getName();
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * In this stub this is always 0, whereas the SDK reports the satellite count for GPS fixes.
     */
    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public boolean hasAltitude() {
        return altitude != 0;
    }

    public int getOperators() {
        return 0;
    }
}
