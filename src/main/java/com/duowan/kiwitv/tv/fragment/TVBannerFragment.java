/*
 * Runs the home-screen banner carousel, turning banner items into image pages with focusable text
 * tabs beneath them. On view creation it disables the banner container, attaches focus and
 * selection listeners when the indicator is a FixedTabPageIndicator, and fills the pager from
 * banner items already held by GameLiveDataCenter. Later HomeBannerResult events replace the data
 * set. Both paths go through parseTVBanner, which maps each BannerItem to a BannerData of image
 * URL, title and tag. The isFirstCreate flag, reset in onViewCreated, lets only the first tab
 * built afterwards request focus after a 200 ms delay.
 */
package com.duowan.kiwitv.tv.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.HUYA.BannerItem;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.banner.BaseBannerFragment;
import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

import java.util.ArrayList;
import java.util.List;

import ryxq.BizEvents;
import ryxq.DensityUtil;
import ryxq.GameProtocol;
import ryxq.ImageDefaults;
import ryxq.ImageLoader;
import ryxq.KeyBinder;
import ryxq.KeyListener;
import ryxq.Logger;
import ryxq.Subscribe;
import ryxq.TabClickListener;
import ryxq.TabFocusListener;
import ryxq.TabSelectedListener;
import ryxq.FirstItemFocusRunnable;
import ryxq.UiThread;

/**
 * 首页广告位
 */
public class TVBannerFragment extends BaseBannerFragment<TVBannerFragment.BannerData> {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getName();

    /**
     * Stays true until the first tab view is built after onViewCreated; firstItemRequestFocus
     * clears it.
     */
    private boolean isFirstCreate = true;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Reset here so that a re-created view gives its first new tab focus again.
        isFirstCreate = true;

        mBannerContainerLL.setEnabled(false);

        // Listeners are attached only for the fixed tab indicator; any other indicator type gets
        // none.
        if (mPageIndicator instanceof FixedTabPageIndicator) {
            FixedTabPageIndicator pageIndicator = (FixedTabPageIndicator) mPageIndicator;
            pageIndicator.setOnTabFocusChangeListener(new TabFocusListener(this));
            pageIndicator.setOnTabSelectedListener(new TabSelectedListener(this));
        }

