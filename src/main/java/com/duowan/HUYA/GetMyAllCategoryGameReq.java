/*
 * Pairs a UserId with an MD5 string as a two-field JCE struct. writeTo puts tId at tag 0 and sMd5
 * at tag 1, skipping either when null. readFrom reads the same tags, decoding the UserId through a
 * static template built on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetMyAllCategoryGameReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;
    public String sMd5 = "";

    public GetMyAllCategoryGameReq() {
    }

    public String className() {
        return "HUYA.GetMyAllCategoryGameReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMyAllCategoryGameReq";
    }

    /**
     * Equal only for the exact same class with both tId and sMd5 matching under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMyAllCategoryGameReq t = (GetMyAllCategoryGameReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(sMd5, t.sMd5);
    }

    /**
     * For two fields Arrays.hashCode gives 31 times (31 plus the first hash) plus the second, so
     * field hashes 5 and 7 give 31*36+7 = 1123.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sMd5)});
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
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sMd5 != null) {
            _os.write(sMd5, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The template is static and built once, then shared by every instance's readFrom.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        sMd5 = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sMd5, "sMd5");
    }
}
