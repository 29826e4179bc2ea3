package com.duowan.kiwitv.event;

import com.duowan.HUYA.GameFixInfo;

import java.util.List;

/**
 * A category's games read from the cache: context tags the screen that asked, data is null when
 * the cache or the category is missing.
 */
public class GetCategoryDataResponse {
    public final int context;
    public final List<GameFixInfo> data;

    public GetCategoryDataResponse(int context, List<GameFixInfo> data) {
        this.context = context;
        this.data = data;
    }
}
