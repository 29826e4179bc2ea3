/*
 * Defines the event payload classes and a reflective decoder for them. Evt.unmarshall hands the
 * raw bytes to HPMarshaller, then fill walks the names in the class's Order annotation and pops
 * one value per field. pop picks the read by field type and recurses into nested classes, lists
 * and maps, so any change to field order must be mirrored in the Order list and in the sender's
 * layout. Classes without Order, such as METDecodedVideoData, are plain holders outside this
 * decoder.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.live.yyproto.HPMarshaller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media engine's events, as ChannelSessionCallbackImp unmarshalls them. Each event's fields
 * are read in declaration order: int and short (32-bit), long (64-bit), byte and boolean (one
 * byte), byte[] (32-bit length), String (16-bit length, UTF-8), maps and lists (32-bit count,
 * then each key and value / item).
 */
public class MediaEvent {
    public static final int MET_CONNECT = 0;
    public static final int MET_CONNECTED = 1;
    public static final int MET_DISCONNECTED = 2;
    public static final int MET_SERVER_REJECT = 3;

    /** The names of a class's fields in declaration order (reflection may return them in another). */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Order {
        /**
         * Runtime retention lets fill see the annotation by reflection. Every name must be a
         * declared field of the same class; a misspelt name makes getDeclaredField throw
         * NoSuchFieldException, which unmarshall turns into IllegalStateException.
         */
        String[] value();
    }

    /** An event whose public fields are unmarshalled in the order its {@link Order} names. */
    public static class Evt extends HPMarshaller {
        @Override
        public void unmarshall(byte[] data) {
            // Hands data to HPMarshaller before fill starts popping fields from it.
            super.unmarshall(data);
            try {
                fill(this);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked, since an override of unmarshall
                // cannot declare checked exceptions.
                throw new IllegalStateException(e);
            }
        }

        private void fill(Object o) throws ReflectiveOperationException {
            // Uses the runtime class's own Order, so each subclass is filled by its own
            // annotation; every class reached here must carry Order, because getAnnotation returns
            // null otherwise.
            for (String name : o.getClass().getAnnotation(Order.class).value()) {
                // getDeclaredField looks only at the class itself, so inherited fields cannot be
                // named in Order.
                Field f = o.getClass().getDeclaredField(name);
                // A static field named in Order is skipped and consumes no bytes.
                if (!Modifier.isStatic(f.getModifiers())) {
                    // set works without setAccessible because every filled field and class here is
                    // public.
                    f.set(o, pop(f.getType(), f.getGenericType()));
                }
            }
        }

