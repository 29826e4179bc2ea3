// A stand-in for the Umeng share SDK (a share vendor is not rebuilt): listeners of a share; code 200 is a done share, any other code a share not done.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA media, int code);
    }
}
