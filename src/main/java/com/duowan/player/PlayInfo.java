/*
 * Holds the parameters for playing one live stream: the candidate lines and the selected index,
 * the bit and frame rates, the channel ids, the URL, and the notices received. It keeps two
 * bitrate lists, one for hardware decoding and one for software decoding. The soft list drops
 * entries above the configured soft-decode maximum. A static flag records the current decode mode.
 * setHardDecode updates that flag, saves it as a preference and selects multiStreamInfo from the
 * matching list through LiveModule.
 */
package com.duowan.player;

import android.os.Build;
import android.support.annotation.Nullable;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.live.LiveModule;
import com.duowan.biz.live.MultiLineConfig;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Play info params
 */
public class PlayInfo {
    /**
     * The preference values that setHardDecode writes for each mode.
     */
    private static final String DECODE_MODE_HARDWARE = "hardware";
    private static final String DECODE_MODE_SOFTWARE = "software";
    /**
     * force to use soft decode (Weak Machine)
     */
    public static final boolean FORCE_SOFT_DECODE;

    /**
     * Static, so it is shared by every PlayInfo; each constructor call and each setHardDecode call
     * overwrites it for all instances.
     */
    private static boolean isHardDecode;

    static {
        Set<String> mForceSoftwareDecodeSet = new HashSet<>();
        mForceSoftwareDecodeSet.add("magicbox_m13");
        mForceSoftwareDecodeSet.add("magicbox_m17");
        mForceSoftwareDecodeSet.add("meizubox");
        mForceSoftwareDecodeSet.add("10moons_gt7");
        mForceSoftwareDecodeSet.add("bs_32m");
        mForceSoftwareDecodeSet.add("h2901");
        mForceSoftwareDecodeSet.add("h2902");
        mForceSoftwareDecodeSet.add("h2903");
        mForceSoftwareDecodeSet.add("va_3218");
        mForceSoftwareDecodeSet.add("q+");
        mForceSoftwareDecodeSet.add("jt1_h2");
        mForceSoftwareDecodeSet.add("\u90a6\u534e a7");
        mForceSoftwareDecodeSet.add("oppo a11");
        mForceSoftwareDecodeSet.add("b860av1.1_3");
        mForceSoftwareDecodeSet.add("shafa");
        mForceSoftwareDecodeSet.add("10moons_d6u");
        mForceSoftwareDecodeSet.add("k9");
        mForceSoftwareDecodeSet.add("inphic_i10m");
        mForceSoftwareDecodeSet.add("haiert868_1g5");
        mForceSoftwareDecodeSet.add("rk312x");
        mForceSoftwareDecodeSet.add("ipbs84004_yn");
        mForceSoftwareDecodeSet.add("ipbs8400");
        mForceSoftwareDecodeSet.add("chd3700i_512m");

        // The lowercased model must equal an entry exactly: "RK312X" matches "rk312x", but
        // "RK312X-A" does not; a null model gives false.
        FORCE_SOFT_DECODE = Build.MODEL != null && mForceSoftwareDecodeSet.contains(Build.MODEL.toLowerCase());
    }

    /**
     * live return code
     */
    public int code =-1000;
    /**
     * list of different web selection
     */
    public List<StreamInfo> liveLines;
    /**
     * the line selected currently: -1
     */
    public int lineIndex = -1;
    /**
     * video bit rate currently
     */
    public int bitRate;
    /**
     * video raw bit rate
     */
    public int rawBitRate;
    /**
     * video frame rate
     */
    public int frameRate;
    /**
     * channel id
     */
    public long channelId;
    /**
     * sub channel id
     */
    public long subChannelId;
    /**
     * live video URL
     */
    public String playUrl;
    public GameLiveInfo gameLiveInfo;

    public LivingStreamInfoNotice livingStreamInfoNotice;
    public BeginLiveNotice beginLiveNotice;
    public MultiStreamInfo multiStreamInfo;

    public long presenterId;
    public int gameId;

    /**
     * Owned by this object: the setters copy entries into these lists, and the getters return the
     * live lists themselves.
     */
    private List<MultiStreamInfo> mHardDecodeRateInfoList = new ArrayList<>();
    private List<MultiStreamInfo> mSoftDecodeRateInfoList = new ArrayList<>();


