package com.duowan.kiwitv.homepage.tab;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;

/**
 * The older home page's tabs, in their order: title, icon and the fragment class of each (found
 * by name, as the older home page's fragments are built apart from it).
 */
public class TabHelper {
    public enum TabEnum {
        HotLive(R.string.p0_tab_hot_live, "com.duowan.kiwitv.homepage.tab.HotLive"),
        Living(R.string.p0_tab_living, "com.duowan.kiwitv.homepage.tab.MobileLive"),
        Discovery(R.string.p0_tab_discovery, "com.duowan.kiwitv.discovery.Discovery"),
        My(R.string.p0_tab_my, "com.duowan.kiwitv.homepage.tab.MyRecord");

        private final int mTitleRes;
        private final String mFragmentClass;

        TabEnum(int titleRes, String fragmentClass) {
            mTitleRes = titleRes;
            mFragmentClass = fragmentClass;
        }

        public int getIndex() {
            return ordinal();
        }

        public int getTitleRes() {
            return mTitleRes;
        }

        public int getIconRes() {
            return R.drawable.p0_tab_icon;
        }

        public Class getFragmentClass() {
            try {
                return Class.forName(mFragmentClass);
            } catch (ClassNotFoundException e) {
                KLog.error("TabHelper", "no fragment " + mFragmentClass, e);
                return null;
            }
        }
    }
}
