/*
 * A swipeable smile picker built once at construction from SmileManager's keys. The keys are cut
 * into pages of 20, and each page is padded so it always ends with a delete cell. Each page is a
 * 7-column GridView whose adapter draws one square image per key, while the ViewPager adapter only
 * adds and removes these prebuilt grids. A dot marker is sized to the page count and follows the
 * selected page. A click listener set from outside is passed to every grid.
 */
package com.duowan.kiwitv.channelpage.chatinputbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseViewPager;
import com.duowan.kiwitv.ui.widget.DotMark;

import java.util.ArrayList;
import java.util.List;

import common.SmileManager;

public class SmileViewPager extends LinearLayout {
    private DotMark mDotView;
    private ArrayList<View> mPageViews;
    private ArrayList<String> mSmileKeys;
    private BaseViewPager mViewPager;

    /**
     * Sentinel keys added by createPage; getView compares DELETE_KEY by reference, so only this
     * exact constant is drawn as the delete button.
     */
    public static final String DELETE_KEY = "delete_key";
    public static final String NONE_KEY = "none_key";

    /**
     * 51 dp turned into pixels through the application context; it sets both cell size and column
     * width.
     */
    private final int SMILE_IMAGE_SIZE_LENGTH = common.ScreenUtils.dpToPx(KiwiApplication.gContext, 51);
    private final int SMILE_COLUMN_WIDTH = SMILE_IMAGE_SIZE_LENGTH;
    /**
     * 20 smiles plus the delete cell make 21 cells, which is 3 full rows of 7 columns.
     */
    private final int PAGE_SMILE_COUNT = 20;
    private final int VERTICAL_SPACING = common.ScreenUtils.dpToPx(KiwiApplication.gContext, 10);

    public SmileViewPager(Context context) {
        super(context);
        initPages();
    }

    public SmileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPages();
    }

    public SmileViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPages();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Covers every page, because each constructor builds all pages in initPages before this
        // can be called.
        for (int i = 0; i < mPageViews.size(); i++) {
            ((GridView) mPageViews.get(i)).setOnItemClickListener(listener);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot marker on the page that was swiped to.
            mDotView.setCurrentIndex(position);
        }
    }

    class SmilePagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Uses the base default, which reports positions as unchanged, so the prebuilt pages
            // are never rebuilt.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are only detached, so instantiateItem can add the same grid instance again
            // later.
            container.removeView(mPageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved for the pager state.
            return null;
        }
    }

    class SmileGridAdapter extends BaseAdapter {
        private ArrayList<String> smileKeys = new ArrayList<String>();

        @Override
        public Object getItem(int position) {
            return getKey(position);
        }

        public SmileGridAdapter(List<String> smileKeys) {
            super();
            // Copies the keys, so later changes to the caller's list do not reach the grid.
            this.smileKeys.addAll(smileKeys);
        }

        @Override
        public int getCount() {
            return smileKeys.size();
        }

        public String getKey(int position) {
            return smileKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String smileKey = smileKeys.get(position);
            // Reuses convertView as an ImageView; a new one is made only when none is given.
            ImageView view = (ImageView) convertView;

            if (view == null) {
                view = new ImageView(SmileViewPager.this.getContext());
                // Each new cell is a fixed square of SMILE_IMAGE_SIZE_LENGTH pixels.
                view.setLayoutParams(new AbsListView.LayoutParams(SMILE_IMAGE_SIZE_LENGTH, SMILE_IMAGE_SIZE_LENGTH));
            }

            // Reference comparison, which matches because createPage adds the DELETE_KEY constant
            // itself.
            if (DELETE_KEY == smileKey) {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                view.setImageResource(R.drawable.state_view_simle_item);
            } else {
                Bitmap bitmap = SmileManager.getSmileBitmap(getContext(), smileKey);
                // With no bitmap, the view is returned without setting an image, scale type or
                // background.
                if (bitmap == null) {
                    return view;
                }
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageBitmap(bitmap);
            }
            view.setBackgroundResource(R.drawable.state_view_simle_item_background);
            return view;
        }
    }

    private void initPages() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.channelpage_chat_smilepager, this, true);

        mViewPager = (BaseViewPager) findViewById(R.id.guidePages);

        mSmileKeys = new ArrayList<String>(SmileManager.getSmileKeys(getContext()));
        // Ceiling division: 45 keys give 2 + 1 = 3 pages, while 40 keys give 2 + 0 = 2.
        int pageCount = mSmileKeys.size() / PAGE_SMILE_COUNT + (mSmileKeys.size() % PAGE_SMILE_COUNT > 0 ? 1 : 0);
        mPageViews = new ArrayList<View>(pageCount);

        GridView pageView;
        for (int i = 0; i < pageCount; i++) {
            pageView = new GridView(getContext());
            // Page i covers keys from i*20 up to min(i*20+20, size); with 45 keys the last page
            // covers 40 to 45.
            pageView.setAdapter(createPage(i * PAGE_SMILE_COUNT, Math.min(i * PAGE_SMILE_COUNT + PAGE_SMILE_COUNT, mSmileKeys.size())));
            pageView.setNumColumns(7);
            pageView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            pageView.setColumnWidth(SMILE_COLUMN_WIDTH);
            pageView.setVerticalSpacing(VERTICAL_SPACING);
            pageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pageView.setGravity(Gravity.CENTER);
            pageView.setSelector(R.color.transparent);
            pageView.setOverScrollMode(GridView.OVER_SCROLL_IF_CONTENT_SCROLLS);
            mPageViews.add(pageView);
        }
        mDotView = (DotMark) findViewById(R.id.dotView);
        mDotView.setDotCount(mPageViews.size());

        mViewPager.setAdapter(new SmilePagerAdapter());
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private SmileGridAdapter createPage(int fromIndex, int toIndex) {
        // subList is only a view of mSmileKeys, so it is copied before padding; appending to the
        // view would change mSmileKeys.
        List<String> smileKeys = new ArrayList<String>(mSmileKeys.subList(fromIndex, toIndex));
        int totalPageIndex = toIndex - fromIndex;
        // A full page gets just the delete cell: 20 + 1 = 21 cells.
        if (PAGE_SMILE_COUNT == totalPageIndex) {
            smileKeys.add(DELETE_KEY);
        }
        // A short page is padded so the delete cell still lands last, e.g. 5 keys plus 15 NONE_KEY
        // plus delete gives 21 cells.
        if (PAGE_SMILE_COUNT > totalPageIndex) {
            for (int i = 0; i < PAGE_SMILE_COUNT - totalPageIndex; i++) {
                smileKeys.add(NONE_KEY);
            }
            smileKeys.add(DELETE_KEY);
        }
        return new SmileGridAdapter(smileKeys);
    }
}
