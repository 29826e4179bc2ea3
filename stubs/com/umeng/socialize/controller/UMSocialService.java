// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): keeps the content and listeners it is given; a share posts nothing and is reported to the listeners as not done.
package com.umeng.socialize.controller;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMSocialService {
    /** The code every share ends with: nothing is shared. */
    public static final int CODE_NOT_SHARED = -1;
    private final List<SnsPostListener> mListeners = new CopyOnWriteArrayList<SnsPostListener>();
    private BaseShareContent mContent;

    public void a(BaseShareContent content) {
        mContent = content;
    }

    public void a(SnsPostListener listener) {
        mListeners.add(listener);
    }

    public void a(Context context, SHARE_MEDIA media, SnsPostListener listener) {
        KLog.info("UMSocialService", "share to %s not done: no share service", media);
        List<SnsPostListener> listeners = new ArrayList<SnsPostListener>(mListeners);
        if (listener != null) {
            listeners.add(listener);
        }
        for (SnsPostListener l : listeners) {
            l.onStart();
            l.onComplete(media, CODE_NOT_SHARED);
        }
    }
}
