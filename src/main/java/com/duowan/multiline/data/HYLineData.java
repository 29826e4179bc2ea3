/*
 * Adds nothing to LineData: both overrides only call the parent, so it stores and clears exactly
 * the fields LineData keeps.
 */
package com.duowan.multiline.data;

import com.duowan.HUYA.StreamInfo;
import com.duowan.multiline.api.MultiLineEvent;

import java.util.List;

public class HYLineData extends LineData {

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void initData(StreamInfo data, List<MultiLineEvent.BitrateInfo> bitrateList, int defaultBitrate) {
        super.initData(data, bitrateList, defaultBitrate);
    }
}
