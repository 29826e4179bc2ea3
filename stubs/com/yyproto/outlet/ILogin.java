// A stand-in for the YY protocol SDK's login channel (a sign-in service is not rebuilt): see ProtoMgrImpl.
package com.yyproto.outlet;

import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoReq;

public interface ILogin {
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    int sendRequest(ProtoReq req);
}
