/*
 * Stand-in for the Baidu map SDK's GeoPoint (com.baidu.platform.comapi.basestruct): a point of the
 * map's plane, y (latitude) and x (longitude) in metres.
 */
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + ", " + longitude + ")";
    }
}
