/*
 * Runs the device side of a UPnP MediaRenderer on Android. The HTTP server reports requests
 * through the HttpRequestListener callbacks implemented here: it serves the device and service
 * description documents and hands over control actions and event subscriptions. An SSDP multicast
 * socket answers M-SEARCH queries and sends alive and byebye announcements. Transport actions are
 * checked and forwarded to the registered ActionReceiveListener, while rendering-control actions
 * are served directly from the Android music stream volume. notifyTransportStateChange pushes
 * state to each unexpired AVTransport subscriber with OkHttp NOTIFY requests. start takes the
 * Wi-Fi multicast lock before opening both servers, and stop closes them, cancels pending
 * notifications and releases the lock.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dallevex.cast.Constant;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.GetMuteAction;
import com.dallevex.cast.action.GetPositionInfoAction;
import com.dallevex.cast.action.GetProtocolInfoAction;
import com.dallevex.cast.action.GetTransportInfoAction;
import com.dallevex.cast.action.GetVolumeAction;
import com.dallevex.cast.action.PauseAction;
import com.dallevex.cast.action.PlayAction;
import com.dallevex.cast.action.SeekAction;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.cast.action.SetMuteAction;
import com.dallevex.cast.action.SetVolumeAction;
import com.dallevex.cast.action.StopAction;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Response;
import com.dallevex.cast.http.response.Status;
import com.dallevex.cast.httpu.HTTPMU;
import com.dallevex.cast.httpu.HTTPPacket;
import com.dallevex.cast.httpu.HTTPRequestPacket;
import com.dallevex.cast.httpu.HTTPResponsePacket;
import com.dallevex.cast.util.EventNotifyUtil;
import com.dallevex.cast.util.MAN;
import com.dallevex.cast.util.NT;
import com.dallevex.cast.util.ST;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * Owns every piece of device state: cached identifiers and documents, subscriptions, in-flight
 * notify calls and the multicast lock. The description-document, subscription and action callbacks
 * are reached through mHttpServer, and the search handler through mSearchHTTPMU.
 */
class DeviceServerInternal implements HttpRequestListener {

    private static final String TAG = "DeviceInternal";
    private AudioManager audioManager;
    /**
     * Caches the USN built for each service type, so getServiceUSN concatenates a string only once
     * per type.
     */
    private Map<String, String> mServiceUSNMap = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Caches service description XML bytes keyed by raw resource id, so each SCPD file is read
     * from resources once and then served from memory.
     */
    private Map<Integer, byte[]> mServiceDescDocMap = Collections.synchronizedMap(new HashMap<Integer, byte[]>());

    private UpnpHTTPServer mHttpServer;
    /**
     * Lazily built and cached by getRootDeviceUSN. It depends on getDeviceId, so it stays fixed
     * once built.
     */
    private String mRootDeviceUSN;
    private String mDeviceUSN;
    /**
     * UTF-8 bytes of the device description, built on first request and reused afterwards. Later
     * changes to the name or id do not reach it.
     */
    private byte[] mDeviceDescDoc;
    private String mDeviceId;
    private String mDeviceName;
    private Application mAppContext;
    private ActionReceiveListener mActionReceiveListener;

    // 音量
    private int mCurrVolume;

    // 事件订阅映射，Key为serviceType，Value为服务订阅映射（SID，SubscribeRecord）
    private Map<String, Map<String, SubscribeRecord>> mSubscribeRecordMap = new HashMap<>();
    /**
     * Guards only the outer mSubscribeRecordMap (lookup and creation of per-type maps). Each inner
     * map is guarded by synchronizing on that inner map itself, so the two locks are never needed
     * together.
     */
    private Object mSubscribeLock = new Object();
    private OkHttpClient mHttpClient;
    /**
     * Holds enqueued NOTIFY calls until their callback fires, so stop can cancel whatever is still
     * pending.
     */
    private Set<Call> mNotifyCallSet = Collections.synchronizedSet(new HashSet<Call>());
    private WifiManager.MulticastLock mMultiCastLock;

