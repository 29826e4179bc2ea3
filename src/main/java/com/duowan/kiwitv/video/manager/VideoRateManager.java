/*
 * Chooses which bitrate variant of a video to play and keeps the user's choice across sessions.
 * init turns the video's definitions into a map keyed by rate with the highest first, merges
 * duplicate rates and drops rates above the device's decode limit. It then picks a selection from
 * the saved preference, falling back to the nearest rates. changeSelectedRateInfo later switches
 * the selection, saves it and fires rateChange, whereas init fires rateReload. The selected
 * definition's URL prefers the m3u8 address over the plain one.
 */
package com.duowan.kiwitv.video.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TvPlayerConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class VideoRateManager implements IVideoRateManager {
    private static final String TAG = VideoRateManager.class.toString();
    private static final int DEFAULT_RATE = 1300;
    private static final String DEFAULT_RATE_NAME = "超清";

    private static final String RATE_KEY = "video_source_rate";
    private long mVideoId;
    /**
     * Ordered by the comparator in listDefinitionToMap, which compares rate only, so two entries
     * with the same rate and different names share one key. It is null when the video had no
     * definitions.
     */
    private TreeMap<RateInfo, VideoDefinition> mRateInfoMap;
    private RateInfo mSelectedRateInfo;
    /**
     * Because this is a HashSet, a listener registered twice is notified once, and notification
     * order is not fixed.
     */
    private Set<VideoRateChangeListener> mVideoRateChangeListeners = new HashSet<VideoRateChangeListener>();

    /**
     * The saved last choice; before anything is saved it reads as rate 1300 with the default name.
     */
    private final JsonPreference<RateInfo> mRateInfoJsp = new JsonPreference<RateInfo>(new RateInfo(DEFAULT_RATE, DEFAULT_RATE_NAME), RATE_KEY) {
    };

    @Override
    public void registerVideoRateChangeListener(VideoRateChangeListener listener) {
        mVideoRateChangeListeners.add(listener);
    }

    @Override
    public void unRegisterVideoRateChangeListener(VideoRateChangeListener listener) {
        mVideoRateChangeListeners.remove(listener);
    }

    @Override
    public long getVideoId() {
        return mVideoId;
    }

    @Override
    public ArrayList<RateInfo> getRateInfoList() {
        // Returns a new list on each call, in descending rate order, so callers may change it
        // without touching the map.
        return mRateInfoMap == null ? null : new ArrayList<RateInfo>(mRateInfoMap.keySet());
    }


    @Override
    public void changeSelectedRateInfo(RateInfo rateInfo) {
        // Ignored unless the map has this rate with a non-empty URL.
        if (containRateInfo(rateInfo, mRateInfoMap)) {
            RateInfo current = getSelectedRateInfo();
            // Selecting the same rate and name again neither rewrites the preference nor notifies
            // listeners.
            if (current == null || current.rate != rateInfo.rate || !current.rateName.equals(rateInfo.rateName)) {
                mRateInfoJsp.set(rateInfo);
                mSelectedRateInfo = rateInfo;
                notifyRateChangeListeners();
            }
        }
    }

    @Override
    public RateInfo getSelectedRateInfo() {
        return mSelectedRateInfo;
    }

    @Override
    public VideoDefinition getSelectedVideoDefinition() {
        VideoDefinition result = null;
        if (FP.empty(mRateInfoMap)) {
            KLog.debug(TAG, "ratemRateInfoMap is null");
        } else if (getSelectedRateInfo() == null) {
            KLog.debug(TAG, "getTargetKey is null");
        } else if (!mRateInfoMap.containsKey(getSelectedRateInfo())) {
            KLog.debug(TAG, "getTargetKey is not contains");
        } else {
            result = mRateInfoMap.get(getSelectedRateInfo());
        }
        return result;
    }

    @Override
    public String getSelectedVideoURL() {
        VideoDefinition definition = getSelectedVideoDefinition();
        // The m3u8 address wins when non-empty; with no selectable definition the result is an
        // empty string rather than null.
        return definition == null ? "" : !FP.empty(definition.sM3u8) ? definition.sM3u8 : definition.sUrl;
    }

    @Override
    public void init(VideoInfo videoInfo) {
        mVideoId = videoInfo.lVid;
        mRateInfoMap = listDefinitionToMap(videoInfo.vDefinitions);
        // Must run after the map is rebuilt, since the selection is taken from the new map's keys.
        initTargetSource();
    }

    private void initTargetSource() {
        // Cleared first so that a rate from the previous video never carries over; if all four
        // steps below fail, it stays null and no listener is notified.
        mSelectedRateInfo = null;

        if (FP.empty(mRateInfoMap)) {
            KLog.debug(TAG, "initTargetSource mRateInfoMap is null");
            notifyReloadRateListeners();
        } else {
            KLog.debug(TAG, "can choose:" + mRateInfoMap);
            RateInfo rateInfo = getPreferenceSourceRate();
            // 1、直接根据码率匹配
            RateInfo targetRate = getRateInfoByRate(rateInfo.rate, mRateInfoMap);
            if (targetRate != null && containRateInfo(targetRate, mRateInfoMap)) {
                mSelectedRateInfo = targetRate;
                KLog.debug(TAG, "result choose map by rate:" + mSelectedRateInfo);
                notifyReloadRateListeners();
            } else {
                // 2、根据码率描述匹配
                RateInfo target = getRateInfoByRateName(rateInfo.rateName, mRateInfoMap);
                if (target != null && containRateInfo(target, mRateInfoMap)) {
                    mSelectedRateInfo = target;
                    KLog.debug(TAG, "result choose map by rate name:" + mSelectedRateInfo);
                    notifyReloadRateListeners();
                } else {
                    KLog.debug(TAG, "initTargetSource select source is not support");
                    // 3、大于当前码率的源中最小的码率（比较器按码率降序）
                    RateInfo floorKey = mRateInfoMap.floorKey(rateInfo);
                    while (floorKey != null && !containRateInfo(floorKey, mRateInfoMap)) {
                        floorKey = mRateInfoMap.lowerKey(floorKey);
                    }
                    if (floorKey != null) {
                        mSelectedRateInfo = floorKey;
                        KLog.debug(TAG, "result smaller map:" + mSelectedRateInfo);
                        notifyReloadRateListeners();
                    } else {
                        // 4、小于当前码率的源中最大的码率
                        RateInfo ceilKey = mRateInfoMap.ceilingKey(rateInfo);
                        while (ceilKey != null && !containRateInfo(ceilKey, mRateInfoMap)) {
                            ceilKey = mRateInfoMap.higherKey(ceilKey);
                        }
                        if (ceilKey != null) {
                            mSelectedRateInfo = ceilKey;
                            KLog.debug(TAG, "result larger map:" + mSelectedRateInfo);
                            notifyReloadRateListeners();
                        } else {
                            KLog.debug(TAG, "initTargetSource not find Target Url :%s", mRateInfoMap);
                        }
                    }
                }
            }
        }
    }

    private void notifyRateChangeListeners() {
        for (VideoRateChangeListener listener: mVideoRateChangeListeners) {
            // Each listener gets the current selection and a fresh copy of the rate list.
            listener.rateChange(getSelectedRateInfo(), getRateInfoList());
        }
    }

    private void notifyReloadRateListeners() {
        for (VideoRateChangeListener listener: mVideoRateChangeListeners) {
            listener.rateReload(getSelectedRateInfo(), getRateInfoList());
        }
    }

    private RateInfo getPreferenceSourceRate() {
        return mRateInfoJsp.get();
    }

    @NonNull
    private static TreeMap<RateInfo, VideoDefinition> listDefinitionToMap(@Nullable List<VideoDefinition> definitions) {
        TreeMap<RateInfo, VideoDefinition> result = new TreeMap<>(new Comparator<RateInfo>() {
            @Override
            public int compare(RateInfo source1, RateInfo source2) {
                // Sorts by rate, descending; names play no part, so containsKey and get match any
                // RateInfo with the same rate.
                return source2.rate - source1.rate;
            }
        });
        if (FP.empty(definitions)) {
            KLog.debug(TAG, "definitions is empty");
            // Empty input gives null, not an empty map, and init stores that null.
            result = null;
        } else {
            VideoDefinition tempDefinition;
            RateInfo rateInfo;
            for (VideoDefinition definition : definitions) {
                rateInfo = buildRateInfo(definition);
                if (rateInfo != null) {
                    tempDefinition = result.get(rateInfo);
                    // For a repeated rate the first definition is kept, and only its empty URL
                    // fields are filled from the later one, so the first non-empty value of each
                    // field wins.
                    if (tempDefinition == null) {
                        result.put(rateInfo, definition);
                    } else {
                        if (FP.empty(tempDefinition.sM3u8)) {
                            tempDefinition.sM3u8 = definition.sM3u8;
                        }

                        if (FP.empty(tempDefinition.sUrl)) {
                            tempDefinition.sUrl = definition.sUrl;
                        }
                    }
                }
            }
            //过滤掉超出当前端的设备解码能力
            int decodeMode;
            // 0 means hardware decoding and 1 means software decoding. The forced software flag
            // takes precedence; otherwise a server value of 0 or 1 overrides the local setting.
            if (TvPlayerConfig.getDecodeMode()) {
                decodeMode = 0;
            } else {
                decodeMode = 1;
            }
            if(SimpleVideoPlayerView.FORCE_SOFTWARE_DECODE) {
                decodeMode = 1;
            } else {
                int tmp = TvPlayerConfig.getForceDecodeMode4Server();
                if (tmp == 0 || tmp == 1) {
                    decodeMode = tmp;
                }
            }
            int maxRate = (decodeMode == 0) ? MultiLineConfig.getInstance().getMaxHardDecodeBitrate() : MultiLineConfig.getInstance().getMaxSoftDecodeBitrate();
            // Iterating over a copy lets entries be removed from the map without a
            // ConcurrentModificationException.
            ArrayList<RateInfo> rateSet = new ArrayList<>(result.keySet());
            for (RateInfo rate : rateSet) {
                if (rate.rate > maxRate) {
                    // Removal stops at one entry. Keys come highest first, so if all exceed the
                    // limit the lowest rate is kept; for example, 4000 and 2000 with a limit of
                    // 1500 leave 2000.
                    if (result.size() > 1)
                        result.remove(rate);
                }
            }
        }
        return result;
    }

    private static RateInfo buildRateInfo(VideoDefinition definition) {
        RateInfo result = null;
        if (definition != null) {
            if (isInteger(definition.sDefinition)) {
                try {
                    // The regex also accepts strings that valueOf rejects, such as digit runs
                    // beyond int range; those are caught, and the definition is skipped.
                    result = new RateInfo(Integer.valueOf(definition.sDefinition), definition.sDefName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static boolean isInteger(String str){
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    private static boolean containRateInfo(RateInfo rateInfo, TreeMap<RateInfo, VideoDefinition> uriTreeMap) {
        String url = getUrlByRateInfo(rateInfo, uriTreeMap);
        // A key counts as selectable only when its definition yields a non-empty URL, checking
        // m3u8 first as getSelectedVideoURL does.
        return !TextUtils.isEmpty(url);
    }

    private static String getUrlByRateInfo(RateInfo RateInfo, TreeMap<RateInfo, VideoDefinition> uriTreeMap) {
        if (!FP.empty(uriTreeMap) && uriTreeMap.containsKey(RateInfo)) {
            VideoDefinition definition = uriTreeMap.get(RateInfo);
            if (definition != null) {
                return FP.empty(definition.sM3u8) ? definition.sUrl : definition.sM3u8;
            }
        }
        return null;
    }

    private static RateInfo getRateInfoByRateName(String sourceName, TreeMap<RateInfo, VideoDefinition> uriTreeMap) {
        if (!FP.empty(uriTreeMap) && !FP.empty(uriTreeMap.keySet())) {
            Iterator<RateInfo> iterator = uriTreeMap.keySet().iterator();
            while (iterator.hasNext()) {
                // Keys are walked highest rate first, so if several keys share the name, the
                // highest rate is returned.
                RateInfo target = iterator.next();
                if (TextUtils.equals(target.rateName, sourceName)) {
                    return target;
                }
            }
        }
        return null;
    }

    private static RateInfo getRateInfoByRate(int rate, TreeMap<RateInfo, VideoDefinition> uriTreeMap) {
        // Reads the map without a null check, so callers pass it only when it is non-empty, as
        // initTargetSource does.
        if (!FP.empty(uriTreeMap.keySet())) {
            Iterator<RateInfo> iterator = uriTreeMap.keySet().iterator();
            while (iterator.hasNext()) {
                RateInfo target = iterator.next();
                if (target.rate == rate) {
                    return target;
                }
            }
        }
        return null;
    }

}
