/*
 * Shows props as swipeable pages of six items in three columns, with a dot indicator and a price
 * line for the selected prop. The inner adapter caches one PropsView per page. setProps splits the
 * list into six-item slices, reuses existing pages, creates new ones through createPage and drops
 * surplus ones. Selection, card-package counts and resets are pushed to every cached page, and
 * getSelectedPropsType reads the first page that reports a selection. updatePrice builds the price
 * text from PropsMgr's entry for a prop type.
 */
package com.duowan.kiwitv.channelpage.supernatant.propsbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.props.PropsMgr;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseViewPager;
import com.duowan.kiwitv.ui.widget.DotMark;

import java.util.LinkedList;
import java.util.List;

import common.PropItem;
import common.PropsPageChangeListener;
import common.PropsViewItemSelectedListener;

/**
 * 礼物选取项
 */
public class PropsPager extends RelativeLayout {
    private static final int PAGE_PROPS_COUNT = 6;
    private static final int PAGE_COLUMN_COUNT = 3;

    private BaseViewPager mPropsPager = null;
    private DotMark mDotMark = null;
    private TextView mPriceText = null;

    /**
     * Both are -1 until setPropIconSize is called; the values are passed to every page created by
     * createPage.
     */
    private int mItemWidth = -1;
    private int mItemHeight = -1;
    private OnItemSelectedListener mOnItemSelectedListener = null;

    public static DotMark getDotMark(PropsPager propsPager) {
        return propsPager.mDotMark;
    }

    public static void updatePriceOf(PropsPager propsPager, int propsType) {
        propsPager.updatePrice(propsType);
    }

    public static OnItemSelectedListener getOnItemSelectedListener(PropsPager propsPager) {
        return propsPager.mOnItemSelectedListener;
    }

    public static void selectPropOf(PropsPager propsPager, int propsType) {
        propsPager.selectProp(propsType);
    }

    public PropsPager(Context context) {
        super(context);
        init(context);
    }

    public PropsPager(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public PropsPager(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }
    
    public void setPropIconSize(int width,int height){
    	mItemWidth = width;
    	mItemHeight = height;
    }

    public void setProps(List<PropItem> props) {
        PropsPagerAdapter adapter = (PropsPagerAdapter) mPropsPager.getAdapter();
        adapter.setProps2(props);

        // The dot count follows the page count just computed, and the pager returns to the first
        // page.
        setupDotMark(adapter.getCount());
        setCurrentPage(0);
    }

    public void setUserCardPackage(SparseArray<Integer> cardPackage){
        PropsPagerAdapter adapter = (PropsPagerAdapter) mPropsPager.getAdapter();
        // Counts go to every cached page, including those not currently attached to the ViewPager.
        for (PropsView propsView : adapter.views) {
            propsView.setPropCount(cardPackage);
        }
    }

    /**
     * 获取选中的道具
     *
     * @return 选择项的道具ID，如果没有选择，则返回-1
     */
    public int getSelectedPropsType() {
        PropsPagerAdapter adapter = (PropsPagerAdapter) mPropsPager.getAdapter();
        // Pages are scanned in order, and the first one reporting a selection wins.
        for (PropsView view : adapter.views) {
            int propsType = view.getSelection();
            if (-1 != propsType) {
                return propsType;
            }
        }

        return -1;
    }

    public void reset() {
        setCurrentPage(0);
        // Set directly because setCurrentPage does nothing when the pager is already on page 0 or
        // when there are no pages.
        mDotMark.setCurrentIndex(0);
        updatePrice(-1);
        selectProp(-1);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_props_pager, this, true);
        mPropsPager = (BaseViewPager) findViewById(R.id.props_view_pager);
        mDotMark = (DotMark) findViewById(R.id.dot_mark);
        mPriceText = (TextView) findViewById(R.id.price_view);

        mPropsPager.setAdapter(new PropsPagerAdapter());
        mPropsPager.setOnPageChangeListener(new PropsPageChangeListener(this));
        // Hidden until setProps supplies a page count.
        mDotMark.setVisibility(INVISIBLE);
    }