    /**
     * Comma-separated protocolInfo entries of the form http-get:*:<mime type>:*, one per accepted
     * MIME type. Returned unchanged as the sink list for GetProtocolInfo.
     */
    private String mProtocolSink = "http-get:*:image/x-ycbcr-yuv420:*," +
            "http-get:*:image/x-xpixmap:*," +
            "http-get:*:image/x-xfig:*," +
            "http-get:*:image/x-xbm:*," +
            "http-get:*:image/x-xbitmap:*," +
            "http-get:*:image/x-wmf:*," +
            "http-get:*:image/x-windows-bmp:*," +
            "http-get:*:image/x-rgb:*," +
            "http-get:*:image/x-quicktime:*," +
            "http-get:*:image/x-psd:*," +
            "http-get:*:image/x-portable-pixmap:*," +
            "http-get:*:image/x-portable-graymap:*," +
            "http-get:*:image/x-portable-bitmap:*," +
            "http-get:*:image/x-portable-anymap:*," +
            "http-get:*:image/x-png:*," +
            "http-get:*:image/x-pict:*," +
            "http-get:*:image/x-photoshop:*," +
            "http-get:*:image/x-pcx:*," +
            "http-get:*:image/x-ms-bmp:*," +
            "http-get:*:image/x-jg:*," +
            "http-get:*:image/x-icon:*," +
            "http-get:*:image/xicon:*," +
            "http-get:*:image/x-ico:*," +
            "http-get:*:image/x-guffaw:*," +
            "http-get:*:image/x-eps:*," +
            "http-get:*:image/x-emf:*," +
            "http-get:*:image/x.djvu:*," +
            "http-get:*:image/x-djvu:*," +
            "http-get:*:image/x-dcraw:*," +
            "http-get:*:image/x-citrix-pjpeg:*," +
            "http-get:*:image/x-bmp:*," +
            "http-get:*:image/x-bitmap:*," +
            "http-get:*:image/vnd.wap.wbmp:*," +
            "http-get:*:image/vnd.ms-photo:*," +
            "http-get:*:image/vnd.ms-modi:*," +
            "http-get:*:image/vnd.microsoft.icon:*," +
            "http-get:*:image/vnd.dxf:*," +
            "http-get:*:image/vnd.dwg:*," +
            "http-get:*:image/vnd.djvu:*," +
            "http-get:*:image/vnd.adobe.photoshop:*," +
            "http-get:*:image/tiff:*," +
            "http-get:*:image/svg+xml:*," +
            "http-get:*:image/png:*," +
            "http-get:*:image/pjpeg:*," +
            "http-get:*:image/pict:*," +
            "http-get:*:image/pdf:*," +
            "http-get:*:image/jpg:*," +
            "http-get:*:image/jpeg-cmyk:*," +
            "http-get:*:image/jpeg:*," +
            "http-get:*:image/jp2:*," +
            "http-get:*:image/icon:*," +
            "http-get:*:image/ico:*," +
            "http-get:*:image/GIF:*," +
            "http-get:*:image/gif:*," +
            "http-get:*:image/fits:*," +
            "http-get:*:image/cur:*," +
            "http-get:*:image/bmp:*," +
            "http-get:*:image/bitmap:*," +
            "http-get:*:application/x-shockwave-flash:*," +
            "http-get:*:video/m3u8:*," +
            "http-get:*:video/ogm:*," +
            "http-get:*:video/hlv:*," +
            "http-get:*:video/wtv:*," +
            "http-get:*:video/x-rmvb:*," +
            "http-get:*:video/rmvb:*," +
            "http-get:*:video/x-rm:*," +
            "http-get:*:video/rm:*," +
            "http-get:*:video/x-nerodigital-ps:*," +
            "http-get:*:video/wt:*," +
            "http-get:*:video/x-matroska:*," +
            "http-get:*:video/mkv:*," +
            "http-get:*:video/x-mkv:*," +
            "http-get:*:video/x-ms-avi:*," +
            "http-get:*:video/x-xvid:*," +
            "http-get:*:video/xvid:*," +
            "http-get:*:video/x-divx:*," +
            "http-get:*:video/divx:*," +
            "http-get:*:video/x-motion-jpeg:*," +
            "http-get:*:video/vnd.dlna.mpeg-tts:*," +
            "http-get:*:video/x-swf:*," +
            "http-get:*:video/x-sgi-movie:*," +
            "http-get:*:video/x-ms-video:*," +
            "http-get:*:video/x-pn-realvideo:*," +
            "http-get:*:video/x-pn-realaudio:*," +
            "http-get:*:video/x-ms-wvx:*," +
            "http-get:*:video/x-ms-wmx:*," +
            "http-get:*:video/x-ms-wmv:*," +
            "http-get:*:video/x-ms-wma:*," +
            "http-get:*:video/x-ms-wm:*," +
            "http-get:*:video/x-msvideo:*," +
            "http-get:*:video/x-ms-asx:*," +
            "http-get:*:video/x-ms-asf:*," +
            "http-get:*:video/mp2p:*," +
            "http-get:*:video/MP2T:*," +
            "http-get:*:video/mpeg2:*," +
            "http-get:*:video/x-mpeg:*," +
            "http-get:*:video/x-mp4:*," +
            "http-get:*:video/x-m4v:*," +
            "http-get:*:video/x-flv:*," +
            "http-get:*:video/x-dv:*," +
            "http-get:*:video/wmv:*," +
            "http-get:*:video/webm:*," +
            "http-get:*:video/vnd.objectvideo:*," +
            "http-get:*:video/unknown:*," +
            "http-get:*:video/swf:*," +
            "http-get:*:video/quicktime:*," +
            "http-get:*:video/msvideo:*," +
            "http-get:*:video/mpg4:*," +
            "http-get:*:video/mpeg4:*," +
            "http-get:*:video/mpeg3:*," +
            "http-get:*:video/mpeg:*," +
            "http-get:*:video/mp4v-es:*," +
            "http-get:*:video/mp4:*," +
            "http-get:*:video/m4v:*," +
            "http-get:*:video/flv:*," +
            "http-get:*:video/f4v:*," +
            "http-get:*:video/avi:*," +
            "http-get:*:video/asx:*," +
            "http-get:*:video/3gpp2:*," +
            "http-get:*:video/3gpp:*," +
            "http-get:*:video/ape:*," +
            "http-get:*:video/aiff:*," +
            "http-get:*:video/ra:*," +
            "http-get:*:video/flac:*," +
            "http-get:*:video/ac3:*," +
            "http-get:*:video/aac:*," +
            "http-get:*:video/ogg:*," +
            "http-get:*:video/m4a:*," +
            "http-get:*:video/wav:*," +
            "http-get:*:video/asf:*," +
            "http-get:*:video/wma:*," +
            "http-get:*:video/mp3:*," +
            "http-get:*:audio/ape:*," +
            "http-get:*:audio/x-asf-pf:*," +
            "http-get:*:audio/wma:*," +
            "http-get:*:audio/x-wav:*," +
            "http-get:*:audio/vorbis:*," +
            "http-get:*:audio/x-scpls:*," +
            "http-get:*:audio/x-ra:*," +
            "http-get:*:audio/ra:*," +
            "http-get:*:audio/x-realaudio:*," +
            "http-get:*:audio/x-pn-realaudio-plugin:*," +
            "http-get:*:audio/x-pn-realaudio:*," +
            "http-get:*:audio/x-ms-wmv:*," +
            "http-get:*:audio/x-ms-wma:*," +
            "http-get:*:audio/x-ms-wax:*," +
            "http-get:*:audio/x-mpeg-url:*," +
            "http-get:*:audio/x-mpeg3:*," +
            "http-get:*:audio/x-mp3:*";


