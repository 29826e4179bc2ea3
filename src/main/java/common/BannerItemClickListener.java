package common;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.widget.BannerView;

/**
 * Click on a banner image: tells the banner's item listener which banner (index in its paths) it was.
 */
public class BannerItemClickListener implements View.OnClickListener {
    private final BannerView mBannerView;
    private final int mIndex;

    public BannerItemClickListener(BannerView.BannerPagerAdapter adapter, BannerView bannerView, int index) {
        mBannerView = bannerView;
        mIndex = index;
    }

    @Override
    public void onClick(View v) {
        BannerView.OnBannerClickListener listener = BannerView.getOnItemClickListener(mBannerView);
        if (listener != null) {
            listener.onItemClick(mIndex);
        }
    }
}
