package com.dallevex.sdk.api;

import java.util.List;
import java.util.Map;

/**
 * Settings of a VOD player: p2p parameters and the IPs to fetch the URL from. Both may be null.
 */
public class HYVODPlayerConfig {

    /** The least the player caches before it plays, in ms. */
    public int minCacheTimeInMs;

    private Map<String, String> mMap;
    private List<String> mIpList;

    public Map<String, String> getMap() {
        return mMap;
    }

    public void setMap(Map<String, String> map) {
        mMap = map;
    }

    public List<String> getIpList() {
        return mIpList;
    }

    public void setIpList(List<String> ipList) {
        mIpList = ipList;
    }
}
