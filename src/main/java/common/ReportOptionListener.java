/*
 * Turns the chat report dialog's button press into a reason, sends it as a click report, shows a
 * success toast, then closes the dialog.
 */
package common;

import android.content.DialogInterface;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.messageboard.ChatListBrowser;

import ryxq.ToastUtil;

/**
 * The chat report dialog's choices (top: pornographic, bottom: advertisement, extra: fraud): the
 * choice is reported and the dialog closes.
 */
public class ReportOptionListener implements DialogInterface.OnClickListener {
    private final ChatListBrowser mBrowser;

    public ReportOptionListener(ChatListBrowser browser) {
        mBrowser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String reason;
        // The positive button maps to pornographic and the negative one to advertisement. Any
        // other value, such as the neutral button, falls through to defraud.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            reason = "pornographic";
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            reason = "advertisement";
        } else {
            reason = "defraud";
        }
        // For example, the negative button gives the event id "Click/Chat/Report/advertisement".
        ReportUtil.event("Click/Chat/Report/" + reason);
        ToastUtil.show(mBrowser.getContext().getString(R.string.report_success));
        dialog.dismiss();
    }
}
