/*
 * Carries a list of TVListItem entries, three int values and a list of FilterTag values, and
 * encodes them in the JCE tagged format. writeTo and readFrom use tags 0, 2, 3, 4 and 5 and leave
 * tag 1 unused. Each list element is encoded and decoded by its own class's writeTo and readFrom,
 * so the tags chosen in TVListItem also shape this encoding.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVLiveListByIdRsp extends JceStruct
        implements Cloneable {

    public String className() {
        return "HUYA.TVLiveListByIdRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVLiveListByIdRsp";
    }


    /**
     * Stays null until assigned or decoded, and while null tag 0 is not written.
     */
    public ArrayList<TVListItem> vItems = null;


    public int iViewType = 0;


    public int iTotalCount = 0;


    public int iHasMore = 0;


    public ArrayList<FilterTag> vFilterTags = null;


    public TVLiveListByIdRsp() {
    }

    public TVLiveListByIdRsp(ArrayList<TVListItem> vItems, int iViewType, int iTotalCount, int iHasMore, ArrayList<FilterTag> vFilterTags) {
        this.vItems = vItems;
        this.iViewType = iViewType;
        this.iTotalCount = iTotalCount;
        this.iHasMore = iHasMore;
        this.vFilterTags = vFilterTags;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        TVLiveListByIdRsp t = (TVLiveListByIdRsp) o;
        return (JceUtil.equals(this.vItems, t.vItems)) &&
                (JceUtil.equals(this.iViewType, t.iViewType)) &&
                (JceUtil.equals(this.iTotalCount, t.iTotalCount)) &&
                (JceUtil.equals(this.iHasMore, t.iHasMore)) &&
                (JceUtil.equals(this.vFilterTags, t.vFilterTags));
    }


    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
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
     * Tag 1 is skipped, so iViewType goes under tag 2. The three ints are written on every call,
     * and each list only when it is non-null; an empty but non-null list is still written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vItems) {
            _os.write(this.vItems, 0);
        }
        _os.write(this.iViewType, 2);
        _os.write(this.iTotalCount, 3);
        _os.write(this.iHasMore, 4);
        if (null != this.vFilterTags) {
            _os.write(this.vFilterTags, 5);
        }
    }

    /**
     * Static template lists, each holding one element that tells the stream which element type to
     * build. They are created on the first readFrom and shared by every instance.
     */
    static ArrayList<TVListItem> cache_vItems;

    static ArrayList<FilterTag> cache_vFilterTags;

    /**
     * Every tag is optional. For the three ints the current value is passed in and is returned
     * when the tag is absent, so a fresh object keeps 0 for each one.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vItems == null) {
            cache_vItems = new ArrayList();
            TVListItem _tmp_cache_vItems = new TVListItem();
            cache_vItems.add(_tmp_cache_vItems);
        }
        // Each element of the decoded list is filled through TVListItem.readFrom, as the template
        // element directs.
        this.vItems = (ArrayList) _is.read(cache_vItems, 0, false);
        this.iViewType = _is.read(this.iViewType, 2, false);
        this.iTotalCount = _is.read(this.iTotalCount, 3, false);
        this.iHasMore = _is.read(this.iHasMore, 4, false);
        if (cache_vFilterTags == null) {
            cache_vFilterTags = new ArrayList();
            FilterTag _tmp_cache_vFilterTags = new FilterTag();
            cache_vFilterTags.add(_tmp_cache_vFilterTags);
        }
        this.vFilterTags = (ArrayList) _is.read(cache_vFilterTags, 5, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vItems, "vItems");
        _ds.display(this.iViewType, "iViewType");
        _ds.display(this.iTotalCount, "iTotalCount");
        _ds.display(this.iHasMore, "iHasMore");
        _ds.display(this.vFilterTags, "vFilterTags");
    }
}
