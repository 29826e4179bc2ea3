/*
 * Plain mutable data holder for one playback: channel and presenter IDs, URL, stream line lists
 * and rates. Each of its two lookups picks a stream entry by a selector value and falls back to a
 * default when no entry matches.
 */
package com.duowan.kiwitv.base.player;

import android.support.annotation.Nullable;

import com.duowan.ark.util.FP;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.base.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Player的数据模型
 */
public class PlayInfo {

    public BeginLiveNotice beginLiveNotice;
    public LivingStreamInfoNotice livingStreamInfoNotice;

    public long subChannelId;
    public long channelId;
    public long presenterId;
    public String playUrl;
    public int gameId;

    public List<StreamInfo> liveLines;
    public MultiStreamInfo multiStreamInfo;
    public List<MultiStreamInfo> multiStreamInfoList;

    public int rawBitRate;
    public int bitRate;
    public int frameRate;

    /**
     * Starts at -1000 and keeps that value until something assigns a result code.
     */
    public int code = -1000;//默认为-1000
    /**
     * With the default -1, getStreamInfo returns the first line unless some entry has iLineIndex
     * -1.
     */
    public int lineIndex = -1;
    public GameLiveInfo gameLiveInfo;

    @Nullable
    public StreamInfo getStreamInfo() {
        // Returns the entry whose iLineIndex equals lineIndex, otherwise the first element. For
        // example, lines indexed 3 and 5 with lineIndex 7 yield the index-3 line. It returns null
        // only when FP.empty reports the list empty.
        if (!FP.empty(liveLines)) {
            Iterator<StreamInfo> iterator = liveLines.iterator();

            while (iterator.hasNext()) {
                StreamInfo streamInfo = iterator.next();
                if (streamInfo.iLineIndex == lineIndex) {
                    return streamInfo;
                }
            }
            return liveLines.get(0);
        }

        return null;
    }

    @Nullable
    public MultiStreamInfo getMultiStreamInfo(int bitrate) {
        // Unlike getStreamInfo, the fallback here is the separate multiStreamInfo field, not a
        // list element, so the result can be null even when the list has entries.
        if (!FP.empty(multiStreamInfoList)) {
            Iterator iterator = multiStreamInfoList.iterator();

            while (iterator.hasNext()) {
                MultiStreamInfo streamInfo = (MultiStreamInfo) iterator.next();
                if (streamInfo.iBitRate == bitrate) {
                    return streamInfo;
                }
            }
            return multiStreamInfo;
        }

        return null;
    }
}
