/*
 * Insertion-ordered string fields for one report: null strings become empty, longs become decimal
 * text, and putting an existing key replaces its value without moving it.
 */
package com.dallevex.statistics.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one statistics report.
 */
public class StatisticsContent {
    private final Map<String, String> mRaw = new LinkedHashMap<>();

    public void put(String key, String value) {
        mRaw.put(key, value == null ? "" : value);
    }

    public void put(String key, long value) {
        mRaw.put(key, String.valueOf(value));
    }

    public Map<String, String> getRaw() {
        return mRaw;
    }
}