    /**
     * Registers this object as the HTTP server's listener and initialises PreferenceUtil. That
     * init must come before getDeviceId or getDeviceName read persisted values. The OkHttp client
     * is used only for event NOTIFY requests, with 5-second connect, write and read timeouts.
     */
    public DeviceServerInternal(Application appContext) {
        mAppContext = appContext;
        mHttpServer = new UpnpHTTPServer(appContext);
        mHttpServer.setHttpRequestListener(this);
        PreferenceUtil.init(appContext);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        mHttpClient = builder.build();
    }

    /**
     * Order matters: the multicast lock is taken first so the SSDP socket can receive multicast
     * traffic on Wi-Fi once it starts. An exception from either server's start propagates to the
     * caller.
     */
    public void start() throws Exception {
        acquireMultiCastLock();
        mHttpServer.start();
        mSearchHTTPMU.start();
    }

    /**
     * Stops both servers, cancels every NOTIFY still in flight, and releases the multicast lock
     * last, mirroring the order used by start.
     */
    public void stop() {
        mHttpServer.stop();
        mSearchHTTPMU.stop();
        // Iterating a Collections.synchronizedSet needs a manual lock on the set. Otherwise a
        // callback removing a call during the loop could throw ConcurrentModificationException.
        synchronized (mNotifyCallSet) {
            for (Call call : mNotifyCallSet) {
                call.cancel();
            }
            mNotifyCallSet.clear();
        }
        releaseMultiCastLock();
    }

    /**
     * Exposes the OkHttp dispatcher's thread pool, which also runs the NOTIFY callbacks, so
     * callers can schedule work on the same threads.
     */
    public ExecutorService getExecutorService() {
        return mHttpClient.dispatcher().executorService();
    }

    public String getBaseURL() {
        return mHttpServer.getBaseURL();
    }

    // /////////////////////////////////////////// HttpRequestListener
    @Override
    public Response onGetDeviceDescDoc() throws Exception {
        // Returns null instead of a response when the description could not be encoded, leaving
        // the empty case to the HTTP server.
        byte[] data = getDeviceDescDoc();
        if (data == null || data.length == 0) {
            return null;
        }
        return Response.newFixedLengthResponse(Status.OK, "text/xml", data);
    }

    /**
     * Maps the service type to a raw SCPD resource. Any type other than AVTransport or
     * RenderingControl falls through to the ConnectionManager document. Bytes are read with Okio,
     * and the stream is closed in a finally block even when reading throws; the result is cached
     * in mServiceDescDocMap by resource id.
     */
    @Override
    public Response onGetServiceDescDoc(String serviceType) throws Exception {
        int resID;
        if (Constant.SERVICE_TYPE_AV_TRANSPORT.equals(serviceType)) {
            resID = R.raw.av_transport_scpd;
        } else if (Constant.SERVICE_TYPE_RENDERING_CONTROL.equals(serviceType)) {
            resID = R.raw.rendering_control_scpd;
        } else {
            resID = R.raw.connection_manager_scpd;
        }
        byte[] descDoc = mServiceDescDocMap.get(resID);
        if (descDoc == null) {
            synchronized (mServiceDescDocMap) {
                if (descDoc == null) {
                    InputStream inputStream = mAppContext.getResources().openRawResource(resID);
                    BufferedSource source = Okio.buffer(Okio.source(inputStream));
                    try {
                        descDoc = source.readByteArray();
                    } finally {
                        source.close();
                    }
                    mServiceDescDocMap.put(resID, descDoc);
                }
            }
        }
        return Response.newFixedLengthResponse(Status.OK, "text/xml", descDoc);
    }

