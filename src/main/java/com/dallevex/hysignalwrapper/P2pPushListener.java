package com.dallevex.hysignalwrapper;

import java.util.Vector;

public interface P2pPushListener {
    void onDatas(String streamName, long anchorUid, Vector<byte[]> datas, int lossCnt);

    /** status 0: the stream started, 1: it failed. */
    void onSignalStreamReqStatus(String streamName, long anchorUid, int status);
}
