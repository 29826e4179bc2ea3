package ryxq;

import android.app.Dialog;
import android.view.View;

import com.duowan.kiwitv.homepage.Homepage;

/**
 * The close button of an advertisement on the older home page.
 */
public class AdvertisementCloseListener implements View.OnClickListener {
    private final Homepage mHomepage;
    private final Dialog mDialog;

    public AdvertisementCloseListener(Homepage homepage, Dialog dialog) {
        mHomepage = homepage;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
