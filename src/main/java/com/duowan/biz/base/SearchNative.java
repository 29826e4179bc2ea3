/*
 * Runs keyword searches in a native library, either over a string list supplied from Java or over
 * data held on the native side. Strings cross the JNI boundary as UTF-16 byte arrays in both
 * directions. setCacheData stores a static cache, and searchWithCache searches it when present,
 * otherwise falling back to searchNative.
 */
package com.duowan.biz.base;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import common.Logger;
import common.StringUtils;

public class SearchNative {

    private static final String TAG = "SearchNative";

    static {
        // A load failure is only logged; the class still loads, and any later native call then
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("kiwi");
        } catch (UnsatisfiedLinkError e) {
            Logger.error(TAG, "loadLibrary fail," + e.toString());
        }
    }

    /**
     * Shared by every instance; null until setCacheData encodes all entries.
     */
    private static byte[][] cacheData = null;

    public static void setCacheData(List<String> data) {
        // Null or empty input keeps the previous cache instead of clearing it.
        if (null == data || data.isEmpty()) {
            return;
        }

        int size = data.size();

        cacheData = new byte[size][];

        for (int i = 0; i < size; ++i) {
            try {
                // Java's UTF-16 encoder writes a big-endian byte order mark first, so each array
                // starts with FE FF; decoding with UTF-16 consumes that mark again.
                cacheData[i] = data.get(i).getBytes("UTF-16");
            } catch (UnsupportedEncodingException e) {
                // If any entry fails to encode, the whole cache is dropped, so searches fall back
                // to the native data.
                cacheData = null;
                Logger.error(TAG, "convert to 'UTF-16' failed " + e.toString());
                return;
            }
        }
    }

    native private byte[][] searchUsingCacheData(byte[][] cache, byte[] keywords);

    native private byte[][] searchUsingNativeData(byte[] keywords);

    public List<String> searchWithCache(String str) {
        List<String> l;

        if (null == cacheData) {
            l = searchNative(str);
        } else {

            l = new ArrayList<String>();

            // An empty query returns an empty list without calling native code; searchNative does
            // the same.
            if (!StringUtils.isEmpty(str)) {
                try {
                    byte[] utfStr = str.getBytes("UTF-16");

                    byte[][] mlist = searchUsingCacheData(cacheData, utfStr);

                    if (null != mlist) {
                        // Each returned array is decoded as one result; a null result array yields
                        // an empty list.
                        for (byte[] item : mlist) {
                            l.add(new String(item, "UTF-16"));
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.error(TAG, "convert to 'UTF-16' failed " + e.toString());
                }
            }
        }

        return l;
    }

    public List<String> searchNative(String str) {
        List<String> l = new ArrayList<String>();

        if (!StringUtils.isEmpty(str)) {
            try {
                byte[] bytes = str.getBytes("UTF-16");
                byte[][] mlist = searchUsingNativeData(bytes);

                if (null != mlist) {
                    for (byte[] item : mlist) {
                        l.add(new String(item, "UTF-16"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.error(this, e.toString());
            }

        }

        return l;
    }
}
