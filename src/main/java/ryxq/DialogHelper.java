/*
 * Static helpers for the older screens' dialogs. show adds a DialogFragment only when the activity
 * is live and no fragment is registered under the same tag; showDialog is the same call under
 * another name. The logout and share dialogs are plain AlertDialogs whose cancel buttons only
 * close them.
 */
package ryxq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialogs of the older screens: showing a dialog fragment once, the sign-out confirmation and
 * the system share sheet.
 */
public class DialogHelper {
    public static void show(Activity activity, DialogFragment dialog, String tag) {
        // A null or finishing activity gets no new fragment, so the call is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The tag is the duplicate key: if a fragment is already registered under it, the new
        // dialog is not added.
        if (activity.getFragmentManager().findFragmentByTag(tag) == null) {
            dialog.show(activity.getFragmentManager(), tag);
        }
    }

    public static void showDialog(Activity activity, DialogFragment dialog, String tag) {
        show(activity, dialog, tag);
    }

    /**
     * Builds the confirmation and shows it at once, returning it so the caller can dismiss it;
     * only the OK button runs confirm.
     */
    public static Dialog showLogoutDialog(DialogInterface.OnClickListener confirm, Activity activity) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(com.duowan.kiwitv.R.string.p0_logout_confirm)
                .setPositiveButton(android.R.string.ok, confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /** A dialog that hands the app's name to the system share sheet. */
    public static Dialog createShareDialog(final Activity activity) {
        // Unlike showLogoutDialog, this dialog is returned unshown, so the caller must call
        // show(). Both the title and the shared text are the app's label from the package manager.
        return new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
                        // A null chooser title leaves the share sheet's title to the system.
                        activity.startActivity(Intent.createChooser(send, null));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
