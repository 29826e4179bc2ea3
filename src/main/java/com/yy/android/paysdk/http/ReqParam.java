/*
 * Collects request parameters as string key/value pairs, with an optional Bitmap, and renders them
 * as a query string sorted by key. addParam stores each value as a string, using toString for
 * Object values. A later put with an existing key replaces the earlier value.
 */
package com.yy.android.paysdk.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yy.android.paysdk.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqParam {

    private static final String TAG = ReqParam.class.getSimpleName();

    public Bitmap mBitmap = null;
    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    private Map<String, String> params = new HashMap<String, String>();
    public Map<String, String> getParams() {
        return params;
    }
    /**
     * Keeps the given map by reference, so later addParam calls write into the caller's map.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void addParam(String key, String val) {
        params.put(key, val);
    }

    public void addParam(String key, Object val) {
        params.put(key, val.toString());
    }

    @Override
    public String toString() {
        List<String> keys = new ArrayList<String>();
        for (String key : params.keySet()) {
            keys.add(key);
        }
        // With no keys the result is "". Otherwise every kept pair is followed by "&", so {b=2,
        // a=1} gives "a=1&b=2&". Keys whose value is null or empty are left out.
        if (keys.size() == 0) {
            return "";
        }
        // 按参数名升序排列
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String object1, String object2) {
                // Gives the same order as String.compareTo, with the result clamped to -1, 0 or 1.
                return object1.compareTo(object2) > 0 ? 1 : (object1.compareTo(object2) < 0 ? -1 : 0);
            }

        });
        StringBuffer strBuf = new StringBuffer();
        for (String key : keys) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                strBuf.append(key).append("=").append(value);
                strBuf.append("&");
            }
        }
        LogUtil.d(TAG, " reqParam  keys = %s", keys.toString());

        // CR and LF are removed from the whole string, including inside values.
        String result = strBuf.toString().replaceAll("\n", "").replaceAll("\r", "");
        return result;
    }

}
