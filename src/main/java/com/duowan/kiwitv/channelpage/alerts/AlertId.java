/*
 * Lists the alerts the channel page can show, each pairing a TypeDef that selects the UI style
 * with a parameter object. The parameters are built once, when the enum class initializes. Static
 * helpers build them: single-button tips with a failure icon, progress parameters, and error
 * parameters with a refresh switch. Callers read getType to pick a widget and getParam to
 * configure it. InValid, NetWorkUnavailable, VideoLoading, NotLiving and JoiningChannel carry a
 * null parameter, so consumers see null for these.
 */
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
     * Placeholder entry with the invalid type and no parameter.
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
    GetLineFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_get_line_failed, true)),
    //older channel page: joining a channel and why it failed, with a recommendation to switch
    JoiningChannel(TypeDef.Progress, null),
    /**
     * The only join failure shown as a refreshable error; the JoinFailed constants that follow use
     * exitChannelParam with a back-to-homepage button.
     */
    JoinChannelFailed(TypeDef.LivingError, refreshErrorChannelPara(R.string.alert_join_channel_failed, true)),
    JoinFailedEncryptChannel(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_encrypt_channel)),
    JoinFailedKickOff(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_kick_off)),
    JoinFailedChannelFull(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_channel_full)),
    JoinFailedCongest(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_congest)),
    JoinFailedNotExist(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_not_exist)),
    JoinFailedChannelForbidden(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_channel_forbidden)),
    JoinFailedChannelLocked(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_channel_locked)),
    JoinFailedSubChannelFull(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_sub_channel_full)),
    JoinFailedSubChannelLimit(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_sub_channel_limit)),
    JoinFailedGuestLimit(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_guest_limit)),
    JoinFailedVipLimit(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_vip_limit)),
    JoinFailedChargeLimit(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_charge_limit)),
    JoinFailedASidRecycled(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_a_sid_recycled)),
    JoinFailedBanId(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_ban_id)),
    JoinFailedBanDevice(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_ban_device)),
    JoinFailedKickOffSimple(TypeDef.TipsSimple, exitChannelParam(R.string.alert_join_failed_kick_off_simple)),
    /**
     * Recommend constants reuse the join-failure texts but take the switch button from
     * switchChannelParam. Ban id, ban device and simple kick-off have no Recommend counterpart.
     */
    Recommend(TypeDef.TipsSimple, switchChannelParam(R.string.alert_recommend)),
    RecommendEncryptChannel(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_encrypt_channel)),
    RecommendKickOff(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_kick_off)),
    RecommendChannelFull(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_channel_full)),
    RecommendCongest(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_congest)),
    RecommendNotExist(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_not_exist)),
    RecommendChannelForbidden(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_channel_forbidden)),
    RecommendChannelLocked(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_channel_locked)),
    RecommendSubChannelFull(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_sub_channel_full)),
    RecommendSubChannelLimit(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_sub_channel_limit)),
    RecommendGuestLimit(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_guest_limit)),
    RecommendVipLimit(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_vip_limit)),
    RecommendChargeLimit(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_charge_limit)),
    RecommendASidRecycled(TypeDef.TipsSimple, switchChannelParam(R.string.alert_join_failed_a_sid_recycled)),
    /**
     * Session constants also use exitChannelParam, each with its own text.
     */
    SessionKickOff(TypeDef.TipsSimple, exitChannelParam(R.string.alert_session_kick_off)),
    SessionBanId(TypeDef.TipsSimple, exitChannelParam(R.string.alert_session_ban_id)),
    SessionBanDevice(TypeDef.TipsSimple, exitChannelParam(R.string.alert_session_ban_device)),
    SessionKickedOut(TypeDef.TipsSimple, exitChannelParam(R.string.alert_session_kicked_out)),
    SessionRemoveSubChannel(TypeDef.TipsSimple, exitChannelParam(R.string.alert_session_remove_sub_channel))
    ;
    /**
     * type ,指定ui样式
     */
    private TypeDef mType = TypeDef.InValid;
    /**
     * Each constant holds one parameter object for its whole lifetime, so every showing of an
     * alert reuses the same object.
     */
    private AlertParamBase mParam = null;

    /**
     * Enum constructor arguments are evaluated during class initialization, which is why the
     * parameter builders are static methods.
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

        // Arguments are the message text, the back-to-homepage button text, a listener, then 0
        // where refreshChannelParam passes a color resource, and the failure drawable.
        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.alert_back_homepage, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },0, R.drawable.state_load_fail);
    }

    private static AlertSimple.AlertSimpleParam liveStopParam(int textId) {

        // Produces the same arguments as exitChannelParam.
        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.alert_back_homepage, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },0, R.drawable.state_load_fail);
    }

    private static AlertSimple.AlertSimpleParam refreshChannelParam(int textId) {
        // Refresh-button variant and the only tip helper that passes a color resource instead of
        // 0.
        return AlertSimple.AlertSimpleParam.createSimple(textId, R.string.text_refresh, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        },R.color.black_alerthelper, R.drawable.state_load_fail);
    }

    private static AlertSimple.AlertSimpleParam switchChannelParam(int textId) {
        // Same shape as exitChannelParam, with the switch button text.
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
        // Progress parameters take only a text and a listener; no button text or icon is given.
        return new AlertProgress.ProgressParam(textId, new AlertSimple.OnOperateListener() {
            @Override
            public void onOperate() {
            }
        });
    }

    private static AlertProgress.ProgressParam getVideoLoadingSlowParam(int textId) {
        // Built the same way as getAnchorDiving and differs only in the text passed in.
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
        // Error parameters carry the text and whether refresh is offered; every caller in this
        // enum passes true.
        return new AlertErrorDialog.ProgressParam(textId, enableRefresh);
    }
}