    private void updatePrice(int propsType) {

        // The default text stays when propsType is -1 or PropsMgr has no entry for it.
        String priceText = getResources().getString(R.string.props_default_price);

        if (-1 != propsType) {
            PropItem property = PropsMgr.getInstance().getProp(propsType);
            if (null != property) {
                priceText = "";
                String priceUnit = getResources().getString(R.string.props_price_unit);
                String priceSplit = getResources().getString(R.string.props_price_split);

                // -1 marks a currency the prop is not priced in. Each present price is written as
                // value, currency name and unit, joined by the split string. For example, yb 2.5
                // and white bean 100 with green bean -1 give 2.5 + yb + unit + split + 100 +
                // whitebean + unit.
                if (-1.0f != property.getYbPrice()) {
                    priceText += formatPrice(property.getYbPrice()) + getResources().getString(R.string.props_price_yb);
                    priceText += priceUnit;
                }

                if (-1.0f != property.getGreenBeanPrice()) {
                    priceText += (priceText.isEmpty() ? "" : priceSplit) + formatPrice(property.getGreenBeanPrice()) + getResources().getString(R.string.props_price_greenbean);
                    priceText += priceUnit;
                }

                if (-1.0f != property.getWhiteBeanPrice()) {
                    priceText += (priceText.isEmpty() ? "" : priceSplit) + formatPrice(property.getWhiteBeanPrice()) + getResources().getString(R.string.props_price_whitebean);
                    priceText += priceUnit;
                }
            }
        }

        if (null != mPriceText) {
            mPriceText.setText(priceText);
            // A prop whose three prices are all -1 leaves the text empty, so the view is hidden
            // rather than showing a blank line.
            if (priceText.isEmpty()) {
                mPriceText.setVisibility(INVISIBLE);
            } else if (View.VISIBLE != mPriceText.getVisibility()) {
                mPriceText.setVisibility(View.VISIBLE);
            }
        }
    }

    private String formatPrice(float price) {
        String result;
        // Whole values drop the decimal: 10.0 becomes "10", while 2.5 stays "2.5".
        if (0 == price % 1) {
            result = String.valueOf((int) price);
        } else {
            result = String.valueOf(price);
        }

        return result;
    }

    private void setCurrentPage(int page) {
        // Skips out-of-range pages, which also makes this a no-op when there are zero pages, and
        // avoids re-setting the page already shown.
        if (mPropsPager.getAdapter().getCount() > page && mPropsPager.getCurrentItem() != page) {
            mPropsPager.setCurrentItem(page);
        }
    }

    private PropsView createPage(List<PropItem> props) {
        // Icon size is fixed at creation, so pages built before setPropIconSize keep the -1
        // defaults.
        PropsView newPage = new PropsView(getContext(), mItemWidth, mItemHeight);
        newPage.setNumColumns(PAGE_COLUMN_COUNT);
        newPage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        newPage.setOnItemSelectedListener(new PropsViewItemSelectedListener(this));
        newPage.setProps(props);

        return newPage;
    }

    private void setupDotMark(int pageCount) {
        mDotMark.setVisibility(View.VISIBLE);
        mDotMark.setDotCount(pageCount);
        mDotMark.setCurrentIndex(0);
    }

    private void selectProp(int propsType) {
        PropsPagerAdapter adapter = (PropsPagerAdapter) mPropsPager.getAdapter();
        adapter.setSelectedProp(propsType);
    }

    class PropsPagerAdapter extends PagerAdapter {
        private List<PropsView> views;

        private PropsPagerAdapter() {
            views = new LinkedList<PropsView>();
        }

        public void setProps2(List<PropItem> properties) {
            // Ceiling division: 14 props give ceil(14/6) = 3 pages holding 6, 6 and 2 items, and
            // an empty list gives 0 pages.
            int pageCount = (int) Math.ceil(1.0f * properties.size() / PAGE_PROPS_COUNT);

            if (pageCount < getCount()) {
                // Surplus pages are dropped from the cache; getItemPosition then reports them as
                // POSITION_NONE, so the ViewPager removes them on notifyDataSetChanged.
                views = views.subList(0, pageCount);
            }

            int oldSize = getCount();
            for (int i = 0; i < pageCount; ++i) {
                int endIndex = (i + 1) * PAGE_PROPS_COUNT;
                // Clamps the last slice to the end of the list; for example, page index 2 of 14
                // props covers indexes 12 to 13.
                if (endIndex >= properties.size()) {
                    endIndex = properties.size();
                }

                if (i < oldSize) {
                    PropsView view = views.get(i);
                    // Existing pages are refilled in place, so the ViewPager keeps their views.
                    view.setProps(properties.subList(i * PAGE_PROPS_COUNT, endIndex));
                } else {
                    PropsView newPage = createPage(properties.subList(i * PAGE_PROPS_COUNT, endIndex));
                    views.add(newPage);
                }
            }
            // Makes the ViewPager re-query the page count and item positions.
            notifyDataSetChanged();
        }

        public void setSelectedProp(int propsType) {
            for (PropsView view : views) {
                view.setPropSelected(propsType);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            int pos = views.indexOf(object);
            // Cached pages keep their index, and anything else is reported as removed.
            return -1 == pos ? POSITION_NONE : pos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays cached in views for reuse by instantiateItem.
            container.removeView((PropsView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built ahead of time in setProps2, so this only attaches the cached view
            // and returns it as the page key.
            container.addView(views.get(position));
            return views.get(position);
        }
    }


    public interface OnItemSelectedListener {
        public void onItemSelected(int propsType);
    }
}