        // Fills the pager at once from cached data instead of waiting for the HomeBannerResult
        // event.
        showBannerData();
    }

    @Override
    public View makeview(int position, ViewGroup group, String imageUrl) {
        // Position and group are ignored; each page is one image for its URL.
        return getRoundedImageView(imageUrl);
    }


    @UiThread
    private ImageView getRoundedImageView(String imageUrl) {
        ImageView imageView = new ImageView(getActivity());

        // The image can't take focus, and -1 (View.NO_ID) clears any explicit up-focus target, so
        // D-pad focus stays on the tabs.
        imageView.setFocusable(false);
        imageView.setNextFocusUpId(-1);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading goes through ImageLoader, which shows a placeholder in the meantime.
        ImageLoader.getInstance().display(imageUrl, imageView, ImageDefaults.PLACEHOLDER);
        return imageView;

    }

    @Override
    public FixedTabPageIndicator.TabView getTabView(int position) {
        return makeTabView(position);
    }

    @UiThread
    private FixedTabPageIndicator.TabView makeTabView(final int position) {
        FixedTabPageIndicator.TabView tabView = new FixedTabPageIndicator.TabView(getActivity());
        // A position outside ids, or a null ids, gets id -1; for example, with three ids, position
        // 3 gets -1.
        if ((ids != null) && (position < ids.length)) {
            tabView.setId(ids[position]);
        } else {
            tabView.setId(-1);
        }

        tabView.setBackgroundResource(R.drawable.tv_banner_indicator);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabView.setMaxLines(2);
        tabView.setFocusable(true);
        // Four dp converted to pixels, applied only as left and right padding.
        int padding = DensityUtil.dipToPx(getActivity(), 4);
        tabView.setPadding(padding, 0, padding, 0);
        tabView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ColorStateList colorList = getResources().getColorStateList(R.color.tv_home_banner_text_selector);
        tabView.setTextColor(colorList);

        tabView.setOnClickListener(new TabClickListener(this, position));

        // Only the last tab gets a DPAD_RIGHT binding handled by KeyListener; with five banners
        // that is position 4.
        if (position == getCount() - 1) {
            KeyBinder.bind(tabView, new KeyListener(this), new int[]{KeyEvent.KEYCODE_DPAD_RIGHT});
        }

        // Only the first tab built since onViewCreated actually takes focus; later calls do
        // nothing.
        firstItemRequestFocus(tabView);

        return tabView;
    }

    /**
     * Page changes need no work here.
     */
    @Override
    public void onPageSelected(int position, BannerData currentData) {

    }

    private void firstItemRequestFocus(final View view) {
        // The flag is cleared before posting, so only one focus runnable is queued; it runs 200 ms
        // later on the view's handler.
        if (view != null && isFirstCreate) {
            isFirstCreate = false;
            view.postDelayed(new FirstItemFocusRunnable(this, view), 200);
        }
    }

    /**
     * Works only on a successful result with a body; otherwise the current banners stay as they
     * are and only the opening log line is written.
     */
    @Subscribe
    public void onMGetHomePageDataCallback(GameProtocol.HomeBannerResult result) {
        Logger.info(TAG, "TVBannerFragment home-banner result:");
        if (result.success && result.rsp != null) {
            ArrayList<BannerItem> arrayList = result.rsp.vBanner;
            TVHomeDataModel.HomeBanner homeBanner = new TVHomeDataModel.HomeBanner(arrayList);

            if (homeBanner != null) {
                List<BannerData> mBannerDatas = parseTVBanner(homeBanner);
                // Unlike showBannerData, this path goes through updateDataSet rather than
                // updateScrollViewPager.
                updateDataSet(mBannerDatas);
            }
        }
    }

    /**
     * 直接从GameLiveDataCenter获取banner信息
     */
    public void showBannerData() {
        Logger.info(TAG, "TVBannerFragment home-banner showBannerData");
        List<BannerItem> bannerItems = null;

        // If the data center or its banner list is null, nothing is shown and only the opening
        // line is logged.
        GameLiveDataCenter instance = GameLiveDataCenter.getInstance();
        if (instance != null) {
            bannerItems = instance.getBannerItems();
        }

        if (bannerItems != null) {
            TVHomeDataModel.HomeBanner homeBanner = new TVHomeDataModel.HomeBanner(bannerItems);

            if (homeBanner != null) {
                Logger.info(TAG, "TVBannerFragment home-banner before updateScrollViewPager, size:%d, size:%d",
                        bannerItems.size(), homeBanner.mBannerItems.size());

                List<BannerData> mBannerDatas = parseTVBanner(homeBanner);
                updateScrollViewPager(mBannerDatas);
            } else {
                Logger.error(this, "method->showBannerData, homeBanner is null");
            }
        }
    }

    /**
     * Always returns a non-null list, which is empty when homeBanner or its item list is null, and
     * keeps the item order. Each item's title is stored in BannerData's link field, which getTitle
     * returns.
     */
    public List<BannerData> parseTVBanner(TVHomeDataModel.HomeBanner homeBanner) {
        List<BannerData> mBannerDatas = new ArrayList<>();
        if (homeBanner != null) {
            List<BannerItem> bannerItems = homeBanner.mBannerItems;

            if(bannerItems != null) {
                for (int i = 0; i < bannerItems.size(); i++) {
                    String imageUrl = bannerItems.get(i).getImageUrl();
                    String title = bannerItems.get(i).getTitle();
                    BannerData bannerData = new BannerData(imageUrl, title);
                    bannerData.setTag(bannerItems.get(i).getTag());
                    mBannerDatas.add(bannerData);
                }

            } else {
                Logger.error(this, "method->showBannerData, bannerItems is null");
            }

        }

        return mBannerDatas;
    }


    /**
     * The image URL and link are fixed at construction; the tag is set afterwards from the source
     * BannerItem.
     */
    public static class BannerData implements BaseBannerFragment.BannerItem2 {

        private final String imageUrl;
        private final String link;

        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }


        public BannerData(String imageUrl, String link) {
            this.imageUrl = imageUrl;
            this.link = link;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public String getTitle() {
            return link;
        }
    }

    /**
     * Gives focus back to the view whose id is held in KiwiApplication.currentRecommendBannerId,
     * or else to recommend_banner_id_1 when that view isn't found.
     */
    @Subscribe
    public void onBannerRequest(BizEvents.BannerRequest event) {
        View currentFocus = getActivity().findViewById(KiwiApplication.currentRecommendBannerId);
        if(currentFocus != null) {
            currentFocus.requestFocus();
            Logger.info(this,"focus-info current focus:" + currentFocus);
        } else {
            if(getActivity() != null) {
                currentFocus = getActivity().findViewById(R.id.recommend_banner_id_1);
                if(currentFocus != null) {
                    currentFocus.requestFocus();
                    Logger.warn(this,"focus-info current focus:" + currentFocus);

                }
            }
        }
    }
}
