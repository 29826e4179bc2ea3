package com.duowan.kiwitv.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetCdnTokenRsp;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.simplefragment.BaseFragment;
import com.duowan.kiwitv.tv.dialog.TVDialog;
import com.duowan.kiwitv.tv.util.FilterUtil;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.report.Report;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import ryxq.ActivityTracker;
import ryxq.DataBinder;
import ryxq.ValueListener;
import ryxq.BusEventReceiver;
import ryxq.Logger;
import ryxq.GameEvent;
import ryxq.DeviceInfo;
import ryxq.ToastHelper;
import ryxq.GameProtocol;
import ryxq.ProtocolRequests;
import ryxq.UpgradeHelper;
import ryxq.AxnEvent;
import ryxq.BarrageSwitch;
import ryxq.ChannelInfo;
import ryxq.TVProperty;
import ryxq.LivingCountListener;
import ryxq.SubscribeFocusListener;
import ryxq.FeedbackFocusListener;
import ryxq.OmxRunnable;
import ryxq.HideRunnable;
import ryxq.MultiStreamComparator;
import ryxq.UnsubscribeListener;
import ryxq.KeyEventInfo;
import ryxq.BizEvent;
import ryxq.LoginState;
import ryxq.CodecManager;
import ryxq.TVConfig;

/**
 * 悬浮菜单详情
 */
public class TVNewControlBarFragment extends BaseFragment
{
    /**
     * Delay in milliseconds before mHideRunnable runs. Every key event restarts it through
     * runDelayed, so the countdown is 5 seconds from the last key press.
     */
    private static final int WAIT_HIDE = 5 * 1000;
    public final String TAG = getClass().getName();
    /**
     * Debounce window in milliseconds for onKeyEvent. A key event less than 150 ms after the last
     * accepted one cannot toggle the bar.
     */
    private static final long TIME = 150;
    /**
     * Bitrate ceiling. updateLivingInfo drops streams above it, and adjustBitRate falls back to
     * the first stream when its chosen rate is above it.
     */
    public static final long kBluRayRate = 2000l;
    private RelativeLayout mMainView;
    // property
    private AsyncImageView mAvatarView;
    private TextView mTopicView;
    private TextView mNickView;
    private TextView mGameNameView;
    private TextView mSubscribeCountView;
    public LinearLayout mSubscribeView;
    public ImageView mSubscribeLogoView;
    private TextView mSubscribeTipView;
    public ImageView mFeedbackLogoView;
    private LinearLayout mFeedbackView;
    // barrage
    private Button mBarrageOnView;
    private Button mBarrageOffView;
    // rate
    private Button mRate0View;
    private Button mRate1View;
    private Button mRate2View;
    private Button mRate3View;
    private RelativeLayout mRate2Layout; // hide it when no exist
    /**
     * Resource ids of the four rate buttons, in display order. The update passes pair entry i with
     * stream i of the rate list, so with more than four streams the extra ones never get a button.
     */
    private ArrayList<Integer> mMultiStreamViewID = new ArrayList<Integer>();
    // decode
    private Button mDecodeHardView;
    private Button mDecodeSoftView;
    // line
    private Button mLine0View;
    private Button mLine1View;
    private Button mLine2View;
    private Button mLine3View;
    // status
    public boolean isCanClickSubscribe = true;
    public boolean misSubscribed = false;
    public boolean isShow = false;

    // cdn/multi rate info
    private ArrayList<RateStreamInfo> mMultiStreamInfo = new ArrayList<>();
    private ArrayList<CdnStreamInfo> mCdnStreamInfo = new ArrayList<>();
    /**
     * Recorded in onJoinChannelStart and passed to requestLivingInfo when onMultiRateArrived sees
     * the rate count change.
     */
    private long mCurSid = 0;
    private long mCurSubSid = 0;
    /**
     * Bitrate taken from the latest stream setting notice. The media module knows this rate as 0:
     * doChangeRateRequest sends 0 for it, and the FLV URL built in requestCdnTokenInfo has no
     * bitrate suffix for it.
     */
    private long mBitRate = 0;
    /**
     * Rate treated as selected. Rate buttons are highlighted when their tag equals it. It is
     * seeded on join start, set by definition and current-change events and by rate clicks on
     * lines other than 0, and corrected by updateRate and adjustBitRate.
     */
    private long mCurBitRate = 0; // for ui display and request
    /**
     * Rate count from the last MultiRateArrived event. It stays 0 until the first event arrives,
     * so the first arrival never triggers a second living-info request.
     */
    private int mCurRateCount = 0;
    /**
     * Button highlighted by the last rate pass; show() gives it focus. updateRate clears it first,
     * so it is null when no rate button is shown.
     */
    private Button mCurrentRateView;
    private int mCurLineIndex = 0;
    private ValueListener mLivingCount = new LivingCountListener(this);
    private Runnable mHideRunnable = new HideRunnable(this);
    /**
     * Raised by quit, leave and sub-channel change and cleared at join start. While it is true,
     * onMultiRateArrived ignores events.
     */
    private boolean mQuitChannel = false;
    /**
     * Read by the decode event handlers to decide whether to show a toast. It is written on every
     * sendOMXRequest call.
     */
    private boolean mDecodeShowToast = true;
    /**
     * Time of the last key event that passed the debounce check in onKeyEvent, in milliseconds
     * since the epoch.
     */
    private long mLastTime = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root becomes the fragment view as returned.
        // initView must fill the fields before initListener attaches listeners to them.
        mMainView = (RelativeLayout) inflater.inflate(R.layout.tv_control_bar_new, null);
        // Paired with ActivityTracker.unregister in onDestroyView.
        ActivityTracker.register(this);
        initView(mMainView);
        initListener();

        // Paired with DataBinder.unbind in onDestroyView. Values go to mLivingCount, a
        // LivingCountListener built with this fragment.
        DataBinder.bind(this, mLivingCount, LoginState.livingCount);
        Logger.info(TAG, "TVNewControlBarFragment onCreateView");

        return mMainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Looks up every view, attaches the focus listeners, and draws the decode and barrage state
     * from stored settings. It must run before initListener and before any update method, because
     * they all dereference the fields set here.
     */
    private void initView(View v) {
        // presenter
        mAvatarView = (AsyncImageView) v.findViewById(R.id.new_control_bar_avatar);
        mTopicView = (TextView) v.findViewById(R.id.new_control_bar_topic);
        mNickView = (TextView) v.findViewById(R.id.new_control_bar_nick);
        mGameNameView = (TextView) v.findViewById(R.id.new_control_bar_game);
        mSubscribeCountView = (TextView) v.findViewById(R.id.new_control_bar_count);

        mSubscribeView = (LinearLayout) v.findViewById(R.id.new_control_bar_subscribe);
        mSubscribeLogoView = (ImageView) v.findViewById(R.id.new_control_bar_subscribe_logo);
        mSubscribeTipView = (TextView) v.findViewById(R.id.new_control_bar_subscribe_tip);

        mFeedbackView = (LinearLayout) v.findViewById(R.id.new_control_bar_feedback);
        mFeedbackLogoView = (ImageView) v.findViewById(R.id.new_control_bar_feedback_logo);

        // Subscription starts as not subscribed until a status, subscribe or unsubscribe callback
        // says otherwise.
        misSubscribed = false;
        mSubscribeView.setOnFocusChangeListener(new SubscribeFocusListener(this));
        mFeedbackView.setOnFocusChangeListener(new FeedbackFocusListener(this));

        // barrage
        mBarrageOnView = (Button) v.findViewById(R.id.new_control_bar_barrage_on);
        mBarrageOffView = (Button) v.findViewById(R.id.new_control_bar_barrage_off);

        // rate
        mRate0View = (Button) v.findViewById(R.id.new_control_bar_rate_0);
        mRate1View = (Button) v.findViewById(R.id.new_control_bar_rate_1);
        mRate2View = (Button) v.findViewById(R.id.new_control_bar_rate_2);
        mRate3View = (Button) v.findViewById(R.id.new_control_bar_rate_3);
        mRate2Layout = (RelativeLayout) v.findViewById(R.id.new_control_bar_rate_container_2);
        // The order of these adds decides which stream each button shows: the first id gets the
        // first entry of the sorted rate list.
        mMultiStreamViewID.add(R.id.new_control_bar_rate_0);
        mMultiStreamViewID.add(R.id.new_control_bar_rate_1);
        mMultiStreamViewID.add(R.id.new_control_bar_rate_2);
        mMultiStreamViewID.add(R.id.new_control_bar_rate_3);

        // line
        mLine0View = (Button) v.findViewById(R.id.new_control_bar_line_0);
        mLine1View = (Button) v.findViewById(R.id.new_control_bar_line_1);
        mLine2View = (Button) v.findViewById(R.id.new_control_bar_line_2);
        mLine3View = (Button) v.findViewById(R.id.new_control_bar_line_3);

        // decode
        mDecodeHardView = (Button) v.findViewById(R.id.new_control_bar_hard_decode);
        mDecodeSoftView = (Button) v.findViewById(R.id.new_control_bar_soft_decode);
        // Decode buttons start from the stored hard-decode choice; onJoinChannelStart may later
        // disable both of them for filtered games.
        updateDecodeUI(TVConfig.isHardDecode());

        boolean isDisplayDanmu = BarrageSwitch.isOpen();
        // The model string is lowercased before the two substring tests, so the match ignores
        // case. A match forces the barrage to zero lines, and isDisplayDanmu is overridden so the
        // buttons and the status report below both show it closed, whatever BarrageSwitch
        // reported.
        String strModel = DeviceInfo.getModel().toLowerCase();
        if ((strModel.indexOf("bravia") != -1) || (strModel.indexOf("sony") != -1))
        {
            Logger.info(TAG, "current device is:%s, and set barrage status to close.", strModel);
            BarrageSwitch.setLineCount(0);
            isDisplayDanmu = false; // for report
        }
        updateBarrageUI(isDisplayDanmu);
        // The status report is sent once per view creation, with the final state after the device
        // check.
        reportBarrage(isDisplayDanmu, "Status/Live/BarrageSwitch");
    }

