package ryxq;

import com.duowan.kiwitv.homepage.Homepage;

/**
 * Hands the discovery tab's tip (BeanAssets.discoveryTip) on to the older home page.
 */
public class DiscoveryTipHandle extends BeanHandle<Boolean> {
    private final Homepage mHomepage;

    public DiscoveryTipHandle(Homepage homepage) {
        mHomepage = homepage;
    }

    @Override
    public void onPropChange(Boolean hasTip) {
        mHomepage.onDiscoveryTip(hasTip);
    }
}
