/*
 * Holds one list entry of thirteen values (strings, numbers and two nested lists) and converts it
 * to and from the JCE tagged binary format. writeTo emits each field under a fixed tag from 0 to
 * 12, and readFrom reads the same tags back, so the two methods must always agree on the tag for
 * each field. Null strings and lists are left out of the encoding, while the four numeric fields
 * are written every time. Decoding the two lists depends on static template lists that are created
 * on the first read and shared by all instances. display renders every field by name, in tag
 * order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVListItem extends JceStruct
        implements Cloneable {

    /**
     * className gives the schema-qualified name and fullClassName gives the Java package path; the
     * two differ only in that prefix.
     */
    public String className() {
        return "HUYA.TVListItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVListItem";
    }

    /**
     * The string fields start as empty strings rather than null, so a freshly built item writes
     * all of them; only the two lists start null and are skipped by writeTo until set.
     */
    public String sId = "";


    public int iViewType = 0;


    public String sTitle = "";


    public String sCoverUrl = "";


    public String sAction = "";


    public String sTraceId = "";


    /**
     * Stays null until set or decoded, and while null nothing is written under tag 6.
     */
    public ArrayList<CornerMark> vCornerMarks = null;


    public long lUid = 0;


    public String sNick = "";


    public String sActorUrl = "";


    public int iFansNum = 0;


    public ArrayList<SimpleStreamInfo> vStreamInfo = null;


    public int iAttendeeCount = 0;


    /**
     * Passes each field's initial value back through its setter, so a new item holds empty
     * strings, zero numbers and null lists.
     */
    public TVListItem() {
        setSId(this.sId);
        setIViewType(this.iViewType);
        setSTitle(this.sTitle);
        setSCoverUrl(this.sCoverUrl);
        setSAction(this.sAction);
        setSTraceId(this.sTraceId);
        setVCornerMarks(this.vCornerMarks);
        setLUid(this.lUid);
        setSNick(this.sNick);
        setSActorUrl(this.sActorUrl);
        setIFansNum(this.iFansNum);
        setVStreamInfo(this.vStreamInfo);
        setIAttendeeCount(this.iAttendeeCount);
    }

    /**
     * Assigns the thirteen arguments through the setters in tag order, from tag 0 to tag 12; null
     * strings or lists are accepted here and later simply omitted by writeTo.
     */
    public TVListItem(String sId, int iViewType, String sTitle, String sCoverUrl, String sAction, String sTraceId, ArrayList<CornerMark> vCornerMarks, long lUid, String sNick, String sActorUrl, int iFansNum, ArrayList<SimpleStreamInfo> vStreamInfo, int iAttendeeCount) {
        setSId(sId);
        setIViewType(iViewType);
        setSTitle(sTitle);
        setSCoverUrl(sCoverUrl);
        setSAction(sAction);
        setSTraceId(sTraceId);
        setVCornerMarks(vCornerMarks);
        setLUid(lUid);
        setSNick(sNick);
        setSActorUrl(sActorUrl);
        setIFansNum(iFansNum);
        setVStreamInfo(vStreamInfo);
        setIAttendeeCount(iAttendeeCount);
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

    public String getSCoverUrl() {
        return this.sCoverUrl;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public String getSAction() {
        return this.sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    public String getSTraceId() {
        return this.sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    public ArrayList<CornerMark> getVCornerMarks() {
        return this.vCornerMarks;
    }

    public void setVCornerMarks(ArrayList<CornerMark> vCornerMarks) {
        this.vCornerMarks = vCornerMarks;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSActorUrl() {
        return this.sActorUrl;
    }

    public void setSActorUrl(String sActorUrl) {
        this.sActorUrl = sActorUrl;
    }

    public int getIFansNum() {
        return this.iFansNum;
    }

    public void setIFansNum(int iFansNum) {
        this.iFansNum = iFansNum;
    }

    public ArrayList<SimpleStreamInfo> getVStreamInfo() {
        return this.vStreamInfo;
    }

    public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    public int getIAttendeeCount() {
        return this.iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    /**
     * Requires exactly the same runtime class, then compares all thirteen fields pairwise with
     * JceUtil.equals, stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        TVListItem t = (TVListItem) o;
        return (JceUtil.equals(this.sId, t.sId)) &&
                (JceUtil.equals(this.iViewType, t.iViewType)) &&
                (JceUtil.equals(this.sTitle, t.sTitle)) &&
                (JceUtil.equals(this.sCoverUrl, t.sCoverUrl)) &&
                (JceUtil.equals(this.sAction, t.sAction)) &&
                (JceUtil.equals(this.sTraceId, t.sTraceId)) &&
                (JceUtil.equals(this.vCornerMarks, t.vCornerMarks)) &&
                (JceUtil.equals(this.lUid, t.lUid)) &&
                (JceUtil.equals(this.sNick, t.sNick)) &&
                (JceUtil.equals(this.sActorUrl, t.sActorUrl)) &&
                (JceUtil.equals(this.iFansNum, t.iFansNum)) &&
                (JceUtil.equals(this.vStreamInfo, t.vStreamInfo)) &&
                (JceUtil.equals(this.iAttendeeCount, t.iAttendeeCount));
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
     * The tag number, not the field order, identifies each value in the encoding, so changing a
     * tag breaks reading data written with the old one. For example, an item whose sTitle is null
     * and whose iFansNum is 0 writes no tag 2 but still writes tag 10 with the value 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sId) {
            _os.write(this.sId, 0);
        }
        // The numeric fields have no null check and are written on every call, even when they are
        // zero.
        _os.write(this.iViewType, 1);
        if (null != this.sTitle) {
            _os.write(this.sTitle, 2);
        }
        if (null != this.sCoverUrl) {
            _os.write(this.sCoverUrl, 3);
        }
        if (null != this.sAction) {
            _os.write(this.sAction, 4);
        }
        if (null != this.sTraceId) {
            _os.write(this.sTraceId, 5);
        }
        if (null != this.vCornerMarks) {
            _os.write(this.vCornerMarks, 6);
        }
        _os.write(this.lUid, 7);
        if (null != this.sNick) {
            _os.write(this.sNick, 8);
        }
        if (null != this.sActorUrl) {
            _os.write(this.sActorUrl, 9);
        }
        _os.write(this.iFansNum, 10);
        if (null != this.vStreamInfo) {
            _os.write(this.vStreamInfo, 11);
        }
        _os.write(this.iAttendeeCount, 12);
    }

    /**
     * Template lists for decoding: each holds a single element whose only use is to tell the
     * stream which element type to build. They are static, so they are built once and shared by
     * every instance.
     */
    static ArrayList<CornerMark> cache_vCornerMarks;

    static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

    /**
     * Every tag is read as optional, which is what the false argument means, so an encoding that
     * lacks a tag does not fail here. For numeric fields the current value is passed in and is
     * returned when that tag is absent, so a fresh item keeps 0.
     */
    public void readFrom(JceInputStream _is) {
        this.setSId(_is.readString(0, false));
        this.setIViewType(_is.read(this.iViewType, 1, false));
        this.setSTitle(_is.readString(2, false));
        this.setSCoverUrl(_is.readString(3, false));
        this.setSAction(_is.readString(4, false));
        this.setSTraceId(_is.readString(5, false));
        // Built on the first call only and reused by every later call of any instance.
        if (cache_vCornerMarks == null) {
            cache_vCornerMarks = new ArrayList();
            CornerMark _tmp_cache_vCornerMarks = new CornerMark();
            cache_vCornerMarks.add(_tmp_cache_vCornerMarks);
        }
        // The raw ArrayList cast is unchecked; the elements are decoded as CornerMark because of
        // the template element above.
        this.setVCornerMarks((ArrayList) _is.read(cache_vCornerMarks, 6, false));
        this.setLUid(_is.read(this.lUid, 7, false));
        this.setSNick(_is.readString(8, false));
        this.setSActorUrl(_is.readString(9, false));
        this.setIFansNum(_is.read(this.iFansNum, 10, false));
        if (cache_vStreamInfo == null) {
            cache_vStreamInfo = new ArrayList();
            SimpleStreamInfo _tmp_cache_vStreamInfo = new SimpleStreamInfo();
            cache_vStreamInfo.add(_tmp_cache_vStreamInfo);
        }
        this.setVStreamInfo((ArrayList) _is.read(cache_vStreamInfo, 11, false));
        this.setIAttendeeCount(_is.read(this.iAttendeeCount, 12, false));
    }


    /**
     * Appends each field with its name to _os through JceDisplayer at indentation level _level, in
     * the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
        _ds.display(this.iViewType, "iViewType");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sCoverUrl, "sCoverUrl");
        _ds.display(this.sAction, "sAction");
        _ds.display(this.sTraceId, "sTraceId");
        _ds.display(this.vCornerMarks, "vCornerMarks");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sActorUrl, "sActorUrl");
        _ds.display(this.iFansNum, "iFansNum");
        _ds.display(this.vStreamInfo, "vStreamInfo");
        _ds.display(this.iAttendeeCount, "iAttendeeCount");
    }
}
