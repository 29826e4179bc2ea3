/*
 * Holds one report record made of a nested BaseItem, a return code and an anchor type, and
 * converts it to and from the tagged Jce format. writeTo and readFrom both use tags 1 to 3 in
 * field order, and the two sides must keep the same tag numbers for a written record to decode.
 * display renders the same three fields as labelled text.
 */
package com.duowan.biz.report.huya;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AnchorCommItem extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.AnchorCommItem";
    }

    public String fullClassName() {
        return "com.duowan.biz.report.HUYA.AnchorCommItem";
    }

    /**
     * Field initializers have already run, so these setters reassign the defaults: a null baseItem
     * and zero codes.
     */
    public AnchorCommItem() {
        this.setBaseItem(baseItem);
        this.setRetCode(retCode);
        this.setAnchorType(anchorType);
    }

    public AnchorCommItem(BaseItem baseItem, int retCode, int anchorType) {
        this.setBaseItem(baseItem);
        this.setRetCode(retCode);
        this.setAnchorType(anchorType);
    }
    public BaseItem baseItem = null;

    public BaseItem getBaseItem() {
        return baseItem;
    }

    public void setBaseItem(BaseItem baseItem) {
        this.baseItem = baseItem;
    }
    public int retCode = 0;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public int anchorType = 0;

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // A null argument gives false, and an argument of any other type throws ClassCastException
        // at this cast.
        AnchorCommItem t = (AnchorCommItem) o;
        return (JceUtil.equals(this.baseItem, t.baseItem))
                && (JceUtil.equals(this.retCode, t.retCode))
                && (JceUtil.equals(this.anchorType, t.anchorType));
    }

    /**
     * Every instance hashes to 0 and each call prints a stack trace, so hashed collections put all
     * records in one bucket.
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
     * Object.clone is shallow, so the copy shares the same BaseItem instance with the original.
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
        _os.write(retCode, 2);
        _os.write(anchorType, 3);
    }

    static BaseItem cache_baseItem;
    static int cache_anchorType;

    /**
     * The static cache_baseItem is shared by all instances and is created on first use; it tells
     * the stream which struct type to decode at tag 1. Tags 1 and 2 are read as required, and tag
     * 3 as optional with the current anchorType as its fallback.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_baseItem == null) {
            cache_baseItem = new BaseItem();
        }
        this.setBaseItem((BaseItem) _is.read(cache_baseItem, 1, true));
        this.setRetCode(_is.read(retCode, 2, true));
        this.setAnchorType(_is.read(anchorType, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(baseItem, "baseItem");
        _ds.display(retCode, "retCode");
        _ds.display(anchorType, "anchorType");
    }
}
