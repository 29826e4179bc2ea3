/*
 * Shows a bean-reward dialog in one of three states, chosen by which of mPresent and mRemainTime
 * is set: getting (both null), waiting (only the time) and result (present set). The static show
 * methods find the fragment by tag. They either overwrite both fields and redraw it, or create and
 * show a new one whose view is built in onCreateView. While resumed it listens for countdown,
 * gambling start and end, and bean balance events. It also requests card packages when either bean
 * balance still reports its default.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.channelwidgets.view.GetBeanView;
import com.duowan.kiwitv.ui.KiwiDialog;

import java.util.List;

import ryxq.BeanAssets;
import ryxq.BeanHandle;
import ryxq.EventBinder;
import ryxq.GamblingData;
import ryxq.GetBeanViewListener;
import ryxq.GreenBeanHandler;
import ryxq.LoginState;
import ryxq.NumberFormatUtils;
import ryxq.WhiteBeanHandler;

public class GetBeanDialog extends KiwiDialog {

    private static final String TAG = "GetBeanDialog";

    private GetBeanView mGetBeanView = null;
    /**
     * When non-null it selects the result state, and it makes countdown ticks update the
     * next-award text instead of the waiting text.
     */
    private GamePacket.PresentResult mPresent = null;
    private String mRemainTime = null;

    public static void showGetting(Activity context) {
        if (null != context) {
            // Both values null selects the getting state.
            showDialog(context, null, null);
        }
    }

    public static void showGotResult(Activity context, GamePacket.PresentResult present, String nextAwardCountDownTime) {
        if (null != context) {
            showDialog(context, present, nextAwardCountDownTime);
        }
    }

    public static void showWaiting(Activity context, String remainTime) {
        if (null != context) {
            showDialog(context, null, remainTime);
        }
    }

    public static void hide(Activity context) {
        if (null != context) {
            FragmentManager fragmentManager = context.getFragmentManager();
            GetBeanDialog dialog = (GetBeanDialog) fragmentManager.findFragmentByTag(TAG);
            if (null != dialog) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the no-title style in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mGetBeanView is assigned here; the event handlers check it for null because events can
        // arrive before the view exists.
        return createView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each connect and addListener here has a matching disconnect or removeListener in
        // onPause, so events are handled only between resume and pause.
        Event_Game.LotteryCountdown.connect(this, "onLotteryCountdown", true);
        Event_Game.GamblingStart.connect(this, "onGamblingStart", true);
        Event_Game.GamblingAllEnd.connect(this, "onAllGamblingEnd", true);

        EventBinder.addListener(this, mGreenBeanHandle, BeanAssets.greenBean);
        EventBinder.addListener(this, mWhiteBeanHandle, BeanAssets.whiteBean);

        queryCardPackages();
    }

    @Override
    public void onPause() {
        super.onPause();
        Event_Game.LotteryCountdown.disconnect(this, "onLotteryCountdown");
        Event_Game.GamblingStart.disconnect(this, "onGamblingStart");
        Event_Game.GamblingAllEnd.disconnect(this, "onAllGamblingEnd");

        EventBinder.removeListener(this, mGreenBeanHandle, BeanAssets.greenBean);
        EventBinder.removeListener(this, mWhiteBeanHandle, BeanAssets.whiteBean);
    }

    /**
     * Without a present the tick updates the waiting countdown; with one it updates the time to
     * the next award.
     */
    public void onLotteryCountdown(String remainTime, Long nextGreenBeanTimestamp) {
        if (null != mGetBeanView && null != remainTime) {
            if (null == mPresent) {
                mGetBeanView.updateWaiting(remainTime);
            }
            else {
                mGetBeanView.updateNextAward(remainTime);
            }
        }
    }

    public void onGamblingStart(List<GamblingData.GamblingInfo> gamblingInfos) {
        if (null != mGetBeanView) {
            mGetBeanView.setGamblingBtnVisible(true);
        }
    }

    public void onAllGamblingEnd() {
        if (null != mGetBeanView) {
            mGetBeanView.setGamblingBtnVisible(false);
        }
    }


    /**
     * Kept as fields so the same handler instances go to both addListener and removeListener.
     */
    private final BeanHandle mGreenBeanHandle = new GreenBeanHandler(this);

    public void onHandleGreenBean(Long count) {
        if (null != mGetBeanView) {
            // A non-positive green count shows "0" with the last flag false. A positive count
            // passes false only when isDefaultValue reports it as the default.
            if (count > 0) {
                mGetBeanView.setMyBeanCount(NumberFormatUtils.format(count), true, BeanAssets.greenBean.isDefaultValue(count) ? false : true);
            } else {
                mGetBeanView.setMyBeanCount("0", true, false);
            }
        }
    }

    private final BeanHandle mWhiteBeanHandle = new WhiteBeanHandler(this);

    /**
     * Unlike green, there is no separate case for zero or negative white counts.
     */
    public void onHandleWhiteBean(Long count) {
        if (null != mGetBeanView) {
            mGetBeanView.setMyBeanCount(NumberFormatUtils.format(count), false, BeanAssets.whiteBean.isDefaultValue(count) ? false : true);
        }
    }


    private GetBeanView createView() {
        mGetBeanView = new GetBeanView(getActivity());
        mGetBeanView.setGetBeanViewListener(new GetBeanViewListener(this));
        updateView();
        return mGetBeanView;
    }

    /**
     * Both fields are always overwritten, so showGetting after a result drops the present and
     * returns to the getting state.
     */
    private static void showDialog(Activity activity, GamePacket.PresentResult present, String remainTime) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        GetBeanDialog dialog = (GetBeanDialog) fragmentManager.findFragmentByTag(TAG);
        if (null != dialog) {
            dialog.mRemainTime = remainTime;
            dialog.mPresent = present;
            dialog.updateView();
        }
        else {
            dialog = new GetBeanDialog();
            dialog.mRemainTime = remainTime;
            dialog.mPresent = present;
            dialog.show(fragmentManager, TAG);
        }
    }

    private void updateView() {
        // The gambling button's visibility is refreshed on every redraw from the login state's
        // answer.
        Boolean hasValue = (Boolean) LoginState.call(E_Interface_Game.E_HasGambling);
        mGetBeanView.setGamblingBtnVisible(hasValue);

        if (null == mPresent && null == mRemainTime) {
            mGetBeanView.getting();
        }
        else if (null == mPresent && null != mRemainTime) {
            mGetBeanView.waiting(mRemainTime);
        }
        else {
            // itemType 8, 9 and 17 select the white bean, green bean and bangding green bean
            // results. Any other type draws no result.
            switch (mPresent.itemType) {
                case 8:
                    showResult(R.string.white_bean, R.drawable.icon_treasure_silver_open);
                    break;
                case 9:
                    showResult(R.string.green_bean, R.drawable.icon_treasure_gold_open);
                    break;
                case 17:
                    showResult(R.string.bangding_green_bean, R.drawable.icon_treasure_gold_open);
                    break;
            }
        }
    }

    private void showResult(int resId, int iconResId) {
        // mRemainTime may be null here when a result was shown without a countdown.
        mGetBeanView.gotResult(resId, mPresent.count, iconResId, mRemainTime);
    }


    private void queryCardPackages() {
        // Requests card packages when either bean asset still reports isDefault.
        if (BeanAssets.whiteBean.isDefault()  || BeanAssets.greenBean.isDefault()) {
            LoginState.call(E_Interface_Game.E_queryCardPackage);
        }
    }
}
