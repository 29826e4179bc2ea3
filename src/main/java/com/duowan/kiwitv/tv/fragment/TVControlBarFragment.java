/*
 * Player control overlay for TV: a top bar whose back button shows the channel title, a bottom bar
 * with barrage, rate, subscribe and decode buttons, and a popup of three rate choices.
 * onCreateView registers with ComponentRegistry, EventBus and two EventBinder bindings, and
 * onDestroyView releases them all. Each toggle button keeps its state in its tag as the string
 * resource id it displays, and the click handlers read that tag to choose the next action. Key
 * events reschedule a hide runnable and the menu key toggles the bars through animations. Rate and
 * subscription results arrive as events that update button text, selection and toasts.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.simplefragment.BaseFragment;
import com.duowan.mobile.service.YService;

import ryxq.AppDataHolder;
import ryxq.AxnEventHandler;
import ryxq.BarrageSetting;
import ryxq.BeanHandle;
import ryxq.ChangeSubscribeEvent;
import ryxq.ChannelTitleListener;
import ryxq.ComponentRegistry;
import ryxq.DecodeSetting;
import ryxq.EventBinder;
import ryxq.EventBus;
import ryxq.EventSubscribe;
import ryxq.HideBottomAnimListener;
import ryxq.HideRunnable;
import ryxq.HideTopAnimListener;
import ryxq.KeyEventMessage;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.MultiRateFocusListener;
import android.support.annotation.Nullable;
import ryxq.OmxRequestRunnable;
import ryxq.OtherFocusListener;
import ryxq.PostInitRunnable;
import ryxq.ShowBottomAnimListener;
import ryxq.ShowTopAnimListener;
import ryxq.SpeakUidListener;
import ryxq.SubscribeEvent;
import ryxq.Toast2;
import ryxq.UserUtil;
import ryxq.BackClickListener;

public class TVControlBarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag is the runtime class name.
     */
    private final String TAG = getClass().getName();
    private static final int WAIT_HIDE = 5000;
    /**
     * 150 ms, used both as the bar animation duration and as the key debounce window in
     * onKeyEvent.
     */
    private static final long TIME = 150;

    private Button mBack;
    private Button mBarrage;
    private Button mRates;
    private Button mSubscribe;
    /**
     * Cleared when a subscribe or unsubscribe request is posted and set back to true by each of
     * the four success and fail handlers, so only one request is outstanding at a time.
     */
    private boolean isCanClickSubscribe = true;
    private Button mDecode;

    /**
     * Bound to AppDataHolder.channelTitle in initView and unbound in onDestroyView.
     */
    private BeanHandle mChannelTitle = new ChannelTitleListener(this);

    // Rate choice buttons, placed above the rates button by showMultirates()
    private LinearLayout mMultirateContainer;
    private Button mOriginRateBt;
    private Button mStandarRateBt;
    private Button mFluentRateBt;

    /**
     * Attached to the rates button only; the second listener goes on the barrage, subscribe and
     * decode buttons.
     */
    View.OnFocusChangeListener mMultiratesChoosed = new MultiRateFocusListener(this);
    View.OnFocusChangeListener MultiratesNotChoosed = new OtherFocusListener(this);

    /**
     * Bound to AppDataHolder.subscribeUid in onCreateView and unbound in onDestroyView.
     */
    private BeanHandle mSpeakUidChange = new SpeakUidListener(this);

    public LinearLayout mTopBar;
    public LinearLayout mBottomBar;
    /**
     * Time of the last key event that passed the debounce check.
     */
    private long mLastTime = 0;

    public boolean isShow = false;

    /**
     * Always the same instance, so runDelayed can remove it before reposting and only one hide is
     * pending.
     */
    private Runnable mHideRunnable = new HideRunnable(this);

    /**
     * A null title is ignored, and so is any call before initView has assigned mBack.
     */
    public void channelTitle(String title) {
        if (mBack != null && title != null) {
            mBack.setText(title);
        }
    }

    private void initView(View view) {
        mTopBar = (LinearLayout) view.findViewById(R.id.top_bar);

        mBottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
        // show() and hide() cast mBottomBar's tag to Float, so it must hold the bar's resting y
        // before either runs; this runnable is queued to run later on the UI thread.
        mBottomBar.post(new PostInitRunnable(this));

        mMultirateContainer = (LinearLayout) view.findViewById(R.id.multirate_container);

        mBack = (Button) view.findViewById(R.id.back);
        // A null title shows as empty text; later changes come through the channelTitle binding.
        mBack.setText(AppDataHolder.channelTitle.get() == null ? "" : AppDataHolder.channelTitle.get());
        EventBinder.addListener(this, mChannelTitle, AppDataHolder.channelTitle);

        mBarrage = (Button) view.findViewById(R.id.barrage);
        mRates = (Button) view.findViewById(R.id.rates);
        mSubscribe = (Button) view.findViewById(R.id.subscribe);
        // Starts as not subscribed; onQuerySubscribeSuccess replaces both text and tag once the
        // real state is known.
        mSubscribe.setTag(R.string.control_subscribe);
        mDecode = (Button) view.findViewById(R.id.decode);

        initMultiRate(view);

        // Text and tag are set from the same setting so DecodeClickListener can read the current
        // mode from the tag.
        mDecode.setText(DecodeSetting.isHardDecode() ? R.string.control_hardware : R.string.control_software);
        mDecode.setTag(DecodeSetting.isHardDecode() ? R.string.control_hardware : R.string.control_software);

        mRates.setOnFocusChangeListener(mMultiratesChoosed);
        mBarrage.setOnFocusChangeListener(MultiratesNotChoosed);
        mSubscribe.setOnFocusChangeListener(MultiratesNotChoosed);
        mDecode.setOnFocusChangeListener(MultiratesNotChoosed);

        // Tag mirrors the label so BarrageClickListener can tell the current state.
        mBarrage.setText(BarrageSetting.isBarrageOn() ? R.string.button_barrage_on : R.string.button_barrage_off);
        mBarrage.setTag(BarrageSetting.isBarrageOn() ? R.string.button_barrage_on : R.string.button_barrage_off);

    }

    private void initMultiRate(View view) {
        mOriginRateBt = (Button) view.findViewById(R.id.super_rate_bt);
        mStandarRateBt = (Button) view.findViewById(R.id.standar_rate_bt);
        mFluentRateBt = (Button) view.findViewById(R.id.fluent_rate_bt);
        mOriginRateBt.setOnClickListener(this);
        mStandarRateBt.setOnClickListener(this);
        mFluentRateBt.setOnClickListener(this);
        // Fluent and standard stay disabled until resetRateView finds definitions 0 and 1; the
        // original-quality button is never disabled here.
        mFluentRateBt.setEnabled(false);
        mStandarRateBt.setEnabled(false);
    }

    private void initListener() {
        mBack.setOnClickListener(new BackClickListener(this));
        mDecode.setOnClickListener(new DecodeClickListener());
        mSubscribe.setOnClickListener(new SubscribeButtonClickListener());
        mBarrage.setOnClickListener(new BarrageClickListener());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_control_bar, null);
        // All three registrations are mirrored in onDestroyView.
        ComponentRegistry.register(this);
        EventBus.register(this);
        EventBinder.addListener(this, mSpeakUidChange, AppDataHolder.subscribeUid);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Releases the registrations from onCreateView and the title binding from initView before
        // the view goes away.
        ComponentRegistry.unregister(this);
        EventBus.unregister(this);
        EventBinder.removeListener(this, mSpeakUidChange, AppDataHolder.subscribeUid);
        EventBinder.removeListener(this, mChannelTitle, AppDataHolder.channelTitle);
        super.onDestroyView();
    }

    /**
     * A uid of 0 is treated as none and posts nothing; any other value is posted as its decimal
     * string.
     */
    public void onSpeakUidChange(Integer uid) {
        if (uid != 0) {
            EventBus.post(new ChangeSubscribeEvent.SpeakUid(String.valueOf(uid)));
        }
    }

    /**
     * A result of 0 means not subscribed; any other value shows the subscribed label. Text and tag
     * change together.
     */
    @MethodEventHandler(type = 1)
    public void onQuerySubscribeSuccess(SubscribeEvent.QuerySuccess result) {
        mSubscribe.setText(result.result == 0 ? R.string.control_subscribe : R.string.control_subscribe_on);
        mSubscribe.setTag(result.result == 0 ? R.string.control_subscribe : R.string.control_subscribe_on);
    }

    @MethodEventHandler(type = 1)
    public void onQuerySubscribeFail(SubscribeEvent.QueryFail result) {
        Toast2.showToast(R.string.control_subscribe_query_fail);
    }

    @MethodEventHandler(type = 1)
    public void onSubscribeSuccess(SubscribeEvent.SubscribeSuccess result) {
        Toast2.showToast(R.string.control_subscribe_success);
        mSubscribe.setText(R.string.control_subscribe_on);
        mSubscribe.setTag(R.string.control_subscribe_on);
        isCanClickSubscribe = true;
    }

    @MethodEventHandler(type = 1)
    public void onSubscribeFail(SubscribeEvent.SubscribeFail event) {
        Toast2.showToast(R.string.control_subscribe_fail);
        isCanClickSubscribe = true;
    }

    /**
     * Even on this success event only a result of 0 counts as unsubscribed; other values show the
     * failure toast and leave the label alone.
     */
    @MethodEventHandler(type = 1)
    public void getUnSubscribeSuccess(SubscribeEvent.UnSubscribeSuccess result) {
        if (result.result == 0) {
            Toast2.showToast(R.string.tv_unsubscribe_success);
            mSubscribe.setText(R.string.control_subscribe);
            mSubscribe.setTag(R.string.control_subscribe);
        } else {
            Toast2.showToast(R.string.tv_unsubscribe_fail);
        }
        isCanClickSubscribe = true;
    }

    @MethodEventHandler(type = 1)
    public void getUnSubscribeFail(SubscribeEvent.UnSubscribeFail event) {
        Toast2.showToast(R.string.tv_unsubscribe_fail);
        isCanClickSubscribe = true;
    }

    @AxnEventHandler(value = Event_Axn.RequestHardDecode, sticky = true)
    public void onRequestHardDecode(Boolean b) {
        updateCodecUI(b);
    }

    /**
     * Keeps text and tag in step; the Boolean is unboxed.
     */
    private void updateCodecUI(Boolean hardDecode) {
        int resId = hardDecode ? R.string.control_hardware : R.string.control_software;
        this.mDecode.setText(resId);
        this.mDecode.setTag(resId);
    }

    /**
     * Forces the software label and tag whatever the decode button showed before.
     */
    @AxnEventHandler(value = Event_Axn.HardDecodeNotSupport, sticky = true)
    public void onHardDecodeNotSupport() {
        Toast2.showToast(R.string.setting_not_support_omx);
        this.mDecode.setText(R.string.control_software);
        this.mDecode.setTag(R.string.control_software);
    }

    /**
     * Hands an OmxRequestRunnable carrying the requested mode to KiwiApplication.runAsync.
     */
    private void sendOMXRequest(boolean supportOMX) {
        KiwiApplication.runAsync(new OmxRequestRunnable(this, supportOMX ));
    }

    /**
     * Needs laid-out views, since sizes are 0 before layout. The width difference is halved in int
     * arithmetic, then the popup is centred over mRates with its bottom at the bottom bar's
     * vertical middle. Example: rates x 400, width 200, popup width 300 gives x 400 + (-100)/2 =
     * 350; bar y 600, popup height 180, bar height 100 gives y 600 - 180 + 50 = 470.
     */
    public final void showMultirates() {
        float multirateX = mRates.getX() + ((mRates.getWidth() - mMultirateContainer.getWidth()) / 2);
        mMultirateContainer.setX(multirateX);
        float multirateY = mBottomBar.getY() - mMultirateContainer.getHeight() + (mBottomBar.getHeight() / 2);
        mMultirateContainer.setY(multirateY);
        mMultirateContainer.setVisibility(View.VISIBLE);
    }

    public final void hideMultirates() {
        mMultirateContainer.setVisibility(View.GONE);
    }

    /**
     * The top bar slides to y 0 and the bottom bar back to the y stored in its tag, both over
     * TIME; focus lands on the barrage button.
     */
    public void show() {
        isShow = true;
        mTopBar.animate().setDuration(TIME).y(0).setListener(new ShowTopAnimListener(this));
        mBarrage.requestFocus();
        mBottomBar.animate().setDuration(TIME).y((Float) mBottomBar.getTag()).setListener(new ShowBottomAnimListener(this));
    }

    /**
     * The top bar moves up by its own height, and the bottom bar to its tag y plus its height.
     * Example: tag 620, height 100 gives a target y of 720.
     */
    public void hide() {
        isShow = false;
        hideMultirates();
        mTopBar.animate().setDuration(TIME).y(-mTopBar.getHeight()).setListener(new HideTopAnimListener(this));
        mBottomBar.animate().setDuration(TIME).y(((Float) mBottomBar.getTag()).floatValue() + ((float) mBottomBar.getHeight())).setListener(new HideBottomAnimListener(this));
        mMultirateContainer.setVisibility(View.GONE);
    }

    @EventSubscribe(value = Event_Game.MultiRateArrived, sticky = true)
    public void onMultiRateArrived(Integer count) {
        Logger.info(TAG, "method->onMultiRateArrived,params-> count: " + count);
        resetRateView();
    }

    @EventSubscribe(value = Event_Game.MultiRateDefinitionChanged, sticky = true)
    public void onMultiRateDefinitionChanged(Integer rate, Boolean success) {
        Logger.info(TAG, "method->onMultiRateDefinitionChanged,params-> rate: " + rate + " success: " + success);
        // The Boolean is unboxed; on success the selection is refreshed from the module and not
        // taken from the rate argument.
        if (success) {
            notifyMultiRateChange();
            showRateChangeInfo(rate);
        } else {
            Toast2.showToast(R.string.rate_change_fail_tv);
        }
    }

    private void showRateChangeInfo(Integer rate) {
        String rateInfo = getStringSafely(R.string.rate_change_success_tv);
        Toast2.showToast(String.format(rateInfo, getRateStr(rate)));
    }

    /**
     * Returns the same fixed text for every rate, so the success toast does not name the new rate.
     */
    private String getRateStr(int rate) {
        return "rate info";
    }

    /**
     * Definition 0 enables fluent and 1 enables standard; the original button is not touched. With
     * no module the enabled states stay as they were, but notifyMultiRateChange still runs and
     * logs an error.
     */
    private void resetRateView() {
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        if (multiRateModule != null) {
            if (multiRateModule.hasDefinition(0)) {
                mFluentRateBt.setEnabled(true);
            } else {
                mFluentRateBt.setEnabled(false);
            }

            if (multiRateModule.hasDefinition(1)) {
                mStandarRateBt.setEnabled(true);
            } else {
                mStandarRateBt.setEnabled(false);
            }
        }
        notifyMultiRateChange();
    }

    // 通知码率改变了
    private void notifyMultiRateChange() {
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        if (multiRateModule == null) {
            Logger.error(TAG, "method->onMultiRateArrived,multiRateModule is null");
        } else {
            // The log text names onMultiRateArrived whichever caller reached here.
            int curRateType = multiRateModule.currentRate();
            Logger.info(TAG, "method->onMultiRateArrived,curRateType: " + curRateType);
            updateRateUi(curRateType);
        }
    }

    /**
     * All three buttons are cleared first, so at most one is selected. Rates 0, 1 and 2 select
     * fluent, standard and original; any other value selects none and, since defName stays empty,
     * leaves the rates label unchanged.
     */
    private void updateRateUi(int curDef) {
        mFluentRateBt.setSelected(false);
        mStandarRateBt.setSelected(false);
        mOriginRateBt.setSelected(false);
        String defName = "";
        switch (curDef) {
            case 0: // 流畅
                defName = getStringSafely(R.string.control_channel_title_fluent);
                mFluentRateBt.setSelected(true);
                break;
            case 1: // 标清
                defName = getStringSafely(R.string.control_channel_title_standard);
                mStandarRateBt.setSelected(true);
                break;
            case 2: // 原画
                defName = getStringSafely(R.string.control_channel_title_original);
                mOriginRateBt.setSelected(true);
                break;
        }
        if (!TextUtils.isEmpty(defName)) {
            mRates.setText(defName);
        }
    }

    /**
     * Returns true only when the module exists, the position differs from the current rate and the
     * module has that definition; only then is setDefinition called. Example: current 1, fluent
     * clicked (0) with definition 0 present, so it returns true.
     */
    private boolean doChangeRateRequest(int position) {
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        boolean showToast = false;
        if (multiRateModule == null) {
            Logger.error(TAG, "method->doChangeRateRequest,multiRateModule is null");
        } else {
            int curDef = multiRateModule.currentRate();
            if (curDef == position) {
                // nothing change
            } else {
                if (multiRateModule.hasDefinition(position)) {
                    multiRateModule.setDefinition(position);
                    showToast = true;
                }
            }
        }
        return showToast;
    }

    @Override
    public void onClick(View v) {
        // The tip text is built for each rate button, but the toast and hide happen only when a
        // change was requested; clicking the current rate does nothing visible.
        boolean showChangeInfo = false;
        String infoText = "";
        switch (v.getId()) {
            case R.id.fluent_rate_bt: {
                infoText = String.format(getStringSafely(R.string.current_rate_tips_tv), getStringSafely(R.string.control_channel_title_fluent));
                showChangeInfo = doChangeRateRequest(0);
                break;
            }

            case R.id.standar_rate_bt: {
                infoText = String.format(getStringSafely(R.string.current_rate_tips_tv), getStringSafely(R.string.control_channel_title_standard));
                showChangeInfo = doChangeRateRequest(1);
                break;
            }

            case R.id.super_rate_bt: {
                infoText = String.format(getStringSafely(R.string.current_rate_tips_tv), getStringSafely(R.string.control_channel_title_original));
                showChangeInfo = doChangeRateRequest(2);
                break;
            }
        }
        if (showChangeInfo) {
            Toast2.showToast(infoText);
            hide();
        }
    }

    public boolean isBarShow() {
        return this.isShow;
    }

    @MethodEventHandler(type = 1)
    public void onKeyEvent(KeyEventMessage msg) {
        // Runs before the debounce check, so even a dropped key pushes the hide back.
        runDelayed();
        long now = System.currentTimeMillis();
        // Keys within 150 ms of the last accepted one are dropped. Example: last 1000, now 1100 is
        // dropped; now 1150 is accepted.
        if (now - this.mLastTime < TIME) {
            return;
        }
        this.mLastTime = now;
        // KEYCODE_MENU is the only key that toggles the bars.
        if (KeyEvent.KEYCODE_MENU == msg.keyCode) {
            // isShow is flipped here to pick the branch; show() and hide() then set it to the same
            // value.
            this.isShow = !this.isShow;
            if (this.isShow) {
                show();
                return;
            }
            hide();
        }
    }

    /**
     * Removing first keeps a single pending hide; the delay is 5000 ms after the latest key.
     */
    private void runDelayed() {
        BaseApp.removeRunAsync(this.mHideRunnable);
        BaseApp.runAsyncDelayed(this.mHideRunnable, 5000);
    }

    /**
     * Any tag other than the hardware label requests hardware decoding; the hardware tag requests
     * software. The button label changes only when a later decode event arrives.
     */
    class DecodeClickListener implements View.OnClickListener {
        DecodeClickListener() {
        }

        @Override
        public void onClick(View v) {
            sendOMXRequest(((Integer) TVControlBarFragment.this.mDecode.getTag()).intValue() != R.string.control_hardware);
            TVControlBarFragment.this.hide();
        }
    }


    /**
     * While a request is outstanding, clicks are ignored. A logged-out user gets a toast and the
     * flag is left set; otherwise the tag chooses unsubscribe when subscribed and subscribe in
     * every other case, for the uid in AppDataHolder.subscribeUid.
     */
    class SubscribeButtonClickListener implements View.OnClickListener {
        SubscribeButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (TVControlBarFragment.this.isCanClickSubscribe) {
                if (UserUtil.isLoggedIn()) {
                    TVControlBarFragment.this.isCanClickSubscribe = false;
                    if (((Integer) TVControlBarFragment.this.mSubscribe.getTag()).intValue() == R.string.control_subscribe_on) {
                        EventBus.post(new ChangeSubscribeEvent.Unsubscribe(String.valueOf(AppDataHolder.subscribeUid.get())));
                    } else {
                        EventBus.post(new ChangeSubscribeEvent.Subscribe(String.valueOf(AppDataHolder.subscribeUid.get())));
                    }
                } else {
                    Toast2.showToast(R.string.myrecord_login_text);
                }
            }
        }
    }

    /**
     * Flips the tag between the on and off labels. Turning off posts and saves a line count of 0,
     * and turning on posts and saves 5.
     */
    class BarrageClickListener implements View.OnClickListener {
        BarrageClickListener() {
        }

        @Override
        public void onClick(View v) {
            boolean wasBarrageOn = ((Integer) TVControlBarFragment.this.mBarrage.getTag()).intValue() == R.string.button_barrage_on;
            int res = wasBarrageOn ? R.string.button_barrage_off : R.string.button_barrage_on;
            TVControlBarFragment.this.mBarrage.setText(res);
            TVControlBarFragment.this.mBarrage.setTag(res);
            Event_Axn.BarrageLineCount.post(wasBarrageOn ? 0 : 5);
            Toast2.showToast(wasBarrageOn ? R.string.barrage_off : R.string.barrage_on);
            BarrageSetting.setBarrageLineCount(!wasBarrageOn ? 5 : 0);
        }
    }
}
