/*
 * Shows a TV app's settings page, where each option group is loaded from stored preferences or
 * player helpers and writes the user's choice back. onInitView inflates the layout and caches
 * every view, and init, which runs on each onVisibleToUser, uses those views: it sets the checked
 * buttons, attaches listeners, sends analytics events through Report, and some handlers restart
 * the app. The three barrage sections are hidden when CommonUtils.isNeedShieldBarrage() is true.
 * The test, source, barrage-type and decode-dump sections appear only in debuggable builds. The
 * cache size is read on a background thread and shown on the main thread, and a delayed toast task
 * covers slow cache clearing.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.barrage.proxy.BarrageFactory;
import com.duowan.kiwitv.utils.FocusArea;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.duowan.kiwitv.view.HuyaRadioGroup;
import com.duowan.media.media.Event_Axn;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.neo1946.fpsmonitor.KayzingFPSMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Every view field is null until onInitView runs, so init and its helpers must not run before the
 * view exists.
 */
public class UserTabNewSettingFragment extends BaseFragment {
    private static final String TAG = UserTabNewSettingFragment.class.getSimpleName();
    public LinearLayout mDecodeLinearLayout;
    public HuyaRadioGroup mDecodeRadioGroup;
    public HuyaRadioGroup mDanmuRadioGroup;
    private HuyaRadioGroup mDanmuTypeGroup;
    public HuyaRadioGroup mDanmuSizeRadioGroup;
    public HorizontalScrollView mDanmuScrollView;
    public HuyaRadioGroup mDanmuAlphaRadioGroup;
    public HuyaRadioGroup mPlayerRadioGroup;
    public TextView mClearCacheTv;
    public LinearLayout mTestLinearLayout;
    public LinearLayout mSourceLinearLayout;
    public HuyaRadioGroup mSourceRadioGroup;
    public LinearLayout mDecodeDumpLinearLayout;
    public HuyaRadioGroup mDecodeDumpRadioGroup;