    /**
     * Each line button gets its own LineClickListener, and each rate button its own
     * RateClickListener. The listeners tell buttons apart by the tag set in updateLine or
     * updateRate, or by view id for barrage and decode.
     */
    private void initListener() {
        mFeedbackView.setOnClickListener(new FeedbackClickListener());
        mSubscribeView.setOnClickListener(new SubscribeClickListener());
        mBarrageOnView.setOnClickListener(new BarrageClickListener());
        mBarrageOffView.setOnClickListener(new BarrageClickListener());
        mRate0View.setOnClickListener(new RateClickListener());
        mRate1View.setOnClickListener(new RateClickListener());
        mRate2View.setOnClickListener(new RateClickListener());
        mRate3View.setOnClickListener(new RateClickListener());
        mLine0View.setOnClickListener(new LineClickListener());
        mLine1View.setOnClickListener(new LineClickListener());
        mLine2View.setOnClickListener(new LineClickListener());
        mLine3View.setOnClickListener(new LineClickListener());
        mDecodeHardView.setOnClickListener(new DecodeClickListener());
        mDecodeSoftView.setOnClickListener(new DecodeClickListener());
    }

    /**
     * Only logs the value; nothing here changes the UI.
     */
    public void onLivingCount(Integer count) {
        Logger.info(TAG, "Properties info - LivingCount:" + count);
    }

    /**
     * Reports "open" or "close" under the given event id. It is used both for the startup status
     * and for click reports.
     */
    private void reportBarrage(boolean isDisplayDanmu, String eventId) {
        if (isDisplayDanmu) {
            Report.reportEventWithType(eventId, "open");
        } else {
            Report.reportEventWithType(eventId, "close");
        }
    }

    /**
     * Stores the toast choice before the async work starts, so the decode event handlers that run
     * later read this call's value. The OmxRunnable is built with this fragment and the requested
     * mode, and runs through KiwiApplication.runAsync.
     */
    public void sendOMXRequest(boolean isHardMode, boolean showToast)
    {
        mDecodeShowToast = showToast;
        KiwiApplication.runAsync(new OmxRunnable(this, isHardMode));
    }

    public boolean isBarShow() {
        return isShow;
    }

