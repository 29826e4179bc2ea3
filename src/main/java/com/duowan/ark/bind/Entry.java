package com.duowan.ark.bind;

import com.duowan.ark.api.ApiHolder;

/** Entry point of the binding library: receives the app's log and debug APIs. */
public class Entry {
    private static ApiHolder sApiHolder = new ApiHolder();

    public static void init(ApiHolder holder) {
        sApiHolder = holder;
    }
}
