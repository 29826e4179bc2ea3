/*
 * Builds a horizontal strip of equal-width icon-and-label buttons, one for each entry of the
 * static PagerItems table, and each entry pairs a homepage tab id with a path string. Each
 * button's tag holds its index into that table. Every button gets a click listener built around
 * this pager, so a click can map back to the entry whose tab id and url the static getters expose.
 */
package com.duowan.kiwitv.channelpage.thirdlaunch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.Homepage;

import ryxq.ThirdPagerClickListener;

/**
 * 第三方拉起时显示的页面入口按钮
 */
public class ThirdPager extends LinearLayout {
    /**
     * Holds one table entry; the fields are private and are read through the static getters or
     * directly inside ThirdPager.
     */
    public static class PagerItem {
        private int iconRes;
        private int titleRes;
        private int tabId;
        private String url;

        public static String getUrl(PagerItem item) {
            return item.url;
        }

        public static int getTabId(PagerItem item) {
            return item.tabId;
        }

        public PagerItem(final int iconRes, final int titleRes, final int tabId, String url) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.tabId = tabId;
            this.url = url;
        }
    }

    /**
     * The order of this table sets the on-screen left-to-right order and the index stored as each
     * button's tag.
     */
    private static final PagerItem PagerItems[] = {
            new PagerItem(R.drawable.icon_tab_live, R.string.third_pager_live, Homepage.PagerHotLive,
                    "yyTransfer/home"),
            new PagerItem(R.drawable.icon_tab_discover_normal,
                    R.string.third_pager_discover,
                    Homepage.PagerDiscovery,
                    "yyTransfer/find"),
            new PagerItem(R.drawable.x_icon_tab_me_normal,
                    R.string.third_pager_me,
                    Homepage.PagerMe,
                    "yyTransfer/my"),
    };

    /**
     * Returns the shared array itself, so any write to it changes the table for every pager.
     */
    public static PagerItem[] getPagerItems() {
        return PagerItems;
    }

    public ThirdPager(Context context) {
        super(context);
        initView(context);
    }

    public ThirdPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThirdPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.channel_background_third_pager));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < PagerItems.length; i++) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.setTextColor(getResources().getColor(R.color.channel_text_third_pager));
            item.setText(PagerItems[i].titleRes);
            // The tag is the Integer index i (0, 1 or 2 for the three entries), not the PagerItem.
            item.setTag(i);
            // Puts the icon above the text, at the drawable's intrinsic size.
            item.setCompoundDrawablesWithIntrinsicBounds(0, PagerItems[i].iconRes, 0, 0);
            item.setOnClickListener(new ThirdPagerClickListener(this));

            // Zero width with weight 1 shares the row evenly, so with three entries each button
            // takes one third of the width.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            addView(item, lp);
        }
    }
}
