// A stand-in for the YY protocol SDK's manager (a sign-in/channel server client is not rebuilt): not logged in, no channel; requests are accepted, a login or a join is answered by a failure event on the main thread.
package com.yyproto.protomgr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.duowan.mobile.YYApp;
import com.norletix.video.MediaVideoImp;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.base.ProtoReq;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.ISession;
import com.yyproto.outlet.ISvc;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;
import com.yyproto.outlet.SessEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtoMgrImpl extends IProtoMgr {
    // the result code of a login or join that no server answers
    public static final int RES_NO_SERVER = -1;

    private static final ProtoMgrImpl sInstance = new ProtoMgrImpl();
    private Context mContext;
    private String mLogFilePath;
    private IMediaVideo mMedia;

    private final List<IWatcher> mLoginWatchers = new CopyOnWriteArrayList<IWatcher>();
    private final List<IWatcher> mSvcWatchers = new CopyOnWriteArrayList<IWatcher>();
    private final List<ISessWatcher> mSessWatchers = new CopyOnWriteArrayList<ISessWatcher>();

    private final ILogin mLogin = new ILogin() {
        @Override
        public void watch(IWatcher watcher) {
            mLoginWatchers.add(watcher);
        }

        @Override
        public void revoke(IWatcher watcher) {
            mLoginWatchers.remove(watcher);
        }

        @Override
        public int sendRequest(ProtoReq req) {
            if (req instanceof LoginRequest.LoginReqLogin) {
                LoginEvent.LoginResEvent res = new LoginEvent.LoginResEvent();
                res.rescode = RES_NO_SERVER;
                post(mLoginWatchers, res);
            }
            return 0;
        }
    };

    private final ISession mSession = new ISession() {
        @Override
        public int getSid() {
            return 0;
        }

        @Override
        public int getSubSid() {
            return 0;
        }

        @Override
        public void join(int sid, int subSid, SparseArray<byte[]> ext, byte[] context) {
            SessEvent.ETSessJoinRes res = new SessEvent.ETSessJoinRes();
            res.mRootSid = sid;
            res.mSubSid = subSid;
            res.mErrId = RES_NO_SERVER;
            post(mSessWatchers, res);
        }

        @Override
        public void leave() {
        }

        @Override
        public void watch(ISessWatcher watcher) {
            if (!mSessWatchers.contains(watcher)) {
                mSessWatchers.add(watcher);
            }
        }

        @Override
        public int sendRequest(ProtoReq req) {
            return 0;
        }
    };

    private final ISvc mSvc = new ISvc() {
        @Override
        public void watch(IWatcher watcher) {
            mSvcWatchers.add(watcher);
        }

        @Override
        public int sendRequest(ProtoReq req) {
            return 0;
        }
    };

    public static ProtoMgrImpl getInstance() {
        return sInstance;
    }

    private void post(final List<?> watchers, final ProtoEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object w : watchers) {
                    if (w instanceof IWatcher) {
                        ((IWatcher) w).onEvent(event);
                    } else {
                        ((ISessWatcher) w).onEvent(event);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void init(Context context, byte[] appName, byte[] appVer, int terminalType, byte[] logPath) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLogFilePath = logPath == null ? null : new String(logPath);
        YYApp.gContext = mContext;
        if (mMedia == null) {
            MediaVideoImp media = new MediaVideoImp(this);
            media.init(mContext);
            mMedia = media;
        }
    }

    @Override
    public synchronized void deInit() {
        mLoginWatchers.clear();
        mSvcWatchers.clear();
        mSessWatchers.clear();
        if (mMedia != null) {
            ((MediaVideoImp) mMedia).deInit();
            mMedia = null;
        }
    }

    public Context getAppContext() {
        return mContext;
    }

    public String getLogFilePath() {
        return mLogFilePath;
    }

    public int getSignalLocalPort() {
        return 0;
    }

    @Override
    public ILogin getLogin() {
        return mLogin;
    }

    @Override
    public ISession getSess() {
        return mSession;
    }

    @Override
    public ISvc getSvc() {
        return mSvc;
    }

    @Override
    public IMediaVideo getMedia() {
        return mMedia;
    }
}
