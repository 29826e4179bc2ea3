/*
 * Turns a WUP reply packet into a call on the wrapped WupCallback. onResponse reads the status
 * under the empty key; a negative status goes to onFailure with that code, and otherwise the
 * "tRsp" entry is decoded into the response template and passed to onSuccess. Decode errors and
 * onError both end in onFailure carrying the exception.
 */
package ryxq;

import com.duowan.jce.wup.UniPacket;
import com.duowan.kiwitv.mobileliving.model.MobileLiveWupUtil;
import com.duowan.taf.jce.JceStruct;

/**
 * Reads a WUP answer for MobileLiveWupUtil: a negative "" code is a failure with that code;
 * otherwise the "tRsp" struct is the response.
 */
public class WupResponseCallback {
    private final JceStruct mRsp;
    private final MobileLiveWupUtil.WupCallback mCallback;
    private final JceStruct mReq;
    private final String mFunc;

    public WupResponseCallback(JceStruct rsp, MobileLiveWupUtil.WupCallback callback, JceStruct req, String func) {
        mRsp = rsp;
        mCallback = callback;
        mReq = req;
        mFunc = func;
    }

    @SuppressWarnings("unchecked")
    public void onResponse(UniPacket packet) {
        // A code of zero or above counts as success; only a negative one fails.
        int code = packet.get("", 0, 0);
        if (code < 0) {
            Logger.error("WupResponseCallback", "%s answered code %d", mFunc, code);
            mCallback.onFailure(mReq, new MobileLiveWupUtil.WupResult(code));
            return;
        }
        try {
            // An exception thrown here, from decoding or from onSuccess itself, goes to onError,
            // so the callback may then also receive onFailure.
            mCallback.onSuccess(mReq, packet.getByClass("tRsp", mRsp));
        } catch (Exception e) {
            onError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void onError(Exception e) {
        mCallback.onFailure(mReq, new MobileLiveWupUtil.WupResult(e));
    }
}
