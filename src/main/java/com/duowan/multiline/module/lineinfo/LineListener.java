/*
 * Registers itself with ArkUtils in init and unregisters in unInit, so the two calls are meant to
 * be paired. UpdateLineInfo is a small event value carrying whether the line is a YY line.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

public class LineListener {

    protected static final String TAG = "[KWMultiLineModule]LISTENER";


    public void init() {
        ArkUtils.register(this);
        KLog.info(TAG, "Arkutils.register");
    }

    public void unInit() {
        ArkUtils.unregister(this);
        KLog.info(TAG, "Arkutils.unregister");
    }

    /**
     * The flag is final and set only in the constructor.
     */
    public static class UpdateLineInfo {
        public final boolean mIsYYLine;

        public UpdateLineInfo(final boolean isYYLine){
            mIsYYLine = isYYLine;
        }
    }
}
