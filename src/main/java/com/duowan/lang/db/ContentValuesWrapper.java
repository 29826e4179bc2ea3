/*
 * Wraps a ContentValues so a put with a null key or null value is ignored, leaving the column out
 * instead of writing SQL NULL; putNull is the only way to store NULL explicitly.
 */
package com.duowan.lang.db;

import android.content.ContentValues;

/**
 * 包装ContentValues，忽略为null的键和值
 */
public class ContentValuesWrapper {
    /**
     * getContentValues returns this live object rather than a copy, so update(T) removing key
     * columns from it changes the wrapper's contents too.
     */
    private ContentValues values = new ContentValues();

    public ContentValues getContentValues() {
        return values;
    }

    public void put(String key, Boolean value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, Long value){
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public void put(String key, Short value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, Integer value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, Double value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, String value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, Byte value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, byte[] value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    public void put(String key, Float value){
        if (key != null && value != null){
            values.put(key, value);
        }
    }

    /**
     * Stores an explicit NULL for the column, unlike the typed puts, which skip null values.
     */
    public void putNull(String key){
        if (key != null){
            values.putNull(key);
        }
    }

}
