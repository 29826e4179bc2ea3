package com.dallevex.sdk.api;

import java.util.Vector;

/**
 * Data and status of one signal stream, keyed in the SDK by its stream id.
 */
public interface IHYSignalStreamReqListener {

    void onSignalStreamData(Vector<byte[]> packets, int lossCnt);

    void onSignalStreamReqStatus(int reqStatus);
}
