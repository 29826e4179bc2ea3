/*
 * Plain data carriers for line switching. LineStreamInfo describes one line with its URLs and
 * bitrate options, BitrateInfo one bitrate choice, MultiLineInfo a set of lines with the selected
 * index, and SwitchLineTip a status code. The remaining classes hold a few fields or none and are
 * passed around as whole objects.
 */
package com.duowan.multiline.api;

import java.util.ArrayList;
import java.util.List;

public class MultiLineEvent {
    public static class LineStreamInfo {
        /**
         * Copies bitrateInfo into a new list, so later changes to the caller's list do not reach
         * this line; a null bitrateInfo makes addAll throw NullPointerException. Note that
         * isSupportH265 comes before isSuportP2p in the parameters.
         */
        public LineStreamInfo(int line, String flvUrl, String p2PUrl, String streamName, String cdnType,
                              List<BitrateInfo> bitrateInfo, int selBitrate, long freeFlag, boolean isSupportH265, boolean isSuportP2p) {
            lineIndex = line;
            mFlvUrl = flvUrl;
            mP2PUrl = p2PUrl;
            this.streamName = streamName;
            bitrates = new ArrayList<>();
            bitrates.addAll(bitrateInfo);
            this.cdnType = cdnType;
            this.selBitrate = selBitrate;
            this.freeFlag = freeFlag;
            isSupportP2p = isSuportP2p;
            isSupportHEVC = isSupportH265;
        }

        public List<BitrateInfo> bitrates;
        public String streamName;
        public int lineIndex;
        public boolean isSupportHEVC;
        public int selBitrate; //选择的码率值
        public long freeFlag; //是否是免流量CDN
        public String mFlvUrl;
        public String mP2PUrl;
        public String cdnType;
        public boolean isSupportP2p;
    }

    public static class BitrateInfo {
        public BitrateInfo(int iBitrate, int iCompatibleFlag, String sDisplayName, boolean isH265) {
            bitrate = iBitrate;
            this.hevcBitrate = iCompatibleFlag;
            title = sDisplayName;
            this.isH265 = isH265;
        }

        public int bitrate;
        public int hevcBitrate;
        public String title;
        public boolean isH265;

        /**
         * True when either field equals the value; for example, bitrate 2000 with hevcBitrate 2500
         * matches both 2000 and 2500.
         */
        public boolean hasBitrate(int biteat) {
            if (bitrate == biteat || hevcBitrate == biteat) {
                return true;
            }
            return false;
        }
    }

    public static class MultiLineInfo {
        public List<LineStreamInfo> lineInfos = new ArrayList<>();
        public int selIndex;
        public boolean isSuportFlac;

        /**
         * Copies the list itself but shares its LineStreamInfo objects, so edits to a line show
         * through both lists.
         */
        public MultiLineInfo(List<LineStreamInfo> streamsList, int line, boolean isSuportFlac) {
            lineInfos.addAll(streamsList);
            selIndex = line;
            this.isSuportFlac = isSuportFlac;
        }
    }

    /** The bitrate now in use on a line, as the live room's menu lists it for the decode mode. */
    public static class UpdateCurrentBitrate {
        public int lineIndex;
        public int bitrate;

        public UpdateCurrentBitrate(int lineIndex, int bitrate) {
            this.lineIndex = lineIndex;
            this.bitrate = bitrate;
        }
    }

    public static class SwitchLineTip {
        public final static int SwitchToFreeLine = 0;
        public final static int SwitchToOtherLine = 1;

        /**
         * The constructor stores any int, not only the two constants above.
         */
        public int status;

        public SwitchLineTip(int status) {
            this.status = status;
        }
    }

    /**
     * Has no fields, so only its type carries meaning.
     */
    public static class OnNetworkUnAvailableSwitchLine {

    }

    public static class UpdateHevcDecodeSlow {

    }
}
