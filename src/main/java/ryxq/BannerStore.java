package ryxq;

import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The recommend page's last banner, kept for the banner screens.
 */
public enum BannerStore {
    INSTANCE;

    private volatile TVHomeDataModel.HomeBanner mBanner;

    public void save(TVHomeDataModel.HomeBanner banner) {
        mBanner = banner;
    }

    public TVHomeDataModel.HomeBanner get() {
        return mBanner;
    }
}
