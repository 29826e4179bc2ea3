/*
 * Lazily built singleton that decides a push type integer once. A local Config selection wins when
 * set; otherwise the dynamic config value is used with a default of 2. Any result outside 0 to 2
 * is forced to 2.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;

public class MsgPushTypeGetter {
    private static final String TAG = "MsgPushTypeGetter";
    private int mPushType;
    private static volatile MsgPushTypeGetter sInstance = null;

    public static MsgPushTypeGetter getInstance() {
        if (sInstance == null) {
            synchronized (MsgPushTypeGetter.class) {
                if (sInstance == null) {
                    sInstance = new MsgPushTypeGetter();
                }
            }
        }
        return sInstance;
    }

    private MsgPushTypeGetter() {
        if (!loadLocalConfig()) {
            // Reached only when the local selection is the -1 unset marker.
            mPushType = ServiceCenter.getService(IDynamicConfigModule.class).getInt(DynamicConfigInterface.KEY_MSG_PUSH_TYPE, 2);
        }
        // The clamp applies to both sources. For example, a local value of 5 or a dynamic value of
        // -3 both become 2.
        if(mPushType < 0 || mPushType > 2){
            mPushType = 2;
        }
        KLog.info(TAG, "mPushType " + mPushType);
    }

    private boolean loadLocalConfig() {
        boolean isLocalConfig = false;
        // -1 marks the selection as unset. Any other value, even one out of range, is taken here
        // and clamped later by the constructor.
        int mLoadType = Config.getInstance(BaseApp.gContext).getInt(DynamicConfigInterface.LOCAL_PUSH_CHANNEL_SELECT_CONFIG, -1);
        if (mLoadType != -1) {
            KLog.info(TAG, "load from local config");
            mPushType = mLoadType;
            isLocalConfig = true;
        }
        return isLocalConfig;
    }


    public int getPushType() {
        return mPushType;
    }
}