    /**
     * Only validates and routes the action: errors are written onto the action with code 402 and a
     * description, and results such as mute, volume or sink are set on it. serviceType must be
     * non-null, because a switch on a null String throws NullPointerException. Action types not
     * named in a branch pass through unchanged.
     */
    @Override
    public void onAction(Action action) throws Exception {
        String serviceType = action.getServiceType();
        List<Pair<String, String>> inArgs = action.getInArguments();
        if (inArgs != null) {
            for (Pair<String, String> value : inArgs) {
                Log.e(TAG, "inArgument " + value.first + " =" + value.second);
            }
        }
        // AVTransport actions that pass validation go to the listener. RenderingControl and
        // ConnectionManager actions are answered here and never reach the listener.
        switch (serviceType) {
            case Constant.SERVICE_TYPE_AV_TRANSPORT:
                if (action instanceof SetAVTransportURIAction) {
                    // 校验下播放URL
                    String playURL = ((SetAVTransportURIAction) action).getPlayURL();
                    // The prefix test also accepts https URLs. A URL that is empty, null or uses
                    // any other scheme is rejected without reaching the listener.
                    if (TextUtils.isEmpty(playURL) || !playURL.startsWith("http")) {
                        // 无效播放地址
                        action.setErrorCode(402);
                        action.setErrorDesc("无效播放地址");
                    } else {
                        callbackActionListener(action);
                    }
                } else if (action instanceof PlayAction || action instanceof PauseAction || action instanceof StopAction || action instanceof GetTransportInfoAction || action instanceof GetPositionInfoAction) {
                    callbackActionListener(action);
                } else if (action instanceof SeekAction) {
                    SeekAction seekAction = (SeekAction) action;
                    // Only relative-time seeks with a non-negative position are forwarded. For
                    // example, a REL_TIME seek to position 30 passes, while any other unit or a
                    // position of -1 gets error 402.
                    if (!seekAction.isRealTime()) {
                        // 只支持REL_TIME
                        action.setErrorCode(402);
                        action.setErrorDesc("只支持REL_TIME");
                    } else if (seekAction.getPosition() < 0) {
                        // 无效Target
                        action.setErrorCode(402);
                        action.setErrorDesc("无效Target");
                    } else {
                        callbackActionListener(action);
                    }
                }

                break;
            case Constant.SERVICE_TYPE_RENDERING_CONTROL:
                if (action instanceof GetMuteAction) {
                    GetMuteAction realAction = (GetMuteAction) action;
                    realAction.setMute(getMute());
                } else if (action instanceof SetMuteAction) {
                    SetMuteAction realAction = (SetMuteAction) action;
                    // A requested value of 1 mutes. Every other value, not only 0, unmutes.
                    setMute(realAction.getMute() == 1);
                } else if (action instanceof GetVolumeAction) {
                    GetVolumeAction realAction = (GetVolumeAction) action;
                    realAction.setVolume(getVolume());
                } else if (action instanceof SetVolumeAction) {
                    SetVolumeAction realAction = (SetVolumeAction) action;
                    int desiredVolume = realAction.getVolume();
                    // Accepts 0 through 100 inclusive. So 100 is applied, while 101 or -1 returns
                    // error 402 and leaves the stream volume unchanged.
                    if (desiredVolume < 0 || desiredVolume > 100) {
                        // 无效DesiredVolume
                        action.setErrorCode(402);
                        action.setErrorDesc("无效DesiredVolume");
                    } else {
                        setVolume(desiredVolume);
                    }
                }
                break;
            case Constant.SERVICE_TYPE_CONNECTION_MANAGER:
                if (action instanceof GetProtocolInfoAction) {
                    GetProtocolInfoAction realAction = (GetProtocolInfoAction) action;
                    // The sink list is always the fixed mProtocolSink string, whatever the request
                    // contains.
                    realAction.setSink(mProtocolSink);
                }
                break;
        }
    }

    /**
     * Does nothing when no listener is set, so forwarded transport actions then go back with no
     * handler action and no error code.
     */
    private void callbackActionListener(Action action) {
        if (action == null || mActionReceiveListener == null) {
            return;
        }
        mActionReceiveListener.onActionReceive(action);
    }

    /**
     * Finds or creates the per-type map under mSubscribeLock, then works on it under its own
     * monitor. The returned pair is the SID and the granted timeout. An unknown SID on renewal
     * yields a timeout of 0.
     */
    @Override
    public Pair<String, Integer> onSubscribe(String serviceType, String sid, String callback, int timeout) throws Exception {
        Map<String, SubscribeRecord> subscribeRecordMap;
        synchronized (mSubscribeLock) {
            subscribeRecordMap = mSubscribeRecordMap.get(serviceType);
            if (subscribeRecordMap == null) {
                subscribeRecordMap = new HashMap<>();
                mSubscribeRecordMap.put(serviceType, subscribeRecordMap);
            }
        }
        Pair<String, Integer> ret;
        // An empty or null SID means a new subscription. The record generates its own SID, and its
        // timeout field is what is reported back, which may differ from the requested value.
        if (TextUtils.isEmpty(sid)) {
            // 首次订阅
            SubscribeRecord record = new SubscribeRecord(serviceType, callback, timeout);
            synchronized (subscribeRecordMap) {
                subscribeRecordMap.put(record.sid, record);
            }
            ret = new Pair<>(record.sid, record.timeout);
        } else {
            // 重新订阅
            SubscribeRecord record;
            // Renewal of an existing SID. The record lookup is locked, but resSubscribe runs
            // outside the map lock.
            synchronized (subscribeRecordMap) {
                record = subscribeRecordMap.get(sid);
            }
            if (record == null) {
                ret = new Pair<>(sid, 0);
            } else {
                long currTime = System.currentTimeMillis();
                // An expired record is still renewed here and only logged. It is dropped only if
                // notifyTransportStateChange finds it expired before the renewal happens.
                if (currTime > record.expire) {
                    Log.w(TAG, sid + "已经过期");
                }
                record.resSubscribe(timeout);
                ret = new Pair<>(record.sid, record.timeout);
            }
        }
        return ret;
    }