    private void updateLine() {
        mLine0View.setVisibility(View.GONE);
        mLine1View.setVisibility(View.GONE);
        mLine2View.setVisibility(View.GONE);
        mLine3View.setVisibility(View.GONE);

        if (mCdnStreamInfo.size() == 0)
        {
            mLine0View.setVisibility(View.VISIBLE);
            mLine0View.setTag(0);
            if (mCurLineIndex == 0) {
                mLine0View.setBackgroundResource(R.drawable.tv_new_control_selected);
            } else {
                mLine0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            }
        }
        else
        {
            // Bounded by four because there are only four line buttons; CDN entries past the
            // fourth are not looked at.
            for (int i = 0; i < 4; i++)
            {
                CdnStreamInfo tmpCdn = null;
                if (i < mCdnStreamInfo.size())
                {
                    tmpCdn = mCdnStreamInfo.get(i);
                }
                if (tmpCdn != null)
                {
                    switch (tmpCdn.lineIndex)
                    {
                        case 0:
                            // line 0
                            mLine0View.setVisibility(View.VISIBLE);
                            mLine0View.setTag(tmpCdn.lineIndex);
                            if (mCurLineIndex == tmpCdn.lineIndex)
                            {
                                mLine0View.setBackgroundResource(R.drawable.tv_new_control_selected);
                            }
                            else
                            {
                                mLine0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
                            }
                            break;
                        case 1:
                            // line 1
                            mLine1View.setVisibility(View.VISIBLE);
                            mLine1View.setTag(tmpCdn.lineIndex);
                            if (mCurLineIndex == tmpCdn.lineIndex)
                            {
                                mLine1View.setBackgroundResource(R.drawable.tv_new_control_selected);
                            }
                            else
                            {
                                mLine1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
                            }
                            break;
                        case 2:
                            // line 2
                            mLine2View.setVisibility(View.VISIBLE);
                            mLine2View.setTag(tmpCdn.lineIndex);
                            if (mCurLineIndex == tmpCdn.lineIndex)
                            {
                                mLine2View.setBackgroundResource(R.drawable.tv_new_control_selected);
                            }
                            else
                            {
                                mLine2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
                            }
                            break;
                        case 3:
                            // line 3
                            mLine3View.setVisibility(View.VISIBLE);
                            mLine3View.setTag(tmpCdn.lineIndex);
                            if (mCurLineIndex == tmpCdn.lineIndex)
                            {
                                mLine3View.setBackgroundResource(R.drawable.tv_new_control_selected);
                            }
                            else
                            {
                                mLine3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Highlights only the line button with the given id and leaves visibility and tags alone. An
     * unknown id changes nothing.
     */
    private void updateLineUI(int res) {
        switch (res) {
        case R.id.new_control_bar_line_0:
            mLine0View.setBackgroundResource(R.drawable.tv_new_control_selected);
            mLine1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            break;
        case R.id.new_control_bar_line_1:
            mLine0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine1View.setBackgroundResource(R.drawable.tv_new_control_selected);
            mLine2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            break;
        case R.id.new_control_bar_line_2:
            mLine0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine2View.setBackgroundResource(R.drawable.tv_new_control_selected);
            mLine3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            break;
        case R.id.new_control_bar_line_3:
            mLine0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mLine3View.setBackgroundResource(R.drawable.tv_new_control_selected);
            break;
        default:
            break;
        }
    }

    /**
     * Picks a rate from mMultiStreamInfo for a requested bitRate, stores it in mCurBitRate, and
     * returns it, or 0 when it equals mBitRate. A requested 0 stands for mBitRate. With an empty
     * list the requested rate is kept. For example, with mBitRate 1200 and entries 1200, 1000,
     * 500, a request of 0 becomes 1200: the first entry is not below 1200, and 1000 stops the
     * walk. mCurBitRate is then 1200, and the method returns 0.
     */
    public int adjustBitRate(long bitRate) {
        long rate = bitRate;
        if (rate == 0)
        {
            rate = mBitRate;
        }
        // a better bitRate
        long renewBitRate = rate;
        // Walks from the start and keeps the last entry whose bitRate is not below the requested
        // rate, stopping at the first smaller entry. With entries 1200, 1000, 500 and a rate of
        // 800, renewBitRate becomes 1200 and then 1000, and 500 ends the loop. If the first entry
        // is already smaller than the rate, the rate itself is kept.
        for (int i = 0; i < mMultiStreamInfo.size(); i++)
        {
            RateStreamInfo tmpStream = mMultiStreamInfo.get(i);
            // select the small bitRate
            if(rate > tmpStream.bitRate) {
                break;
            }
            renewBitRate = (long)tmpStream.bitRate;
        }
        if (mCurBitRate != renewBitRate)
        {
            Logger.info(TAG, "multi-rate adjust bitRate from %d to %d", mCurBitRate, renewBitRate);
            mCurBitRate = renewBitRate;
        }
        // unreasonable bitRate
        if (mMultiStreamInfo.size() > 0 && mCurBitRate > kBluRayRate)
        {
            // Reached only when the list is not empty and the chosen rate exceeds kBluRayRate. The
            // first entry of the sorted list replaces it; for example, 2500 with a first entry of
            // 1200 becomes 1200.
            int firstBitRate = mMultiStreamInfo.get(0).bitRate;
            Logger.info(TAG, "multi-rate channel-info reset bitRate, mBitRate:%d, videoRate:%d, firstBitRate:%d",
                mBitRate, mCurBitRate, firstBitRate);
            mCurBitRate = firstBitRate;
        }
        // return a better bitRate
        int better = 0;
        // Returning 0 for mBitRate matches the convention used by doChangeRateRequest. With
        // mBitRate 1200, a chosen 1200 returns 0 and a chosen 1000 returns 1000.
        if (mCurBitRate != mBitRate)
        {
            better = (int) mCurBitRate;
        }
        return better;
    }

    /**
     * Sends the subscribe-status and subscriber-count requests for the same presenter uid as two
     * independent sends, with no ordering between their answers.
     */
    private void querySubscribeStatus(long uid) {
        ProtocolRequests.CheckSubscribe statusRequest = new ProtocolRequests.CheckSubscribe(uid);
        ProtocolRequests.QuerySubscribedCount countRequest = new ProtocolRequests.QuerySubscribedCount(uid);
        ActivityTracker.send(statusRequest);
        ActivityTracker.send(countRequest);
    }

    /**
     * Refreshes the enabled flags of the rate entries from MultiRateModule, corrects mCurBitRate,
     * then redraws the four rate buttons and picks mCurrentRateView. When the module is missing it
     * returns before touching any state or view.
     */
    private void updateRate() {
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        if (null == multiRateModule)
        {
            Logger.error(TAG, "MultiRateModule return null");
            return;
        }
        // The copy holds the same RateStreamInfo objects, so the enabled flags written below
        // persist in mMultiStreamInfo.
        ArrayList<RateStreamInfo> tmpStreams = new ArrayList<RateStreamInfo>(mMultiStreamInfo);
        int number = tmpStreams.size();
        // With a single stream, that stream is always enabled. The current rate is forced to
        // mBitRate and stored in the channel info and the config; realBitRate is only logged on
        // this path.
        if (1 == number)
        {
            RateStreamInfo streamInfo = tmpStreams.get(0);
            int realBitRate = streamInfo.bitRate;
            if (streamInfo.bitRate == mBitRate)
            {
                realBitRate = 0; // instead of auto
            }
            streamInfo.enabled = true;
            mCurBitRate = mBitRate;
            TVProperty.channelInfo.value().bitRate = (int) mCurBitRate;
            TVConfig.setBitRate((int) mCurBitRate);
            Logger.info(TAG, "multi-rate single rate:%d, currentRate:%d", realBitRate, mCurBitRate);
        }
        else if (number >= 1 && multiRateModule.hasMultiRate())
        {
            // Reached with two or more streams when the module reports multi-rate. If the module
            // does not report multi-rate, the flags keep their current values, which
            // updateLivingInfo set to true.
            for (int i = 0; i < number; ++i)
            {
                RateStreamInfo streamInfo = tmpStreams.get(i);
                int realBitRate = streamInfo.bitRate;
                // The stream whose rate equals mBitRate is checked as rate 0, the same form
                // doChangeRateRequest sends for it.
                if (streamInfo.bitRate == mBitRate)
                {
                    realBitRate = 0; // instead of auto
                }
                // check every rate status
                if (!multiRateModule.hasBitRate(realBitRate))
                {
                    streamInfo.enabled = false;
                    Logger.warn(TAG, "multi-rate hasDefinition is false, rate:" + realBitRate);
                }
                else
                {
                    streamInfo.enabled = true;
                    Logger.info(TAG, "multi-rate hasDefinition is true, rate:" + realBitRate);
                }
            }
        }
        // A current rate above mBitRate is pulled down to it, unless mBitRate is 0. A current rate
        // of 0 takes the first stream's rate instead. For example, mBitRate 1200 with mCurBitRate
        // 2000 gives 1200; mCurBitRate 0 with a first entry of 500 gives 500.
        if (mCurBitRate > mBitRate && mBitRate != 0)
        {
            Logger.info(TAG, "multi-rate reset curBitRate to bitRate: %d to %d", mCurBitRate, mBitRate);
            mCurBitRate = mBitRate;
        }
        else if (mCurBitRate == 0 && tmpStreams.size() > 0)
        {
            RateStreamInfo streamInfo = tmpStreams.get(0);
            Logger.info(TAG, "multi-rate reset curBitRate to first bitRate: %d to %d", mCurBitRate, streamInfo.bitRate);
            mCurBitRate = streamInfo.bitRate;
        }

        int multiStreamCount = tmpStreams.size();
        boolean foundCurrentBitrate = false;
        // last shown rate view, selected when the current rate has no view
        Button beatFirstRateView = null;
        // Cleared so that a pass which shows no button leaves show() nothing to focus.
        mCurrentRateView = null;
        for (int i = 0; i < mMultiStreamViewID.size(); ++i)
        {
            // Button i shows stream i only if that stream exists and is enabled. A disabled stream
            // leaves its button hidden, and later streams keep their own positions rather than
            // shifting left.
            Button btn = (Button) mMainView.findViewById(mMultiStreamViewID.get(i));
            RateStreamInfo streamInfo = null;
            if (i < multiStreamCount)
            {
                streamInfo = tmpStreams.get(i);
            }
            if (streamInfo != null && streamInfo.enabled)
            {
                // show view
                btn.setText(streamInfo.name);
                btn.setVisibility(View.VISIBLE);
                // store bitrate with tag
                btn.setTag(streamInfo.bitRate);
                // set default selected
                int realBit = streamInfo.bitRate;
                Logger.info(TAG, "multi-rate setting ui mode, view-bitRate:%d, currentRate:%d, max-bitRate:%d", realBit,
                    mCurBitRate, mBitRate);
                // A button is selected when its rate equals mCurBitRate; a rate of 0 also matches
                // while the current rate equals mBitRate. The tag set above is what
                // RateClickListener reads back as the requested rate.
                if (realBit == mCurBitRate ||
                    (realBit == 0 && mBitRate == mCurBitRate))
                {
                    btn.setBackgroundResource(R.drawable.tv_new_control_selected);
                    mCurrentRateView = btn;
                    foundCurrentBitrate = true;
                }
                else
                {
                    btn.setBackgroundResource(R.drawable.tv_new_control_unselected);
                }
                // Overwritten for every shown button, so after the loop it holds the last one
                // shown.
                beatFirstRateView = btn;
            }
            else
            {
                // hide view
                Logger.debug(TAG, "multi-rate hide view, index:%d, id:%d", i, mMultiStreamViewID.get(i));
                btn.setVisibility(View.GONE);
            }
        }
        // If no shown button matches mCurBitRate, the last shown button is highlighted and becomes
        // the focus target for show(). mCurBitRate itself is left unchanged. For example, with
        // shown rates 1200 and 500 and a current rate of 800, the 500 button is highlighted.
        if (!foundCurrentBitrate && beatFirstRateView != null)
        {
            beatFirstRateView.setBackgroundResource(R.drawable.tv_new_control_selected);
            mCurrentRateView = beatFirstRateView;
        }
        Logger.info(TAG, "multi-rate foundCurrentBitrate:%b, currentRate:%d", foundCurrentBitrate, mCurBitRate);
        // The container of the third button is shown only when the copy holds three or more
        // streams, counting disabled ones.
        if (tmpStreams.size() > 2)
        {
            mRate2Layout.setVisibility(View.VISIBLE);
        }
        else
        {
            mRate2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as updateRate, with these differences. When the module does not
     * report multi-rate, the channel is not being quit and there are several streams, it first
     * prunes the copy. It then makes its decisions on that copy. It picks no fallback button when
     * the current rate has no match, and it does not clear mCurrentRateView first. Clearing the
     * copy at the end leaves the entries in mMultiStreamInfo.
     */
    private void updateRate2() {

        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        if (null == multiRateModule)
        {
            Logger.error(TAG, "MultiRateModule return null");
            return;
        }
        ArrayList<RateStreamInfo> tmpStreams = new ArrayList<RateStreamInfo>(mMultiStreamInfo);
        if(!multiRateModule.hasMultiRate() && tmpStreams.size() > 1){
            if(!mQuitChannel){
                 Logger.warn(TAG, "multi-rate MultiRateModule not enable");
                 boolean isShowRate = true;
                 Iterator<RateStreamInfo> iter = tmpStreams.iterator();
                 while (iter.hasNext()) {
                     iter.next();
                     if (isShowRate && iter.next().bitRate < TVNewControlBarFragment.kBluRayRate)
                     {
                         isShowRate = false;
                         continue;
                     }
                     iter.remove();
                 }
            }
        }

        // The single-stream and multi-stream branches test the size of the possibly pruned copy,
        // so a stream removed above is neither enabled nor shown by this pass.
        if (1 == tmpStreams.size())
        {
            RateStreamInfo streamInfo = tmpStreams.get(0);
            int realBitRate = streamInfo.bitRate;
            if (streamInfo.bitRate == mBitRate)
            {
                realBitRate = 0; // instead of auto
            }
            streamInfo.enabled = true;
            mCurBitRate = mBitRate;
            TVProperty.channelInfo.value().bitRate = (int) mCurBitRate;
            TVConfig.setBitRate((int) mCurBitRate);
            Logger.info(TAG, "multi-rate single rate:%d, currentRate:%d", realBitRate, mCurBitRate);
        }
        else if (tmpStreams.size() > 1)
        {
            for (int i = 0; i < tmpStreams.size(); ++i)
            {
                RateStreamInfo streamInfo = tmpStreams.get(i);
                int realBitRate = streamInfo.bitRate;
                if (streamInfo.bitRate == mBitRate)
                {
                    realBitRate = 0; // instead of auto
                }
                // check every rate status
                if (!multiRateModule.hasBitRate(realBitRate))
                {
                    streamInfo.enabled = false;
                    Logger.warn(TAG, "multi-rate hasDefinition is false, rate:" + realBitRate);
                }
                else
                {
                    streamInfo.enabled = true;
                    Logger.info(TAG, "multi-rate hasDefinition is true, rate:" + realBitRate);
                }
            }
        }
        if (mCurBitRate > mBitRate && mBitRate != 0)
        {
            Logger.info(TAG, "multi-rate reset curBitRate to bitRate: %d to %d", mCurBitRate, mBitRate);
            mCurBitRate = mBitRate;
        }
        else if (mCurBitRate == 0 && tmpStreams.size() > 0)
        {
            RateStreamInfo streamInfo = tmpStreams.get(0);
            Logger.info(TAG, "multi-rate reset curBitRate to first bitRate: %d to %d", mCurBitRate, streamInfo.bitRate);
            mCurBitRate = streamInfo.bitRate;
        }

        int multiStreamCount = tmpStreams.size();
        boolean foundCurrentBitrate = false;
        for (int i = 0; i < mMultiStreamViewID.size(); ++i)
        {
            Button btn = (Button) mMainView.findViewById(mMultiStreamViewID.get(i));
            RateStreamInfo streamInfo = null;
            if (i < multiStreamCount)
            {
                streamInfo = tmpStreams.get(i);
            }
            if (streamInfo != null && streamInfo.enabled)
            {
                // show view
                btn.setText(streamInfo.name);
                btn.setVisibility(View.VISIBLE);
                // store bitrate with tag
                btn.setTag(streamInfo.bitRate);
                // set default selected
                int realBit = streamInfo.bitRate;
                Logger.info(TAG, "multi-rate setting ui mode, view-bitRate:%d, currentRate:%d, max-bitRate:%d", realBit,
                    mCurBitRate, mBitRate);
                if (realBit == mCurBitRate ||
                    (realBit == 0 && mBitRate == mCurBitRate))
                {
                    btn.setBackgroundResource(R.drawable.tv_new_control_selected);
                    foundCurrentBitrate = true;
                    mCurrentRateView = btn;
                }
                else
                {
                    btn.setBackgroundResource(R.drawable.tv_new_control_unselected);
                }
            }
            else
            {
                // hide view
                Logger.debug(TAG, "multi-rate hide view, index:%d, id:%d", i, mMultiStreamViewID.get(i));
                btn.setVisibility(View.GONE);
            }
        }
        Logger.info(TAG, "multi-rate foundCurrentBitrate:%b, currentRate:%d", foundCurrentBitrate, mCurBitRate);
        if (tmpStreams.size() > 2)
        {
            mRate2Layout.setVisibility(View.VISIBLE);
        }
        else
        {
            mRate2Layout.setVisibility(View.GONE);
        }
        tmpStreams.clear();
    }

    /**
     * Highlights only the clicked rate button by id. Click handlers call it before any
     * confirmation arrives; a later updateRate redraws the row from mCurBitRate.
     */
    private void updateRateUI(int res) {
        switch (res) {
        case R.id.new_control_bar_rate_0:
            mRate0View.setBackgroundResource(R.drawable.tv_new_control_selected);
            mRate1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            break;
        case R.id.new_control_bar_rate_1:
            mRate0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate1View.setBackgroundResource(R.drawable.tv_new_control_selected);
            mRate2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            break;
        case R.id.new_control_bar_rate_2:
            mRate0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate2View.setBackgroundResource(R.drawable.tv_new_control_selected);
            mRate3View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            break;
        case R.id.new_control_bar_rate_3:
            mRate0View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate1View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate2View.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mRate3View.setBackgroundResource(R.drawable.tv_new_control_selected);
            break;
        default:
            break;
        }
    }

    /**
     * Exactly one of the two barrage buttons gets the selected background.
     */
    private void updateBarrageUI(Boolean isBarrageOn) {
        if (isBarrageOn) {
            mBarrageOnView.setBackgroundResource(R.drawable.tv_new_control_selected);
            mBarrageOffView.setBackgroundResource(R.drawable.tv_new_control_unselected);
        } else {
            mBarrageOnView.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mBarrageOffView.setBackgroundResource(R.drawable.tv_new_control_selected);
        }
    }

    /**
     * Exactly one of the two decode buttons gets the selected background. It changes only the
     * drawables, not the enabled state or the stored setting.
     */
    private void updateDecodeUI(Boolean isHard) {
        if (isHard) {
            mDecodeHardView.setBackgroundResource(R.drawable.tv_new_control_selected);
            mDecodeSoftView.setBackgroundResource(R.drawable.tv_new_control_unselected);
        } else {
            mDecodeHardView.setBackgroundResource(R.drawable.tv_new_control_unselected);
            mDecodeSoftView.setBackgroundResource(R.drawable.tv_new_control_selected);
        }
    }

    /**
     * Returns true once the module exists and setRate has been called. That says only that the
     * request was handed over, not that the rate changed; the click handler uses it just to decide
     * whether to update the UI and show the tip.
     */
    private boolean doChangeRateRequest(int bits, String rateName) {
        boolean result = false;
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        if (multiRateModule == null)
        {
            Logger.error(TAG, "method->doChangeRateRequest, multiRateModule is null");
        }
        else
        {
            // mBitRate is sent as 0. For example, with mBitRate 1200 a click on the 1200 button
            // sends setRate(0, name), while a click on 500 sends setRate(500, name).
            if (bits == mBitRate)
            {
                multiRateModule.setRate(0, rateName);
            }
            else
            {
                multiRateModule.setRate(bits, rateName);
            }
            result = true;
        }
        return result;
    }

    /**
     * Maps a CDN type name back to its lineIndex, ignoring case; the first matching entry wins. It
     * returns -1 when nothing matches or the list is empty, and onGetCdnTokenCallback stops on
     * that value.
     */
    private int getCdnIndexByType(String cdnType) {
        int line = -1;
        for (int i = 0; i < mCdnStreamInfo.size(); i++)
        {
            CdnStreamInfo tmpStream = mCdnStreamInfo.get(i);
            if (tmpStream.cdnType.equalsIgnoreCase(cdnType))
            {
                line = tmpStream.lineIndex;
                return line;
            }
        }
        return line;
    }

    /**
     * Removes any pending post first, so the countdown restarts at the full delay instead of
     * several hides being queued.
     */
    private void runDelayed() {
        BaseApp.removeRunAsync(mHideRunnable);
        BaseApp.runAsyncDelayed(mHideRunnable, WAIT_HIDE);
    }

    /**
     * Reports whether the bar was shown or hidden under one event id, with "show" or "hide" as the
     * type.
     */
    private void doDanymicReport(boolean isShow)
    {
        String extra = null;
        if (isShow)
        {
            extra = "show";
        }
        else
        {
            extra = "hide";
        }
        Report.reportEventWithType("Click/Live/DynamicLabel", extra);
    }

    /**
     * Focus goes to the highlighted rate button so remote navigation starts on the rate row.
     * Without one, focus is left wherever it was.
     */
    public void show() {
        Logger.info(TAG, "show - test");
        doDanymicReport(true);
        isShow = true;
        mMainView.setVisibility(View.VISIBLE);
        Report.reportEvent("PageView/Live/Set");
        if (null != mCurrentRateView)
        {
            mCurrentRateView.requestFocus();
            Logger.info(TAG, "focus-info current focus:" + mCurrentRateView);
        }
    }

    public void hide() {
        isShow = false;
        doDanymicReport(false);
        mMainView.setVisibility(View.GONE);
    }

    /**
     * Resets only the field. The media stream is not reconfigured and the line row is not redrawn
     * until the next updateLine.
     */
    public void resetLiveLine()
    {
        mCurLineIndex = 0;
    }

    @Override
    public void onDestroyView()
    {
        Logger.info(TAG, "destroy view - channelInfo");
        // Whenever the current line is not 0, config 309 is reset before the view goes away.
        if (mCurLineIndex != 0)
        {
            IMediaVideo media = IProtoMgr.instance().getMedia();
            if (media == null)
            {
                Logger.error(TAG, "cdn-info getMedia return null");
            }
            else
            {
                Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
                configs.put(309, 0); // 0关闭flv
                media.setConfigs(10057, configs);
                Logger.info(TAG, "yysdk-config flv-mode:false, destroy view - channelInfo");
            }
        }
        // Unregistering and unbinding mirror onCreateView and happen before the superclass
        // teardown.
        ActivityTracker.unregister(this);
        DataBinder.unbind(this, mLivingCount, LoginState.livingCount);
        super.onDestroyView();
    }

    /**
     * Asks again for living info about the given channel; onMultiRateArrived uses it when the rate
     * count changes.
     */
    private void requestLivingInfo(long sid, long subSid)
    {
        ProtocolRequests.GetLivingInfo request = new ProtocolRequests.GetLivingInfo(sid, subSid);
        ActivityTracker.request(request);
    }

    /**
     * Builds the FLV URL for the CDN entry whose lineIndex equals index and requests a token for
     * it. Nothing is requested when no entry matches or the media module is absent. The line does
     * not change here; that happens only when the token result is handled.
     */
    private void requestCdnTokenInfo(int index, long bitRate)
    {
        CdnStreamInfo targetCdn = null;
        boolean find = false;
        // Linear search. After a miss, targetCdn still points to the last entry, so the find flag,
        // not the null check, is what blocks the request.
        for (int i = 0; i < mCdnStreamInfo.size(); i++)
        {
            targetCdn = mCdnStreamInfo.get(i);
            if (targetCdn.lineIndex == index)
            {
                find = true;
                break;
            }
        }
        if (find && targetCdn != null)
        {
            Logger.info(TAG, "cdn-info MultiLineClick - index:%d, line_index:%d, cdn_type:%s, bitRate:%d", index,
                targetCdn.lineIndex, targetCdn.cdnType, bitRate);
            if (IProtoMgr.instance().getMedia() != null)
            {
                String strBitRate = "";
                // The bitrate suffix is added only for a rate that is neither mBitRate nor 0. With
                // flvUrl "U", streamName "S", suffix "flv" and mBitRate 1200, a rate of 500 gives
                // "U/S_500.flv", and a rate of 1200 or 0 gives "U/S.flv".
                if (bitRate != mBitRate && bitRate != 0)
                {
                    strBitRate = "_" + String.valueOf(bitRate);
                }
                String url = targetCdn.flvUrl + "/" + targetCdn.streamName + strBitRate + "." + targetCdn.flvUrlSuffix;
                requestCdnTokenInfo(targetCdn.rid, url, targetCdn.cdnType, targetCdn.streamName);
                Logger.info(TAG, "cdn-info flv_url:" + url);
            }
        }
    }

    /**
     * onGetCdnTokenCallback maps the cdn type of a token response back to a line through
     * mCdnStreamInfo. The cdn_type passed here therefore has to be one of that list's entries for
     * a line switch to complete.
     */
    private void requestCdnTokenInfo(long rid, String flv_url, String cdn_type, String iStreamName)
    {

         ActivityTracker.request(new ProtocolRequests.GetCdnToken(rid, flv_url,
            cdn_type, iStreamName));

    }

    /**
     * Treats 0 as mBitRate and returns the name of the last entry with that rate. It returns an
     * empty string when no entry matches; for example, a rate of 800 with entries 1200 and 500
     * gives "".
     */
    private String getCurRateName(int rate)
    {
        String defaultRate = "";
        int currentRate = rate;
        if (rate == 0)
        {
            currentRate = (int) mBitRate;
        }
        for (int i = 0; i < mMultiStreamInfo.size(); i++)
        {
            RateStreamInfo stream = mMultiStreamInfo.get(i);
            if (stream != null)
            {
                // set default selected
                if (stream.bitRate == currentRate)
                {
                    defaultRate = stream.name;
                }
            }
        }
        return defaultRate;
    }

    /**
     * One CDN line from the live notice. flvUrl, streamName and flvUrlSuffix are the parts that
     * requestCdnTokenInfo joins into the FLV URL, and rid and cdnType go into the token request.
     */
    class CdnStreamInfo
    {
        boolean isMaster; // primary line default false
        boolean multiStreamSupport; // multi stream support
        int lineIndex; // line index
        /**
         * An entry with the value -1 is not stored in mCdnStreamInfo.
         */
        int priorityRate;
        long channelId;
        long subChannelId;
        long rid;
        String cdnType; // cdn type
        String streamName; // FLV StreamName
        String flvUrl; // FLV Url
        String flvUrlSuffix;
        String flvParam;
    }

    /**
     * One selectable rate. enabled starts false here, but updateLivingInfo sets it to true for
     * every entry it keeps, and updateRate may turn it off again.
     */
    public class RateStreamInfo
    {
        String name = ""; // description
        public int bitRate = 0; // bit rate
        int codecType = 0; // codec type
        int compatibleFlag = 0;
        boolean enabled = false; // multi rate is enable

        RateStreamInfo() {}
    }

    /**
     * The null check covers events delivered before onCreateView has filled the view fields.
     */
    @BizEvent(uiThread = true, event = Event_Biz.AttendeeCount)
    public void onAttendeeCountNotice(Integer attendeeCount)
    {
        if(mSubscribeCountView!=null){
            mSubscribeCountView.setText(attendeeCount + "");
        }
    }

    /**
     * Every key event, accepted or not, restarts the hide timer. Only events at least TIME ms
     * after the last accepted one are acted on, and any accepted key moves mLastTime, so a
     * non-menu key can also block a menu press that follows it closely. Menu presses 100 ms and
     * 200 ms after an accepted one: the first is ignored, the second toggles.
     */
    @BusEventReceiver(thread = 1)
    public void onKeyEvent(KeyEventInfo event) {
        runDelayed();
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - mLastTime;
        if (diffTime >= TIME)
        {
            mLastTime = curTime;
            if (KeyEvent.KEYCODE_MENU == event.keyCode)
            {
                // isShow is flipped first so the branch picks the opposite of the current state;
                // show() and hide() then set it again to the same value.
                isShow = !isShow;
                if (isShow)
                {
                    show();
                }
                else
                {
                    hide();
                }
            }
        }
    }

    /**
     * Reads the channel info set before the join. It seeds mCurBitRate, decides whether the decode
     * buttons are usable, and records sid and subSid for onMultiRateArrived. mQuitChannel is
     * cleared even when the channel info is null, and then the other fields keep their old values.
     */
    @BizEvent(uiThread = true, event = Event_Biz.JoinChannelStart)
    public void onJoinChannelStart(Long sid, Long subSid) {
        ChannelInfo channelInfo = TVProperty.channelInfo.value();
        mQuitChannel = false;
        if (null != channelInfo)
        {
            String currentGameId = channelInfo.gameId + "";
            mCurBitRate = channelInfo.bitRate;
            Logger.info(TAG, "channel-info multi-rate, currentRate:" + mCurBitRate + ", sid:" + sid + ", subSid:" + subSid
                    + ", channelInfo: " + channelInfo);

            String nick = "", kick = "";
            try
            {
                // nick and kick are rebuilt by decoding their default-charset bytes as UTF-8, only
                // for the log line below. If the encoding is unsupported, kick is blanked.
                if(channelInfo.nick != null)
                    nick = new String(channelInfo.nick.getBytes(), "UTF-8");
                if(channelInfo.kickContent != null)
                    kick = new String(channelInfo.kickContent.getBytes(), "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.error(TAG, "method->onJoinChannelStart, conversion", e);
                kick = "";
            }

            String param = String.format("{\"sid\":\"%d\", \"subSid\":\"%d\", \"gameId\":\"%d\", \"bitRate\":\"%d\", \"liveId\":\"%d\", \"nick\":\"%s\", \"kick\":\"%s\" }",
                channelInfo.sid, channelInfo.subSid, channelInfo.gameId, channelInfo.bitRate,
                channelInfo.liveId, nick, kick);
            Logger.info(TAG, "channel-info - %s", param);

            // For a filtered game both decode buttons are disabled without changing their
            // drawables or the stored choice. Otherwise they are re-enabled and redrawn from the
            // stored choice.
            if(FilterUtil.isEnabled() && FilterUtil.isFilteredGame(currentGameId))
            {
                mDecodeSoftView.setEnabled(false);
                mDecodeHardView.setEnabled(false);
            }
            else
            {
                mDecodeSoftView.setEnabled(true);
                mDecodeHardView.setEnabled(true);
                updateDecodeUI(TVConfig.isHardDecode());
            }

            // Saved for requestLivingInfo, which onMultiRateArrived calls when the rate count
            // changes.
            mCurSid = channelInfo.sid;
            mCurSubSid = channelInfo.subSid;
        }
        else
        {
            Logger.error(TAG, "method->onJoinChannelStart, channelRequestInfo is null");
        }
    }

    /**
     * This handler and the two below only raise mQuitChannel, which makes onMultiRateArrived
     * ignore rate events until the next join start.
     */
    @BizEvent(uiThread = true, event = Event_Biz.QuitChannel)
    public void onQuitChannel()
    {
        Logger.info(TAG, "channel-info multi-rate method->onQuitChannel");
        mQuitChannel = true;
    }

    @BizEvent(uiThread = true, event = Event_Biz.LeaveChannel)
    public void onLeaveChannel()
    {
        Logger.info(TAG, "channel-info multi-rate method->onLeaveChannel");
        mQuitChannel = true;
    }

    @BizEvent(uiThread = true, event = Event_Biz.ChangeSubChannel)
    public void onChangeSubChannel(int subSid)
    {
        Logger.info(TAG, "channel-info multi-rate method->onChangeSubChannel, subSid:" + subSid);
        mQuitChannel = true;
    }

    /**
     * Fills the presenter views first, then copies the topic, game name and attendee count into
     * the shared channel info. Any NullPointerException is caught and logged, including one from a
     * null notice or a null channel info value. Whatever was set before it stays; a null channel
     * info value still leaves the views filled.
     */
    public void updatePresenterInfo(BeginLiveNotice notice) {
        try
        {
            mGameNameView.setText(notice.getGameName());
            mSubscribeCountView.setText(String.valueOf(notice.getAttendeeCount()));
            mAvatarView.setImageURI(notice.getAvatarUrl());
            mTopicView.setText(notice.getLiveDesc());
            mNickView.setText(notice.getNick());

            TVProperty.channelInfo.value().topic = notice.getLiveDesc();
            TVProperty.channelInfo.value().gameName = notice.getGameName();
            TVProperty.channelInfo.value().attendeeCount = notice.getAttendeeCount();
        }
        catch (NullPointerException e)
        {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Rebuilds both lists from a live notice and a stream setting, saves live info, publishes
     * presenter details to LoginState, and may query subscription status. It does not redraw the
     * rate or line rows: updateControlBar draws them from the lists built here. Both notices must
     * be non-null, because their toString is called without checks.
     */
    public void updateLivingInfo(BeginLiveNotice liveNotice, StreamSettingNotice settingNotice)
    {
        // get final bitRate
        mBitRate = settingNotice.getBitRate();
        Logger.info(TAG, "multi-rate bitRate from LivingInfo, liveNotice:%s, settingNotice:%s", liveNotice.toString(),
            settingNotice.toString());
        // multi rate info
        mMultiStreamInfo.clear();
        for (int i = 0; i < liveNotice.getMultiStreamInfo().size(); i++)
        {
            int iBitRate = liveNotice.getMultiStreamInfo().get(i).iBitRate;
            int iCodecType = liveNotice.getMultiStreamInfo().get(i).iCodecType;
            int iCompatibleFlag = liveNotice.getMultiStreamInfo().get(i).iCompatibleFlag;
            // A stream with bitrate 0 takes mBitRate. With mBitRate 1200 such an entry is stored
            // as 1200, and doChangeRateRequest turns it back into 0 when it is requested.
            if (iBitRate == 0)
            {
                iBitRate = (int) mBitRate;
            }
            String bitRateName = "";
            try
            {
                bitRateName = new String(liveNotice.getMultiStreamInfo().get(i).sDisplayName.getBytes(), "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.error(TAG, "conversion", e);
            }
            // An entry is kept only when its compatible flag is neither 1 nor 2, its codec type is
            // not 1, 4 or 6, and its rate is at most kBluRayRate. Rejected entries are only
            // logged. For example, a rate of 2500 is dropped, while 2000 is kept if the flags
            // pass.
            if (iCompatibleFlag != 2 && iCompatibleFlag != 1 && iCodecType != 1 && iCodecType != 4 && iCodecType != 6 && iBitRate <= TVNewControlBarFragment.kBluRayRate)
            {
                RateStreamInfo cdnStreamInfo = new RateStreamInfo();
                cdnStreamInfo.bitRate = iBitRate;
                cdnStreamInfo.codecType = iCodecType;
                cdnStreamInfo.compatibleFlag = iCompatibleFlag;
                cdnStreamInfo.name = bitRateName;
                cdnStreamInfo.enabled = true;
                // default as enable
                mMultiStreamInfo.add(mMultiStreamInfo.size(), cdnStreamInfo);
                Logger.info(TAG, "multi-rate info: name=%s, rate=%d, codecType=%d, iCompatibleFlag=%d", bitRateName,
                    iBitRate, iCodecType, iCompatibleFlag);
            }
            else
            {
                Logger.warn(TAG, "multi-rate info: name=%s, rate=%d, codecType=%d, iCompatibleFlag=%d", bitRateName,
                    iBitRate, iCodecType, iCompatibleFlag);
            }
        }
        // Entries are appended in notice order and then sorted with MultiStreamComparator, so the
        // button order follows that comparator, not the notice.
        Collections.sort(mMultiStreamInfo, new MultiStreamComparator(this));

        ChannelInfo channelInfo = TVProperty.channelInfo.value();
        boolean isDisplayDanmu = BarrageSwitch.isOpen();
        // Live info is saved only when channel info exists. It stores mBitRate and the line that
        // was in effect before this notice; the single-line reset below comes later.
        if (null != channelInfo)
        {
            TVConfig.saveLiveInfo(liveNotice.getPresenterUid(), liveNotice.getNick(), liveNotice.getChannelId(), liveNotice.getSubChannelId(),
                liveNotice.getGameId(), (int) mBitRate, mCurLineIndex, TVConfig.isHardDecode(), isDisplayDanmu);
        }
        // normal and special cdn info
        mCdnStreamInfo.clear();
        // Each stream entry of the notice becomes a CdnStreamInfo. The string fields are rebuilt
        // by decoding their default-charset bytes as UTF-8; if that fails, the fields not yet
        // assigned stay null.
        for (int i = 0; i < liveNotice.getStreamInfo().size(); i++)
        {
            CdnStreamInfo cdnStreamInfo = new CdnStreamInfo();
            cdnStreamInfo.isMaster = liveNotice.getStreamInfo().get(i).getMasterFlag() == 1;
            cdnStreamInfo.channelId = liveNotice.getStreamInfo().get(i).getChannelId();
            cdnStreamInfo.subChannelId = liveNotice.getStreamInfo().get(i).getSubChannelId();
            cdnStreamInfo.rid = liveNotice.getStreamInfo().get(i).getRid();
            cdnStreamInfo.lineIndex = liveNotice.getStreamInfo().get(i).getLineIndex();
            cdnStreamInfo.multiStreamSupport = liveNotice.getStreamInfo().get(i).getMultiStreamFlag() > 0;
            cdnStreamInfo.priorityRate = liveNotice.getStreamInfo().get(i).getPriorityRate();
            try
            {
                cdnStreamInfo.cdnType = new String(liveNotice.getStreamInfo().get(i).sCdnType.getBytes(), "UTF-8");
                cdnStreamInfo.streamName = new String(liveNotice.getStreamInfo().get(i).sStreamName.getBytes(), "UTF-8");
                cdnStreamInfo.flvUrl = new String(liveNotice.getStreamInfo().get(i).sFlvUrl.getBytes(), "UTF-8");
                cdnStreamInfo.flvUrlSuffix = new String(liveNotice.getStreamInfo().get(i).sFlvUrlSuffix.getBytes(), "UTF-8");
                cdnStreamInfo.flvParam = new String(liveNotice.getStreamInfo().get(i).sFlvAntiCode.getBytes(), "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.error(TAG, "conversion" + e.toString());
            }
            Logger.info(TAG, "cdn-info cdn_type=%s, flv_url=%s, is_master=%b, line_index=%d, is_multistream_support=%b, iPriorityRate=%d",
                cdnStreamInfo.cdnType, cdnStreamInfo.flvUrl, cdnStreamInfo.isMaster, cdnStreamInfo.lineIndex, cdnStreamInfo.multiStreamSupport, cdnStreamInfo.priorityRate);
            // Entries whose priorityRate is -1 are left out, so their line never gets a button and
            // getCdnIndexByType never returns it.
            if (mCdnStreamInfo.indexOf(cdnStreamInfo) == -1 && cdnStreamInfo.priorityRate != -1)
            {
                mCdnStreamInfo.add(mCdnStreamInfo.size(), cdnStreamInfo);
            }
        }

        // Holds the first stream's bitrate, or -1 when there is none; it is used only in the log
        // line below.
        int streamindex = -1;
        if (mMultiStreamInfo.size() > 0)
            streamindex = mMultiStreamInfo.get(0).bitRate;

        if (mCdnStreamInfo.size() == 1)
        {
            if (0 != mCurLineIndex)
            {
                mCurLineIndex = 0;
                Logger.info(TAG, "multi-line reset curLineIndex to line 0");
            }
        }
        Logger.info(TAG, "multi-rate bitRate info, currentBitrate:%d, maxBitRate:%d, firstAcceptable-bitRate:%d", mCurBitRate, mBitRate, streamindex);
        // The live, game, line and rate groups are reset. Only the live description and game id
        // are set again from this notice, so line and rate stay reset after this call.
        LoginState.liveInfo.reset();
        LoginState.liveDesc.set(liveNotice.getLiveDesc());

        LoginState.gameInfo.reset();
        LoginState.gameId.set(String.valueOf(liveNotice.getGameId()));

        LoginState.lineInfo.reset();

        LoginState.rateInfo.reset();

        // The presenter uid is narrowed to int here; SubscribeClickListener later sends this
        // stored value in the subscribe request.
        LoginState.presenterUid.set((int) liveNotice.getPresenterUid());
        LoginState.presenterNick.set(liveNotice.getNick());
        LoginState.presenterAvatar.set(liveNotice.getAvatarUrl());

        Logger.info(TAG, "subscribe info update Presenter info, uid:%d, nick:%s, avatar:%s",
                LoginState.presenterUid.get(), LoginState.presenterNick.get(), LoginState.presenterAvatar.get());

        if (YY.isLogin()) {
            // query whether has subscribed, setting subscribes logo
            querySubscribeStatus(liveNotice.getPresenterUid());
        }
    }

    /**
     * Redraws the rate, line and barrage rows from current state. Call it after updateLivingInfo
     * so the buttons show the new lists.
     */
    public void updateControlBar() {
        // update rate ui
        updateRate();
        // update line ui
        updateLine();
        // update barrage ui
        updateBarrageUI(BarrageSwitch.isOpen());
    }

    /**
     * Applies a CDN token. It maps the returned cdn type to a line, commits and stores that line,
     * then leaves the media session, turns on FLV mode with the current decode and codec settings,
     * sets the FLV parameters and rejoins. A failed result, an unknown cdn type or a missing media
     * module leaves the line unchanged.
     */
    @BusEventReceiver
    public void onGetCdnTokenCallback(GameProtocol.GetCdnTokenResult event) {
        if (event.success && event.response != null) {
            // change line finish
            GetCdnTokenRsp rsp = event.response;
            // The line comes from the returned cdn type, not from the index that was clicked; -1
            // aborts before any state changes.
            int index = getCdnIndexByType(rsp.getCdnType());
            if (index == -1) {
                Logger.error(TAG, "cdn-info can't line_index by cdn_type:" + rsp.getCdnType());
                return;
            }
            IMediaVideo media = IProtoMgr.instance().getMedia();
            if (media == null) {
                Logger.error(TAG, "cdn-info getMedia return null");
                return;
            }
            else {
                // Only here is a non-zero line committed and stored, after both a token and a
                // media module exist.
                mCurLineIndex = index;
                TVConfig.setLineIndex(mCurLineIndex);
                long selfUid = YY.getUid();
                // Locale.US keeps the digits in ASCII. With url "U", uid 42 and query "q=1",
                // cacheUrl becomes "U?uid=42&uuid=42&q=1"; the user's own uid fills both fields.
                String cacheUrl = String.format(Locale.US, "%s?uid=%d&uuid=%d&%s", rsp.getUrl(), selfUid, selfUid, rsp.getQuery());
                Logger.info(TAG, "yysdk-config cdn-info flv-mode:true, cacheUrl:" + cacheUrl);

                // The media session is left before the configs and the FLV parameters are set, and
                // joinMedia comes last. The rejoin therefore starts with FLV mode on, config 302
                // taken from the stored hard-decode choice, and config 351 from codec
                // availability.
                media.leave();

                Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
                configs.put(309, 1); // 1:开启flv模式
                configs.put(320, 1);
                configs.put(333, 1);
                configs.put(302, TVConfig.isHardDecode() ? 1 : 0);
                configs.put(351, CodecManager.getInstance().isAvailable() ? 1 : 0);
                media.setConfigs(10057, configs);

                media.setFlvParam(UpgradeHelper.getAppParam(), (int)rsp.getRid(), 0,
                    index, cacheUrl, 0, 0);
                media.joinMedia();
                Report.reportEventWithType("Status/Live/CurrentStream", String.format("line_%d", index));
            }
        }
        else
        {
            Logger.error(TAG, "cdn-info result false");
        }

    }

    /**
     * Ignores events while the channel is being left and events with count -1. When a known
     * non-zero count changes, it stores the new count, asks for living info again, and redraws
     * from the current lists. Otherwise it stores the count and redraws. For example, counts 3
     * then 3 redraw twice, while counts 3 then 2 also trigger a living-info request on the second
     * event.
     */
    @GameEvent(uiThread = true, event = Event_Game.MultiRateArrived)
    public void onMultiRateArrived(Integer count)
    {
        Logger.info(TAG, "multi-rate MultiRateArrived params->count:%d, current-RateCount:%d, sid:%d, subSid:%d, quit-channel-flag:%b", count,
            mCurRateCount, mCurSid, mCurSubSid, mQuitChannel);
        if (mQuitChannel || count == -1)
        {
            Logger.info(TAG, "multi-rate MultiRateArrived quit-channel-flag:true, do nothing.");
            return;
        }
        else if (mCurRateCount != 0 && mCurRateCount != count)
        {
            Logger.info(TAG, "multi-rate MultiRateArrived requestLivingInfo again: current count:%d, count:%d",
                mCurRateCount, count);
            mCurRateCount = count;
            requestLivingInfo(mCurSid, mCurSubSid);
            updateRate();
        }
        else
        {
            Logger.info(TAG, "multi-rate MultiRateArrived update control rate ui");
            mCurRateCount = count;
            updateRate();
        }
    }

    /**
     * On success the confirmed rate becomes the current one in the field, the channel info and the
     * config, and the row is redrawn; without channel info nothing changes. On failure only a
     * toast is shown, so the highlight set when the button was clicked remains until the next rate
     * pass.
     */
    @GameEvent(uiThread = true, event = Event_Game.MultiRateDefinitionChanged)
    public void onMultiRateDefinitionChanged(Integer bits, Boolean predicate) {
        Logger.info(TAG, "multi-rate MultiRateDefinitionChanged params->rate: " + bits + ", success: " + predicate);
        if (predicate)
        {
            if (null != TVProperty.channelInfo.value()) {
                mCurBitRate = bits;
                TVProperty.channelInfo.value().bitRate = bits;
                TVConfig.setBitRate(bits);
                updateRate();
            }
            else
            {
                Logger.warn(TAG, "multi-rate TVProperty.channelInfo is null");
            }

        }
        else
        {
            ToastHelper.show(R.string.rate_change_fail_tv);
        }
    }

    /**
     * Records the rate in the channel info, the config and mCurBitRate without redrawing the rate
     * buttons, unlike onMultiRateDefinitionChanged.
     */
    @GameEvent(uiThread = true, event = Event_Game.MultiRateCurrentChanged)
    public void onCurrentChange(Integer bits) {
        Logger.info(TAG, "multi-rate MultiRateCurrentChanged params->rate:%d, currentRate:%d", bits,
            mCurBitRate);
        if (null != TVProperty.channelInfo.value()) {
            TVProperty.channelInfo.value().bitRate = bits;
            TVConfig.setBitRate(bits);
            mCurBitRate = bits;
        }
        else
        {
            Logger.warn(TAG, "multi-rate TVProperty.channelInfo is null");
        }
    }

    /**
     * The toast depends on mDecodeShowToast. The media configs are sent only when a media module
     * exists: 302 follows the requested mode and 351 codec availability. The buttons, the stored
     * choice and the status report are updated whether or not media exists.
     */
    @AxnEvent(uiThread = true, event = Event_Axn.RequestHardDecode)
    public void onRequestHardDecode(Boolean hardDecode)
    {
        if (mDecodeShowToast)
        {
            if (hardDecode)
            {
                ToastHelper.show(R.string.hard_decode_switch);
            }
            else
            {
                ToastHelper.show(R.string.soft_decode_switch);
            }
        }
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (media != null)
        {
            Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
            configs.put(302, hardDecode ? 1 : 0);

            configs.put(351, !CodecManager.getInstance().isAvailable() ? 0 : 1);
            media.setConfigs(10057, configs);
        }
        updateDecodeUI(hardDecode);
        TVConfig.setHardDecode(hardDecode);
        Logger.info(TAG, "decode-info - onRequestHardDecode, hardDecode mode is:" + hardDecode);
        Report.reportEventWithType("Status/Live/Decoding", hardDecode ? "hard" : "soft");
    }

    /**
     * Falls back to software decoding in the buttons and the stored choice only; no media config
     * is sent from here.
     */
    @AxnEvent(uiThread = true, event = Event_Axn.HardDecodeNotSupport)
    public void onHardDecodeNotSupport()
    {
        if (mDecodeShowToast)
        {
            ToastHelper.show(R.string.setting_not_support_omx);
        }
        Report.reportEventWithType("Status/Live/Decoding", "soft");
        Logger.info(TAG, "decode-info - HardDecodeNotSupport current decode mode is software.");
        updateDecodeUI(false);
        TVConfig.setHardDecode(false);
    }

    /**
     * Same software fallback as onHardDecodeNotSupport, with a different toast text.
     */
    @BizEvent(uiThread = true, event = Event_Biz.OMXGotException)
    public void onOMXGotException()
    {
        if (mDecodeShowToast)
        {
            ToastHelper.show(R.string.omx_exception);
        }
        updateDecodeUI(false);
        TVConfig.setHardDecode(false);
        Logger.info(TAG, "decode-info - OMXGotException current decode mode is software.");
        Report.reportEventWithType("Status/Live/Decoding", "soft");
    }

    /**
     * Same handling as onOMXGotException, with the same toast.
     */
    @BizEvent(uiThread = true, event = Event_Biz.NOOMXDecoder)
    public void onNoOmxDecoder()
    {
        if (mDecodeShowToast)
        {
            ToastHelper.show(R.string.omx_exception);
        }
        updateDecodeUI(false);
        TVConfig.setHardDecode(false);
        Logger.info(TAG, "decode-info - NOOMXDecoder current decode mode is software.");
        Report.reportEventWithType("Status/Live/Decoding", "soft");
    }

    /**
     * The count is only logged on success. The visible count comes from onAttendeeCountNotice and
     * updatePresenterInfo.
     */
    @BusEventReceiver(thread = 1)
    public void onSubscribedCountCallback(GameProtocol.SubscribedCountResult callback)
    {
        if (callback.success)
        {
            int subscribedCount = callback.response.getCount();
            Logger.info(TAG, "subscribe info - subscribe-count:" + subscribedCount);

        }
        else
        {
            ToastHelper.show(R.string.control_subscribe_query_fail);
        }
    }

    /**
     * A failed query is drawn as not subscribed. In every branch the logo uses the hover drawable
     * while the subscribe view has focus.
     */
    @BusEventReceiver(thread = 1)
    public void onSubscribeStatusCallback(GameProtocol.CheckSubscribeResult callback)
    {
        if (!callback.success)
        {
            mSubscribeTipView.setText(R.string.control_subscribe);
            misSubscribed = false;
            mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_no_subscribe_bg);
            if (mSubscribeView.isFocused())
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo_hover);
            }
            else
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo);
            }

        }
        else
        {
            // Any non-zero iStatus counts as subscribed.
            boolean has_subscribed = (callback.response.iStatus != 0);
            mSubscribeTipView
                    .setText(has_subscribed ? R.string.control_subscribe_on : R.string.control_subscribe);

            misSubscribed = has_subscribed;

            if (has_subscribed)
            {
                mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_subscribe_bg);
                if (mSubscribeView.isFocused())
                {
                    mSubscribeLogoView.setBackgroundResource(R.drawable.tv_subscribe_logo_hover);
                }
                else
                {
                    mSubscribeLogoView.setBackgroundResource(R.drawable.tv_subscribe_logo);
                }
            }
            else
            {
                mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_no_subscribe_bg);
                if (mSubscribeView.isFocused())
                {
                    mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo_hover);
                }
                else
                {
                    mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo);
                }
            }
        }
    }

    /**
     * On success the view switches to subscribed, and the tip depends on a per-account flag. An
     * empty account name is treated as not yet flagged. In both branches isCanClickSubscribe is
     * restored, which lets SubscribeClickListener send again.
     */
    @BusEventReceiver(thread = 1)
    public void onSubscribeCallback(GameProtocol.SubscribeResult callback)
    {
        if (callback.success)
        {
            // success
            String username = LoginState.loginInfo.get().account;
            // If the stored flag is "1", a plain toast is shown. Anything else shows the
            // positioned first-time toast and then stores the flag for the account, so later
            // subscribes get the plain toast.
            String firstSubFlag = username.isEmpty() ? "0" : TVConfig.getFirstSubscribeFlag(username);
            if (firstSubFlag.equalsIgnoreCase("1"))
            {
                ToastHelper.show(R.string.control_subscribe_success);
            }
            else
            {
                showSubscribeToast(mSubscribeView, R.string.control_first_subscribe_success);
                TVConfig.setFirstSubscribed(username); // remember that the first subscribe tip was shown
            }

            mSubscribeTipView.setText(R.string.control_subscribe_on);
            misSubscribed = true;
            mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_subscribe_bg);
            if (mSubscribeView.isFocused())
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_subscribe_logo_hover);
            }
            else
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_subscribe_logo);
            }
            isCanClickSubscribe = true;
        }

