/*
 * One listener serves two uses, chosen by which constructor is called. With a fragment, a click
 * triggers the fragment's ticket click. With a dialog, a click dismisses the dialog. Exactly one
 * of the two fields is non-null.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GetTicketDialog;
import com.duowan.kiwitv.channelpage.supernatant.ticket.TicketFragment;

/**
 * The ticket entry's click (asks for tickets) and the ticket dialog's button (closes it).
 */
public class TicketClickListener implements View.OnClickListener {
    private final TicketFragment mFragment;
    private final GetTicketDialog mDialog;

    public TicketClickListener(TicketFragment fragment) {
        mFragment = fragment;
        mDialog = null;
    }

    public TicketClickListener(GetTicketDialog dialog) {
        mFragment = null;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != mFragment) {
            TicketFragment.triggerClick(mFragment);
        } else {
            // dismissAllowingStateLoss does not throw if the dialog's state has already been
            // saved.
            mDialog.dismissAllowingStateLoss();
        }
    }
}
