package support;

import com.duowan.biz.dynamicActivity.DAModel;

/**
 * The recommend tab's two advertisement places (lower right, bottom): each holds the
 * advertisement handed to it until it is shown (consumed).
 */
public enum DynamicAds {
    RIGHT_BOTTOM, BOTTOM;

    private DAModel.Advertisement mAd;

    public synchronized DAModel.Advertisement get() {
        return mAd;
    }

    public synchronized void set(DAModel.Advertisement ad) {
        mAd = ad;
    }

    public synchronized void consume() {
        mAd = null;
    }
}
