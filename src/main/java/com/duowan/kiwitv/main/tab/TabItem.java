/*
 * Immutable value object for one tab: an id, a display name and optional action, icon and font
 * URLs, with getters for each.
 */
package com.duowan.kiwitv.main.tab;

public class TabItem {
    /**
     * Package-private fields let same-package code read them directly. The built-in tabs pass null
     * for all three URLs.
     */
    int sId;
    String sDisplayName;
    String sTabActionUrl;
    String sTabIconUrl;
    String sTabFontUrl;

    public TabItem(int id, String displayName,
                   String tabActionUrl, String tabIconUrl, String tabFontUrl) {
        sId = id;
        sDisplayName = displayName;
        sTabActionUrl = tabActionUrl;
        sTabIconUrl = tabIconUrl;
        sTabFontUrl = tabFontUrl;
    }

    public String getDisplayName() {
        return sDisplayName;
    }

    public String getTabUrl() {
        return sTabActionUrl;
    }

    public String getTabIconUrl() {
        return sTabIconUrl;
    }

    public String getTabFontUrl() {
        return sTabFontUrl;
    }

    public int getId() {
        return sId;
    }

}
