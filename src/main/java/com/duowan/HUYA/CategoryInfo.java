/*
 * Groups a category name, a list of GameChangeInfo and an int id at JCE tags 0, 1 and 2; readFrom
 * reads the list through a static sample list holding one GameChangeInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class CategoryInfo extends JceStruct implements Cloneable {
    /**
     * Shared by all instances, created on the first readFrom and reused after that.
     */
    static ArrayList<GameChangeInfo> cache_vCategoryGameList;
    public String sCategoryName = "";
    /**
     * Starts null, so a fresh CategoryInfo writes only tags 0 and 2.
     */
    public ArrayList<GameChangeInfo> vCategoryGameList = null;
    public int iId = 0;

    public CategoryInfo() {
    }

    public String className() {
        return "HUYA.CategoryInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CategoryInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CategoryInfo t = (CategoryInfo) o;
        return JceUtil.equals(sCategoryName, t.sCategoryName) && JceUtil.equals(vCategoryGameList, t.vCategoryGameList) && JceUtil.equals(iId, t.iId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sCategoryName), JceUtil.hashCode(vCategoryGameList), JceUtil.hashCode(iId)});
    }

    /**
     * The clone shares the same game list as the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (sCategoryName != null) {
            _os.write(sCategoryName, 0);
        }
        if (vCategoryGameList != null) {
            _os.write(vCategoryGameList, 1);
        }
        // The id is written even when 0.
        _os.write(iId, 2);
    }

    /**
     * Covers the unchecked cast of the list read.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sCategoryName = _is.readString(0, false);
        // One GameChangeInfo is added so the tag 1 read gets a non-empty sample list.
        if (cache_vCategoryGameList == null) {
            cache_vCategoryGameList = new ArrayList<GameChangeInfo>();
            cache_vCategoryGameList.add(new GameChangeInfo());
        }
        vCategoryGameList = (ArrayList<GameChangeInfo>) _is.read(cache_vCategoryGameList, 1, false);
        iId = _is.read(iId, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sCategoryName, "sCategoryName");
        _ds.display(vCategoryGameList, "vCategoryGameList");
        _ds.display(iId, "iId");
    }
}
