/*
 * Fragment over the channel player that owns the landscape overlay, a lazily built chat input bar
 * and a PropsExpenseCenter, and turns bus events into UI. Props sends go to the expense center,
 * present and gambling results open dialogs, and frame-loss reports show a FrameLossTips popup.
 * The expense center is created in setupViews from onViewCreated, connected in onStart,
 * disconnected in onStop and dropped in onDestroyView, and the lifecycle callbacks rely on that
 * order. Frame-loss popups show only while the overlay is visible, and at most once per type until
 * the flags are cleared.
 */
package com.duowan.kiwitv.channelpage.interactarea;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.game.module.ownserver.ColorBarrageModule;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GamblingSettlementDialog;
import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GetBeanDialog;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.landscape.Landscape;
import com.duowan.kiwitv.channelpage.supernatant.framelosstips.FrameLossTips;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.def.Event_Biz;

import java.lang.ref.WeakReference;

import ryxq.BarrageConfig;
import ryxq.BizEventHandler;
import ryxq.ContentLayout;
import ryxq.DecodeSetting;
import ryxq.AxnEventHandler;
import ryxq.DisplayUtils;
import ryxq.EventSubscribe;
import ryxq.GamblingData;
import ryxq.KeyValuePair;
import ryxq.LazyView;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.ScreenUtils;
import ryxq.ToastUtil;

@ContentLayout(id = R.layout.channelpage_interact_area)
public class InteractArea extends KiwiFragment {

    /**
     * Bound through the ContentLayout annotation to the view with the landscape id.
     */
    @ContentLayout(id = R.id.landscape)
    private Landscape mLandscape;

    /**
     * Every access goes through get(), so the bar is built on first use.
     */
    private LazyView<InputBar> mInputBar;
    private PropsExpenseCenter mPropsExpenseCenter = null;

    /**
     * Set by applyMargins, so navigation-bar margins are applied once for this fragment instance.
     */
    private boolean mHasMargin = false;

    /**
     * When set, showFrameLossTips refuses another tip of the matching type: the decode flag blocks
     * TYPE_OMX and the net flag blocks TYPE_RATE.
     */
    private boolean mFrameDecodeSlowLossShew = false;
    private boolean mFrameNetLossShew = false;
    /**
     * Weak, so the popup can be collected; showFrameLossTips builds a new one when the referent is
     * gone.
     */
    private WeakReference<FrameLossTips> mFrameLossTips = null;

    @MethodEventHandler(property = "barrageCount", mode = 1)
    public void onBarrageCountUpdate(KeyValuePair<ColorBarrageModule.Color, Integer> pair) {
        // Only green-barrage counts reach the input bar; every other colour is ignored.
        if (pair.key == ColorBarrageModule.Color.Green) {
            mInputBar.get().setGreenBarrageCount(pair.value);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the green count from BarrageConfig. reset() puts the cached bean balances back
        // to -2 and empties the package, which makes the expense checks let sends through until
        // fresh data arrives.
        mInputBar.get().setGreenBarrageCount(BarrageConfig.barrageCounts.get(ColorBarrageModule.Color.Green));
        mPropsExpenseCenter.reset();

        // Clears both flags directly. resetFrameLoss, by contrast, may keep the decode flag and
        // also dismisses the popup.
        mFrameDecodeSlowLossShew = false;
        mFrameNetLossShew = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // setEdit(false) on the InputBar also hides the keyboard and clears the editing flag
        // before the tips are reset.
        if (mInputBar.get().isEditing()) {
            mInputBar.get().setEdit(false);
        }
        resetFrameLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Rebuilt only in setupViews, so the expense center is null between onDestroyView and the
        // next onViewCreated.
        mPropsExpenseCenter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPropsExpenseCenter.connect();
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop, the reverse of the order used in onStart.
        mPropsExpenseCenter.disConnect();
        super.onStop();
    }

    /**
     * Entering full screen shows the overlay, applies navigation-bar margins once, and shows a
     * rate tip if the multi-rate module already reports I-frame loss. Leaving full screen only
     * dismisses a tip that is showing.
     */
    public void setFullScreen(boolean full) {
        mLandscape.setVisible(full);
        if (full) {
            applyMarginsIfNeeded();
            checkIFrameLoss();
        } else {
            dismissFrameLossTips();
        }
    }

    /**
     * While editing, a tap only closes the input; otherwise the tap is forwarded to the landscape
     * overlay.
     */
    public void performLandscapeClick() {
        if (mInputBar.get().isEditing()) {
            mInputBar.get().setEdit(false);
            DisplayUtils.setSoftInputVisible(getView(), false);
        } else {
            mLandscape.performOnClick();
        }
    }

    /**
     * Uses the same two steps as performLandscapeClick, except that the non-editing branch hides
     * the overlay's nodes instead of clicking.
     */
    public void hideSupernatant() {
        if (mInputBar.get().isEditing()) {
            mInputBar.get().setEdit(false);
            DisplayUtils.setSoftInputVisible(getView(), false);
        } else {
            mLandscape.hideNodes();
        }
    }

    private void setupViews() {
        // Built first, because onStart, onResume and the event handlers dereference it without a
        // null check.
        mPropsExpenseCenter = new PropsExpenseCenter(getActivity());
        adjustInputBarMargin();
        if (!DisplayUtils.hasNavigationBar(getActivity())) {
            DisplayUtils.hideNavigationBar(getView());
        }
    }

    /**
     * Pushes the input bar below the status bar. A height of -1 is treated as unavailable and
     * leaves the layout untouched.
     */
    private void adjustInputBarMargin() {
        int marginTop = DisplayUtils.getStatusBarHeight();
        if (-1 != marginTop) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInputBar.get().getLayoutParams();
            if (params != null) {
                params.topMargin = marginTop;
                mInputBar.get().setLayoutParams(params);
            }
        }
    }

