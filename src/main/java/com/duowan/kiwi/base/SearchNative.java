/*
 * Searches a list of strings in the native "kiwi" library, passing every string as a UTF-16 byte
 * array. setCacheData fills a static cache shared by all instances. search passes that cache with
 * the key to native code, or, while the cache is null, falls back to searchNative, which searches
 * data held on the native side. Results come back as byte arrays and are decoded into Strings.
 */
package com.duowan.kiwi.base;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import ryxq.Logger;
import ryxq.StringUtils;

public class SearchNative {
    static {
        // A load failure is only logged, so the class still initialises; the native methods then
        // raise UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("kiwi");
        } catch (UnsatisfiedLinkError e) {
            Logger.error("SearchNative", "loadLibrary fail," + e.toString());
        }
    }

 
    private static final String TAG = "SearchNative";
    
    private static byte[][] cacheData = null;

    /**
     * Caches the given strings as UTF-16 bytes to speed up searching.
     * A null or empty list leaves the current cache unchanged.
     */
    public static void setCacheData(List<String> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int total = data.size();
        // The old cache is replaced at once; if any string fails to encode, the whole cache
        // becomes null and search falls back to the native-held data.
        cacheData = new byte[total][];
        for (int i = 0; i < total; i++) {
            try {
                // Java's "UTF-16" encoder writes a byte-order mark first, so "ab" becomes 6 bytes:
                // 2 for the mark and 2 per char.
                cacheData[i] = data.get(i).getBytes("UTF-16");
            } catch (UnsupportedEncodingException e) {
                cacheData = null;
                Logger.error(TAG, "convert to 'UTF-16' failed " + e.toString());
                break;
            }
        }
    }

    public List<String> search(String key) {
        List<String> result = null;
        if (cacheData == null) {
            result = searchNative(key);
        } else {
            // With a cache, a null or empty key gives an empty list, never null.
            result = new ArrayList<String>();
            if (!StringUtils.isEmpty(key)) {
                try {
                    byte[] searchKey = key.getBytes("UTF-16");
                    byte[][] searchResult = searchUsingCacheData(cacheData, searchKey);
                    if (searchResult != null) {
                        for (byte[] resultItem : searchResult)
                            result.add(new String(resultItem, "UTF-16"));
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.error(TAG, "convert to 'UTF-16' failed " + e.toString());
                }
            }
        }
        return result;
    }
    
    
    /**
     * Returns an empty list for an empty key, a null native result or an encoding failure.
     */
    public List<String> searchNative(String key) {
        List<String> result = new ArrayList<String>();
        if (!StringUtils.isEmpty(key)) {
            try {
                byte[][] searchResult = searchUsingNativeData(key.getBytes("UTF-16"));
                if (null != searchResult) {
                    for (byte[] resultItem : searchResult) {
                        result.add(new String(resultItem, "UTF-16"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.error(this, e.toString());
            }
        }
        return result;
    }

    private native byte[][] searchUsingCacheData(byte[][] data, byte[] key);

    private native byte[][] searchUsingNativeData(byte[] key);
}
