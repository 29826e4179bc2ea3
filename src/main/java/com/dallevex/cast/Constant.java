/*
 * Shared constants for the DLNA casting code. They cover the UPnP MediaRenderer device type; the
 * AVTransport, RenderingControl and ConnectionManager service URNs; the SOAP action names that
 * Action.createAction switches on; integer method codes for the HTTP server; and message argument
 * keys. MAX_AGE_TXT is built from MAX_AGE when the class loads, giving max-age=1200, so changing
 * MAX_AGE changes both. The method codes 1, 2 and 3 are distinct values.
 */
package com.dallevex.cast;

/**
 * 定义一些常量
 */

public class Constant {

    /**
     * 设备投屏广播间隔
     */
    public static final int MAX_AGE = 1200;

    /**
     * 设备投屏广播间隔(max-age=xxx)
     */
    public static final String MAX_AGE_TXT = "max-age=" + MAX_AGE;

    //region DLNA设备类型及服务类型定义
    /**
     * 接收方设备类型
     */
    public static final String DEVICE_TYPE_MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";

    /**
     * 音视频传输服务类型
     */
    public static final String SERVICE_TYPE_AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    /**
     * 远程音量操作服务类型
     */
    public static final String SERVICE_TYPE_RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    /**
     * 媒体格式和连接管理服务类型
     */
    public static final String SERVICE_TYPE_CONNECTION_MANAGER = "urn:schemas-upnp-org:service:ConnectionManager:1";
    /**
     * 所有服务类型
     */
    public static final String[] ALL_SERVICE_TYPES = {SERVICE_TYPE_AV_TRANSPORT, SERVICE_TYPE_RENDERING_CONTROL,
            SERVICE_TYPE_CONNECTION_MANAGER};
    //endregion

    //region DLNA服务中需要用到的Action名称
    /**
     * 设置要播放的媒体URI
     */
    public static final String ACTION_SET_AV_TRANSPORT_URI = "SetAVTransportURI";
    /**
     * 控制播放
     */
    public static final String ACTION_PLAY = "Play";
    /**
     * 控制停止播放
     */
    public static final String ACTION_STOP = "Stop";
    /**
     * 控制暂停播放
     */
    public static final String ACTION_PAUSE = "Pause";
    /**
     * 调整播放进度
     */
    public static final String ACTION_SEEK = "Seek";
    /**
     * 获取控制器支持的播放格式
     */
    public static final String ACTION_GET_PROTOCOL_INFO = "GetProtocolInfo";
    /**
     * 获取媒体播放信息（进度，时长等）
     */
    public static final String ACTION_GET_POSITION_INFO = "GetPositionInfo";
    /**
     * 获取当前播放状态
     */
    public static final String ACTION_GET_TRANSPORT_INFO = "GetTransportInfo";
    /**
     * 设置音量
     */
    public static final String ACTION_SET_VOLUME = "SetVolume";
    /**
     * 获取当前音量
     */
    public static final String ACTION_GET_VOLUME = "GetVolume";
    /**
     * 设置静音
     */
    public static final String ACTION_SET_MUTE = "SetMute";
    /**
     * 获取当前静音状态
     */
    public static final String ACTION_GET_MUTE = "GetMute";
    //endregion

    //region HttpServer中响应的方法
    /**
     * Action请求
     */
    public static final int METHOD_ACTION_REQUEST = 2;
    /**
     * 响应Controller的Action
     */
    public static final int METHOD_ACTION_RESPONSE = 3;
    //endregion

    //region Controller与Renderer之间消息的参数key
    public static final String ARG_SERVICE_TYPE = "argServiceType";
    /**
     * Key for the action name in a controller–renderer message, one of the ACTION_ constants such
     * as Play or SetVolume.
     */
    public static final String ARG_ACTION_NAME = "argActionName";
    /**
     * Key for the names of the action's arguments.
     */
    public static final String ARG_ACTION_KEYS = "argActionKeys";
    /**
     * Key for the action's argument values, which travel apart from the names stored under
     * ARG_ACTION_KEYS.
     */
    public static final String ARG_ACTION_VALUES = "argActionValues";
    /**
     * Key for a transport state string, which TransportState.lookup can turn back into an enum
     * constant.
     */
    public static final String ARG_TRANSPORT_STATE = "argTransportState";
    //endregion

    /**
     * 设备状态改变
     */
    public static final int METHOD_TRANSPORT_STATE_CHANGE = 1;
}
