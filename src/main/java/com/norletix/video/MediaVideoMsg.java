/*
 * Declares plain holder classes, one for each kind of media notification, each with public mutable
 * fields and no behavior beyond constructors that copy their arguments into fields. A receiver
 * reads the fields directly. Where a class has a state field, the int constants nested in that
 * same class give its values, and the same constant name can stand for different numbers in
 * different classes.
 */
package com.norletix.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages the media SDK posts to its handlers (the older names of YCMessage's).
 */
public class MediaVideoMsg {

    /**
     * state takes Arrive 1, Start 2 or Stop 3; metaDatas starts as an empty HashMap, so it is
     * never null unless it is reassigned.
     */
    public static class VideoStreamInfo {
        public static final int Arrive = 1;
        public static final int Start = 2;
        public static final int Stop = 3;
        public long userGroupId;
        public long streamId;
        public long publishId;
        public long sid;
        public int state;
        public String streamName;
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
    }

    /**
     * state takes Connect 0, Connected 1 or Disconnected 2; port is a signed short, so a port
     * above 32767 reads as negative.
     */
    public static class VideoLinkInfo {
        public static final int Connect = 0;
        public static final int Connected = 1;
        public static final int Disconnected = 2;
        public int appId;
        public int state;
        public int ip;
        public short port;
    }

    /**
     * Start is 0 here but 2 in VideoStreamInfo, so compare state only with this class's own
     * constants.
     */
    public static class VideoRenderInfo {
        public static final int Start = 0;
        public static final int Stop = 1;
        public int state;

        public VideoRenderInfo(int state) {
            this.state = state;
        }
    }

    public static class VideoliveBroadcastInfo {
        public int appId;
        public long subSid;
        public boolean hasVideo;
        public boolean audioOnly;

        public VideoliveBroadcastInfo(int appId, long subSid, boolean hasVideo, boolean audioOnly) {
            this.appId = appId;
            this.subSid = subSid;
            this.hasVideo = hasVideo;
            this.audioOnly = audioOnly;
        }
    }

    public static class NoVideoInfo {
        public long streamId;
        public int reason;
    }

    public static class DecodeSlowInfo {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
    }

    public static class FpsInfo {
        public long streamId;
        public int bitRate;
        public int frameRate;
    }

    public static class VideoFrameLossInfo {
        public long streamId;
        public int discardCnt;
        public int netLossCnt;
        public int duration;
        public int frameRate;
        public int playCnt;
    }

    public static class VideoCodeRateInfo {
        public int appid;
        public Map<Integer, Integer> codeRateList;

        /**
         * Keeps the caller's map reference, so later changes to that map show through
         * codeRateList.
         */
        public VideoCodeRateInfo(int appid, Map<Integer, Integer> codeRateList) {
            this.appid = appid;
            this.codeRateList = codeRateList;
        }
    }

    public static class VideoCodeRateChange {
        public int appid;
        public int codeRate;
        public int result;

        public VideoCodeRateChange(int appid, int codeRate, int result) {
            this.appid = appid;
            this.codeRate = codeRate;
            this.result = result;
        }
    }

    public static class MicStateInfo {
        /**
         * Open and Close start at 1, so a state of 0 matches neither.
         */
        public static final int Open = 1;
        public static final int Close = 2;
        public int state;

        public MicStateInfo(int state) {
            this.state = state;
        }
    }

    public static class EncodeSlowInfo {
        public float encodeRate;
    }

    /**
     * Each flag is false until set.
     */
    public static class HardwareCodecConfig {
        public boolean h264EncodeOn;
        public boolean h264DecodeOn;
        public boolean h265EncodeOn;
        public boolean h265DecodeOn;
    }

    public static class FirstFrameRenderNotify {
        public long userGroupId;
        public long streamId;
        public long firstFrameToRenderInMilliSec;
        public int eatenFrames;
        public long currentSystemMilliSecond;
    }
}
