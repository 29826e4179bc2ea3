package ryxq;

import android.os.Message;

import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.biz.pushmsg.socket.HandlerThreadPool;

/**
 * KiwiPushService's worker-thread messages: the start message fetches the push server's address
 * (which then connects); the others go to the service's connection.
 */
public class PushMessageCallback implements HandlerThreadPool.MessageCallback {
    /** KiwiPushService's MSG_INIT. */
    private static final int MSG_INIT = 1000;
    private final KiwiPushService mService;

    public PushMessageCallback(KiwiPushService service) {
        mService = service;
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == MSG_INIT) {
            KiwiPushService.fetchServerConfigFor(mService);
        } else {
            KiwiPushService.handleMessageFor(mService, message);
        }
    }
}
