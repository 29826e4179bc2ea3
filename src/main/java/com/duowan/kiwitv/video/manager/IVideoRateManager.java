/*
 * Contract for picking the rate, or definition, of one video. init takes a VideoInfo, after which
 * the selected definition, URL, rate info and full rate list can be read. changeSelectedRateInfo
 * switches the selection. Registered listeners receive rateReload and rateChange callbacks
 * carrying the selection and the list.
 */
package com.duowan.kiwitv.video.manager;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;

import java.util.ArrayList;

public interface IVideoRateManager {
    void registerVideoRateChangeListener(VideoRateChangeListener listener);

    void unRegisterVideoRateChangeListener(VideoRateChangeListener listener);

    void init(VideoInfo videoInfo);

    VideoDefinition getSelectedVideoDefinition();

    String getSelectedVideoURL();

    void changeSelectedRateInfo(RateInfo rateInfo);

    long getVideoId();

    RateInfo getSelectedRateInfo();

    ArrayList<RateInfo> getRateInfoList();

    public interface VideoRateChangeListener {
        void rateReload(RateInfo selectedRateInfo, ArrayList<RateInfo> rateInfoList);

        void rateChange(RateInfo selectedRateInfo, ArrayList<RateInfo> rateInfoList);
    }

    /**
     * Pairs a numeric rate with its display name; both fields are public and mutable.
     */
    public static class RateInfo {
        public int rate;
        public String rateName;

        public RateInfo(int rate, String rateName) {
            this.rate = rate;
            this.rateName = rateName;
        }

        /**
         * Gives readable output when VideoPlayerController logs the rate list, since
         * ArrayList.toString uses each element's toString.
         */
        @Override
        public String toString() {
            return "RateInfo{" +
                    "rate=" + rate +
                    ", rateName='" + rateName + '\'' +
                    '}';
        }
    }
}
