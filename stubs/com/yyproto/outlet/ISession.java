// A stand-in for the YY protocol SDK's channel session (a channel server is not rebuilt): see ProtoMgrImpl.
package com.yyproto.outlet;

import android.util.SparseArray;

import com.yyproto.base.ISessWatcher;
import com.yyproto.base.ProtoReq;

public interface ISession {
    int getSid();

    int getSubSid();

    void join(int sid, int subSid, SparseArray<byte[]> ext, byte[] context);

    void leave();

    void watch(ISessWatcher watcher);

    int sendRequest(ProtoReq req);
}
