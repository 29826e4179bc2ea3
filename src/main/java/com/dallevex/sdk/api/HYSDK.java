/*
 * Wraps the HYMedia singleton behind one shared instance. init and unInit pass through to HYMedia,
 * and the setters turn their arguments into YCMediaRequest calls or direct HYMedia calls.
 * setGlobalListener wires a main-thread Handler into HYMedia's message handlers. The handler reads
 * mGlobalListener on each message, so a listener swap takes effect from the next message on.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's global entry: init and uninit of HYMedia, the user, global settings and audio, and
 * the global listener.
 */
public class HYSDK {

    private static final String TAG = "HYSDK";

    private static final HYSDK sInstance = new HYSDK();

    private IHYLiveGlobalListener mGlobalListener;

    /** Hands HYMedia's global messages to the listener on the main thread. */
    private final Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Reading the field once into a local means the null check and the call see the same
            // listener, even if setGlobalListener runs meanwhile.
            IHYLiveGlobalListener listener = mGlobalListener;
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                // Message 306 carries a YCMessage.MediaSdkInitResult whose succ flag is forwarded;
                // every other message is ignored here.
                case 306:
                    listener.onSdkInitResult(((YCMessage.MediaSdkInitResult) msg.obj).succ);
                    break;
                default:
                    break;
            }
        }
    };

    public static HYSDK getInstance() {
        return sInstance;
    }

    private HYSDK() {
    }

    public boolean init(Context context, int appId, String logPath, HYConstant.SignalClientInfo signalClientInfo,
                        HYConstant.MonitorReportInfo monitorReportInfo) {
        YCLog.info(TAG, "init appId:" + appId);
        return HYMedia.getInstance().init(context, logPath, appId, signalClientInfo, monitorReportInfo);
    }

    public void unInit() {
        // The handler is removed before HYMedia is torn down, so no further global message is
        // forwarded.
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        HYMedia.getInstance().unInit();
    }

    public void setGlobalListener(IHYLiveGlobalListener listener) {
        mGlobalListener = listener;
        // Removing first means repeated calls do not add the handler on top of an earlier add, and
        // a null listener leaves it unregistered.
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        if (listener != null) {
            HYMedia.getInstance().addMsgHandler(mMsgHandler);
        }
    }

    public void setUserInfo(long uid, String token) {
        HYMedia media = HYMedia.getInstance();
        // Sends HYMedia's app id with the uid and the token's bytes in the platform default
        // charset, or null when there is no token; the three zeros fill the request's other
        // numeric arguments.
        media.requestMethod(new YCMediaRequest.YCSetUserInfo(media.getAppId(), uid, 0, 0, 0,
                token != null ? token.getBytes() : null));
    }

    public void setGlobalConfig(int key, int value) {
        // Wraps the single key and value in a one-entry map, since the request takes a map of
        // configs.
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(key, value);
        HYMedia media = HYMedia.getInstance();
        media.requestMethod(new YCMediaRequest.YCSetConfigs(media.getAppId(), configs));
    }

    public void setHardDecoderStaff(HYConstant.HardDecoderStaffMode mode) {
        // Only GPURENDER switches GPU rendering on; any other mode, null included, switches it
        // off.
        HYMedia.getInstance().switchGpuRender(mode == HYConstant.HardDecoderStaffMode.GPURENDER);
    }

    public void setSmartCardName(String name) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetMonitorParams(name));
    }

    public void startPlaybackAudioRecord() {
        HYMedia.getInstance().StartPlaybackAudioRecord();
    }

    public void stopPlaybackAudioRecord() {
        HYMedia.getInstance().StopPlaybackAudioRecord();
    }

    public void adjustMicVolume(int volume) {
        HYMedia.getInstance().SetVirtualMicVolume(volume);
    }

    public void adjustRenderVolume(int volume) {
        HYMedia.getInstance().SetVirtualSpeakerVolume(volume);
    }

    public void setAecType(int type) {
        HYMedia.getInstance().SetAecType(type);
    }
}
