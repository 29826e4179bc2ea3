/*
 * Holds one search-ranking entry as a JCE struct: a keyword, an is_new_hotword value, an
 * iHotValue, a logo URL and a description. writeTo encodes the five fields under tags 0 to 4, and
 * readFrom decodes the same tags back through the setters, so the tag numbers and types in these
 * two methods must stay in step. equals and hashCode cover the same five fields. display prints
 * them in tag order into a StringBuilder.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SearchRankWordInfo extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.SearchRankWordInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchRankWordInfo";
    }

    public String keyword = "";
    public int is_new_hotword = 0;
    public int iHotValue = 0;
    public String sLogoURL = "";
    public String sDes = "";

    /**
     * Passes each field's initializer back through its setter, so a new instance starts with empty
     * strings and zero ints.
     */
    public SearchRankWordInfo() {

        setKeyword(this.keyword);
        setIs_new_hotword(this.is_new_hotword);
        setIHotValue(this.iHotValue);
        setSLogoURL(this.sLogoURL);
        setSDes(this.sDes);
    }

    public SearchRankWordInfo(String keyword, int is_new_hotword, int iHotValue, String sLogoURL, String sDes) {

        setKeyword(keyword);
        setIs_new_hotword(is_new_hotword);
        setIHotValue(iHotValue);
        setSLogoURL(sLogoURL);
        setSDes(sDes);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIs_new_hotword() {
        return is_new_hotword;
    }

    public void setIs_new_hotword(int is_new_hotword) {
        this.is_new_hotword = is_new_hotword;
    }

    public int getIHotValue() {
        return iHotValue;
    }

    public void setIHotValue(int iHotValue) {
        this.iHotValue = iHotValue;
    }

    public String getSLogoURL() {
        return sLogoURL;
    }

    public void setSLogoURL(String sLogoURL) {
        this.sLogoURL = sLogoURL;
    }

    public String getSDes() {
        return sDes;
    }

    public void setSDes(String sDes) {
        this.sDes = sDes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SearchRankWordInfo t = (SearchRankWordInfo) o;
        // Equal only when both objects have exactly the same class and all five fields match,
        // compared in tag order by JceUtil.equals, so an instance of a subclass never equals a
        // plain SearchRankWordInfo.
        return (JceUtil.equals(this.keyword, t.keyword))
                && (JceUtil.equals(this.is_new_hotword, t.is_new_hotword))
                && (JceUtil.equals(this.iHotValue, t.iHotValue))
                && (JceUtil.equals(this.sLogoURL, t.sLogoURL))
                && (JceUtil.equals(this.sDes, t.sDes));
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares, in the same order, then folds them
        // with Arrays.hashCode, so equal objects give equal hashes.
        int[] ha = {
                JceUtil.hashCode(this.keyword),
                JceUtil.hashCode(this.is_new_hotword),
                JceUtil.hashCode(this.iHotValue),
                JceUtil.hashCode(this.sLogoURL),
                JceUtil.hashCode(this.sDes)};

        return Arrays.hashCode(ha);
    }

    @Override
    public Object clone() {


        Object o = null;

        try {

            // The class implements Cloneable, so the superclass clone is expected to succeed; if
            // it threw, the assert fires only when assertions are enabled, and null is returned.
            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {

        // Each null string is left out of the stream entirely instead of being written as empty,
        // while the two ints are always written.
        if (null != this.keyword) {
            _os.write(this.keyword, 0);
        }

        _os.write(this.is_new_hotword, 1);
        _os.write(this.iHotValue, 2);

        if (null != this.sLogoURL) {
            _os.write(this.sLogoURL, 3);
        }

        if (null != this.sDes) {
            _os.write(this.sDes, 4);
        }

    }

    public void readFrom(JceInputStream _is) {
        // Reads tags 0 to 4 with the same numbers and types as writeTo, each marked optional by
        // false; for the ints, the current field value is passed as the default for a missing tag,
        // so on a fresh instance a missing tag 2 gives iHotValue 0.
        setKeyword(_is.readString(0, false));
        setIs_new_hotword(_is.read(this.is_new_hotword, 1, false));
        setIHotValue(_is.read(this.iHotValue, 2, false));
        setSLogoURL(_is.readString(3, false));
        setSDes(_is.readString(4, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Each field is appended with its name at indentation level _level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(keyword, "keyword");
        _ds.display(is_new_hotword, "is_new_hotword");
        _ds.display(iHotValue, "iHotValue");
        _ds.display(sLogoURL, "sLogoURL");
        _ds.display(sDes, "sDes");
    }

}