    //弹幕
    LinearLayout mBarrageContainer;
    LinearLayout mBarrageTypeContainer;
    LinearLayout mSizeContainer;
    LinearLayout mAlphaContainer;
    LinearLayout mSettingList;
    /**
     * Focus link between the settings tab and mSettingList; it is created lazily, once, by
     * initFocusArea.
     */
    FocusArea tab2panel;

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the base fragment attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.huya_new_setting_fragment, container, false);
        mDecodeLinearLayout = (LinearLayout) view.findViewById(R.id.setting_decode_ll);
        mDecodeRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_decode_rg);
        mDanmuRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_danmu_rg);
        mDanmuTypeGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_danmu_type_rg);
        mDanmuSizeRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_danmu_size_rg);
        mDanmuScrollView = (HorizontalScrollView) view.findViewById(R.id.setting_danmu_alpha_hsv);
        mDanmuAlphaRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_danmu_alpha_rg);
        mPlayerRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_player_rg);
        mClearCacheTv = (TextView) view.findViewById(R.id.setting_clear_cache_tv);
        mTestLinearLayout = (LinearLayout) view.findViewById(R.id.setting_test_ll);
        mSourceLinearLayout = (LinearLayout) view.findViewById(R.id.setting_source_ll);
        mSourceRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_source_rg);
        mDecodeDumpLinearLayout = (LinearLayout) view.findViewById(R.id.setting_decode_dump_ll);
        mDecodeDumpRadioGroup = (HuyaRadioGroup) view.findViewById(R.id.setting_decode_dump_rg);
        mBarrageContainer = (LinearLayout) view.findViewById(R.id.barrage_container);
        mBarrageTypeContainer = (LinearLayout) view.findViewById(R.id.barrage_type_container);
        mSizeContainer = (LinearLayout) view.findViewById(R.id.barrage_size_container);
        mAlphaContainer = (LinearLayout) view.findViewById(R.id.barrage_alpha_container);
        mSettingList = (LinearLayout) view.findViewById(R.id.setting_list);
        return view;
    }

    /**
     * Called on every onVisibleToUser, so each helper re-reads stored state and replaces its
     * listeners each time. initSourceConfig runs before initDecodeDump, and both set
     * mDecodeDumpLinearLayout's visibility under the same debuggable check, so the order does not
     * change the result.
     */
    public void init() {
        initDecodeConfig();
        initDanmakusConfig();
        initDanmakusSize();
        initDanmakusAlpha();
        initPlayerConfig();
        initCacheConfig();
        initTestConfig();
        initSourceConfig();
        initDecodeDump();
        initFocusArea();
    }

    private void initFocusArea() {
        // The null guard keeps repeated init calls from building a second FocusArea; this also
        // needs getActivity() to be non-null on the first call.
        if (tab2panel == null) {
            tab2panel = new FocusArea(getActivity().findViewById(R.id.tab_setting_ll), mSettingList, 66, true);
        }
    }

    private void initDecodeConfig() {
        //判断手机硬件解码支持情况
        if (OMXConfig.isSupport() && OMXConfig.mSurportOMXThisTime) {
            boolean isDecodeHardware = TVHelper.getUserSettingDecodeModel();
            // Child 0 is the hardware button and child 1 the software button, so a stored hardware
            // setting checks child 0.
            HuyaRadioButton decodeRadioButton = (HuyaRadioButton) mDecodeRadioGroup.getChildAt(isDecodeHardware ? 0 : 1);
            decodeRadioButton.setChecked(true);
            mDecodeRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // Any checked id other than the hardware button counts as software.
                    boolean isChooseHardware = checkedId == R.id.setting_decode_hardware;
                    Report.event("Click/My/Set/Decoding", isChooseHardware ? "硬解" : "软解");
                    // The mode is saved through TVHelper, applied through OMXConfig, and then
                    // broadcast with ArkUtils.send so that listeners for
                    // Event_Axn.UpdateManuDecode can react to it.
                    TVHelper.setDecodeMode(isChooseHardware);
                    OMXConfig.switchOMX(isChooseHardware, true);
                    ArkUtils.send(new Event_Axn.UpdateManuDecode(isChooseHardware));
                }
            });

        } else {
            mDecodeLinearLayout.setVisibility(View.GONE);
        }
    }

    private void initDanmakusConfig() {
        //弹幕开关
        boolean isOpenComment = PreferenceUtils.isShowBarrage();
        if (CommonUtils.isNeedShieldBarrage()) {
            mBarrageContainer.setVisibility(View.GONE);
        } else {
            ((HuyaRadioButton) mDanmuRadioGroup.getChildAt(isOpenComment ? 0 : 1)).setChecked(true);
            mDanmuRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    PreferenceUtils.setShowBarrage(checkedId == R.id.setting_danmu_open);
                    Report.event("Click/My/Set/Barrage", checkedId == R.id.setting_danmu_open ? "打开" : "关闭");
                }
            });
            //弹幕类型
            if (ArkValue.debuggable()) {
                // The barrage type row only exists in debuggable builds; both children are set
                // explicitly from the same TVHelper flag, so exactly one of them ends up checked.
                mBarrageTypeContainer.setVisibility(View.VISIBLE);
                ((HuyaRadioButton) mDanmuTypeGroup.getChildAt(0)).setChecked(TVHelper.isEnableHuyaBarrage());
                ((HuyaRadioButton) mDanmuTypeGroup.getChildAt(1)).setChecked(!TVHelper.isEnableHuyaBarrage());
                mDanmuTypeGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(int checkedId) {
                        // Any id other than setting_danmu_huya stores false.
                        TVHelper.setBarrageConfig(checkedId == R.id.setting_danmu_huya);
                    }
                });
            } else {
                mBarrageTypeContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initDanmakusSize() {
        if (CommonUtils.isNeedShieldBarrage()) {
            mSizeContainer.setVisibility(View.GONE);
        } else {
            // Stored sizes are 1 (big), 2 (middle) and 3 (small), which map to children 0, 1 and
            // 2. Any other stored value, for example 7, also falls to child 2.
            int size = PreferenceUtils.getDanmakusSize();
            ((HuyaRadioButton) mDanmuSizeRadioGroup.getChildAt(size == 1 ? 0 : (size == 2 ? 1 : 2))).setChecked(true);
            mDanmuSizeRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // This reverses the read mapping: big gives 1, middle gives 2, and any other
                    // id gives 3, so an unknown id is saved as the small size.
                    PreferenceUtils.setDanmakusSize(checkedId == R.id.setting_danmu_big ? 1 : (checkedId == R.id.setting_danmu_middle ? 2 : 3));
                    Report.event("Click/My/Set/BarrageSize", checkedId == R.id.setting_danmu_big ? "大字号" : (checkedId == R.id.setting_danmu_middle ? "中字号" : "小字号"));
                }
            });
        }
    }

    private void initDanmakusAlpha() {
        if (CommonUtils.isNeedShieldBarrage()) {
            mAlphaContainer.setVisibility(View.GONE);
        } else {
            // The stored ratio is the opacity in tenths. The switch maps 10, 8, 6, 5, 4 and 3 to
            // indexes 0 to 5. For example, a stored 5 selects index 3, the 50% button. Any value
            // not listed, such as 7, selects index 0, the opaque button.
            int alpha = PreferenceUtils.getDanmakusAlphaRatio();
            int index = 0;
            switch (alpha) {
                case 3:
                    index = 5;
                    break;
                case 4:
                    index = 4;
                    break;
                case 5:
                    index = 3;
                    break;
                case 6:
                    index = 2;
                    break;
                case 8:
                    index = 1;
                    break;
                case 10:
                    index = 0;
                    break;
                default:
                    index = 0;
            }
            ((HuyaRadioButton) mDanmuAlphaRadioGroup.getChildAt(index)).setChecked(true);
            mDanmuAlphaRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // Each button id maps back to the same ratio the read path expects, and an
                    // unknown id saves 10 (opaque), matching the read default of index 0.
                    int alpha;
                    switch (checkedId) {
                        case R.id.setting_danmu_1alpha:
                            alpha = 10;
                            Report.event("Click/My/Set/BarrageTransparency", "不透明");
                            break;
                        case R.id.setting_danmu_8alpha:
                            alpha = 8;
                            Report.event("Click/My/Set/BarrageTransparency", "80%");
                            break;
                        case R.id.setting_danmu_6alpha:
                            alpha = 6;
                            Report.event("Click/My/Set/BarrageTransparency", "60%");
                            break;
                        case R.id.setting_danmu_5alpha:
                            alpha = 5;
                            Report.event("Click/My/Set/BarrageTransparency", "50%");
                            break;
                        case R.id.setting_danmu_4alpha:
                            alpha = 4;
                            Report.event("Click/My/Set/BarrageTransparency", "40%");
                            break;
                        case R.id.setting_danmu_3alpha:
                            alpha = 3;
                            Report.event("Click/My/Set/BarrageTransparency", "30%");
                            break;
                        default:
                            alpha = 10;
                            Report.event("Click/My/Set/BarrageTransparency", "不透明");
                            break;
                    }
                    // The value is saved only after the switch has chosen both the ratio and the
                    // reported label.
                    PreferenceUtils.setDanmakusAlpha(alpha);
                }
            });
        }
    }

    private void initPlayerConfig() {
        // equals is called on the stored name, so this needs TVHelper to return a non-null player
        // type.
        String userChoosePlayerType = TVHelper.getUserChoosePlayerType();
        // Only the HY player counts as the recommended one (child 0); any other stored name checks
        // child 1.
        boolean isRecommendPlayer = userChoosePlayerType.equals(TVPlayOption.PLAYER_TYPE.HY.playerName);
        ((HuyaRadioButton) mPlayerRadioGroup.getChildAt(isRecommendPlayer ? 0 : 1)).setChecked(true);
        mPlayerRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // The recommended button maps to HY and every other id maps to EXO.
                TVPlayOption.PLAYER_TYPE choosePlayerType = checkedId == R.id.setting_player_recommend ? TVPlayOption.PLAYER_TYPE.HY : TVPlayOption.PLAYER_TYPE.EXO;
                KLog.info(TAG, "use choose playerType =" + choosePlayerType);
                TVHelper.setUserChoosePlayerType(choosePlayerType);
                // The report uses the type TVHelper resolves for the first play option after
                // saving, not the raw choice, so the event shows what the player will actually
                // use. A null type skips the report, and any type other than HY or EXO is reported
                // as the system player.
                TVPlayOption.PLAYER_TYPE playerType = TVHelper.getFirstPlayOption().getPlayerType();
                if (playerType != null) {
                    Report.event("Click/My/Set/Player", playerType == TVPlayOption.PLAYER_TYPE.HY ? "虎牙" : (playerType == TVPlayOption.PLAYER_TYPE.EXO) ? "EXO" : "系统");
                }
            }
        });
    }

    /**
     * 缓存
     */
    private void initCacheConfig() {
        // Starts the async size lookup; the label is filled in later on the main thread, not
        // before this method returns.
        getCacheFileSize();
        // This event is sent every time init runs, not when the button is clicked.
        Report.event("Click/My/Set/ClearCache");
        mClearCacheTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast is rescheduled on each click, so rapid clicks restart the one-second
                // delay instead of stacking toasts.
                BaseApp.gMainHandler.removeCallbacks(mClearToastTask);
                BaseApp.gMainHandler.postDelayed(mClearToastTask, 1000);
                // clearCacheFile cancels the toast task when it finishes, so the "clearing" toast
                // appears only if clearing takes longer than about one second.
                clearCacheFile();
            }
        });
    }

    private void initTestConfig() {
        if (ArkValue.debuggable()) {
            mTestLinearLayout.setVisibility(View.VISIBLE);
            //切换环境的控件
            final TextView testTv = (TextView) mTestLinearLayout.findViewById(R.id.setting_test_tv);
            // The label shows the action the next click performs: "关闭" when the test environment
            // is on, "打开" when it is off.
            testTv.setText((ArkValue.isTestEnv()) ? "关闭" : "打开");
            testTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The environment flag is flipped first, and the app restarts 500 ms later on
                    // the main thread so the new environment takes effect.
                    ArkValue.switchTestEnv(!ArkValue.isTestEnv());
                    BaseApp.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.restartApp();
                        }
                    }, 500);
                }
            });

            //帧率测试
            TextView fps = (TextView) mTestLinearLayout.findViewById(R.id.setting_fps);
            fps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The monitor's running state decides the toggle; the stored switch is written
                    // to match before it starts or stops.
                    if (KayzingFPSMonitor.isStart()) {
                        PreferenceUtils.setFpsDisplaySwitch(false);
                        KayzingFPSMonitor.stop();
                    } else {
                        PreferenceUtils.setFpsDisplaySwitch(true);
                        KayzingFPSMonitor.start(BaseApp.gContext);
                    }
                }
            });

            //直播间信息开关
            final TextView livingRoomTv = (TextView) mTestLinearLayout.findViewById(R.id.setting_livingroom_info_tv);
            // Like the test environment label, this text names the next action, so it reads "关闭"
            // while the info display is on.
            livingRoomTv.setText((PreferenceUtils.getLivingRoomInfoSwitch()) ? "关闭" : "打开");
            livingRoomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored flag is the only state: each click inverts it and updates the
                    // label to match.
                    boolean isShow = PreferenceUtils.getLivingRoomInfoSwitch();
                    if (!isShow) {
                        PreferenceUtils.setLivingRoomInfoSwitch(true);
                        livingRoomTv.setText("关闭");
                    } else {
                        PreferenceUtils.setLivingRoomInfoSwitch(false);
                        livingRoomTv.setText("打开");
                    }
                }
            });

            //定制版开关
            final TextView specialMode = (TextView) mTestLinearLayout.findViewById(R.id.setting_special_mode);
            final TextView barrageMode = (TextView) mTestLinearLayout.findViewById(R.id.setting_barrage_model);

            //判断开关状态
            specialMode.setText(PreferenceUtils.getSpecialMode() ? "选择非定制版" : "选择定制版");
            specialMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isShow = PreferenceUtils.getSpecialMode();
                    if (!isShow) {
                        PreferenceUtils.setSpecialMode(true);
                        specialMode.setText("选择非定制版");
                    } else {
                        PreferenceUtils.setSpecialMode(false);
                        specialMode.setText("选择定制版");
                    }
                    // The restart is delayed 100 ms so the new preference is written and the label
                    // updated before the app restarts.
                    BaseApp.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.restartApp();
                        }
                    }, 100);
                }
            });
            // The label names the mode that a click will switch to, so it shows "普通弹幕" while
            // surface barrage is active. The click handler applies the same rule after the flag is
            // flipped.
            barrageMode.setText(BarrageFactory.isSurfaceBarrage() ? "普通弹幕" : "Surface弹幕");
            barrageMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // BarrageFactory keeps the flag, and the label is recomputed from it after the
                    // flip rather than tracked here.
                    BarrageFactory.setIsSurfaceBarrage(!BarrageFactory.isSurfaceBarrage());
                    barrageMode.setText(BarrageFactory.isSurfaceBarrage() ? "普通弹幕" : "Surface弹幕");
                }
            });

            final TextView recommendModel = (TextView) mTestLinearLayout.findViewById(R.id.setting_recommend_model);
            // Unlike the other debug toggles, this label shows the current model, not the next
            // one.
            recommendModel.setText(PreferenceUtils.isNewRecommend() ? "新推荐" : "老推荐");
            recommendModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferenceUtils.isNewRecommend()) {
                        PreferenceUtils.setRecommendModel(false);
                        recommendModel.setText("老推荐");
                    } else {
                        PreferenceUtils.setRecommendModel(true);
                        recommendModel.setText("新推荐");
                    }
                    // Either branch ends in a restart, so the new recommendation model applies
                    // only after the app restarts.
                    BaseApp.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.restartApp();
                        }
                    }, 100);
                }
            });
        } else {
            mTestLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 是否开启Hw的硬解Dump工具
     */
    private void initDecodeDump() {
        if (ArkValue.debuggable()) {
            mDecodeDumpLinearLayout.setVisibility(View.VISIBLE);
            // Child 0 is "dump on" and child 1 is "dump off", set from VideoDecoderCenter's
            // current flag.
            boolean enableDecodeDump = VideoDecoderCenter.isEnableDump();
            if (enableDecodeDump) {
                ((HuyaRadioButton) mDecodeDumpRadioGroup.getChildAt(0)).setChecked(true);
            } else {
                ((HuyaRadioButton) mDecodeDumpRadioGroup.getChildAt(1)).setChecked(true);
            }

            mDecodeDumpRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    switch (checkedId) {
                        case R.id.setting_decode_dump_open: {
                            // Turning dump on sets the decoder flag and also sends YCMedia a
                            // config map with key 352 set to 1; turning it off sends the same key
                            // with 0. Both steps have to change together for the two settings to
                            // stay in sync.
                            VideoDecoderCenter.setEnableDump(true);
                            Map<Integer, Integer> map = new HashMap<>();
                            map.put(352, 1);
                            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(0, map));

                        }
                        break;
                        case R.id.setting_decode_dump_close: {
                            VideoDecoderCenter.setEnableDump(false);
                            Map<Integer, Integer> map = new HashMap<>();
                            map.put(352, 0);
                            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(0, map));

                        }
                        break;
                        // Ids that are neither open nor close leave both the decoder flag and the
                        // media config unchanged.
                        default:
                            break;
                    }
                }
            });

        } else {
            mDecodeDumpLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the "clearing cache" toast. It is posted with a delay on click and removed once
     * clearing finishes, so it is seen only when clearing is slow.
     */
    private Runnable mClearToastTask = new Runnable() {
        @Override
        public void run() {
            TvToast.text("正在清除缓存");
        }
    };

    private void initSourceConfig() {
        if (ArkValue.debuggable()) {
            mSourceLinearLayout.setVisibility(View.VISIBLE);
            // This repeats initDecodeDump's visibility rule; both depend only on
            // ArkValue.debuggable(), so they always agree.
            mDecodeDumpLinearLayout.setVisibility(View.VISIBLE);
            int index;
            String source = PreferenceUtils.getSource();
            // equals is called on the stored string, so PreferenceUtils.getSource() must not
            // return null here.
            if (source.equals("dangbei")) {
                index = 0;
            } else if (source.equals("shafa")) {
                index = 1;
            } else {
                index = -1;
            }
            // This switch changes only the -1 case, to 2. For example, a stored "other" gives -1
            // and then 2, checking the third button. Any unknown string does the same.
            switch (index) {
                case 0:
                    index = 0;
                    break;
                case 1:
                    index = 1;
                    break;
                default:
                    index = 2;
            }
            ((HuyaRadioButton) mSourceRadioGroup.getChildAt(index)).setChecked(true);
            mSourceRadioGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // The "other" button and any unknown id both store "other", which the read
                    // path above also maps to the third button.
                    switch (checkedId) {
                        case R.id.setting_source_dangbei:
                            PreferenceUtils.setSource("dangbei");
                            break;
                        case R.id.setting_source_shafa:
                            PreferenceUtils.setSource("shafa");
                            break;
                        case R.id.setting_source_other:
                            PreferenceUtils.setSource("other");
                            break;
                        default:
                            PreferenceUtils.setSource("other");

                    }
                }
            });
        } else {
            mSourceLinearLayout.setVisibility(View.GONE);
            mDecodeDumpLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // init runs every time the page becomes visible, so the settings and cache size are read
        // again on each visit, before the page-view event is reported.
        init();
        Report.event("PageView/My/Set");
    }

    /**
     * 获取缓存文件大小
     */
    private void getCacheFileSize() {
        // FileUtils.getCacheSize runs off the main thread, and only the label update is posted
        // back to it, because views may only be changed on the main thread.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = FileUtils.getCacheSize();
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label is built by wrapping the size string returned by
                        // FileUtils.getCacheSize in the "清除(...)" text.
                        mClearCacheTv.setText(" 清除(" + cacheSize + ")");
                    }
                });
            }
        });
    }

    private void clearCacheFile() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // The delete runs on a background thread; the success toast and the "0" label are
                // posted to the main thread only after it returns.
                FileUtils.cleanCacheFile();
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        TvToast.text("清除成功", 3000);
                        mClearCacheTv.setText(" 清除(0)");
                    }
                });
                // This cancels the pending "clearing" toast once deletion has returned, so a clear
                // that finishes within a second shows only the success toast.
                BaseApp.gMainHandler.removeCallbacks(mClearToastTask);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs the pause; no settings are saved here, because each listener saves its value
        // as soon as it is changed.
        KLog.info(TAG, "UserTabSettingFragment onPause");
    }

}