    public PlayInfo() {
        gameLiveInfo = new GameLiveInfo();
        // Resets the shared static flag from TvPlayerConfig, so creating a new PlayInfo also
        // changes what isHardDecode() returns for older instances.
        isHardDecode = TvPlayerConfig.getDecodeMode();
    }

    @Nullable
    public StreamInfo getStreamInfo() {
        // Returns the line whose iLineIndex equals lineIndex; with no match, as with the default
        // -1, it falls back to the first line; with no lines it returns null.
        if (!FP.empty(liveLines)) {
            for (StreamInfo sInfo : liveLines) {
                if (sInfo.iLineIndex == lineIndex) {
                    return sInfo;
                }
            }
            return liveLines.get(0);
        }
        return null;
    }

    @Nullable
    public MultiStreamInfo getMultiStreamInfo(int bitRate) {
        // Searches only the hard-decode list whatever the current mode; no match returns the
        // multiStreamInfo field, and an empty hard list returns null even when that field is set.
        if (!FP.empty(mHardDecodeRateInfoList)) {
            for (MultiStreamInfo multi : mHardDecodeRateInfoList) {
                if (multi.iBitRate == bitRate) {
                    return multi;
                }
            }
            return multiStreamInfo;
        }
        return null;
    }

    public List<MultiStreamInfo> getHardDecodeRateInfoList() {
        return mHardDecodeRateInfoList;
    }

    public List<MultiStreamInfo> getSoftDecodeRateInfoList() {
        return mSoftDecodeRateInfoList;
    }

    public List<MultiStreamInfo> getDefaultDecodeRateInfoList(){
        return getDecodeRateInfoList(isHardDecode);
    }

    public List<MultiStreamInfo> getDecodeRateInfoList(boolean isHardDecode){
        // The parameter shadows the static field, so the choice follows the argument, not the
        // current mode.
        return isHardDecode ? mHardDecodeRateInfoList : mSoftDecodeRateInfoList;
    }

    public void setHardDecodeRateInfoList(List<MultiStreamInfo> decodeRateInfoList) {
        mHardDecodeRateInfoList.clear();
        mHardDecodeRateInfoList.addAll(decodeRateInfoList);
    }

    public void setSoftDecodeRateInfoList(List<MultiStreamInfo> decodeRateInfoList) {
        mSoftDecodeRateInfoList.clear();
        for (MultiStreamInfo info : decodeRateInfoList) {
            // An entry with iBitRate 0 is judged by rawBitRate, so rawBitRate must be set first.
            // With a maximum of 2000, entries 500 and 0 with rawBitRate 4000 keep only the 500
            // entry.
            int bitrate = info.iBitRate == 0 ? rawBitRate : info.iBitRate;
            if (bitrate <= MultiLineConfig.getInstance().getSoftDecodeSupportMaxBitrate()) {
                KLog.info("SOFTDECODE", "add bitrate:" + bitrate);
                mSoftDecodeRateInfoList.add(info);
            }
        }
        // If every entry exceeds the maximum, all of them are kept, so the soft list is empty only
        // when the input is empty.
        if (mSoftDecodeRateInfoList.size() == 0) {
            mSoftDecodeRateInfoList.addAll(decodeRateInfoList);
        }
    }

    public static boolean isHardDecode() {
        return  isHardDecode;
    }

    public void setHardDecode(boolean isHardDecode) {
        // FORCE_SOFT_DECODE overrides the request: on listed models the flag is always stored as
        // false.
        this.isHardDecode = !FORCE_SOFT_DECODE && isHardDecode;
        PreferenceUtils.setDecodeMode(this.isHardDecode ? DECODE_MODE_HARDWARE : DECODE_MODE_SOFTWARE);
        if (this.isHardDecode) {
            // With the flag just set true, getDefaultDecodeRateInfoList resolves to the
            // hard-decode list.
            multiStreamInfo = ServiceRepository.instance().getService(LiveModule.class).getCurrentSelectedStream(getDefaultDecodeRateInfoList());
        } else {
            multiStreamInfo = ServiceRepository.instance().getService(LiveModule.class).getCurrentSelectedStream(getSoftDecodeRateInfoList());
        }
    }
}
