/*
 * Screen-mode constants, where SCREEN_UNDEFINE asks the implementation to detect orientation, and
 * the query-parameter method.
 */
package com.duowan.biz.ad;

public interface IHyAdModule {
    public static final int SCREEN_UNDEFINE = -1;
    public static final int SCREEN_PORTRAIT = 2;
    public static final int SCREEN_LANDSCAPE = 1;

    public String getAdQueryParams(int screenMode);
}
