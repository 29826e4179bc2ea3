/*
 * Holds one report record made of a nested BaseItem, an anchorUid and the getWebUrlRet code, and
 * converts it to and from the tagged Jce format. writeTo and readFrom use tags 1 to 3 in field
 * order, and display prints the same fields with labels. Tags 1 and 2 must be present when
 * decoding, while tag 3 may be absent.
 */
package com.duowan.biz.report.huya;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetWebUrlItem extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.GetWebUrlItem";
    }

    public String fullClassName() {
        return "com.duowan.biz.report.HUYA.GetWebUrlItem";
    }

    /**
     * Field initializers have already run, so these setters reassign the defaults: a null baseItem
     * and zeros.
     */
    public GetWebUrlItem() {
        this.setBaseItem(baseItem);
        this.setAnchorUid(anchorUid);
        this.setGetWebUrlRet(getWebUrlRet);
    }

    public GetWebUrlItem(BaseItem baseItem, long anchorUid, int getWebUrlRet) {
        this.setBaseItem(baseItem);
        this.setAnchorUid(anchorUid);
        this.setGetWebUrlRet(getWebUrlRet);
    }
    public BaseItem baseItem = null;

    public BaseItem getBaseItem() {
        return baseItem;
    }

    public void setBaseItem(BaseItem baseItem) {
        this.baseItem = baseItem;
    }
    public long anchorUid = 0L;

    public long getAnchorUid() {
        return anchorUid;
    }

    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }
    public int getWebUrlRet = 0;

    public int getGetWebUrlRet() {
        return getWebUrlRet;
    }

    public void setGetWebUrlRet(int getWebUrlRet) {
        this.getWebUrlRet = getWebUrlRet;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // A null argument gives false, and an argument of any other type throws ClassCastException
        // at this cast.
        GetWebUrlItem t = (GetWebUrlItem) o;
        return (JceUtil.equals(this.baseItem, t.baseItem))
                && (JceUtil.equals(this.anchorUid, t.anchorUid))
                && (JceUtil.equals(this.getWebUrlRet, t.getWebUrlRet));
    }

    /**
     * Every instance hashes to 0 and each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone is shallow, so the copy and the original share one BaseItem instance.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(baseItem, 1);
        _os.write(anchorUid, 2);
        _os.write(getWebUrlRet, 3);
    }

    static BaseItem cache_baseItem;

    /**
     * The static cache_baseItem is shared by all instances and is built on first use as the type
     * prototype for tag 1. baseItem and anchorUid are read as required. getWebUrlRet is optional
     * and falls back to its current value, so on a fresh instance a missing tag 3 leaves it at 0.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_baseItem == null) {
            cache_baseItem = new BaseItem();
        }
        this.setBaseItem((BaseItem) _is.read(cache_baseItem, 1, true));
        this.setAnchorUid(_is.read(anchorUid, 2, true));
        this.setGetWebUrlRet(_is.read(getWebUrlRet, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(baseItem, "baseItem");
        _ds.display(anchorUid, "anchorUid");
        _ds.display(getWebUrlRet, "getWebUrlRet");
    }
}
