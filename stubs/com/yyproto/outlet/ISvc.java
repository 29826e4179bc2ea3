// A stand-in for the YY protocol SDK's service channel (a channel server is not rebuilt): see ProtoMgrImpl.
package com.yyproto.outlet;

import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoReq;

public interface ISvc {
    void watch(IWatcher watcher);

    int sendRequest(ProtoReq req);
}
