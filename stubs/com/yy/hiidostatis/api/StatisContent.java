// A stand-in for the Hiido statistics SDK (a stats vendor is not rebuilt): keeps its settings and content, sends nothing.
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {
    private final Map<String, String> mContent = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        mContent.put(key, value);
    }

    public void put(String key, int value) {
        mContent.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        mContent.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        mContent.put(key, String.valueOf(value));
    }

    @Override
    public String toString() {
        return mContent.toString();
    }
}
