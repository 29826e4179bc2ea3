/*
 * Immutable holder of one location fix: latitude and longitude as doubles and accuracy as a float,
 * fixed at construction and read back through getters.
 */
package com.dallevex.adbusiness;

public class HyAdLocationGpsInfo {
    private final double mLatitude;
    private final double mLongitude;
    private final float mAccuracy;

    public HyAdLocationGpsInfo(double latitude, double longitude, float accuracy) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
    }

    public double getLatitudeValue() {
        return mLatitude;
    }

    public double getLongitudeValue() {
        return mLongitude;
    }

    public float getAccuracyValue() {
        return mAccuracy;
    }
}