    /**
     * Creates an empty per-type map if none exists, so later subscribes to that type reuse it.
     * Returns true even when the SID was unknown; that case is only logged.
     */
    @Override
    public boolean onUnSubscribe(String serviceType, String sid) throws Exception {
        Map<String, SubscribeRecord> subscribeRecordMap;
        synchronized (mSubscribeLock) {
            subscribeRecordMap = mSubscribeRecordMap.get(serviceType);
            if (subscribeRecordMap == null) {
                subscribeRecordMap = new HashMap<>();
                mSubscribeRecordMap.put(serviceType, subscribeRecordMap);
            }
        }
        SubscribeRecord record;
        synchronized (subscribeRecordMap) {
            record = subscribeRecordMap.remove(sid);
        }
        if (record == null) {
            Log.w(TAG, sid + "不存在");
        }
        return true;
    }

    /**
     * Builds the MediaRenderer description once. friendlyName comes from getDeviceName and UDN
     * from getDeviceId, and three services are listed, each with SCPD, control and event paths
     * that control points will request from this server. The check-then-build is not locked, so
     * concurrent first calls may each build the same bytes.
     */
    private byte[] getDeviceDescDoc() {
        if (mDeviceDescDoc != null) {
            return mDeviceDescDoc;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>");
        sb.append("<root xmlns=\"urn:schemas-upnp-org:device-1-0\" configId=\"123\">");
        sb.append("<specVersion><major>1</major><minor>1</minor></specVersion>");
        sb.append("<device>");
        sb.append("<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>");
        sb.append("<friendlyName>" + getDeviceName() + "</friendlyName>");
        sb.append("<manufacturer>HY</manufacturer>");
        sb.append("<manufacturerURL>http://www.castvendor.example</manufacturerURL>");
        sb.append("<modelDescription>HY-Media Renderer</modelDescription>");
        sb.append("<modelName>HYTV</modelName>");
        sb.append("<modelNumber>1.0.0</modelNumber>");
        sb.append("<modelURL>http://www.castvendor.example</modelURL>");
        sb.append("<UDN>" + getDeviceId() + "</UDN>");
        sb.append("<serviceList>");

        // service:AVTransport
        sb.append("<service>");
        sb.append("<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>");
        sb.append("<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>");
        sb.append("<SCPDURL>/AVTransport/scpd.xml</SCPDURL>");
        sb.append("<controlURL>/AVTransport/control.xml</controlURL>");
        sb.append("<eventSubURL>/AVTransport/event.xml</eventSubURL>");
        sb.append("</service>");

        // service:ConnectionManager
        sb.append("<service>");
        sb.append("<serviceType>urn:schemas-upnp-org:service:ConnectionManager:1</serviceType>");
        sb.append("<serviceId>urn:upnp-org:serviceId:ConnectionManage</serviceId>");
        sb.append("<SCPDURL>/ConnectionManager/scpd.xml</SCPDURL>");
        sb.append("<controlURL>/ConnectionManager/control.xml</controlURL>");
        sb.append("<eventSubURL>/ConnectionManager/event.xml</eventSubURL>");
        sb.append("</service>");

        // service:RenderingControl
        sb.append("<service>");
        sb.append("<serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>");
        sb.append("<serviceId>urn:upnp-org:serviceId:RenderingControl</serviceId>");
        sb.append("<SCPDURL>/RenderingControl/scpd.xml</SCPDURL>");
        sb.append("<controlURL>/RenderingControl/control.xml</controlURL>");
        sb.append("<eventSubURL>/RenderingControl/event.xml</eventSubURL>");
        sb.append("</service>");
        sb.append("</serviceList></device></root>");
        // If encoding fails, mDeviceDescDoc stays null. The next call rebuilds, and
        // onGetDeviceDescDoc returns null meanwhile.
        try {
            mDeviceDescDoc = sb.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDeviceDescDoc;
    }

    /**
     * Resolves the id in three steps: the in-memory field, then the persisted preference, and only
     * then a new random UUID. A new id is persisted, so it stays stable across restarts. Because
     * the value is prefixed with uuid:, it can be used directly as UDN, NT and USN. Synchronized
     * so concurrent first calls cannot create two different ids.
     */
    private synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        mDeviceId = PreferenceUtil.getDeviceId();
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = UUID.randomUUID().toString();
            mDeviceId = "uuid:" + mDeviceId;
            PreferenceUtil.setDeviceId(mDeviceId);
        }
        return mDeviceId;
    }

