/*
 * Groups a list of TVListItem entries and a list of FilterTag values with an id, a view type, a
 * title, an icon string and a view style, and encodes them in the JCE tagged format under tags 0
 * to 6. writeTo and readFrom must keep the same tag for each field. Decoding the two lists uses
 * static template lists that are created on the first read and shared by all instances. Unlike the
 * other three classes here, this class is not final, and its hashCode is built from the same seven
 * fields that equals compares.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Not declared final, so it can be subclassed; equals still treats only exactly matching runtime
 * classes as equal.
 */
public class TVRecTheme
        extends JceStruct
        implements Cloneable {
    public String className() {
        return "HUYA.TVRecTheme";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVRecTheme";
    }


    public String sId = "";


    public int iViewType = 0;


    public String sTitle = "";


    public String sIcon = "";


    public ArrayList<TVListItem> vItems = null;


    public ArrayList<FilterTag> vTags = null;


    public int iViewStyle = 0;

    /**
     * Passes each field's initial value back through its setter, so a new theme holds empty
     * strings, zeros and null lists.
     */
    public TVRecTheme() {
        setSId(this.sId);
        setIViewType(this.iViewType);
        setSTitle(this.sTitle);
        setSIcon(this.sIcon);
        setVItems(this.vItems);
        setVTags(this.vTags);
        setIViewStyle(this.iViewStyle);
    }

    /**
     * Assigns the seven arguments through the setters in tag order; null strings or lists are
     * accepted and later omitted by writeTo.
     */
    public TVRecTheme(String sId, int iViewType, String sTitle, String sIcon, ArrayList<TVListItem> vItems, ArrayList<FilterTag> vTags, int iViewStyle) {
        setSId(sId);
        setIViewType(iViewType);
        setSTitle(sTitle);
        setSIcon(sIcon);
        setVItems(vItems);
        setVTags(vTags);
        setIViewStyle(iViewStyle);
    }

    public String getSId() {
        return this.sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public int getIViewType() {
        return this.iViewType;
    }

    public void setIViewType(int iViewType) {
        this.iViewType = iViewType;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSIcon() {
        return this.sIcon;
    }

    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public ArrayList<TVListItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<TVListItem> vItems) {
        this.vItems = vItems;
    }

    public ArrayList<FilterTag> getVTags() {
        return this.vTags;
    }

    public void setVTags(ArrayList<FilterTag> vTags) {
        this.vTags = vTags;
    }

    public int getIViewStyle() {
        return this.iViewStyle;
    }

    public void setIViewStyle(int iViewStyle) {
        this.iViewStyle = iViewStyle;
    }


    /**
     * Because the check uses getClass, a subclass instance never equals a plain TVRecTheme, even
     * when all seven fields match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        TVRecTheme t = (TVRecTheme) o;
        return (JceUtil.equals(this.sId, t.sId)) &&
                (JceUtil.equals(this.iViewType, t.iViewType)) &&
                (JceUtil.equals(this.sTitle, t.sTitle)) &&
                (JceUtil.equals(this.sIcon, t.sIcon)) &&
                (JceUtil.equals(this.vItems, t.vItems)) &&
                (JceUtil.equals(this.vTags, t.vTags)) &&
                (JceUtil.equals(this.iViewStyle, t.iViewStyle));
    }


    /**
     * Hashes each of the seven fields with JceUtil.hashCode and combines them with
     * Arrays.hashCode, so the result depends on both the values and their order in the array. Any
     * field added to equals must also be added here so that equal themes keep equal hashes.
     */
    public int hashCode() {
        int[] _hashCodes = {JceUtil.hashCode(this.sId),
                JceUtil.hashCode(this.iViewType),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sIcon),
                JceUtil.hashCode(this.vItems),
                JceUtil.hashCode(this.vTags),
                JceUtil.hashCode(this.iViewStyle)};
        return Arrays.hashCode(_hashCodes);
    }


    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }


    /**
     * Numbers 1 and 6 are always written. Strings and lists are written only when non-null, and
     * each item in vItems is encoded by TVListItem.writeTo under this list's tag 4.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sId) {
            _os.write(this.sId, 0);
        }
        _os.write(this.iViewType, 1);
        if (null != this.sTitle) {
            _os.write(this.sTitle, 2);
        }
        if (null != this.sIcon) {
            _os.write(this.sIcon, 3);
        }
        if (null != this.vItems) {
            _os.write(this.vItems, 4);
        }
        if (null != this.vTags) {
            _os.write(this.vTags, 5);
        }
        _os.write(this.iViewStyle, 6);
    }

    /**
     * Every tag is optional. For iViewType and iViewStyle the current value is passed in and is
     * returned when the tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        setSId(_is.readString(0, false));
        setIViewType(_is.read(this.iViewType, 1, false));
        setSTitle(_is.readString(2, false));
        setSIcon(_is.readString(3, false));
        // Created on the first call and reused afterwards; its single TVListItem only tells the
        // stream what type to decode for each element.
        if (cache_vItems == null) {
            cache_vItems = new ArrayList();
            TVListItem _tmp_cache_vItems = new TVListItem();
            cache_vItems.add(_tmp_cache_vItems);
        }
        setVItems((ArrayList) _is.read(cache_vItems, 4, false));
        if (cache_vTags == null) {
            cache_vTags = new ArrayList();
            FilterTag _tmp_cache_vTags = new FilterTag();
            cache_vTags.add(_tmp_cache_vTags);
        }
        setVTags((ArrayList) _is.read(cache_vTags, 5, false));
        setIViewStyle(_is.read(this.iViewStyle, 6, false));
    }

    /**
     * Declared after readFrom, which uses it. This is legal for fields, and the list is created
     * there on the first call.
     */
    static ArrayList<TVListItem> cache_vItems;

    static ArrayList<FilterTag> cache_vTags;

    /**
     * Appends the seven fields with their names to _os at indentation level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
        _ds.display(this.iViewType, "iViewType");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.vItems, "vItems");
        _ds.display(this.vTags, "vTags");
        _ds.display(this.iViewStyle, "iViewStyle");
    }
}
