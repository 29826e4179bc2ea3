/*
 * Defines the fixed, built-in tabs as shared TabItem constants, each with a negative id and a
 * display name from string resources and no URLs. The names are read through BaseApp.gContext when
 * the class is initialised, so that context must be set before any of these fields is first used.
 */
package com.duowan.kiwitv.main.tab;

import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

public final class TabConfig {

    /**
     * Recommend tab. The ids -1, -3, -9, -8, -7, -6 and -5 are each distinct, so a tab can be
     * identified by its id.
     */
    public static final TabItem TAB_RECOMMEND = new TabItem(
            -1, BaseApp.gContext.getString(R.string.firt_page), null, null, null);

    public static final TabItem TAB_VIDEO = new TabItem(
            -3, BaseApp.gContext.getString(R.string.video_page), null, null, null);

    public static final TabItem TAB_ALL_CATEGORY = new TabItem(
            -9, BaseApp.gContext.getString(R.string.all_category), null, null,  null);

    public static final TabItem TAB_SUBSCRIBE = new TabItem(
            -8, BaseApp.gContext.getString(R.string.subscribe_page), null, null, null);

    public static final TabItem TAB_HISTORY = new TabItem(
            -7, BaseApp.gContext.getString(R.string.my_watch_history), null, null, null);

    /**
     * Match tabs; TVMainTabMgr adds these two only on special models.
     */
    public static final TabItem TAG_MATCH_LIVES = new TabItem(
            -6, BaseApp.gContext.getString(R.string.match_lives), null, null,  null);

    public static final TabItem TAG_MATCH_VIDEOS = new TabItem(
            -5, BaseApp.gContext.getString(R.string.match_videos), null, null, null);

    private static final SparseArray<TabItem> sTabById = new SparseArray<>();
    private static final ArrayMap<String, TabItem> sTabByName = new ArrayMap<>();
}