        /**
         * Returns the next value for a field of class c, using generic only for the element types
         * of List and Map. The order of the checks matters: any type not matched before List and
         * Map is treated as a nested Order class and built with its no-argument constructor.
         */
        private Object pop(Class<?> c, Type generic) throws ReflectiveOperationException {
            if (c == int.class || c == Integer.class) {
                return popInt();
            } else if (c == long.class || c == Long.class) {
                return popInt64();
            } else if (c == short.class) {
                // A short takes a full 32-bit read and is narrowed, so a wire value of 65537
                // becomes 1.
                return (short) popInt();
            } else if (c == byte.class || c == Byte.class) {
                return popByte();
            } else if (c == boolean.class) {
                return popBool();
            } else if (c == byte[].class) {
                return popBytes32();
            } else if (c == String.class) {
                // Decodes String bytes explicitly as UTF-8 rather than in the platform default
                // charset.
                return new String(popBytes(), java.nio.charset.Charset.forName("UTF-8"));
            } else if (c != List.class && c != Map.class) {
                // Nested types such as StreamStat and ChatTextItem land here: a new instance is
                // made and filled by its own Order, consuming its fields in place.
                Object o = c.getDeclaredConstructor().newInstance();
                fill(o);
                return o;
            }
            // List and Map fields must be declared with type arguments for this cast to hold.
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            // The count comes first, then the items. A count of 0 yields an empty, non-null
            // collection, and so does a negative count, since the loops do not run.
            int n = popInt();
            if (c == List.class) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    // Element types must be plain classes, not nested generics, because of the
                    // cast to Class.
                    list.add(pop((Class<?>) args[0], args[0]));
                }
                return list;
            }
            // Maps come out as HashMap, so their iteration order is unrelated to wire order.
            Map<Object, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                // Keys precede values on the wire; a key seen twice keeps its last value.
                Object key = pop((Class<?>) args[0], args[0]);
                map.put(key, pop((Class<?>) args[1], args[1]));
            }
            return map;
        }

        @Override
        public String toString() {
            // Lists only fields declared on the event's own class, in reflection order, which need
            // not match Order; byte[] fields print as array identities, not contents.
            StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
            for (Field f : getClass().getDeclaredFields()) {
                try {
                    sb.append(f.getName()).append('=').append(f.get(this)).append(' ');
                } catch (IllegalAccessException ignored) {
                }
            }
            return sb.append('}').toString();
        }
    }

    /**
     * Nested value inside METMediaStat's streamMap; it is not an Evt, so it is only filled as part
     * of its parent.
     */
    @Order({"dataMap"})
    public static class StreamStat {
        // The initializer is replaced by the decoded map, since fill sets every field named in
        // Order.
        public Map<Integer, Integer> dataMap = new HashMap<Integer, Integer>();
    }

    /**
     * Each list element costs 8 + 4 + 4 bytes plus a 4-byte length and the text bytes, so a 5-byte
     * text takes 25 bytes.
     */
    @Order({"uid", "color", "height", "text"})
    public static class ChatTextItem {
        public long uid;
        public int color;
        public int height;
        public byte[] text;
    }

    /**
     * One long then four ints, 24 bytes in all.
     */
    @Order({"m_uSpeakerUid", "m_uPlayFrameCount", "m_uLossFrameCount", "m_uDiscardFrameCount",
            "m_uDuration"})
    public static class MEAudioPlayStateNotify extends Evt {
        public long m_uSpeakerUid;
        public int m_uPlayFrameCount;
        public int m_uLossFrameCount;
        public int m_uDiscardFrameCount;
        public int m_uDuration;
    }

    @Order({"appid", "uid", "flow", "nPublishRate"})
    public static class METAppUplinkFlow extends Evt {
        public int appid;
        public long uid;
        public int flow;
        public int nPublishRate;
    }

    @Order({"isPlugin"})
    public static class METAudioBluetoothPlug extends Evt {
        public int isPlugin;
    }

    @Order({"uid", "errorType"})
    public static class METAudioCapture extends Evt {
        public long uid;
        public int errorType;
    }

    @Order({"volume"})
    public static class METAudioCaptureVolume extends Evt {
        public int volume;
    }

    /**
     * Each map entry is a one-byte key and a 32-bit value, 5 bytes per entry after the 4-byte
     * count; two entries take 14 bytes.
     */
    @Order({"mapDiagnoseRes"})
    public static class METAudioDiagnoseRes extends Evt {
        public Map<Byte, Integer> mapDiagnoseRes;
    }

    @Order({"isPlugin"})
    public static class METAudioHeadsetPlug extends Evt {
        public int isPlugin;
    }

    /**
     * Six ints, 24 bytes.
     */
    @Order({"rtt", "uplinkSent", "uplinkRecv", "downlinkSent", "downlinkRecv", "state"})
    public static class METAudioLinkStatics extends Evt {
        public int rtt;
        public int uplinkSent;
        public int uplinkRecv;
        public int downlinkSent;
        public int downlinkRecv;
        public int state;
    }

    /**
     * port is a short but still takes 32 bits on the wire, because pop reads it with popInt.
     */
    @Order({"logined", "ip", "port", "data"})
    public static class METAudioLinkStatus extends Evt {
        public int logined;
        public int ip;
        public short port;
        public byte[] data;
    }

    @Order({"uid", "volume"})
    public static class METAudioRenderVolume extends Evt {
        public long uid;
        public int volume;
    }

    @Order({"sid", "subSid", "state"})
    public static class METAudioState extends Evt {
        public long sid;
        public long subSid;
        public int state;
    }

    @Order({"uid"})
    public static class METAudioStreamStarted extends Evt {
        public long uid;
    }

    @Order({"uid"})
    public static class METAudioStreamStopped extends Evt {
        public long uid;
    }

    @Order({"isPlugin"})
    public static class METAudioUsbOtgPlug extends Evt {
        public int isPlugin;
    }

    @Order({"uid", "volume"})
    public static class METAudioVolume extends Evt {
        public long uid;
        public int volume;
    }

    /**
     * The list count is followed by whole ChatTextItem records, each filled through pop's
     * nested-class branch.
     */
    @Order({"mTextItems"})
    public static class METChatText extends Evt {
        public List<ChatTextItem> mTextItems;
    }

    @Order({"appId", "recvNum", "recvRange", "rtt", "result"})
    public static class METCodeRateLevelSuggest extends Evt {
        public int appId;
        public int recvNum;
        public int recvRange;
        public int rtt;
        public int result;
    }

    @Order({"streamId", "bitRate", "frameRate", "decodeRate", "width", "height"})
    public static class METDecodeSlow extends Evt {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
        public int width;
        public int height;
    }

    @Order({"appid", "uid", "bitrate"})
    public static class METDynamicBitRate extends Evt {
        public int appid;
        public long uid;
        public int bitrate;
    }

    /**
     * addr sits mid-record with a 32-bit length, so the fields after it can only be located once
     * its bytes are consumed.
     */
    @Order({"flvId", "publishId", "status", "uid", "httpCode", "addr", "rtt", "streamId"})
    public static class METFlvOverHttpLinkStatus extends Evt {
        public int flvId;
        public int publishId;
        public int status;
        public long uid;
        public int httpCode;
        public byte[] addr;
        public int rtt;
        public long streamId;
    }

    @Order({"command"})
    public static class METMediaInnerCmd extends Evt {
        public int command;
    }

    @Order({"sid", "subsid", "state"})
    public static class METMediaSdkReady extends Evt {
        public long sid;
        public long subsid;
        public int state;
    }

    /**
     * Mixes maps, a map of nested StreamStat values and strings; with no per-field tags, an error
     * in any earlier field misaligns every later one.
     */
    @Order({"statType", "uid", "statMap", "streamMap", "streamName", "streamHost", "m_bitRate",
            "m_streamID", "streamUrl"})
    public static class METMediaStat extends Evt {
        public int statType;
        public long uid;
        public Map<Integer, Integer> statMap;
        public Map<Long, StreamStat> streamMap;
        public String streamName;
        public String streamHost;
        public int m_bitRate;
        public long m_streamID;
        public String streamUrl;
    }

    @Order({"module", "msgId", "data"})
    public static class METMediaToSignal extends Evt {
        public int module;
        public int msgId;
        public byte[] data;
    }

    @Order({"streamId", "bitRate", "frameRate"})
    public static class METMetaData extends Evt {
        public long streamId;
        public int bitRate;
        public int frameRate;
    }

    @Order({"appId", "uid", "sid", "vpType"})
    public static class METNoVPEvent extends Evt {
        public int appId;
        public long uid;
        public long sid;
        public int vpType;
    }

    @Order({"streamId", "reason"})
    public static class METNoVideo extends Evt {
        public long streamId;
        public int reason;
    }

    /**
     * Unlike METAudioLinkStatus, logined comes last here, so the two layouts differ.
     */
    @Order({"appId", "ip", "port", "logined"})
    public static class METP2PLinkStatus extends Evt {
        public int appId;
        public int ip;
        public short port;
        public int logined;
    }

    /**
     * Four maps follow the eight scalars; string keys use a 16-bit length and UTF-8, and statMap
     * values are 64-bit.
     */
    @Order({"lineId", "codecType", "anchorId", "appId", "retCode", "codeRate", "hardDecode",
            "streamId", "tsdbSumMap", "tsdbCntMap", "statMap", "tsdbMsgMap"})
    public static class METPerSecVideoP2PStat extends Evt {
        public int lineId;
        public int codecType;
        public long anchorId;
        public int appId;
        public int retCode;
        public int codeRate;
        public int hardDecode;
        public long streamId;
        public Map<String, Integer> tsdbSumMap;
        public Map<String, Integer> tsdbCntMap;
        public Map<Integer, Long> statMap;
        public Map<String, String> tsdbMsgMap;
    }

    @Order({"channelCount", "sampleRate", "data"})
    public static class METPlaybackAudioRecord extends Evt {
        public int channelCount;
        public int sampleRate;
        public byte[] data;
    }

    /**
     * streamName is raw bytes with a 32-bit length, unlike the String fields elsewhere, which use
     * a 16-bit length.
     */
    @Order({"status", "type", "streamName"})
    public static class METPublishReady extends Evt {
        public int status;
        public int type;
        public byte[] streamName;
    }

    @Order({"type", "uid", "sid", "lineId", "tranVersion", "mapSenseAbnormality", "mapAdditional",
            "streamID"})
    public static class METSenAbnormality extends Evt {
        public int type;
        public long uid;
        public long sid;
        public int lineId;
        public int tranVersion;
        public Map<Byte, Integer> mapSenseAbnormality;
        public Map<Byte, String> mapAdditional;
        public long streamID;
    }

    /**
     * Two String fields back to back, each with its own 16-bit length before its UTF-8 bytes.
     */
    @Order({"appId", "businessId", "programId"})
    public static class METServerRecordRes extends Evt {
        public int appId;
        public String businessId;
        public String programId;
    }

    /**
     * Here streamName is a String, so it is read with a 16-bit length and decoded as UTF-8.
     */
    @Order({"status", "type", "userGroupId", "streamId", "streamName"})
    public static class METSetVpListResult extends Evt {
        public int status;
        public int type;
        public long userGroupId;
        public long streamId;
        public String streamName;
    }

    @Order({"appId", "codeRate", "result", "streamID"})
    public static class METVideoCodeRateChanged extends Evt {
        public int appId;
        public int codeRate;
        public int result;
        public long streamID;
    }

    @Order({"appId", "codeRates", "streamID"})
    public static class METVideoCodeRateLevels extends Evt {
        public int appId;
        public Map<Integer, Integer> codeRates;
        public long streamID;
    }

    @Order({"type", "uid"})
    public static class METVideoCodeType extends Evt {
        public int type;
        public long uid;
    }

    @Order({"appId", "uid", "plr"})
    public static class METVideoDLLossRate extends Evt {
        public int appId;
        public long uid;
        public int plr;
    }

    @Order({"streamId", "duration", "frameRate", "playCnt", "netLossCnt", "discardCnt"})
    public static class METVideoFrameLoss extends Evt {
        public long streamId;
        public int duration;
        public int frameRate;
        public int playCnt;
        public int netLossCnt;
        public int discardCnt;
    }

    @Order({"logined", "appId", "ip", "port", "data", "streamID"})
    public static class METVideoLinkStatus extends Evt {
        public int logined;
        public int appId;
        public int ip;
        public short port;
        public byte[] data;
        public long streamID;
    }

    @Order({"appId", "subSid", "hasVideo", "audioOnly"})
    public static class METVideoLiveNotify extends Evt {
        public int appId;
        public long subSid;
        public int hasVideo;
        public int audioOnly;
    }

    /**
     * Each metaDatas entry takes 5 bytes: a one-byte key and a 32-bit value.
     */
    @Order({"publishId", "streamId", "userGroupId", "metaDatas"})
    public static class METVideoMetaData extends Evt {
        public int publishId;
        public long streamId;
        public long userGroupId;
        public Map<Byte, Integer> metaDatas;
    }

    @Order({"status"})
    public static class METVideoPublishStatus extends Evt {
        public int status;
    }

    @Order({"state"})
    public static class METVideoRenderStatus extends Evt {
        public int state;
    }

    /**
     * publishId is a long here, though METVideoMetaData carries it as an int, so the two events
     * differ in size for that field.
     */
    @Order({"publishId", "sid", "userGroupId", "streamId", "autoSubscribe", "streamName",
            "metaDatas"})
    public static class METVideoStreamArrived extends Evt {
        public long publishId;
        public long sid;
        public long userGroupId;
        public long streamId;
        public int autoSubscribe;
        public byte[] streamName;
        public Map<Byte, Integer> metaDatas;
    }

    @Order({"userGroupId", "streamId", "publishId", "sid"})
    public static class METVideoStreamClosed extends Evt {
        public long userGroupId;
        public long streamId;
        public long publishId;
        public long sid;
    }

    @Order({"userGroupId", "streamId", "publishId", "sid", "streamName"})
    public static class METVideoStreamRetry extends Evt {
        public long userGroupId;
        public long streamId;
        public long publishId;
        public long sid;
        public byte[] streamName;
    }

    @Order({"groupId", "streamId", "publishId", "sid"})
    public static class METVideoStreamStarted extends Evt {
        public long groupId;
        public long streamId;
        public long publishId;
        public long sid;
    }

    /**
     * An 8-byte uid, then a 4-byte count and 8 bytes for each Integer-to-Integer entry.
     */
    @Order({"uid", "metaDatas"})
    public static class METVideoTimeStat extends Evt {
        public long uid;
        public Map<Integer, Integer> metaDatas;
    }

    @Order({"lossRate", "rtt"})
    public static class METVideoUplinkLossRate extends Evt {
        public int lossRate;
        public int rtt;
    }

    /** Whether the engine initialized (message 161). */
    @Order({"succ"})
    public static class METInitResult extends Evt {
        public boolean succ;
    }
    /** A decoded video frame of a stream, handed over as it is (not unmarshalled). */
    public static class METDecodedVideoData {
        public long streamId;
        public int width;
        public int height;
        public int arraySize;
        public int[] strides;
        public int[] offsets;
        public byte[] data;
        public long decodedFrameId;
    }

    /** Decoded PCM of a stream, handed over as it is (not unmarshalled). */
    public static class METDecodedAudioData {
        public long streamId;
        public int sampleRate;
        public int channels;
        public int bitsPerSample;
        public byte[] data;
    }

    /** One delay report of a stream; the player passes the list on to its listener unread. */
    public static class HYStreamDelayStatics {
    }
}
