package ryxq;

import android.content.DialogInterface;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.homepage.Homepage;

/**
 * An advertisement on the older home page has closed: noted in the log.
 */
public class AdvertisementDismissListener implements DialogInterface.OnDismissListener {
    private final Homepage mHomepage;

    public AdvertisementDismissListener(Homepage homepage) {
        mHomepage = homepage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KLog.info("Homepage", "advertisement closed on %s", mHomepage);
    }
}
