// A stand-in for the pay SDK's usable-channels answer; a stored answer goes stale after a day.
package com.yy.android.paysdk.entity;

import java.util.ArrayList;

public class ActiveResult {
    private static final long TIME_OUT = 24 * 60 * 60 * 1000L;

    public String statusCode;
    public String statusMsg;
    public long timestamp;
    private ArrayList<ActiveChannel> channelList = new ArrayList<ActiveChannel>();

    public void setChannelList(ArrayList<ActiveChannel> list) {
        channelList = list;
    }

    public ArrayList<ActiveChannel> getChannelList() {
        return channelList;
    }

    public boolean isTimeOut() {
        return System.currentTimeMillis() - timestamp > TIME_OUT;
    }
}
