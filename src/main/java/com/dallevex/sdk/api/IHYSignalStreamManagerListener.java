package com.dallevex.sdk.api;

import java.util.Vector;

// Listener of a signal-stream request: its data packets and its subscribe status.
public interface IHYSignalStreamManagerListener {

    void onSignalStreamData(String streamID, long anchorUid, Vector<byte[]> packets, int lossCnt);

    void onSignalStreamReqStatus(String streamID, long anchorUid, int reqStatus);
}
