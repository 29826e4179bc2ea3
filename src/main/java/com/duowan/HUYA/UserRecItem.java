/*
 * One recommended entry: a list of SimpleStreamInfo, a cover URL, a title, a list of CornerMark,
 * an integer content type and an action string, at JCE tags 0 to 5. writeTo always writes the
 * content type and writes every other field only when non-null; readFrom reads the tags in the
 * same order, decoding the two lists through shared one-element prototype lists. Getters expose
 * the stream list and the action string.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class UserRecItem extends JceStruct implements Cloneable {
    /**
     * Each prototype list holds exactly one element, which tells the stream the element type of
     * the list it decodes, since list generics are erased at runtime.
     */
    static ArrayList<SimpleStreamInfo> cache_vStreamInfo;
    static ArrayList<CornerMark> cache_vCornerMarks;
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;
    public String sCoverUrl = "";
    public String sTitle = "";
    public ArrayList<CornerMark> vCornerMarks = null;
    public int iContentType = 0;
    public String sAction = "";

    public UserRecItem() {
    }

    public String className() {
        return "HUYA.UserRecItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRecItem";
    }

    public ArrayList<SimpleStreamInfo> getVStreamInfo() {
        return vStreamInfo;
    }

    public String getSAction() {
        return sAction;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserRecItem t = (UserRecItem) o;
        // Both lists take part in equality, so items that differ only in corner marks or stream
        // info are not equal.
        return JceUtil.equals(vStreamInfo, t.vStreamInfo) && JceUtil.equals(sCoverUrl, t.sCoverUrl) && JceUtil.equals(sTitle, t.sTitle) && JceUtil.equals(vCornerMarks, t.vCornerMarks) && JceUtil.equals(iContentType, t.iContentType) && JceUtil.equals(sAction, t.sAction);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vStreamInfo), JceUtil.hashCode(sCoverUrl), JceUtil.hashCode(sTitle), JceUtil.hashCode(vCornerMarks), JceUtil.hashCode(iContentType), JceUtil.hashCode(sAction)});
    }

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
        if (vStreamInfo != null) {
            _os.write(vStreamInfo, 0);
        }
        if (sCoverUrl != null) {
            _os.write(sCoverUrl, 1);
        }
        if (sTitle != null) {
            _os.write(sTitle, 2);
        }
        if (vCornerMarks != null) {
            _os.write(vCornerMarks, 3);
        }
        // The content type is the only field written unconditionally, so tag 4 is present even
        // when every other field is null.
        _os.write(iContentType, 4);
        if (sAction != null) {
            _os.write(sAction, 5);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // The stream-info prototype is created on the first readFrom by any instance and then
        // reused for tag 0.
        if (cache_vStreamInfo == null) {
            cache_vStreamInfo = new ArrayList<SimpleStreamInfo>();
            cache_vStreamInfo.add(new SimpleStreamInfo());
        }
        vStreamInfo = (ArrayList<SimpleStreamInfo>) _is.read(cache_vStreamInfo, 0, false);
        sCoverUrl = _is.readString(1, false);
        sTitle = _is.readString(2, false);
        // The corner-mark prototype is set up just before tag 3 is read, after the two strings,
        // which keeps the reads in tag order.
        if (cache_vCornerMarks == null) {
            cache_vCornerMarks = new ArrayList<CornerMark>();
            cache_vCornerMarks.add(new CornerMark());
        }
        vCornerMarks = (ArrayList<CornerMark>) _is.read(cache_vCornerMarks, 3, false);
        iContentType = _is.read(iContentType, 4, false);
        sAction = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vStreamInfo, "vStreamInfo");
        _ds.display(sCoverUrl, "sCoverUrl");
        _ds.display(sTitle, "sTitle");
        _ds.display(vCornerMarks, "vCornerMarks");
        _ds.display(iContentType, "iContentType");
        _ds.display(sAction, "sAction");
    }
}