        else
        {
            ToastHelper.show(R.string.control_subscribe_fail);
            mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_no_subscribe_bg);
            if (mSubscribeView.isFocused())
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo_hover);
            }
            else
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo);
            }
            isCanClickSubscribe = true;
        }

    }

    /**
     * A failed unsubscribe restores the subscribed look and state. The click gate is reopened
     * after either outcome.
     */
    @BusEventReceiver(thread = 1)
    public void onUnsubscribeCallback(GameProtocol.UnsubscribeResult callback)
    {
        if (callback.success)
        {
            ToastHelper.show(R.string.tv_unsubscribe_success);
            mSubscribeTipView.setText(R.string.control_subscribe);
            misSubscribed = false;
            mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_no_subscribe_bg);
            if (mSubscribeView.isFocused())
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo_hover);
            }
            else
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_no_subscribe_logo);
            }
        }
        else
        {
            ToastHelper.show(R.string.tv_unsubscribe_fail);
            misSubscribed = true;
            mSubscribeView.setBackgroundResource(R.drawable.tv_new_control_subscribe_bg);
            if (mSubscribeView.isFocused())
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_subscribe_logo_hover);
            }
            else
            {
                mSubscribeLogoView.setBackgroundResource(R.drawable.tv_subscribe_logo);
            }

        }
        isCanClickSubscribe = true;
    }

    /**
     * Clicks are ignored while isCanClickSubscribe is false. A subscribed user gets a confirm
     * dialog whose buttons go to UnsubscribeListener. Otherwise the gate is closed, the view is
     * greyed, and a subscribe request is sent for the presenter uid stored by updateLivingInfo.
     */
    public class SubscribeClickListener implements android.view.View.OnClickListener
    {

        SubscribeClickListener() {}

        @Override
        public void onClick(View v)
        {
            if (isCanClickSubscribe)
            {
                if (!YY.isLogin())
                {
                    ToastHelper.show(R.string.myrecord_login_text);
                }
                else
                {
                    if (misSubscribed)
                    {
                        //弹出对话框确认是否要取消订阅
                        Activity activity = getActivity();
                        // With no activity, or one that is finishing, it returns before showing
                        // the dialog, so no click report is sent in that case.
                        if (null == activity || activity.isFinishing()) {
                            return;
                        }
                        new TVDialog.Builder(activity)
                                .setTitle(R.string.unsubscribe_warnning_tip)
                                .setMaxLines(2)
                                .setCancelable(false)
                                .setNegativeText(R.string.cancel)
                                .setPositiveText(R.string.confirm)
                                .setOnClickListener(new UnsubscribeListener(TVNewControlBarFragment.this))
                                .show();
                    }
                    else
                    {
                        // Closed here and reopened only in onSubscribeCallback, so repeated
                        // presses cannot send a second subscribe request while one is pending.
                        isCanClickSubscribe = false;

                        mSubscribeView.setBackgroundResource(R.drawable.new_control_subscribe_disable);

                        ActivityTracker.send(new ProtocolRequests.SubscribePresenter(LoginState.presenterUid.get().intValue()));
                    }
                    // Reported on both the dialog path and the subscribe path.
                    Report.reportEvent("Click/Live/Subscribe");
                }
            }
        }


    }

    /**
     * Reports the click and the feedback page view, then dispatches the feedback request event;
     * nothing in this fragment changes.
     */
    class FeedbackClickListener implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View arg0) {
            Report.reportEvent("Click/Live/Feedback");
            Report.reportEvent("PageView/Feedback");
            Event_Axn.RequestFeedback.dispatch();
        }

    }

    /**
     * "On" means 5 barrage lines and "off" means 0. The same number goes to the event and to
     * BarrageSwitch, and the boolean goes to the report, the buttons and the stored setting.
     */
    class BarrageClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View arg0)
        {
            boolean isOpen = (arg0.getId() == R.id.new_control_bar_barrage_on);

            int number = isOpen ? 5 : 0;
            Logger.info(TAG, "barrage-info switch barrage status to:" + number);
            Event_Axn.BarrageLineCount.dispatch(number);
            ToastHelper.show(isOpen ? R.string.barrage_on : R.string.barrage_off);
            BarrageSwitch.setLineCount(isOpen ? 5 : 0);

            reportBarrage(isOpen, "Click/Live/BarrageSwitch");

            updateBarrageUI(isOpen);
            TVConfig.setBarrageOpen(isOpen);
        }
    }

    class RateClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            Button clickButton = (Button) v;
            if (clickButton.getTag() == null)
            {
                Logger.warn(TAG, "multi-rate null tag");
                return;
            }
            int selectRate = (Integer) clickButton.getTag();
            // Clicking the rate that is already current does nothing, with no toast and no report.
            if (selectRate == mCurBitRate)
            {
                return;
            }
            // The tip is formatted with the current line index and the button text.
            String strRateName = clickButton.getText().toString();
            // change rate
            String tips = String.format(getStringSafely(R.string.current_rate_tips_tv), mCurLineIndex,
                    strRateName);
            Report.reportEventWithType("Click/Live/Decoding", strRateName);
            if (0 == mCurLineIndex)
            {
                // The highlight and tip appear once the request is handed to the module.
                // mCurBitRate changes later, in onMultiRateDefinitionChanged or onCurrentChange.
                if (doChangeRateRequest(selectRate, strRateName))
                {
                    updateRateUI(v.getId());
                    ToastHelper.showText(tips);
                    Report.reportEventWithType("Click/Live/DefinitionSwitchers", strRateName);
                }

            }
            else
            {
                // other line
                if (TVProperty.channelInfo.value() != null)
                {
                    // The channel info keeps the previous rate while the config and mCurBitRate
                    // take the new one. requestCdnTokenInfo then builds the URL with the new
                    // rate's suffix.
                    TVProperty.channelInfo.value().bitRate = (int) mCurBitRate; // last rate
                    TVConfig.setBitRate(selectRate);
                    mCurBitRate = selectRate;
                    requestCdnTokenInfo(mCurLineIndex, selectRate);
                    updateRateUI(v.getId());
                    ToastHelper.showText(tips);
                    Report.reportEventWithType("Click/Live/DefinitionSwitchers", strRateName);
                }
                else
                {
                    Logger.warn(TAG, "multi-rate TVProperty.channelInfo is null");
                }
            }
        }
    }

    class LineClickListener implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            // change line first
            Button clickButton = (Button) v;
            if (clickButton.getTag() == null)
            {
                Logger.warn(TAG, "multi-line null tag");
                return;
            }
            int index = (Integer) clickButton.getTag();
            String strRateName = getCurRateName((int) mCurBitRate);
            Logger.info(TAG, "multi-line - currentRate:%d, currentLine:%d", mCurBitRate, mCurLineIndex);

            // The tip shows the target line and the current rate's name before the switch is
            // attempted, so it appears even if the switch later fails.
            String tips = String.format(getStringSafely(R.string.current_rate_tips_tv), index, strRateName);
            ToastHelper.showText(tips);
            String lineName = String.format("line_%d", index);
            Report.reportEventWithType("Click/Live/Stream", lineName);
            if (index == 0)
            {
                IMediaVideo media = IProtoMgr.instance().getMedia();
                if (media == null)
                {
                    // Without a media module the handler returns before leaving, changing the line
                    // or updating the highlight.
                    return;
                }
                media.leave();

                mCurLineIndex = 0;
                TVConfig.setLineIndex(mCurLineIndex);
                Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
                // The rejoin uses config 301 set to the current rate and 309 set to 0; the line
                // field and the stored line are already reset to 0 above.
                configs.put(301, (int) mCurBitRate);
                configs.put(309, 0); // 0关闭flv
                configs.put(320, 1);
                configs.put(333, 1);
                media.setConfigs(10057, configs);
                media.joinMedia();
                Report.reportEventWithType("Status/Live/CurrentStream", lineName);
                Logger.info(TAG, "yysdk-config - currentRate:%d, flv-mode:%d", mCurBitRate, mCurLineIndex);
            }
            else
            {
                // request send next
                requestCdnTokenInfo(index, mCurBitRate);
            }
            // The highlight moves to the clicked line for both paths, even when a token request is
            // still pending or later fails.
            updateLineUI(v.getId());
        }
    }

    class DecodeClickListener implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // The hard button's id selects hard mode; any other view selects soft.
            boolean isHard = (v.getId() == R.id.new_control_bar_hard_decode);
            mDecodeShowToast = true;
            sendOMXRequest(isHard, true);
        }
    }

    /**
     * Shows a toast with a custom layout placed just under the given view. x is the view's screen
     * x plus the dp18 dimension, and y is its screen y plus its height plus 2 pixels. For example,
     * a view at screen y 300 with height 60 puts the toast at y 362. It needs an attached
     * activity, since getActivity() is dereferenced directly.
     */
    private void showSubscribeToast(View v, int msgId) {
        synchronized (ToastHelper.class)
        {
            int[] position = new int[2];
            v.getLocationOnScreen(position);
            Toast toast = new Toast(getActivity());
            int xOff = (int)this.getActivity().getResources().getDimension(R.dimen.dp18);
            String msg = this.getActivity().getResources().getString(msgId);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View layout = inflater.inflate(R.layout.tv_custom_toast, null);
            toast.setView(layout);

            TextView tv = (TextView) layout.findViewById(R.id.toast_custom_text);
            LinearLayout root = (LinearLayout) layout.findViewById(R.id.toast_layout_root);
            tv.setText(msg);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, position[0] + xOff, position[1]
                    + v.getHeight() + 2);
            toast.show();
        }
    }
}
