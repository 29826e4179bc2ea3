/*
 * Builds a settings screen of grouped option buttons for barrage, definition, line, player and
 * decode. It restores each group's selection from stored preferences and player helpers. On click
 * it saves the choice and posts a SettingChangeEvent. onInitView creates the groups in
 * mConfigViewMap, tags every option view with its entity and gives all of them one shared click
 * listener, then calls initSetting to mark the current selections; onHiddenChanged repeats
 * initSetting. Reading the cache size and clearing the cache run on a pool thread and report back
 * on the UI thread, and onDestroyView cancels both tasks and nulls the size label they check.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.live.MultiLineConfig;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.entity.LiveConfigEntity;
import com.duowan.kiwitv.event.SettingChangeEvent;
import com.duowan.kiwitv.livingroom.event.Event_Axn;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.kiwitv.view.LiveConfigButton;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayer;
import com.duowan.player.TVPlayOption;
import com.dallevex.sdk.live.video.media.OMXConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserTabSettingFragment extends BaseFragment {

    private static final String TAG = UserTabSettingFragment.class.getSimpleName();
    /**
     * Display labels for player slots, by position; the list's size of two fixes how many player
     * slots onInitView lays out, and any player beyond that count gets no button.
     */
    private static List<String> sPlayerName = new ArrayList<>(Arrays.asList("推荐播放器","备用播放器"));

    @BindView(R.id.setting_barrage_open_btn)
    LiveConfigButton mBarrageOpenBtn;

    @BindView(R.id.setting_barrage_close_btn)
    LiveConfigButton mBarrageCloseBtn;

    @BindView(R.id.setting_definition_ll)
    LinearLayout mDefinitionLayout;

    @BindView(R.id.setting_line0_btn)
    LiveConfigButton mLine0Btn;

    @BindView(R.id.setting_line1_btn)
    LiveConfigButton mLine1Btn;

    @BindView(R.id.setting_line3_btn)
    LiveConfigButton mLine3Btn;

    @BindView(R.id.player_ll)
    LinearLayout mPlayerLayout;

    @BindView(R.id.setting_decode_hardware_btn)
    LiveConfigButton mDecodeHardwareBtn;

    @BindView(R.id.setting_decode_software_btn)
    LiveConfigButton mDecodeSoftwareBtn;

    @BindView(R.id.setting_clear_cache_ll)
    LinearLayout mClearCacheLl;

    @BindView(R.id.setting_cache_size_tv)
    TextView mCacheSizeTv;

    @BindView(R.id.setting_test_model_ll)
    LinearLayout mTestModelLl;

    @BindView(R.id.setting_test_model_btn)
    LiveConfigButton mTestModelBtn;

    @BindView(R.id.decode_layout)
    LinearLayout mDecodeLayout;

    /**
     * Maps each group key to its option entities; every view tagged in onInitView has its key
     * here, so the click handler's lookup always finds a group. The decode key is absent when
     * OMXConfig reports no support.
     */
    private HashMap<String, LiveConfigEntity[]> mConfigViewMap = new HashMap<>();
    /**
     * Handles for the background cache tasks, kept so onDestroyView can cancel them.
     */
    private TaskExecutor.TaskFuture mCacheSizeFuture;
    private TaskExecutor.TaskFuture mClearCacheFuture;

    /**
     * One listener shared by the cache row, the test-mode button and every option button; option
     * buttons are recognized by the LiveConfigEntity stored under the live_config_option tag.
     */
    private View.OnClickListener mSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mClearCacheLl) {
                clearCacheFile();
            } else if(v == mTestModelBtn) {
                // Flips the test environment flag, then restarts the app after 500 ms.
                ArkValue.switchTestEnv(!ArkValue.isTestEnv());
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.restartApp();
                    }
                }, 500L);
            }  else {

                Object tmpOption = v.getTag(R.id.live_config_option);
                if (tmpOption instanceof LiveConfigEntity) {
                    LiveConfigEntity selectedOption = (LiveConfigEntity)tmpOption;

                    // Clicking the option that is already selected does nothing, so no repeated
                    // save or event is produced.
                    if (selectedOption.view.isSelected()) {
                        return;
                    }

                    /**
                     * 设置选中态
                     */
                    LiveConfigEntity [] options = mConfigViewMap.get(selectedOption.key);
                    // Afterwards exactly one button in the group is selected: the clicked one.
                    for (LiveConfigEntity option : options) {
                        option.view.setSelected(option == selectedOption);
                    }

                    /**
                     * 设置保存到本地
                     */
                    boolean shouldSendEvent = true;
                    // Each key saves its value with its own type: String for definition and
                    // player, Boolean for barrage and decode, Integer for line; a value of another
                    // type would throw ClassCastException at the cast.
                    switch (selectedOption.key) {
                        case "清晰度":
                            PreferenceUtils.setDefinition((String)selectedOption.value);
                            break;

                        case "弹幕":
                            PreferenceUtils.setShowBarrage((Boolean)selectedOption.value);
                            break;

                        case "线路":
                            ServiceRepository.instance().getService(IMultiLineModule.class)
                                    .setLastLineIndex((Integer)selectedOption.value);
                            break;

                        case "解码":
                            // The decode choice goes to the player helper and the OMX switch, and
                            // is also announced through ArkUtils before the shared EventBus event
                            // below.
                            TVHelper.getInstance().setDecodeMode((Boolean) selectedOption.value);
                            OMXConfig.switchOMX((Boolean)selectedOption.value, true);
                            ArkUtils.send(new Event_Axn.UpdateManuDecode(((Boolean) selectedOption.value).booleanValue()));
                            break;

                        case "播放器":
                            // valueOf throws IllegalArgumentException if the stored name is not a
                            // PLAYERTYPE constant.
                            TVPlayer.PLAYERTYPE userChoosePlayer = TVPlayer.PLAYERTYPE.valueOf((String)selectedOption.value);
                            KLog.info(TAG,"use choose playerType ="+userChoosePlayer);
                            // Choosing the type already in use returns before saving or posting,
                            // although the group's selection has already moved to this button
                            // above.
                            if(selectedOption.value.equals(TVHelper.getInstance().getUserChoosePlayerType())) {
                                KLog.warn(TAG,"return causer choose the same playerType");
                                return;
                            }
                            // For the player key, the event is posted only when
                            // setUserChoosePlayerType returns true.
                            shouldSendEvent = TVHelper.getInstance().setUserChoosePlayerType(userChoosePlayer);
                    }

                    // Listeners receive the group key and the raw value, e.g. key 线路 with Integer
                    // 3 for the middle line button.
                    if (shouldSendEvent) {
                        EventBus.getDefault().post(new SettingChangeEvent(selectedOption.key, selectedOption.value));
                    }
                }
            }
        }
    };

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.huya_setting_fragment, container, false);
        ButterKnife.bind(this, layout);
        // Barrage group: the open button maps to true, the close button to false.
        LiveConfigEntity[] options = new LiveConfigEntity[]{
                new LiveConfigEntity("弹幕", true, mBarrageOpenBtn),
                new LiveConfigEntity("弹幕", false, mBarrageCloseBtn),
        };
        mConfigViewMap.put("弹幕", options);

        List<String> supportDefinitionList = getSupportDefinitionList();
        int defCount = supportDefinitionList.size();
        List<LiveConfigEntity> defEntities = new ArrayList<>(4);

        // The row always holds four equal-width slots, because weight 1 with zero width splits the
        // row evenly. Supported definitions fill the first slots and plain Views pad the rest,
        // e.g. without blue-ray there are three buttons and then one empty View, so button widths
        // stay the same either way.
        for (int i = 0; i < 4; i++) {
            View defBtn = null;
            if (i<defCount) {
                LiveConfigButton defLiveConfigButton = new LiveConfigButton(getActivity());
                defLiveConfigButton.setText(supportDefinitionList.get(i));
                defLiveConfigButton.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp36));
                defEntities.add(new LiveConfigEntity("清晰度", supportDefinitionList.get(i), defLiveConfigButton));
                defBtn = defLiveConfigButton;
            } else {
                defBtn = new View(getActivity());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize
                    (R.dimen.dph68));
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dph60),0,0,0);
            layoutParams.weight = 1;
            mDefinitionLayout.addView(defBtn, layoutParams);
        }

        mConfigViewMap.put("清晰度", defEntities.toArray(new LiveConfigEntity[0]));
        // The line buttons carry index values 1, 3 and 5, which initSetting compares with the
        // module's last line index.
        options = new LiveConfigEntity[]{
              new LiveConfigEntity("线路", 1, mLine0Btn),
              new LiveConfigEntity("线路", 3, mLine1Btn),
              new LiveConfigEntity("线路", 5, mLine3Btn),
        };
        mConfigViewMap.put("线路", options);

        List<LiveConfigEntity> playerEntities = new ArrayList<>(4);

        mPlayerLayout.setVisibility(View.VISIBLE);
        List<TVPlayOption> supportPlayerTypeList = TVHelper.getInstance().getPlayerList();
        int playerCount = supportPlayerTypeList.size();
        // One slot per entry of sPlayerName. Slot i is a button labeled sPlayerName[i] whose value
        // is the i-th player's name, or an empty View when fewer players exist; e.g. with one
        // player, slot 0 is a button and slot 1 is blank.
        for(int i=0; i< sPlayerName.size(); i++) {
            View playerBtn = null;
            if(i < playerCount) {
                LiveConfigButton liveConfigButton = new LiveConfigButton(getActivity());
                liveConfigButton.setText(sPlayerName.get(i));
                liveConfigButton.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp32));
                playerEntities.add(new LiveConfigEntity("播放器", supportPlayerTypeList.get(i)
                        .getPlayerName(), liveConfigButton));
                playerBtn = liveConfigButton;
            } else {
                playerBtn = new View(getActivity());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.dpw300), getResources().getDimensionPixelSize(R.dimen.dph68));
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dph60),0,0,0);
            mPlayerLayout.addView(playerBtn,layoutParams);
        }
        mConfigViewMap.put("播放器", playerEntities.toArray(new LiveConfigEntity[0]));

        // Without support the decode row is hidden and its buttons never enter the map, so they
        // get no listener or tag.
        if (!OMXConfig.isSupport()) {
            mDecodeLayout.setVisibility(View.GONE);
        } else {
            options = new LiveConfigEntity[]{
                    new LiveConfigEntity("解码", true, mDecodeHardwareBtn),
                    new LiveConfigEntity("解码", false, mDecodeSoftwareBtn)
            };
            mConfigViewMap.put("解码", options);
        }

        // Runs after every group is registered, so each option view gets the shared listener and
        // its entity tag.
        for (String key : mConfigViewMap.keySet()) {
            options = mConfigViewMap.get(key);
            for (LiveConfigEntity option : options) {
                option.view.setOnClickListener(mSettingClickListener);
                option.view.setTag(R.id.live_config_option, option);
            }
        }

        // Selections are restored only after the map is filled, because initSetting reads the
        // groups from it.
        initSetting();
        initTestModel();

        mClearCacheLl.setOnClickListener(mSettingClickListener);

        // The rightmost button of each row gets target 0 for rightward focus; the leftmost buttons
        // send leftward focus to tab_setting_ll.
        FocusUtils.setNextFocus(mBarrageCloseBtn, 0, View.FOCUS_RIGHT);
        FocusUtils.setNextFocus(mLine3Btn, 0, View.FOCUS_RIGHT);
        FocusUtils.setNextFocus(mDecodeSoftwareBtn, 0, View.FOCUS_RIGHT);

        FocusUtils.setNextFocus(mBarrageOpenBtn, R.id.tab_setting_ll, View.FOCUS_LEFT);

        // The definition and player rows are built at runtime, so their end buttons come from the
        // entity lists, and this step is skipped when a list is empty.
        if (defEntities.size() > 0) {
            FocusUtils.setNextFocus(defEntities.get(0).view, R.id.tab_setting_ll, View.FOCUS_LEFT);
            FocusUtils.setNextFocus(defEntities.get(defEntities.size()-1).view, 0, View.FOCUS_RIGHT);
        }

        FocusUtils.setNextFocus(mLine0Btn, R.id.tab_setting_ll, View.FOCUS_LEFT);

        if (playerEntities.size() > 0) {
            FocusUtils.setNextFocus(playerEntities.get(0).view, R.id.tab_setting_ll, View.FOCUS_LEFT);
            FocusUtils.setNextFocus(playerEntities.get(playerEntities.size()-1).view, 0, View.FOCUS_RIGHT);
        }

        FocusUtils.setNextFocus(mDecodeHardwareBtn, R.id.tab_setting_ll, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mClearCacheLl, R.id.tab_setting_ll, View.FOCUS_LEFT);

        // The cache size loads in the background and fills the label later.
        getCacheFileSize();
        return layout;
    }

    /**
     * Marks each group's current selection from stored settings; it runs at creation and again
     * each time the fragment is shown.
     */
    private void initSetting() {
        boolean isOpenComment = PreferenceUtils.isShowBarrage();
        mBarrageOpenBtn.setSelected(isOpenComment);
        mBarrageCloseBtn.setSelected(!isOpenComment);

        String definition = PreferenceUtils.getDefinition();
        // An empty stored definition defaults to 高清; any value containing 蓝光, or equal to 原画,
        // becomes 蓝光.
        if (TextUtils.isEmpty(definition)) {
             definition = "高清";
        } else {
            if (definition.contains("蓝光") || definition.equals("原画")) {
                definition = "蓝光";
            }
        }

        boolean selected = false;
        for(LiveConfigEntity entity : mConfigViewMap.get("清晰度")) {
            if(entity.value.equals(definition)) {
                entity.view.setSelected(true);
                selected = true;
            } else {
                entity.view.setSelected(false);
            }
        }
        // If nothing matched, the first supported definition is selected and written back. E.g.
        // stored 原画 on a device without blue-ray becomes 蓝光, matches nothing, so 超清 is selected
        // and saved.
        if (!selected) {
            LiveConfigEntity[] entities = mConfigViewMap.get("清晰度");
            if (entities != null && entities.length > 0) {
                entities[0].view.setSelected(true);
                PreferenceUtils.setDefinition((String)entities[0].value);
            }
        }

        selected = false;
        int lineIndex= ServiceRepository.instance().getService(IMultiLineModule.class).getLastLineIndex();
        for(LiveConfigEntity entity : mConfigViewMap.get("线路")) {
            // The int index is boxed to Integer here, so equals can match the Integer values 1, 3
            // or 5.
            if(entity.value.equals(lineIndex)) {
                entity.view.setSelected(true);
                selected = true;
            } else {
                entity.view.setSelected(false);
            }
        }
        // An unmatched index selects the first line button on screen only; unlike definition,
        // nothing is saved.
        if (!selected) {
            mLine0Btn.setSelected(true);
        }

        selected = false;
        String userChoosePlayerType = TVHelper.getInstance().getUserChoosePlayerType();
        for (LiveConfigEntity entity : mConfigViewMap.get("播放器")) {
            KLog.info("userSetting","current plyaerType ="+userChoosePlayerType+",entity value ="+entity.value + " ,key="+entity.key+",name"+entity.name);
            // A hidden button cannot become the selection. On the first call the SYS entry is
            // still visible at this check; once it is hidden below, later calls cannot select it.
            if (entity.value.equals(userChoosePlayerType) && entity.view.getVisibility() == View.VISIBLE) {
                entity.view.setSelected(true);
                selected = true;
            } else {
                entity.view.setSelected(false);
            }
            //隐藏 SYS 播放器选项
            if( entity.value.equals(String.valueOf(TVPlayer.PLAYERTYPE.SYS))) {
                entity.view.setVisibility(View.GONE);
            }
        }
        // The fallback selects the first player entity without saving the choice.
        if (!selected) {
            if (mConfigViewMap.get("播放器").length > 0) {
                mConfigViewMap.get("播放器")[0].view.setSelected(true);
            }
        }

        // The decode buttons are set even when the decode row is hidden.
        boolean isDecodeHardware = TVHelper.getInstance().getUserSettingDecodeModel();
        mDecodeHardwareBtn.setSelected(isDecodeHardware);
        mDecodeSoftwareBtn.setSelected(!isDecodeHardware);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Settings are read again each time the fragment is shown, so any stored changes appear.
        if (!hidden) {
            initSetting();
        }
    }

    private void getCacheFileSize() {
        // The size is computed off the UI thread and posted back; the null check skips the update
        // once onDestroyView has cleared the label.
        mCacheSizeFuture = TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                final String size = FileUtils.getCacheSize();
                TaskExecutor.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCacheSizeTv != null) {
                            mCacheSizeTv.setText(" ("+ size +")");
                        }
                    }
                });
            }
        });

    }

    private void clearCacheFile() {
        // Deletes the cache files in the background; the toast and the reset label appear only if
        // the view still exists.
        mClearCacheFuture = TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.cleanCacheFile();
                TaskExecutor.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCacheSizeTv != null) {
                            TvToast.text("清理成功");
                            mCacheSizeTv.setText("（0M）");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        mCacheSizeTv = null;
        if (mCacheSizeFuture != null) {
            mCacheSizeFuture.cancel(true);
        }
        if (mClearCacheFuture != null) {
            mClearCacheFuture.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * The test-mode row appears only in debuggable builds; there the button reads 关闭 while the
     * test environment is on and 打开 otherwise. In other builds the row is hidden and gets no
     * listener.
     */
    private void initTestModel() {
        if (ArkValue.debuggable()) {
            mTestModelLl.setVisibility(View.VISIBLE);
            mTestModelBtn.setOnClickListener(mSettingClickListener);

            if (ArkValue.isTestEnv()) {
                mTestModelBtn.setText("关闭");
            } else {
                mTestModelBtn.setText("打开");
            }
        } else {
            mTestModelLl.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 3 or 4 labels in a fixed order, with 蓝光 first only when blue-ray is supported; this
     * order sets the order of the definition buttons.
     */
    private List<String>  getSupportDefinitionList() {
        List<String> definitionList = new ArrayList<>(4);
        if (MultiLineConfig.getInstance().isSupportBlueRay()) {
            definitionList.add("蓝光");
        }
        definitionList.add("超清");
        definitionList.add("高清");
        definitionList.add("流畅");
        return definitionList;
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.info(TAG,"UserTabSettingFragment onPause");
    }

}
