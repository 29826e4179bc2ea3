/*
 * Shows a diagnostics panel for live playback: the server's player config, the chosen and active
 * player and decode mode, video load timings, whether stream info came from a list, and P2P
 * statistics. While the fragment is visible, a handler on its own background thread is attached to
 * the media proxy; P2P stat and viewer stat messages are forwarded to methods that post work to
 * the main thread. There, running totals and rates kept in shared fields are updated and rendered
 * as one formatted line. Event-bus subscriptions on the fragment and on a separate notifier object
 * refresh player info, P2P mode and load timings, and are registered in onCreate and removed in
 * onDestroy.
 */
package com.duowan.kiwitv.livingroom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.monitor.collector.VideoLoadColloctor;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dallevex.sdk.live.YCMessage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.List;

public class PlayerFrameInfo extends BaseFragment {
    private static final String TAG = PlayerFrameInfo.class.getSimpleName();
    private TextView mServerTv;
    private TextView mUserSelectedPlayer;
    private TextView mUserSelectedDecode;
    private TextView mSelectedPlayer;
    private TextView mselectedDecode;
    private TextView mVideoLoadTime;
    private JsonObject mVideoLoadTimeDetail;
    private TextView mStreamText;
    private static final String SEPARATOR = ",";
    private TextView mUseP2p;
    private TextView mP2pStat;
    /**
     * Counts of viewer stat reports with a bad-quality count above zero (discard) and equal to
     * zero (normal); both are only changed on the main thread and never reset while the fragment
     * lives.
     */
    private long mDiscardCnt = 0;
    private long mNormalCnt = 0;
    private float mP2PSaveRate = 0; //p2p 20s节省流量
    private float mDiscardCntRate = 0;
    private float mP2pValidStreamSum = 0; //p2p sum节省流量
    /**
     * Cumulative CDN flow, summed with mP2pValidStreamSum over every P2P report since the fragment
     * was created.
     */
    private float mCdnTotalStreamSum = 0;
    private float mP2PSaveSumRate = 0;
    private float mCdnTotalPeerNodes = 0;
    private float mCdnTryPunchNum = 0;
    private float mCdnPunchFailNum = 0;
    private float mPunchSuccessRate = 0;
    /**
     * The two resend totals are cumulative, while mResendSliceRate is computed from the latest
     * report alone.
     */
    private float mResendSliceTotal = 0;
    private float mResendSliceValid = 0;
    private float mResendSliceRate = 0;
    private float mResendSilceValidRate = 0;
    private float mSubstreamMaxDelay = 0;

    /**
     * Ten placeholders; both render sites must pass arguments in this order, with strings for the
     * %s slots and integral values for the four %d slots (counts, peer nodes, max delay), or
     * String.format throws.
     */
    String p2pStat = "P2P 20S节省率:%s,P2P总节省率:%s,P2P卡比:%s,P2P卡顿次数:%d,质量上报总次数:%d,当前打通节点数:%d,打洞成功率:%s,补片率:%s,补片有效率:%s,子流最大延迟:%d";

