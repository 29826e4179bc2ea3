/*
 * Static helpers that put up the channel page's alerts. The mobile-network alert is a
 * DialogFragment kept under a fixed tag, so the show, check and dismiss helpers all find it
 * through the page's FragmentManager, and showInstance adds at most one copy. The kick, recharge
 * and bet alerts are built with KiwiAlert.Builder and shown anew on each call, and listener
 * objects handle their buttons.
 */
package com.duowan.kiwitv.channelpage.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.ChannelPage;
import com.duowan.kiwitv.ui.KiwiAlert;

import ryxq.BetConfirmListener;
import ryxq.KickDialogCancelListener;
import ryxq.KickDialogConfirmListener;
import ryxq.Logger;
import ryxq.QuitChannelListener;
import ryxq.RechargeListener;

/**
 * 频道页的各种弹框
 */
public final class ChannelDialogHelper {

    //---------------------------------移动网络弹框---------------------------
    public static void show2G3GDialog(ChannelPage context) {
        // Does nothing when the page is null or the user has already agreed to mobile data.
        MobileNetDialog.showInstance(context);
    }

    public static boolean isDialogShowing(ChannelPage context) {
        return MobileNetDialog.hasInstance(context);
    }

    public static void dismissDialog(ChannelPage context) {
        MobileNetDialog.dismissInstance(context);
    }


    //---------------------------------踢出其他设备登陆的弹框---------------------------
    public static void showKickOtherClientDialog(ChannelPage context, String url) {
        // The target url travels only in the confirm listener; a cancel goes to a separate
        // listener.
        new KiwiAlert.Builder(context).setTitle(R.string.kick_other_equipment)
                .setNegativeButton(R.string.cancel).setPositiveButton(R.string.confirm)
                .setOnClickListener(new KickDialogConfirmListener(url))
                .setOnCancelListener(new KickDialogCancelListener()).show();
    }


    //---------------------------------充值弹框---------------------------
    public static void showRechargeAlert(Activity activity) {
        // A null activity shows nothing.
        if (activity != null) {
            new KiwiAlert.Builder(activity).setTitle(R.string.tips)
                    .setMessage(R.string.bet_failed_not_enough_money)
                    .setNegativeButton(R.string.cancel).setPositiveButton(R.string.recharge)
                    .setOnClickListener(new RechargeListener(activity)).show();
        }
    }

    //---------------------------------奖池不足时的竞猜弹框---------------------------
    public static void showBetPondNotEnoughAlert(final Activity activity, final String gameName,
            final long minExpBet, final float minExpRate, final long maxExpBet,
            final float maxExpRate) {
        if (activity != null) {
            // There are six format arguments and gameName is used twice; their order must match
            // the placeholders of bet_pond_not_enough: minimum bet, game, minimum rate, then
            // maximum bet, game, maximum rate.
            String pondNotEnough = activity.getString(R.string.bet_pond_not_enough,
                    minExpBet, gameName, minExpRate,maxExpBet, gameName, maxExpRate);
            new KiwiAlert.Builder(activity).setTitle(R.string.gambling).setMessage(pondNotEnough)
                    .setNegativeButton(R.string.bet_cancel).setPositiveButton(R.string.bet)
                    .setOnClickListener(new BetConfirmListener(maxExpBet, maxExpRate)).show();
        }
    }


    public static class MobileNetDialog extends DialogFragment {
        /**
         * This one string serves as both the fragment tag and the log tag.
         */
        private static final String K2G3GAlertDialog = "2G3GAlertDialog";

        public static void showInstance(ChannelPage context) {
            if (context != null) {
                final boolean len = context.isAgree2G3G();
                Logger.info(K2G3GAlertDialog, "agreed " + len);
                if (!len) {
                    final FragmentManager fragmentManager = context.getFragmentManager();
                    if (fragmentManager != null) {
                        // Looking the fragment up by tag before showing it keeps a second call
                        // from stacking another dialog.
                        final MobileNetDialog result = (MobileNetDialog) fragmentManager.findFragmentByTag(K2G3GAlertDialog);
                        if (result != null) {
                            Logger.info(K2G3GAlertDialog, "dialog already shew");
                        } else {
                            new MobileNetDialog().show(fragmentManager, K2G3GAlertDialog);
                            // show() only commits a transaction; running it now makes the fragment
                            // findable by tag at once, so an immediate second showInstance or a
                            // hasInstance call sees it.
                            fragmentManager.executePendingTransactions();
                            Logger.info(K2G3GAlertDialog, "2G 3G dialog show");
                        }
                    }
                }
            }
        }

        public static boolean hasInstance(ChannelPage context) {
            if (context != null) {
                final FragmentManager fragmentManager = context.getFragmentManager();
                if (fragmentManager != null) {
                    final MobileNetDialog result = (MobileNetDialog) fragmentManager.findFragmentByTag(K2G3GAlertDialog);
                    return result != null;
                }
            }
            return false;
        }

        public static void dismissInstance(ChannelPage context) {
            if (context != null) {
                final FragmentManager fragmentManager = context.getFragmentManager();
                if (fragmentManager != null) {
                    final MobileNetDialog result = (MobileNetDialog) fragmentManager.findFragmentByTag(K2G3GAlertDialog);
                    // Allows dismissal even after the activity has saved its state, where a plain
                    // dismiss would throw.
                    if (result != null) result.dismissAllowingStateLoss();
                }
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            KiwiAlert.Builder alert = new KiwiAlert.Builder(getActivity());
            alert.setMessage(R.string.net_alert_title)
                    .setNegativeButton(R.string.agree_2g3g)
                    .setPositiveButton(R.string.quit_channel)
                    .setCancelable(false)
                    .setOnClickListener(new QuitChannelListener(this));
            Dialog dialog = alert.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Cancel is turned off at the builder, dialog and fragment levels; the fragment call
            // is needed because DialogFragment pushes its own cancelable flag onto its dialog,
            // which would otherwise undo the line above. The user can leave only through the agree
            // or quit buttons.
            setCancelable(false);
            return dialog;
        }
    }
}
