/*
 * Banner carousel: a pager of images with a title view and page dots, scrolling without end and
 * optionally advancing by itself. init takes equal-length lists of image paths and titles and
 * skips rebuilding when the same paths arrive again. Otherwise it resets the dots and builds a new
 * adapter, which maps every position onto its image views through wrapIndex. startAuto and
 * stopAuto drive a chain of self-rescheduling tasks that move the pager forward one page every
 * 2500 ms.
 */
package com.duowan.kiwitv.homepage.tab.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseViewPager;
import com.duowan.kiwitv.ui.widget.DotsView;

import java.util.ArrayList;
import java.util.List;

import common.BannerItemClickListener;
import common.BannerPageChangeListener;
import ryxq.ImageLoader;

public class BannerView extends RelativeLayout {

    public static interface OnBannerClickListener {
        public void onItemClick(int position);
    }

    /**
     * True between startAuto and stopAuto.
     */
    private boolean mIsAuto = false;

    public static int getWrappedIndex(BannerView bannerView, int position, int size) {
        return bannerView.wrapIndex(position, size);
    }

    public static boolean isAuto(BannerView bannerView) {
        return bannerView.mIsAuto;
    }

    public static List          getPaths(BannerView bannerView) {
        return bannerView.mPaths;
    }

    public static DotsView      getDots(BannerView bannerView) {
        return bannerView.mDots;
    }

    /**
     * Returns a non-negative remainder. Java's % keeps the dividend's sign, so -1 % 4 is -1 and
     * this returns 3; 9 % 4 gives 1.
     */
    private int wrapIndex(int i, int size) {
        int mod = i % size;
        return mod < 0 ? (mod + size) : mod;
    }


    /**
     * Each task advances the pager once, then posts a new task and stores it in mAutoRun. Calling
     * cancel on the latest task therefore stops the whole chain. A cancelled task still runs when
     * its delay ends, but it does nothing.
     */
    class AutoScrollTask implements Runnable {

        private boolean cancalled = false;
        private static final int DELAY_MS = 2500;

        private AutoScrollTask() {
        }

        public void cancel() {
            cancalled = true;
        }

        @Override
        public void run() {

            if (!cancalled) {
                mBannerViewPager.setCurrentItem(
                        mBannerViewPager.getCurrentItem() + 1);

                mAutoRun = new AutoScrollTask();
                // The follow-up task is posted 2500 ms later through a new Handler on the looper
                // of the thread running this task.
                new Handler().postDelayed(mAutoRun, DELAY_MS);
            }

        }
    }

    public BannerView(Context context) {
        super(context);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    private BaseViewPager    mBannerViewPager;

    private List<String>     mPaths;

    private AutoScrollTask   mAutoRun = null;

    private DotsView                mDots;
    private OnBannerClickListener   mOnItemClickListener;


    private List<String>    mTitles;
    private TextView        mTitle;

    public void setOnItemClickListener(OnBannerClickListener listener) {
        mOnItemClickListener = listener;
    }

    public static OnBannerClickListener getOnItemClickListener(BannerView bannerView) {
        return bannerView.mOnItemClickListener;
    }

    /**
     * Cancels the previous chain's pending task first, so repeated calls leave only one chain
     * moving the pager. The first step comes after 2500 ms.
     */
    public void startAuto() {
        if (mAutoRun != null) {
            mAutoRun.cancel();
        }

        mAutoRun = new AutoScrollTask();
        Handler handler = new Handler();
        handler.postDelayed(mAutoRun, 2500);

        mIsAuto = true;
    }

    public void stopAuto() {
        if (mAutoRun != null) {
            mAutoRun.cancel();
        }

        mIsAuto = false;
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_hot_live_banner, this);

        mBannerViewPager = (BaseViewPager) view.findViewById(R.id.banner_view_pager);
        mDots = (DotsView) view.findViewById(R.id.dots);
        mTitle = (TextView) view.findViewById(R.id.title);

    }

    public void init(List<String> paths, List<String> titles) {
        // Null, empty or unequal-length lists are ignored entirely, and the current images and
        // titles stay.
        if (paths == null || paths.isEmpty() || titles == null || titles.isEmpty() || titles.size() != paths.size()) return;

        // Titles are replaced even when the path check below returns early.
        mTitles = titles;

        //compare old the new data
        if (mPaths != null && mPaths.size() == paths.size()) {
            //same numbers, compare path contents

            boolean isSame = true;
            // With equal sizes, the paths count as unchanged when every old path appears in the
            // new list, in any order. For example, [a, b] followed by [b, a] keeps the existing
            // pager and dots.
            for (String path : mPaths) {
                if (!paths.contains(path)) {
                    isSame = false;
                    break;
                }
            }
            if (isSame) return;
        }

        // The list is kept by reference, and the adapter constructor and getPaths read it again
        // later.
        mPaths = paths;

        setupDots();
        setupPager();
    }

    public static List<String> getTitles(BannerView bannerView) {
        return bannerView.mTitles;
    }

    public static TextView     getTitleView(BannerView bannerView) {
        return bannerView.mTitle;
    }

    private void setupPager() {
        // The pager then starts at item size × 10000. With 3 paths that is item 30000, and
        // wrapIndex(30000, 3) is 0, so the first image shows. With 2 paths the adapter holds 4
        // views, and 20000 also wraps to 0.
        mBannerViewPager.setAdapter(new BannerPagerAdapter(mPaths));
        mBannerViewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        // start far from zero so the banner can be scrolled in both directions
        mBannerViewPager.setCurrentItem(mPaths.size() * 10000);
    }

    private void setupDots() {
        mDots.setCount(mPaths.size());
        mDots.dotSelect(0);
        // The dots are hidden for a single banner, where the adapter also reports only one page.
        mDots.setVisibility(1 == mPaths.size() ? GONE : VISIBLE);
    }

    /**
     * Builds every image view up front and hands the same views out again for each position that
     * wraps to them.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<View>();


        public BannerPagerAdapter(List<String> paths) {
            // Two paths are laid out twice, giving four views, so the pages on either side of the
            // current page wrap to views distinct from it and from each other. With only two
            // views, positions p - 1 and p + 1 would both need the same view at once.
            int count = paths.size() == 2 ? 2 : 1;
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < BannerView.getPaths(BannerView.this).size(); j++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(paths.get(j), imageView);
                    // The listener gets the path index j, so both copies in a two-path banner
                    // report the same banner index.
                    imageView.setOnClickListener(new BannerItemClickListener(this, BannerView.this, j));

                    views.add(imageView);
                }
            }

        }

        @Override
        public int getCount() {
            // One view gives exactly one page. Otherwise Integer.MAX_VALUE pages let the banner
            // scroll without end.
            return views.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = wrapIndex(position, views.size());
            View view = views.get(index);
            // A view can have only one parent, and the same view serves every position that is
            // congruent modulo views.size(). It is detached from its previous parent before being
            // added here.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }

            container.addView(view);
            return view;
        }

        /**
         * Views are left where they are, and instantiateItem moves them when they are needed
         * again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
