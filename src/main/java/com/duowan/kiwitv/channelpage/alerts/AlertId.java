package com.duowan.kiwitv.channelpage.alerts;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertErrorDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgress;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;

/**
 * 页面消息参数
 */
public enum AlertId {
    /**
     * getParam returns null for InValid, NetWorkUnavailable, VideoLoading and NotLiving.
     */
    InValid(TypeDef.InValid, null),
    //播放:
    //主播挂机
    AnchorDiving(TypeDef.Progress_Slow, getAnchorDiving(R.string.anchor_diving)),
    //无网播放提示
    NetWorkUnavailable(TypeDef.NetWorkError, null),
    //直播视频加载失败_是否刷新
    VideoLoadFailedInChannel(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed, true)),
    //非直播的视频加载错误
    VideoLoadFailedOutChannel(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed, true)),
    //视频加载中
    VideoLoading(TypeDef.Progress, null),
    //视频加载缓慢 提示
    VideoLoadingSlow(TypeDef.Progress_Slow, getVideoLoadingSlowParam(R.string.loadingslow)),

    //无视频
    NoVideo(TypeDef.TipsSimple, liveStopParam(R.string.alert_no_video)),
    //视频加载失败
    VideoLoadFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_video_load_failed, true)),
    //视频线路为空
    NoVideoWithLine(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_no_video_with_line, true)),
    //未开播
    NotLiving(TypeDef.NotLiving, null),
    //线路为空
    GetLineFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_get_line_failed, true))
    ;
    /**
     * type ,指定ui样式
     */
    private TypeDef mType = TypeDef.InValid;
    /**
     * Each param is built once when the enum class initialises. Every use of that constant shares
     * it.
     */
    private AlertParamBase mParam = null;

    /**
     * The constructor overwrites the field defaults, so mType is never left at InValid unless
     * passed in.
     */
    AlertId(TypeDef type, AlertParamBase param) {
        mType = type;
        mParam = param;
    }

    public TypeDef getType() {
        return mType;
    }

    public AlertParamBase getParam() {
        return mParam;
    }

    /**
     * simple parm
     */
    private static AlertSimple.AlertSimpleParam exitChannelParam(int textId) {

        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.alert_back_homepage, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },0, R.drawable.state_load_fail);
    }

    private static AlertSimple.AlertSimpleParam liveStopParam(int textId) {

        // The arguments are message text, button text, listener, colour 0 and icon.
        // refreshChannelParam passes a black colour instead of 0.
        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.alert_back_homepage, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },0, R.drawable.state_load_fail);
    }

    private static AlertSimple.AlertSimpleParam refreshChannelParam(int textId) {
        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.text_refresh, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },R.color.black_alerthelper, R.drawable.state_load_fail);
    }

    private static AlertSimple.AlertSimpleParam switchChannelParam(int textId) {
        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.alert_switch, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },0, R.drawable.state_load_fail);
    }

    /**
     * progress param
     */
    private static AlertProgress.ProgressParam getAnchorDiving(int textId) {
        return new AlertProgress.ProgressParam(textId, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
    }

    /**
     * Each call makes a new instance. Constants with the same text therefore do not share a param
     * object.
     */
    private static AlertProgress.ProgressParam getVideoLoadingSlowParam(int textId) {
        return new AlertProgress.ProgressParam(textId, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
    }

    /**
     * err paramter
     */
    private static AlertErrorDialog.ProgressParam refreshErrorChannelPara(int textId, boolean enableRefresh) {
        // Every constant here passes true for enableRefresh. Several constants reuse
        // alert_video_load_failed but hold separate objects.
        return new AlertErrorDialog.ProgressParam(textId, enableRefresh);
    }
}
