package com.duowan.kiwitv.entity;

import java.util.ArrayList;

/**
 * One row of the search results: its category title and total (-1 for a continuation row without
 * a title), the row's items, and whether the row ends with a "show all" entry.
 */
public class SearchResultAllEntity {
    public String title;
    public int titleNum;
    public ArrayList<Object> detail;
    public boolean isShowAll;

    public SearchResultAllEntity(String title, int titleNum, ArrayList<Object> detail, boolean isShowAll) {
        this.title = title;
        this.titleNum = titleNum;
        this.detail = detail;
        this.isShowAll = isShowAll;
    }
}
