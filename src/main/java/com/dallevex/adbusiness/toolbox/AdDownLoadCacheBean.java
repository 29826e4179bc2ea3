package com.dallevex.adbusiness.toolbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The click ids of one download, in order, and each one's download state. */
public class AdDownLoadCacheBean {
    private final List<String> mClickIds = new ArrayList<>();
    private final Map<String, Integer> mClickStateMap = new HashMap<>();

    public List<String> getClickIds() {
        return mClickIds;
    }

    public Map<String, Integer> getClickStateMap() {
        return mClickStateMap;
    }
}
