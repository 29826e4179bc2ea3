/*
 * Shows a no-title dialog asking the user to log in to collect tickets, with cancel and login
 * buttons. showInstance looks the dialog up by its tag and reuses it, so one instance stays
 * attached to an activity's fragment manager. A repeat call refreshes its text and icon instead of
 * showing a second copy, and hideInstance dismisses it by the same tag. onViewCreated wires both
 * buttons to listeners that receive this dialog, then fills the title, icon and tip from
 * BeanAssets.TICKET_INFO.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiDialog;

import common.BeanAssets;
import common.CancelLoginClickListener;
import common.ContentLayout;
import common.LoginClickListener;

import ryxq.LazyView;

@ContentLayout(R.layout.channelpage_login_get_ticket_view)
public class LoginGetTicketDialog extends KiwiDialog {

    private static final String TAG = "LoginGetTicketDialog";

    private LazyView<TextView> mTitle;

    private LazyView<AsyncImageView> mTicketIcon;

    private LazyView<TextView> mLoginTips;

    public static void showInstance(Activity activity) {
        if (activity == null) {
            return;
        }

        final FragmentManager fm = activity.getFragmentManager();
        if (fm == null)
            return;

        // The tag lookup makes this method idempotent: a dialog already attached is updated in
        // place rather than stacked.
        LoginGetTicketDialog loginGetTicketDialog = (LoginGetTicketDialog) fm.findFragmentByTag(TAG);
        if (loginGetTicketDialog == null) {
            loginGetTicketDialog = new LoginGetTicketDialog();
            loginGetTicketDialog.show(fm, TAG);
            // Commits the show transaction at once, so an immediate second call finds the dialog
            // by tag instead of creating a duplicate.
            fm.executePendingTransactions();
        } else {
            loginGetTicketDialog.updateTicketInfo();
        }


    }

    public static void hideInstance(Activity activity) {
        if (activity == null) {
            return;
        }

        final FragmentManager fm = activity.getFragmentManager();

        LoginGetTicketDialog loginGetTicketDialog = (LoginGetTicketDialog) fm.findFragmentByTag(TAG);
        if (loginGetTicketDialog != null) {
            // Allowing state loss lets this dismissal run even after the activity has saved its
            // instance state.
            loginGetTicketDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog do not close it, so it is left through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.cancel_login).setOnClickListener(new CancelLoginClickListener(this));
        view.findViewById(R.id.login).setOnClickListener(new LoginClickListener(this));

        updateTicketInfo();

    }

    private void updateTicketInfo() {
        final String unitName = getString(R.string.ticket);
        // reportDelay is divided by 60 with integer truncation, for example 300 gives 5 and 90
        // gives 1, and the result fills the login tip.
        final long min = BeanAssets.TICKET_INFO.get().reportDelay / 60;
        mTitle.get().setText(getString(R.string.get_ticket_title, unitName));
        mTicketIcon.get().setImageURI(BeanAssets.TICKET_INFO.get().iconUrl);
        mLoginTips.get().setText(getString(R.string.watch_login, min, unitName));
    }

}
