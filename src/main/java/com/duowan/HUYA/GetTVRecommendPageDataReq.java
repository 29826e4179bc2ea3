/*
 * Request for one TV recommendation page, naming the user at tag 0 and the theme at tag 1. Its
 * fields are public and the second constructor assigns them directly, with no setters in between.
 * writeTo and readFrom use matching tags so encoding and decoding stay in step. display prints the
 * fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVRecommendPageDataReq extends JceStruct implements Cloneable {

    /**
     * Shared by all instances as the decode template for tag 0, and created lazily on the first
     * readFrom.
     */
    static UserId cache_tId;

    public GetTVRecommendPageDataReq() {
    }

    public GetTVRecommendPageDataReq(UserId userId, String sThemeId) {
        this.tId = userId;
        this.sThemeId = sThemeId;
    }

    public String className() {
        return "HUYA.GetTVRecommendPageDataReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVRecommendPageDataReq";
    }

    /**
     * Two requests are equal only if both the user id and the theme id match under JceUtil.equals.
     * An object of any other class is never equal.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o != null && getClass() == o.getClass()) {
                GetTVRecommendPageDataReq t = (GetTVRecommendPageDataReq) o;
                if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.sThemeId, t.sThemeId)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Prints a stack trace and returns 0 for every instance, regardless of field values.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The cast selects the struct overload of write. Null fields are omitted, so a
     * default-constructed request writes only the empty sThemeId at tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        if (this.sThemeId != null) {
            _os.write(this.sThemeId, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both tags are read as optional, so a stream missing either one still decodes.
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
        this.sThemeId = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.sThemeId, "sThemeId");
    }

    public UserId tId = null;
    /**
     * Starts as the empty string rather than null, so writeTo emits tag 1 unless a caller clears
     * the field.
     */
    public String sThemeId = "";
}
