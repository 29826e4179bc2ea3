/*
 * Drives the channel page settings panel: volume and brightness seek bars, a hardware decode
 * switch, sharing, feedback and shortcut buttons, an optional frame info switch and an auto-exit
 * timer. When the view is created, initViews reads the current audio volume and screen brightness
 * into percentages and sets the bars. It then binds listeners that each receive this fragment, and
 * builds the optional switch. A content observer on system settings is registered in onResume and
 * unregistered in onPause. Methods annotated with AxnEventHandler keep the decode switch, the
 * brightness bar and the share visibility in step with events from elsewhere.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.duowan.biz.game.model.Live;
import com.duowan.biz.report.ShareReport;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.channelwidgets.view.OMXSwitch;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.share.ShareGridView;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimeSettingView;
import com.duowan.kiwitv.ui.KiwiFragment;

import common.AppConfig;
import common.AppDataHolder;
import ryxq.ActivityHelper;
import common.AutoExitListener;
import ryxq.AxnEventHandler;
import common.BeanAssets;
import common.BrightnessSeekListener;
import ryxq.ContentLayout;
import ryxq.FeatureUtil;
import common.FeedbackClickListener;
import common.ItemEventListener;
import ryxq.LazyView;
import common.Logger;
import common.OmxChangedListener;
import ryxq.PerformanceTracker;
import common.SettingObserver;
import common.SettingCallback;
import common.ShareBtnClickListener;
import ryxq.ShareContent;
import common.ShareListener;
import common.ShortcutClickListener;
import common.StatisticsAgent;
import common.StringUtils;
import common.SubSidConverter;
import common.SwitchCheckedListener;
import ryxq.ToastUtil;
import common.VolumeSeekListener;

@ContentLayout(R.layout.channelpage_setting_view)
public class SettingFragment extends KiwiFragment implements SettingCallback {

    public static final String URL_REPORT_RELEASE = "http://api.m.streaming.example/BaiduPromotion/sharerecord";

    public static final String URL_REPORT_TEST = "http://203.0.113.157:8001/BaiduPromotion/sharerecord";

    /**
     * Picks the test or the release endpoint once, at class load, from AppConfig.debug.
     */
    public static final String URL_REPORT = AppConfig.debug ? URL_REPORT_TEST : URL_REPORT_RELEASE;

    private static final String TAG = "SettingFragment";

    private LazyView<ScrollView> mSettingScroll;

    private LazyView<SeekBar> mVolumeSeek;

    private LazyView<SeekBar> mBrightnessSeek;

    private LazyView<OMXSwitch> mOmx;

    private LazyView<LinearLayout> mShareContainer;

    private LazyView<ShareGridView> mShareView;

    private LazyView<TextView> mShareBtn;

    private LazyView<AutoExitTimeSettingView> mAutoExitSettingView;

    private AudioManager mAudioManager;

    /**
     * Maximum music stream volume, read in initViews. It is the divisor that turns a raw volume
     * into a 0 to 100 progress value.
     */
    private int mMaxVolume = 1;
    private int mVolumeCurrent = 1;
    private int mLastVolumeProgress = 0;

    private float mLightCurrent = 0f;
    private int mLastLightProgress = 0;

    private static final float KMaxBrightness = 255f;
    private static final float KMinBrightness = 2f;

    /**
     * Created only on Jelly Bean and later; below that it stays null and no settings observer is
     * ever registered.
     */
    private ContentObserver mSettingObserver = null;

    private boolean mSelfChange = false;

    private SettingListener mSettingListener = null;
    private Runnable mScrollRunnable = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        // initViews normally creates the observer already, so this only creates one when none
        // exists yet.
        if (null == mSettingObserver) {
            registerSettingObserver();
        }

        if (mSettingObserver != null) {
            // The observer watches every system setting, descendants included, while the fragment
            // is resumed.
            getActivity().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI,
                    true, mSettingObserver);
        }
        super.onResume();
        mOmx.get().initStatus();
    }

    @Override
    public void onPause() {
        // Removes any pending scroll callback so it does not run against the paused view, then
        // unregisters the settings observer registered in onResume.
        stopScrollRunnable();
        if (mSettingObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mSettingObserver);
        }
        PerformanceTracker.pause(getActivity());
        PerformanceTracker.stop();
        PerformanceTracker.flush();
        super.onPause();
    }

    @AxnEventHandler(value = Event_Axn.RequestHardDecode, sticky = true)
    public void onRequestHardDecode(Boolean requestHardDecode) {
        // Changes only the switch's displayed state from the sticky event value.
        mOmx.get().setCheckedUI(requestHardDecode);
    }

    @AxnEventHandler(value = Event_Axn.HardDecodeNotSupport, sticky = true)
    public void onHardDecodeNotSupport() {
        ToastUtil.show(R.string.setting_not_support_omx);
        mOmx.get().setCheckedUI(false);
    }

    @AxnEventHandler(Event_Axn.SlidBrightness)
    public void onSlidBrightness(Integer percentage) {
        // The incoming percentage is used directly as seek bar progress, matching the 0 to 100
        // scale that initViews sets.
        mBrightnessSeek.get().setProgress(percentage);
    }

    public void setSettingListener(SettingListener listener) {
        this.mSettingListener = listener;
    }

    private void initViews(View root) {
        mAudioManager = (AudioManager) root.getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        refreshVolumeState();

        if (getActivity() != null) {
            // Window brightness is a 0 to 1 fraction, scaled here to the 0 to 255 range of the
            // system setting.
            mLightCurrent = getActivity().getWindow().getAttributes().screenBrightness * 255;

            // a negative window brightness means the system setting is used
            if (-KMaxBrightness == mLightCurrent) {
                // Falls back to full brightness, 255, if the system value cannot be read.
                mLightCurrent = Settings.System.getFloat(getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, KMaxBrightness);
            }

        }
        mShareContainer.setVisibility(ActivityHelper.isShareEnabled(getActivity()) ? View.VISIBLE : View.GONE);

        // Converts 0 to 255 brightness to a percentage, for example 128 * 100 / 255 = 50.19,
        // truncated to 50.
        mLastLightProgress = (int)(mLightCurrent * 100 / KMaxBrightness);
        mBrightnessSeek.get().setProgress(mLastLightProgress);
        showBrightnessPercent(mLastLightProgress);

        bindListeners(root);
        registerSettingObserver();
        addFrameInfoSwitch(root);
        bindAutoExitSetting();
    }

    private void bindAutoExitSetting() {
        AutoExitListener listener = new AutoExitListener(mAutoExitSettingView.get());
        // Registers the auto-exit listener with the activity's StatisticsAgent so the auto-exit
        // view receives its updates.
        StatisticsAgent.of(getActivity()).addListener(listener);
    }

    private void bindListeners(View root) {
        mVolumeSeek.get().setOnSeekBarChangeListener(new VolumeSeekListener(this));
        mBrightnessSeek.get().setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        mOmx.get().setOnOMXSwitchChangedListener(new OmxChangedListener(this));
        root.findViewById(R.id.feedback).setOnClickListener(new FeedbackClickListener(this));
        root.findViewById(R.id.create_shortcut).setOnClickListener(new ShortcutClickListener(this));
        mShareBtn.setOnClickListener(new ShareBtnClickListener(this));
        mShareView.get().setItemEvent(new ItemEventListener(this));
        mShareView.get().setOnShareListener(new ShareListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the panel is shown with sharing visible, share content is rebuilt, so it
        // reflects the channel current at that moment.
        if (!hidden && mShareView.getVisibility() == View.VISIBLE) {
            mShareView.get().setShareContent(createShareContent());
        }
    }

    private ShareContent createShareContent() {
        // Records the current sid and converted sub-sid on ShareReport before the content is
        // built.
        ShareReport.getInstance().setSid(AppDataHolder.SID.get()).setSubSid(
                SubSidConverter.toLong(AppDataHolder.SUB_SID.getValue().intValue())
        );
        ShareContent.Builder shareContentBuilder = new ShareContent.Builder();
        int yyId = BeanAssets.YYID.get();
        String liveName = BeanAssets.LIVE_NAME.get();
        Logger.info(TAG, "getShareContent, share: (yyid, liveName) = (%d, %s)", yyId, liveName);
        // A channel-specific share needs both a non-zero yyId and a non-empty live name. For
        // example, yyId 12345 makes the URL end in /12345. If either is missing, the generic site
        // link, title and text are used.
        if (yyId != 0 && !StringUtils.isEmpty(liveName)) {
            shareContentBuilder.setUrl(String.format("http://m.streaming.example/%d", yyId));
            shareContentBuilder.setTitle(liveName);
            shareContentBuilder.setContent(String.format(getResources().getString(R.string.live_share_content)));

        } else {
            shareContentBuilder.setUrl("http://www.streaming.example/");
            shareContentBuilder.setTitle(getResources().getString(R.string.share_title));
            shareContentBuilder.setContent(getResources().getString(R.string.share_content));
        }
        return shareContentBuilder.build();
    }

    private void stopScrollRunnable() {
        // Clearing the field after removing the callback makes repeated calls harmless no-ops.
        if (null != mScrollRunnable) {
            mSettingScroll.get().removeCallbacks(mScrollRunnable);
            mScrollRunnable = null;
        }
    }

    private void showVolumePercent(int volumePercent) {
        String tip = String.format("%1$d%%", volumePercent);
    }

    private void refreshVolumeState() {
        mVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Float division avoids truncating before scaling, for example volume 7 of max 15 gives
        // 46.67 and progress 46.
        mLastVolumeProgress = (int)(mVolumeCurrent * 100f / mMaxVolume);
        mVolumeSeek.get().setProgress(mLastVolumeProgress);

        showVolumePercent(mLastVolumeProgress);
    }

    private void showBrightnessPercent(int brightnessPercent) {
        String tip = String.format("%1$d%%", brightnessPercent);
    }

    private void registerSettingObserver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettingObserver = new SettingObserver(this, new Handler());
        }
    }

    private void addFrameInfoSwitch(View root) {
        // The row is added only when the feature flag is on, appended after the existing children
        // of setting_container.
        if (FeatureUtil.isFrameInfoSwitchEnabled()) {
            LinearLayout ll = new LinearLayout(getActivity());
            ((LinearLayout) root.findViewById(R.id.setting_container))
                    .addView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv = new TextView(getActivity());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tv.setText(R.string.frame_info_visible);
            ll.addView(tv);

            Switch switchBtn = new Switch(getActivity());
            switchBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            switchBtn.setTextOn(getString(R.string.setting_switch_on));
            switchBtn.setTextOff(getString(R.string.setting_switch_off));
            // The initial state is set before the listener is attached, so setting it does not
            // trigger the listener.
            switchBtn.setChecked(PerformanceTracker.isFrameInfoVisible());
            ll.addView(switchBtn);
            switchBtn.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        }
    }

    /**
     * Callback type held by mSettingListener and set through setSettingListener.
     */
    public interface SettingListener {
        void onStateChanged(boolean anchorType);
    }

    @Override
    @AxnEventHandler(Event_Axn.LiveTypeChanged)
    public void onLiveTypeChanged(Live.Type type) {
        // Re-evaluates share visibility for the new live type, in the same way initViews does for
        // the activity at startup.
        mShareContainer.setVisibility(ActivityHelper.isShareEnabledFor(type) ? View.VISIBLE : View.GONE);
    }
}
