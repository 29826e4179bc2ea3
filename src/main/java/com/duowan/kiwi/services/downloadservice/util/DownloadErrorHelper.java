/*
 * Counts failed download attempts per URL in a static map shared by all callers, so a URL gets a
 * limited number of retries; removeRecord drops its count.
 */
package com.duowan.kiwi.services.downloadservice.util;

import java.util.HashMap;

public class DownloadErrorHelper {
    public static final int MAX_RETRY_TIME = 5;
    public static HashMap<String, Integer> mErrorTimesMap = new HashMap<>();

    /**
     * Calls 1 to 5 return true, storing counts 1 to 5. The sixth call reaches 6, returns false and
     * removes the entry, so counting restarts.
     */
    public static boolean isRetry(String url) {
        boolean isRetry = false;
        if (mErrorTimesMap.containsKey(url)) {
            int errorTimes = mErrorTimesMap.get(url);
            errorTimes++;
            if (errorTimes > MAX_RETRY_TIME) {
                isRetry = false;
                mErrorTimesMap.remove(url);
            } else {
                isRetry = true;
                mErrorTimesMap.put(url, errorTimes);
            }
        } else {
            mErrorTimesMap.put(url, 1);
            isRetry = true;
        }

        return isRetry;
    }

    public static void removeRecord(String url) {
        if (mErrorTimesMap.containsKey(url)) {
            mErrorTimesMap.remove(url);
        }
    }
}
