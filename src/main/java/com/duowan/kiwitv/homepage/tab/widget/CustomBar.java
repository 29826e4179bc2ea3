/*
 * A horizontal bar of equal-width tabs, each with a text label, a top drawable and a tip marker.
 * Text size and color come from the XML textSize and textColor attributes. init creates one tab
 * per TabItem. selectItem marks one tab as selected and reports the change, or a reselection, to
 * the TabChangeListener, which also decides which tips show. The listener must be set before init
 * for tips to be evaluated there, and refreshShowTips evaluates them again later.
 */
package com.duowan.kiwitv.homepage.tab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import java.util.List;

import common.CustomBarTabClickListener;

public class CustomBar extends LinearLayout{

    /**
     * title and drawableRes are resource ids, passed to setText and to the top drawable slot.
     */
    public static class TabItem {

        public int title;
        public int drawableRes;

        public TabItem(int title, int drawableRes) {
            this.title = title;
            this.drawableRes = drawableRes;
        }
    }

    /**
     * Order matters: applyAttributes reads textSize at index 0 and textColor at index 1.
     */
    private static final int[] ATTRS = new int[] {
        android.R.attr.textSize,
        android.R.attr.textColor,
    };

    /**
     * Defaults to 12, converted from sp to pixels in applyAttributes. The one-argument constructor
     * leaves it at 12, which init then applies as pixels.
     */
    private int                 mTabTextSize =     12;
    private ColorStateList      mTabTextColor =    ColorStateList.valueOf(0xff666666);
    /**
     * Stays -1 until a tab is selected while a listener is set, or until setOldPos stores a value.
     */
    private int                 mOldPos = -1;
    private TabChangeListener   mTabChangeListener;

    public interface TabChangeListener {

        void onTabReselected(int position);

        void onTabChanged(View botton, int position, int oldPosition);

        boolean isTipVisible(int position);
    }

    /**
     * Stores the position and returns the stored value.
     */
    public static int         setOldPos(CustomBar bar, int pos) {
        bar.mOldPos = pos;
        return bar.mOldPos;
    }

    public static TabChangeListener    getTabChangeListener(CustomBar bar) {
        return bar.mTabChangeListener;
    }

    public static int getOldPos(CustomBar bar) {
        return bar.mOldPos;
    }

    public CustomBar(Context context) {
        super(context);
    }

    public CustomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CustomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mTabTextSize =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTabTextSize, dm);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);

        // An XML textSize overrides the converted default. For example, when the attribute is
        // absent, 12 sp at a scaled density of 2 gives 24 px.
        mTabTextSize = a.getDimensionPixelSize(0, mTabTextSize);
        ColorStateList textColor = a.getColorStateList(1);
        // A missing textColor leaves the gray default in place.
        if (textColor != null) mTabTextColor = textColor;

        a.recycle();
    }

    public void init(List<TabItem> data) {
        LayoutInflater     inflater = LayoutInflater.from(getContext());
        final int          count = data.size();

        for(int i = 0; i < count; i++) {
            final TabItem item = data.get(i);
            // Inflated without a parent; its layout params are replaced below.
            View           view = inflater.inflate(R.layout.tip_text_tab, null);

            final TextView title = (TextView) view.findViewById(R.id.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            title.setTextColor(mTabTextColor);
            title.setText(item.title);
            title.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
            final int currPos = i;
            if(mTabChangeListener != null) {
                // The tip stays INVISIBLE, still keeping its space, when there is no listener or
                // the listener returns false.
                view.findViewById(R.id.tip).setVisibility(
                        mTabChangeListener.isTipVisible(currPos) ? View.VISIBLE : View.INVISIBLE);
            } else {
                view.findViewById(R.id.tip).setVisibility(View.INVISIBLE);
            }

            //设置各个控件的宽度
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 splits the bar's width equally among all the tabs.
            param.weight = 1.0f;
            view.setLayoutParams(param);

            view.setOnClickListener(new CustomBarTabClickListener(this));

            // Tabs are appended after any existing children, so calling init twice produces two
            // sets.
            addView(view);
        }
    }

    /**
     * Asks the listener again about every child's tip, using the child index as the position.
     */
    public void refreshShowTips() {

        int count = getChildCount();
        for (int i = 0; i < count; ++i){
            View view = getChildAt(i);

            final int currPos = i;

            if(mTabChangeListener != null) {
                view.findViewById(R.id.tip).setVisibility(
                        mTabChangeListener.isTipVisible(currPos) ? View.VISIBLE : View.INVISIBLE);
            } else {
                view.findViewById(R.id.tip).setVisibility(View.INVISIBLE);

            }

        }
    }

    public void selectItem(int pos) {

        // Positions at or beyond the child count are ignored.
        if (pos < getChildCount()) {
            // Selecting the current tab again only calls onTabReselected and leaves the selection
            // states unchanged.
            if (pos == mOldPos && mTabChangeListener != null) {
                mTabChangeListener.onTabReselected(pos);

            } else {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (i != pos) {
                        view.setSelected(false);
                    } else {
                        view.setSelected(true);
                        if(mTabChangeListener != null) {
                            // Reports the new and previous index before updating mOldPos; moving
                            // from 0 to 2 calls onTabChanged(tab2, 2, 0). Without a listener,
                            // mOldPos is not updated, so getCurrentItem keeps its previous value.
                            mTabChangeListener.onTabChanged(view, i, mOldPos);
                            mOldPos = i;
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the index last reported through onTabChanged, or the value set by setOldPos.
     */
    public int getCurrentItem() {
        return mOldPos;
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        mTabChangeListener = listener;
    }

}
