// A stand-in for the YY protocol SDK's entry point (a sign-in/channel server client is not rebuilt): one ProtoMgrImpl.
package com.yyproto.outlet;

import android.content.Context;

import com.yyproto.protomgr.ProtoMgrImpl;

public abstract class IProtoMgr {
    public static IProtoMgr instance() {
        return ProtoMgrImpl.getInstance();
    }

    public abstract void init(Context context, byte[] appName, byte[] appVer, int terminalType, byte[] logPath);

    public abstract void deInit();

    public abstract ILogin getLogin();

    public abstract ISession getSess();

    public abstract ISvc getSvc();

    public abstract IMediaVideo getMedia();
}
