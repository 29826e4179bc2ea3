/*
 * Relays the share service's callbacks to whichever listener ShareHelper holds at that moment,
 * mapping the platform and result code.
 */
package common;

import com.duowan.ark.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Hands the share service's start and result (code 200: shared) to ShareHelper's current listener.
 */
public class ShareResultListener implements SocializeListeners.SnsPostListener {
    @Override
    public void onStart() {
        ShareHelper.ShareListener listener = ShareHelper.getListener();
        // When no listener is registered, the event is simply dropped.
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int code) {
        ShareHelper.ShareListener listener = ShareHelper.getListener();
        if (listener != null) {
            // Only code 200 counts as success. Every other code is reported as failure.
            listener.onResult(ShareHelper.Type.fromMedia(media), code == 200);
        }
    }
}
