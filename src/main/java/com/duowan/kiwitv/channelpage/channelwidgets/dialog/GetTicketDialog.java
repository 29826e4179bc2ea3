/*
 * Shows a ticket dialog in one of three states (result, getting, waiting), with a title, the
 * ticket icon and a message. A new instance receives the state and time as arguments and applies
 * them in onViewCreated. An instance found by tag applies them at once through showStatus. Methods
 * marked @EventSubscribe rewrite the message on ticket countdown ticks and dismiss the dialog on
 * the ticket-end event.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiDialog;

import ryxq.BeanAssets;
import ryxq.ContentLayout;
import ryxq.EventSubscribe;
import ryxq.LazyView;
import ryxq.TicketClickListener;

@ContentLayout(value = R.layout.channelpage_get_ticket_view)
public class GetTicketDialog extends KiwiDialog {

    private static final String TAG = "GetTicketDialog";

    private LazyView<TextView> mTitle;
    private LazyView<AsyncImageView> mTicketIcon;
    private LazyView<TextView> mTicketContent;

    /**
     * mTime holds the latest countdown timestamp, reset to -1 on the end event; mStatus holds the
     * last state shown.
     */
    private long mTime = -1;
    private int mStatus = -1;

    private static final int RESULT = 0;
    private static final int GETTING = 1;
    private static final int WAITING = 2;

    public static void hide(Activity context) {
        if (null != context) {
            FragmentManager fragmentManager = context.getFragmentManager();
            GetTicketDialog dialog = (GetTicketDialog) fragmentManager.findFragmentByTag(TAG);
            if (null != dialog) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    public static void showResult(Activity context) {
        if (null != context) {
            // The "00:00" time is passed only to fill the argument; the result and getting
            // messages do not use it.
            showDialog(context, RESULT, "00:00");
        }
    }

    public static void showGetting(Activity context) {
        if (null != context) {
            showDialog(context, GETTING, "00:00");
        }
    }

    public static void showWaiting(Activity context, String time) {
        if (null != context) {
            showDialog(context, WAITING, time);
        }
    }

    private static void showDialog(Activity context, int status, String time) {
        FragmentManager fragmentManager = context.getFragmentManager();
        if (null != fragmentManager) {
            GetTicketDialog dialog = (GetTicketDialog) fragmentManager.findFragmentByTag(TAG);
            if (null != dialog) {
                dialog.showStatus(status, time);
            }
            else {
                dialog = new GetTicketDialog();
                Bundle args = new Bundle();
                args.putInt("STATUS", status);
                args.putString("TIME", time);
                dialog.setArguments(args);
                dialog.show(fragmentManager, TAG);
                // Commits the show at once, so a following showDialog finds this instance by tag.
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.got_button).setOnClickListener(new TicketClickListener(this));

        // showDialog always sets these arguments on the instances it creates.
        Bundle args = getArguments();
        showStatus(args.getInt("STATUS"), args.getString("TIME"));
    }

    @EventSubscribe(value=Event_Game.TicketCountDown)
    public void onTicketCountDown(String remainTime, Long ticketCountDownTimestamp) {
        mTime = ticketCountDownTimestamp;
        // Rewrites the message with the remaining time only; unlike the WAITING case in
        // showStatus, it passes no ticket name.
        mTicketContent.get().setText(getString(R.string.ticket_count_down, remainTime));
    }

    @EventSubscribe(value=Event_Game.GotTicketEnd, sticky = true)
    public void onGotTicketEnd() {
        mTime = -1;
        dismissAllowingStateLoss();
    }

    private void showStatus(int status, String remainTime) {
        mStatus = status;

        String ticket = getString(R.string.ticket);
        mTitle.get().setText(R.string.get_ticket_title);
        // Default message, kept for any status other than the three constants.
        String message = getString(R.string.ticket_getting, ticket);
        switch (status) {
            case RESULT:
                // The result message always reports a count of 1.
                message = getString(R.string.ticket_got, Integer.valueOf(1), ticket);
                break;
            case GETTING:
                message = getString(R.string.ticket_getting, ticket);
                break;
            case WAITING:
                message = getString(R.string.ticket_count_down, remainTime, ticket);
                break;
        }
        // The icon URL is read from BeanAssets.ticketInfo each time the status is shown.
        mTicketIcon.get().setImageURI(BeanAssets.ticketInfo.get().iconUrl);
        mTicketContent.get().setText(message);
    }

}
