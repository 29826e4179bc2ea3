// A stand-in for the YY media SDK's audio device entry: its device id.
package com.norletix.video;

public class DeviceInfoInter {
    private final int mValue;

    public DeviceInfoInter(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
