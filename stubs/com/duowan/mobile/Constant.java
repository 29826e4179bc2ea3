// A stand-in for the YY media SDK's constants: message ids, config keys and values (distinct), camera and rotation enums.
package com.duowan.mobile;

public class Constant {
    public static final int PROTO_LINK_CONNECTED = 1001;
    public static final int SVC_LINK_CONNECTED = 1002;
    public static final int MSG_ID_INNER_MEDIA_SPCHANEL_CHANGED = 1003;
    public static final int MSG_ID_INNER_MEDIA_AUDIO_CHANGED = 1004;
    public static final int MSG_ID_INNER_MEDIA_MIC_CHANGED = 1005;

    public static final int CONFIG_TYPE_AUDIO = 1;
    public static final int CONFIG_WEAK_SPEAKER_STATUS = 1;
    public static final int CONFIG_AUDIO_PROCESS = 2;
    public static final int CONFIG_NOTIFY_STATUS = 3;
    public static final int CSCallCodeNotifyPlayStatus = 1;
    public static final int SPEAKER_STATUS = 0;
    // also the "no pending Wi-Fi report" mark of MediaVideoImp.mLastRssi: no RSSI is positive
    public static final int WEAK_VALUE = 1;
    public static final int DATA_PLAY_VOICESIZE = 1;
    public static final int DATA_CAPTURE_VOICESIZE = 2;

    public enum CameraType {
        FACING_BACK
    }

    public enum RotationAngle {
        ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270
    }

    public enum WaterMarkOrigin {
    }
}