    /**
     * Marks margins as applied before any check, so a hidden navigation bar also ends further
     * attempts. In portrait the overlay gets a right margin equal to the bar width, and in
     * landscape a bottom margin equal to its height; -1 skips either one.
     */
    private void applyMargins() {
        mHasMargin = true;
        if (DisplayUtils.isNavigationBarHidden()) {return;}

        int orientation = DisplayUtils.getOrientation(getActivity());

        View landscapeView = mLandscape.getView();
        if (landscapeView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) landscapeView.getLayoutParams();
            if (params != null) {
                if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    int marginRight = DisplayUtils.getNavigationBarWidth();
                    if (-1 != marginRight) {
                        params.rightMargin = marginRight;
                    }
                } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    int marginBottom = DisplayUtils.getNavigationBarHeight();
                    if (-1 != marginBottom) {
                        params.bottomMargin = marginBottom;
                    }
                }
                landscapeView.setLayoutParams(params);
            }
        }

        // The input bar is shifted only in portrait, and only on its right side.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInputBar.get().getLayoutParams();
        if (params != null && Configuration.ORIENTATION_PORTRAIT == orientation) {
            params.rightMargin = DisplayUtils.getNavigationBarWidth();
            mInputBar.get().setLayoutParams(params);
        }
    }

    private void applyMarginsIfNeeded() {
        if (!mHasMargin && DisplayUtils.hasNavigationBar(getActivity())) {
            applyMargins();
        }
    }

    @AxnEventHandler(event = Event_Axn.SendProps)
    public void onSendProps(Integer id, Integer num) {
        mPropsExpenseCenter.sendGameProps(id, num, "");
    }

    @EventSubscribe(event = Event_Game.GotPresentResult, mainThread = true)
    public void onGotPresentResult(GamePacket.PresentResult presentResult, String propsAdditionInfo) {
        // Any other result code opens the result dialog with the addition info.
        if (-1 == presentResult.result) { //送豆失败
            GetBeanDialog.hide(getActivity());
            ToastUtil.show(R.string.got_present_failed);
        } else {
            GetBeanDialog.showGotResult(getActivity(), presentResult, propsAdditionInfo);
        }
    }

    @AxnEventHandler(event = Event_Axn.RequestChatInputLandscapeVisible)
    public void onRequestChatInputLandscapeVisible(Boolean isEdit) {
        mInputBar.get().setEdit(isEdit);
    }

    @EventSubscribe(event = Event_Game.AwardEnd, mainThread = true)
    public void onAwardEnd(Integer activityType) {
        // Only activity types 0 and 1 close the bean dialog. The Integer is unboxed for the
        // comparison, so a null argument throws.
        if (activityType == 0 || 1 == activityType) {
            GetBeanDialog.hide(getActivity());
        }
    }

    @EventSubscribe(event = Event_Game.GamblingSettlement, mainThread = true)
    public void onGamblingSettlement(GamblingData.BetRecord betRecord) {
        // A settlement reply and a settlement push are handled the same way: the dialog opens with
        // the bet record.
        GamblingSettlementDialog.setInstanceVisible(getActivity(), true, betRecord);
    }

    @EventSubscribe(event = Event_Game.GamblingSettlementPush, mainThread = true)
    public void onGamblingSettlementPush(GamblingData.BetRecord betRecord) {
        GamblingSettlementDialog.setInstanceVisible(getActivity(), true, betRecord);
    }

    @EventSubscribe(event = Event_Game.FrameDecodeTooSlow, mainThread = true)
    public void onFrameDecodeTooSlow(Integer frameRate, Integer frameLoss, Integer lossPercent) {
        // A lossPercent of 0 picks TYPE_OMX and any other value picks TYPE_RATE; for example, 0
        // gives OMX and 12 gives RATE. A log line is written only when a tip actually appeared.
        int idc = FrameLossTips.TYPE_OMX;
        if (0 != lossPercent) {
            idc = FrameLossTips.TYPE_RATE;
        }

        if (showFrameLossTips(idc)) {
            Logger.info("ShowFrameLossTips", "FrameDecodeTooSlow frameRate %d loss %d reason %d", frameRate, frameLoss, lossPercent);
        }
    }

    @EventSubscribe(event = Event_Game.FrameNetLoss, mainThread = true)
    public void onFrameNetLoss(Integer frameRate, Integer frameLoss) {
        if (showFrameLossTips(FrameLossTips.TYPE_RATE)) {
            Logger.info("ShowFrameLossTips", "FrameNetLoss frameRate %d loss %d", frameRate, frameLoss);
        }
    }

    @EventSubscribe(event = Event_Game.FramePlayCountTooLittle, mainThread = true)
    public void onFramePlayCountTooLittle(Integer frameRate, Integer frameLossPercent) {
        if (showFrameLossTips(FrameLossTips.TYPE_RATE)) {
            Logger.info("ShowFrameLossTips", "FramePlayCountTooLittle frameRate %d playCount %d", frameRate, frameLossPercent);
        }
    }

    @EventSubscribe(event = Event_Game.IFrameLoss, mainThread = true)
    public void onIFrameLoss() {
        if (showFrameLossTips(FrameLossTips.TYPE_RATE)) {
            Logger.info("ShowFrameLossTips", "IFrameLoss");
        }
    }

    @BizEventHandler(event = Event_Biz.LeaveChannel, mainThread = true)
    public void onLeaveChannel() {
        // Leaving the channel or a bitrate change clears the flags and dismisses the tip, so the
        // next loss report can show a tip again.
        resetFrameLoss();
    }

    @EventSubscribe(event = Event_Game.MultiRateArrived, mainThread = true)
    public void onMultiRateArrived(Integer integer) {
        resetFrameLoss();
    }

    @EventSubscribe(event = Event_Game.MultiRateDefinitionChanged, mainThread = true)
    public void onMultiRateDefinitionChanged(Integer integer, Boolean aBoolean) {
        resetFrameLoss();
    }

    @EventSubscribe(event = Event_Game.RenderShowFrameLoss, mainThread = true)
    public void onRenderShowFrameLoss() {
        // The log line is written before the decode checks. The OMX tip is offered only when
        // decode tips are enabled and hardware decoding is supported but not in use.
        if (!mFrameDecodeSlowLossShew) {
            Logger.info("ShowFrameLossTips", "RenderSlow");
            if (DecodeSetting.isDecodeTipsEnabled() && !DecodeSetting.isHardDecode() && DecodeSetting.isHardDecodeSupported()) {
                showFrameLossTips(FrameLossTips.TYPE_OMX);
            }
        }
    }

    @AxnEventHandler(event = Event_Axn.LiveListItemClicked)
    public void onLiveListItemClicked() {
        dismissFrameLossTips();
    }

    private void checkIFrameLoss() {
        MultiRateModule multiRateModel = YService.getInstance().getBizModel(MultiRateModule.class);
        // A missing module means no tip is shown.
        if (multiRateModel != null && multiRateModel.isIFrameLoss()) {
            showFrameLossTips(FrameLossTips.TYPE_RATE);
        }
    }

    /**
     * Returns true only when a popup was shown by this call. It returns false when the overlay is
     * hidden, when the flag for this type is set, or when a tip is already showing. An existing
     * popup is reused whatever type it was built with, and showCenterButton receives the current
     * type.
     */
    private boolean showFrameLossTips(int type) {
        boolean result = false;
        if (!mLandscape.isVisible()) {return false;}
        if (mFrameNetLossShew && FrameLossTips.TYPE_RATE == type) { return false; }
        if (mFrameDecodeSlowLossShew && FrameLossTips.TYPE_OMX == type) { return false; }

        if (mFrameLossTips == null || mFrameLossTips.get() == null) {
            mFrameLossTips = new WeakReference<>(new FrameLossTips(getActivity(), type));
        }
        FrameLossTips frameLossTips = mFrameLossTips.get();
        if (frameLossTips != null && !frameLossTips.isShowing()) {
            // 90dp is converted to pixels for the activity's density before it is passed as the
            // margin.
            int margin = ScreenUtils.dpToPx(getActivity(), 90.0F);
            frameLossTips.showCenterButton(mLandscape.getView(), margin, type);
            if (FrameLossTips.TYPE_RATE == type) {
                mFrameNetLossShew = true;
            }
            if (FrameLossTips.TYPE_OMX == type) {
                mFrameDecodeSlowLossShew = true;
            }
            result = true;
        }
        return result;
    }

    private void resetFrameLoss() {
        mFrameNetLossShew = false;
        // The decode-slow flag is cleared only when decode tips are on and software decoding is in
        // use. Otherwise a TYPE_OMX tip that was already shown stays suppressed until onResume.
        if (DecodeSetting.isDecodeTipsEnabled() && !DecodeSetting.isHardDecode()) {
            mFrameDecodeSlowLossShew = false;
        }
        dismissFrameLossTips();
    }

    private void dismissFrameLossTips() {
        // Only a live, showing popup is dismissed; the weak reference is kept, so the popup can be
        // reused.
        if (mFrameLossTips != null) {
            FrameLossTips frameLossTips = mFrameLossTips.get();
            if (frameLossTips != null && frameLossTips.isShowing()) {
                frameLossTips.dismiss();
            }
        }
    }
}
