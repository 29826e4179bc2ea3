package ryxq;

import android.app.Dialog;
import android.view.View;

import com.duowan.kiwitv.homepage.Homepage;

/**
 * An advertisement shown on the older home page, picked: its page opens in the web screen and the
 * advertisement closes.
 */
public class AdvertisementClickListener implements View.OnClickListener {
    private final Homepage mHomepage;
    private final String mUrl;
    private final Dialog mDialog;

    public AdvertisementClickListener(Homepage homepage, String url, Dialog dialog) {
        mHomepage = homepage;
        mUrl = url;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginState.report("Click/HomePage/Advertisement");
        UrlLauncher.open(mHomepage, mUrl, true);
        mDialog.dismiss();
    }
}
