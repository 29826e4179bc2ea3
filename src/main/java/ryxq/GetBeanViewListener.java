/*
 * Bound to one GetBeanDialog at construction. The button click dismisses it allowing state loss,
 * so the dismissal does not fail if the dialog's state has already been saved.
 */
package ryxq;

import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GetBeanDialog;
import com.duowan.kiwitv.channelpage.channelwidgets.view.GetBeanView;

/**
 * The bean dialog's "got it" button: closes the dialog.
 */
public class GetBeanViewListener implements GetBeanView.GetBeanViewListener {
    private final GetBeanDialog mDialog;

    public GetBeanViewListener(GetBeanDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onGotButtonClick() {
        mDialog.dismissAllowingStateLoss();
    }
}