    /**
     * Runs on a dedicated thread; only the two stat message types are dispatched, and every
     * message is reported as handled, including ones it ignores.
     */
    private final Handler mFrameInfoHandler = ThreadUtils.newThreadHandler(TAG, new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case YCMessage.MsgType.onVideoP2PStatNotify:
                    onVideoP2PStat((YCMessage.VideoP2PStatInfo)msg.obj);
                    break;
                case YCMessage.MsgType.onVideoViewerStatInfo:
                    onVideoViewerStatInfo((YCMessage.VideoViewerStatInfo)msg.obj);
                    break;
            }
            return true;
        }
    });

    @Nullable
    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are bound before updateUseP2p, which writes to mUseP2p and mP2pStat.
        View view = inflater.inflate(R.layout.player_info_fragment, container, false);
        mServerTv = (TextView) view.findViewById(R.id.server_config);
        mUserSelectedPlayer = (TextView) view.findViewById(R.id.user_selected_player);
        mUserSelectedDecode = (TextView) view.findViewById(R.id.user_selected_decode);

        mSelectedPlayer = (TextView) view.findViewById(R.id.seleced_player);
        mselectedDecode = (TextView) view.findViewById(R.id.seleced_decode);

        mVideoLoadTime = (TextView)view.findViewById(R.id.video_load_time);
        mStreamText = (TextView)view.findViewById(R.id.tv_stream_tips);
        mUseP2p = (TextView)view.findViewById(R.id.tv_use_p2p);
        mP2pStat = (TextView)view.findViewById(R.id.tv_p2p_status);
        updateUseP2p();
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Field initializers run before onCreate, so mNotifier is already non-null when registered
        // here.
        ArkUtils.register(this);
        ArkUtils.register(mNotifier);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        ArkUtils.unregister(mNotifier);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        MediaVideoProxy channel = MediaVideoProxy.getInstance();
        if(channel != null) {
            // Pending messages are dropped before the handler is detached, so queued stats are not
            // handled after the panel is hidden; runnables already posted to the main thread still
            // run.
            mFrameInfoHandler.removeCallbacksAndMessages(null);
            channel.removeMsgHandler(mFrameInfoHandler);
        } else {
            KLog.error(TAG, "get null media video interface");
        }

    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        try {
            MediaVideoProxy channel = MediaVideoProxy.getInstance();
            if(channel != null) {
                // The handler is attached each time the panel becomes visible and detached in
                // onInVisibleToUser, so attach and detach stay paired.
                channel.addMsgHandler(mFrameInfoHandler);
            } else {
                KLog.error(TAG, "get null media video interface");
            }
        } catch (Exception e) {
            KLog.error(TAG, "");
        }

        // Runs even when attaching the handler failed, so the static player info is still shown.
        updatePlayerInfo();
    }

    private void updatePlayerInfo() {
        List<Double> configList  = ServiceRepository.instance().getService(IDynamicConfigModule.class).getTVPlayerConfigFromServer();
        StringBuilder strBuilder = new StringBuilder();

        // Each value is followed by the separator, so [1.0, 2.0] shows as "1.0,2.0," and an empty
        // list shows an empty string.
        for (double temp: configList) {
            strBuilder.append(temp);
            strBuilder.append(SEPARATOR);
        }
        KLog.info(TAG, "serverConfigStr" + strBuilder.toString());

        mServerTv.setText(strBuilder);

        mUserSelectedPlayer.setText(PreferenceUtils.getUserChoosePlayerType());
        mUserSelectedDecode.setText(PreferenceUtils.getDecodeMode());

        mSelectedPlayer.setText(TVHelper.getCurrentOption().getPlayerName());
        mselectedDecode.setText(String.valueOf(TVHelper.getCurrentOption().getDecodeModel()));

    }

    /**
     * A player entering its loading state may have changed the active player or decode mode, so
     * the labels are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangePlayer(AbsPlayer.StateLoading stateLoading) {
        updatePlayerInfo();
    }

    private void updateVideoLoadTime() {
        // Without a timing map the label is hidden; the stream-source line below is still
        // refreshed in both cases.
        if (mVideoLoadTimeDetail == null) {
            mVideoLoadTime.setVisibility(View.GONE);
        } else {
            mVideoLoadTime.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            JsonElement jsonElement = mVideoLoadTimeDetail.get("renderEnd");
            
            if (jsonElement != null) {
                stringBuilder.append(String.format("秒开总时间：%sms","" + jsonElement.getAsString())).append("，");
            }

            // Each segment is added only when all its keys exist and is a difference of the two
            // timestamps, e.g. pullStreamStart 100 and flvRecvFristIFrame 450 give 350ms of
            // pulling.
            JsonElement startJsonElement = mVideoLoadTimeDetail.get("getLivingInfoBegin");
            JsonElement endJsonElement = mVideoLoadTimeDetail.get("getLivingInfoEnd");
            if (startJsonElement != null && endJsonElement != null ) {
                stringBuilder.append(String.format("获取线路：%dms", (endJsonElement.getAsInt() - startJsonElement.getAsInt()))).append("，");
            }

            startJsonElement = mVideoLoadTimeDetail.get("uiBeginToEndTime");
            if (startJsonElement != null) {
                stringBuilder.append(String.format("UI创建：%sms", "" + startJsonElement.getAsString())).append("，");
            }
            startJsonElement = mVideoLoadTimeDetail.get("pullStreamStart");
            endJsonElement = mVideoLoadTimeDetail.get("flvRecvFristIFrame");
            if (startJsonElement != null && endJsonElement != null) {
                stringBuilder.append(String.format("拉流：%dms", endJsonElement.getAsInt() - startJsonElement.getAsInt())).append("，");
            }
            startJsonElement = mVideoLoadTimeDetail.get("flvRecvFristIFrame");
            endJsonElement = mVideoLoadTimeDetail.get("renderEnd");
            if (startJsonElement != null && endJsonElement != null) {
                // The last segment has no trailing separator; when it is absent the text ends with
                // the separator of the previous segment.
                stringBuilder.append(String.format("渲染：%dms", endJsonElement.getAsInt() - startJsonElement.getAsInt()));
            }

            mVideoLoadTime.setText(stringBuilder.toString());
        }
        mStreamText.setText(ServiceRepository.instance().getService(IMultiLineModule.class).isStreamInfoFromList() ? "是" : "否");

    }

    /**
     * Public refresh hook that reloads only the player and config labels, not timings or P2P
     * stats.
     */
    public void updateInfoData() {
        updatePlayerInfo();
    }

    private void updateUseP2p() {
        KLog.debug("usep2p", "updateUseP2p =" + GlobalVar.isP2P());
        mUseP2p.setText(getString(R.string.frame_use_p2p, GlobalVar.isP2P()));
        // The stats line is shown only in P2P mode, matching the label's value.
        if(GlobalVar.isP2P()) {
            mP2pStat.setVisibility(View.VISIBLE);
        } else {
            mP2pStat.setVisibility(View.GONE);
        }
    }

    /**
     * Mixes per-report rates with cumulative ones; any exception while reading the map or
     * formatting is logged and leaves the displayed text unchanged.
     */
    private void onVideoP2PStat(final YCMessage.VideoP2PStatInfo info) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    float p2pValidStream = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_P2P_VALID_STREAM_FLOW).longValue();
                    float cdnTotalStream = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TOTAL_STREAM_FLOW).longValue();

                    float cdnTryPunchNum = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TRY_PUNCH_NUM).longValue();
                    float cdnPunchFailNum = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_PUNCH_FAIL_NUM).longValue();

                    float resendSliceTotal = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_RESEND_SLICE_TOTAL_STREAM_FLOW).longValue();
                    float resendSliceValid = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_RESEND_SLICE_VALID_STREAM_FLOW).longValue();

                    mSubstreamMaxDelay = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_SUBSTREAM_MAX_DELAY).longValue();
                    mCdnTotalPeerNodes = info.statMap.get(YCMessage.VideoP2PStataticsKey.CDN_TOTAL_PEER_NODES).longValue();
                    
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Rate for this report only, e.g. 300 P2P and 700 CDN give 30.00%; when both
                    // are zero the previous rate is kept rather than dividing by zero.
                    if (cdnTotalStream + p2pValidStream > 0) {
                        mP2PSaveRate = (p2pValidStream / (cdnTotalStream + p2pValidStream)) * 100;
                    }

                    mP2pValidStreamSum += p2pValidStream;
                    mCdnTotalStreamSum += cdnTotalStream;

                    // Same ratio over all reports so far, e.g. sums of 900 P2P and 2100 CDN give
                    // 30.00%.
                    if (mP2pValidStreamSum + mCdnTotalStreamSum > 0) {
                        mP2PSaveSumRate = (mP2pValidStreamSum / (mP2pValidStreamSum + mCdnTotalStreamSum) ) * 100;
                    }


                    mCdnTryPunchNum = cdnTryPunchNum;
                    mCdnPunchFailNum = cdnPunchFailNum;
                    // Success share of punch attempts from this report, e.g. 10 tries with 2
                    // failures give 80.00%; with no tries the old value stays.
                    if (mCdnTryPunchNum > 0) {
                        mPunchSuccessRate = ((mCdnTryPunchNum - mCdnPunchFailNum) / mCdnTryPunchNum) * 100;
                    }

                    mResendSliceTotal += resendSliceTotal;
                    mResendSliceValid += resendSliceValid;
                    // Resend flow of this report relative to its CDN flow, e.g. 50 of 1000 give
                    // 5.00%.
                    if (cdnTotalStream > 0) {
                        mResendSliceRate = (resendSliceTotal / cdnTotalStream) * 100;
                    }

                    // Valid share uses the cumulative resend sums, unlike the rate above.
                    if (mResendSliceTotal > 0) {
                        mResendSilceValidRate = (mResendSliceValid / mResendSliceTotal) * 100;
                    }


                    String text = String.format(p2pStat,
                            df.format(mP2PSaveRate) + "%",
                            df.format(mP2PSaveSumRate) + "%",
                            df.format(mDiscardCntRate) + "%",
                            mDiscardCnt,
                            mDiscardCnt + mNormalCnt,
                            (int)mCdnTotalPeerNodes,
                            df.format(mPunchSuccessRate) + "%",
                            df.format(mResendSliceRate) + "%",
                            df.format(mResendSilceValidRate) + "%",
                            (int)mSubstreamMaxDelay);

                    mP2pStat.setText(text);

                    // Punch counts are cast to int to fit the %d slots of the log format.
                    KLog.info(TAG, "p2pValidStream:%f,cdnTotalStream:%f,p2pRate:%f,p2pSumRate:%f,mCdnTryPunchNum:%d,mCdnPunchFailNum:%d,mResendSliceTotal:%f,mResendSliceValid:%f", p2pValidStream, cdnTotalStream, mP2PSaveRate, mP2PSaveSumRate, (int)mCdnTryPunchNum, (int)mCdnPunchFailNum, mResendSliceTotal, mResendSliceValid);

                } catch (Exception e) {
                    KLog.error(TAG, e);
                }
            }
        });
    }

    private void onVideoViewerStatInfo(final YCMessage.VideoViewerStatInfo info) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Counting happens only in P2P mode and only for reports that carry the
                // bad-quality key; other reports leave the counters untouched.
                if (info.statMap.containsKey(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT) && GlobalVar.isP2P()) {

                    int badQualityCount = info.statMap.get(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT).intValue();
                    if (badQualityCount > 0) {
                        mDiscardCnt++;
                    } else {
                        mNormalCnt++;
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The denominator is at least 1 because one counter was just incremented; e.g.
                    // 1 bad of 25 reports gives 4.00%.
                    mDiscardCntRate = (float)mDiscardCnt/(float)(mDiscardCnt + mNormalCnt) * 100;

                    String text = String.format(p2pStat,
                            df.format(mP2PSaveRate) + "%",
                            df.format(mP2PSaveSumRate) + "%",
                            df.format(mDiscardCntRate) + "%",
                            mDiscardCnt,
                            mDiscardCnt + mNormalCnt,
                            (int)mCdnTotalPeerNodes,
                            df.format(mPunchSuccessRate) + "%",
                            df.format(mResendSliceRate) + "%",
                            df.format(mResendSilceValidRate) + "%",
                            (int)mSubstreamMaxDelay);

                    mP2pStat.setText(text);
                    // Turns red at 3.90% or at 10 bad reports, e.g. 1 of 25 qualifies; this class
                    // sets the color only here and never back.
                    if (mDiscardCntRate >= 3.90 || mDiscardCnt >= 10) {
                        mP2pStat.setTextColor(BaseApp.gContext.getResources().getColor(R.color.text_red));
                    }
                }
            }
        });
    }

    /**
     * Separate subscriber object for the P2P-mode and load-time events, registered alongside the
     * fragment itself.
     */
    private Object mNotifier = new Object() {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onChangeP2pMode(VideoQualityCollector.ChangeP2pMode changeP2pMode) {
            updateUseP2p();
        }
        @Subscribe(threadMode = ThreadMode.MainThread)
        public final void onMultiLineUpdate(VideoLoadColloctor.VideoLoadTimeDetail videoLoadTimeDetail) {
            // The timing map is kept so updateVideoLoadTime can rebuild the label from it.
            mVideoLoadTimeDetail = videoLoadTimeDetail.mTimeDetail;
            updateVideoLoadTime();
        }
    };

}