    /**
     * Looks up the system AudioManager on first use and keeps it. The lazy check is
     * unsynchronized, but repeated lookups return the same service.
     */
    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public void setActionReceiveListener(ActionReceiveListener listener) {
        mActionReceiveListener = listener;
    }

    /**
     * Muting first stores the current percentage, if above 0, in mCurrVolume and sets volume 0.
     * Unmuting restores that stored value. Example: at 40%, mute stores 40 and sets 0, and unmute
     * sets 40 again. If mCurrVolume is still 0, unmute only clears the stream mute flag. The
     * stream mute flag is always set to match the request last.
     */
    private void setMute(boolean mute) {
        if (mute) {
            int volume = getVolume();
            if (volume > 0) {
                mCurrVolume = volume;
            }
            setVolume(0);
        } else if (mCurrVolume > 0) {
            setVolume(mCurrVolume);
        }
        AudioManager audioManager = getAudioManager();
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }

    /**
     * From API 23 the stream's own mute flag is read. Earlier versions have no such query, so a
     * volume of 0 counts as muted.
     */
    private boolean getMute() {
        AudioManager audioManager = getAudioManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        } else {
            return getVolume() == 0 ? true : false;
        }
    }

    /**
     * Clamps to 0..100 and scales to the stream's index range with rounding. Example: a maximum of
     * 15 and 40% gives round(0.4 × 15) = 6. FLAG_SHOW_UI shows the system volume panel on each
     * change.
     */
    private void setVolume(int desiredVolume) {
        desiredVolume = Math.min(Math.max(0, desiredVolume), 100);
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            int mV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(desiredVolume / 100f * mV), AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Converts the stream index back to a percentage, or reports 50 when no AudioManager is
     * available. Example: index 6 of 15 gives round(6 / 15 × 100) = 40, which round-trips with
     * setVolume.
     */
    private int getVolume() {
        AudioManager audioManager = getAudioManager();
        int volume = 50;
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volume = Math.round(current * 1f / max * 100f);
        }
        return volume;
    }

    /**
     * 事件通知
     */
    public void notifyTransportStateChange(TransportState transportState) {
        // Reads the AVTransport subscriber map under mSubscribeLock, then builds one XML body that
        // is reused for every subscriber. Returns early if there are no subscribers or encoding
        // fails.
        Map<String, SubscribeRecord> subscribeRecordMap;
        synchronized (mSubscribeLock) {
            subscribeRecordMap = mSubscribeRecordMap.get(Constant.SERVICE_TYPE_AV_TRANSPORT);
        }
        if (subscribeRecordMap == null || subscribeRecordMap.isEmpty()) {
            return;
        }
        RequestBody body;
        try {
            body = RequestBody.create(MediaType.parse("text/xml"), EventNotifyUtil.encodeTransportState(transportState));
        } catch (Exception e) {
            Log.e(TAG, "构建事件通知请求失败 ", e);
            return;
        }
        // The whole pass holds the inner map's monitor, so subscribe and unsubscribe calls for
        // this type wait until it ends. Expired keys are collected and removed only after the
        // loop, since removing during keySet iteration would throw
        // ConcurrentModificationException.
        synchronized (subscribeRecordMap) {
            Set<String> keys = subscribeRecordMap.keySet();
            long currTime = System.currentTimeMillis();
            Set<String> removeKeys = null;
            for (String key : keys) {
                SubscribeRecord record = subscribeRecordMap.get(key);
                if (currTime > record.expire) {
                    // 要删除掉
                    if (removeKeys == null) {
                        removeKeys = new HashSet<>();
                    }
                    removeKeys.add(key);
                    continue;
                } else {
                    sendNotifyRequest(record, body);
                }
            }
            if (removeKeys != null) {
                for (String key : removeKeys) {
                    subscribeRecordMap.remove(key);
                }
            }
        }
    }

    /**
     * Sends a NOTIFY to the subscriber's callback URL carrying its SID and the current SEQ value,
     * then increments SEQ, so successive events are numbered in order. The call is tracked in
     * mNotifyCallSet until either callback removes it.
     */
    private void sendNotifyRequest(final SubscribeRecord record, RequestBody body) {
        Request request = new Request.Builder()
                .url(record.callback)
                .method("NOTIFY", body)
                .header("NT", NT.EVENT)
                .header("NTS", "upnp:propchange")
                .header("SID", record.sid)
                .header("SEQ", String.valueOf(record.seq.getAndIncrement()))
                .header("Connection", "close")
                .build();
        Call call = mHttpClient.newCall(request);
        mNotifyCallSet.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mNotifyCallSet.remove(call);
                // Failures and non-2xx replies count up, and a success resets the count to 0. The
                // 11th failure in a row pushes expire one second into the past, so the next notify
                // pass removes the subscriber.
                if (record.errorCount.incrementAndGet() > 10) {
                    record.expire = System.currentTimeMillis() - 1000;
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                mNotifyCallSet.remove(call);
                if (response.isSuccessful()) {
                    record.errorCount.set(0);
                } else {
                    if (record.errorCount.incrementAndGet() > 10) {
                        record.expire = System.currentTimeMillis() - 1000;
                    }
                }
            }
        });
    }

    // //////////////////////////////////////////////// SSDP
    private synchronized String getDeviceName() {
        // Same lazy, persisted pattern as getDeviceId. A missing name becomes a fixed prefix plus
        // a random capital letter (65 plus 0..25, so A to Z) and a digit 0..9. Example: draws of 2
        // and 7 give the suffix C7.
        if (!TextUtils.isEmpty(mDeviceName)) {
            return mDeviceName;
        }
        mDeviceName = PreferenceUtil.getDeviceName();
        if (TextUtils.isEmpty(mDeviceName)) {
            Random random = new Random();
            char r = (char) (65 + random.nextInt(26));
            mDeviceName = "虎牙直播TV " + r + random.nextInt(10);
            PreferenceUtil.setDeviceName(mDeviceName);
        }
        return mDeviceName;
    }

    /**
     * Forms the root-device USN as the device id followed by ::upnp:rootdevice, cached after the
     * first call.
     */
    private String getRootDeviceUSN() {
        if (!TextUtils.isEmpty(mRootDeviceUSN)) {
            return mRootDeviceUSN;
        }
        mRootDeviceUSN = getDeviceId() + "::upnp:rootdevice";
        return mRootDeviceUSN;
    }

    private String getDeviceUSN() {
        if (!TextUtils.isEmpty(mDeviceUSN)) {
            return mDeviceUSN;
        }
        mDeviceUSN = getDeviceId() + "::urn:schemas-upnp-org:device:MediaRenderer:1";
        return mDeviceUSN;
    }

    /**
     * Forms device id, then ::, then service type, and caches it per type. Two threads may both
     * build it on first use, but they produce the same string.
     */
    private String getServiceUSN(String serviceType) {
        String serviceUSN = mServiceUSNMap.get(serviceType);
        if (!TextUtils.isEmpty(serviceUSN)) {
            return serviceUSN;
        }
        serviceUSN = getDeviceId() + "::" + serviceType;
        mServiceUSNMap.put(serviceType, serviceUSN);
        return serviceUSN;
    }

    /**
     * Each SSDP packet goes out twice, 10 ms apart, because UDP delivery is not guaranteed. An
     * exception on one attempt is printed and the next attempt still runs. alive and byeBye pass a
     * null address, while search replies pass the searcher's address.
     */
    private void sendSSDPPacket(HTTPPacket httpPacket, SocketAddress address) {
        for (int i = 0; i < 2; i++) {
            try {
                mSearchHTTPMU.send(httpPacket, address);
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips the announcement when the server has no base URL yet, since LOCATION would be empty.
     * One packet is reused: NT and USN are set again through addHeader before each send. It
     * advertises the root device, the bare device id, the MediaRenderer type and every service
     * type, so 3 plus the number of service types, each sent twice.
     */
    public void alive() {
        String baseURL = mHttpServer.getBaseURL();
        if (TextUtils.isEmpty(baseURL)) {
            Log.e(TAG, "获取不到BaseURL");
            return;
        }
        HTTPRequestPacket packet = new HTTPRequestPacket(Method.NOTIFY);
        packet.addHeader("HOST", String.format("%s:%d", HTTPMU.SSDP_HOST, HTTPMU.SSDP_PORT));
        packet.addHeader("NTS", "ssdp:alive");
        packet.addHeader("LOCATION", baseURL);
        packet.addHeader("CACHE-CONTROL", Constant.MAX_AGE_TXT);
        // 1.rootdevice
        packet.addHeader("NT", "upnp:rootdevice");
        packet.addHeader("USN", getRootDeviceUSN());
        sendSSDPPacket(packet, null);
        // 2.device
        packet.addHeader("NT", getDeviceId());
        packet.addHeader("USN", getDeviceId());
        sendSSDPPacket(packet, null);
        // 3.device Type
        packet.addHeader("NT", Constant.DEVICE_TYPE_MEDIA_RENDERER);
        packet.addHeader("USN", getDeviceUSN());
        sendSSDPPacket(packet, null);
        // 4.service Type
        for (String serviceType : Constant.ALL_SERVICE_TYPES) {
            packet.addHeader("NT", serviceType);
            packet.addHeader("USN", getServiceUSN(serviceType));
            sendSSDPPacket(packet, null);
        }
    }

    /**
     * Announces departure for the root device, the MediaRenderer type and each service type.
     * Unlike alive, it carries no LOCATION or CACHE-CONTROL and has no bare device-id notice.
     */
    public void byeBye() {
        HTTPRequestPacket packet = new HTTPRequestPacket(Method.NOTIFY);
        packet.addHeader("HOST", String.format("%s:%d", HTTPMU.SSDP_HOST, HTTPMU.SSDP_PORT));
        packet.addHeader("NTS", "ssdp:byebye");
        // 1.rootdevice
        packet.addHeader("NT", "upnp:rootdevice");
        packet.addHeader("USN", getRootDeviceUSN());
        sendSSDPPacket(packet, null);
        // 2.device Type
        packet.addHeader("NT", Constant.DEVICE_TYPE_MEDIA_RENDERER);
        packet.addHeader("USN", getDeviceUSN());
        sendSSDPPacket(packet, null);
        // 3.service Type
        for (String serviceType : Constant.ALL_SERVICE_TYPES) {
            packet.addHeader("NT", serviceType);
            packet.addHeader("USN", getServiceUSN(serviceType));
            sendSSDPPacket(packet, null);
        }
    }

    /**
     * Last reply time per sender address plus ST string, read and written only by the search
     * handler.
     */
    private Map<String, Long> mLastSearchTimeMap = new HashMap<>();

    /**
     * SSDP multicast endpoint whose handle method answers discovery requests. It is started and
     * stopped together with the HTTP server and also sends the alive and byebye notices.
     */
    private HTTPMU mSearchHTTPMU = new HTTPMU("SearchHTTPMU") {

        // 国际通用时间
        private SimpleDateFormat mGmtFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);

        // Ignores anything but an M-SEARCH request with a discover MAN header, a non-empty ST and
        // a known sender address. Each reply goes back to the sender's address, not to the group.
        @Override
        protected void handle(HTTPPacket httpPacket) {
            if (!(httpPacket instanceof HTTPRequestPacket)) {
                return;
            }
            HTTPRequestPacket request = (HTTPRequestPacket) httpPacket;
            Method method = request.getMethod();
            if (!Method.M_SEARCH.equals(method)) {
                return;
            }
            Map<String, String> headers = request.getHeaders();
            String man = headers.get("man");
            if (!MAN.isDiscover(man)) {
                return;
            }
            String st = headers.get("st");
            if (TextUtils.isEmpty(st)) {
                return;
            }

            final SocketAddress address = httpPacket.getAddress();
            if (null == address) {
                Log.e(TAG, "请求包地址失败");
                return;
            }
            // Throttling is per sender and per search target. Example: a reply at t=0 means the
            // same query at t=800 is dropped (800 ≤ 1000), but one at t=1500 is answered and
            // stored as the new time. The time is stored before the base URL check, so a query
            // dropped for lack of a URL still starts the window.
            String key = address.toString() + st;
            Long lastTs = mLastSearchTimeMap.get(key);
            long currTs = System.currentTimeMillis();
            if (null != lastTs && (currTs - lastTs) <= 1000) {
                // 太快了
                return;
            }
            mLastSearchTimeMap.put(key, currTs);
            String location = mHttpServer.getBaseURL();
            if (TextUtils.isEmpty(location)) {
                Log.e(TAG, "获取不到BaseURL");
                return;
            }
            // ssdp:all gets one reply for each advertised target. Other ST kinds get a reply only
            // when they name this device's id, the MediaRenderer type or one of the listed service
            // types. An ST matching none of these gets no reply.
            if (ST.isAllDevice(st)) {
                postSearchResponse(location, address, ST.ROOT_DEVICE, getRootDeviceUSN());
                postSearchResponse(location, address, getDeviceId(), getDeviceId());
                postSearchResponse(location, address, Constant.DEVICE_TYPE_MEDIA_RENDERER, getDeviceUSN());
                for (String type : Constant.ALL_SERVICE_TYPES) {
                    postSearchResponse(location, address, type, getServiceUSN(type));
                }
            } else if (ST.isRootDevice(st)) {
                postSearchResponse(location, address, ST.ROOT_DEVICE, getRootDeviceUSN());
            } else if (ST.isUUIDDevice(st)) {
                if (st.equals(getDeviceId())) {
                    postSearchResponse(location, address, getDeviceId(), getDeviceId());
                }
            } else if (ST.isURNDevice(st)) {
                if (st.equals(Constant.DEVICE_TYPE_MEDIA_RENDERER)) {
                    postSearchResponse(location, address, Constant.DEVICE_TYPE_MEDIA_RENDERER, getDeviceUSN());
                }
            } else if (ST.isURNService(st)) {
                for (String type : Constant.ALL_SERVICE_TYPES) {
                    if (type.equals(st)) {
                        postSearchResponse(location, address, type, getServiceUSN(type));
                        break;
                    }
                }
            }
        }

        // Builds one 200 OK search reply with the given ST and USN, an empty EXT header, and a
        // DATE formatted from the current time with the US-locale pattern.
        private void postSearchResponse(String location, SocketAddress address, String st, String usn) {
            final HTTPResponsePacket packet = new HTTPResponsePacket(200, "OK");
            packet.addHeader("LOCATION", location);
            packet.addHeader("CACHE-CONTROL", Constant.MAX_AGE_TXT);
            packet.addHeader("EXT", "");
            packet.addHeader("USN", usn);
            packet.addHeader("ST", st);
            packet.addHeader("DATE", mGmtFormat.format(new Date()));
            sendSSDPPacket(packet, address);
        }
    };

    /**
     * Releases any lock still held first, so calling start twice does not leave an earlier lock
     * acquired. The lock is tagged with the class name. Failures are printed and start continues
     * without it.
     */
    private void acquireMultiCastLock() {
        releaseMultiCastLock();
        try {
            WifiManager wifiManager = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
            mMultiCastLock = wifiManager.createMulticastLock(getClass().getName());
            mMultiCastLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field after release, so a second call, such as stop after a failed start, does
     * nothing.
     */
    private void releaseMultiCastLock() {
        try {
            if (mMultiCastLock != null) {
                mMultiCastLock.release();
                mMultiCastLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
