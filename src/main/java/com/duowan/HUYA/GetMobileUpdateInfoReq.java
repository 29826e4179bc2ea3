/*
 * Holds a request made of a system info string, a UserId and an MD5 string. These are set through
 * setters and encoded as JCE tags 0, 1 and 2. writeTo drops any of the three that is null.
 * readFrom decodes them in the same tag order, using a static UserId template that is created on
 * the first read and then shared.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetMobileUpdateInfoReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public String sSystemMobileInfo = "";
    public UserId tId = null;
    public String sMd5 = "";

    public GetMobileUpdateInfoReq() {
    }

    public String className() {
        return "HUYA.GetMobileUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileUpdateInfoReq";
    }

    /**
     * Setters store values as given, including null, and writeTo then leaves a null field out.
     */
    public void setSSystemMobileInfo(String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileUpdateInfoReq t = (GetMobileUpdateInfoReq) o;
        return JceUtil.equals(sSystemMobileInfo, t.sSystemMobileInfo) && JceUtil.equals(tId, t.tId) && JceUtil.equals(sMd5, t.sMd5);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sSystemMobileInfo), JceUtil.hashCode(tId), JceUtil.hashCode(sMd5)});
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

    /**
     * All three fields are references, so every tag here is conditional, and a request with all
     * three null writes nothing.
     */
    public void writeTo(JceOutputStream _os) {
        if (sSystemMobileInfo != null) {
            _os.write(sSystemMobileInfo, 0);
        }
        if (tId != null) {
            _os.write(tId, 1);
        }
        if (sMd5 != null) {
            _os.write(sMd5, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        sSystemMobileInfo = _is.readString(0, false);
        // The template is created once, shared by every instance, and only handed to the stream to
        // fix the type of tag 1.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 1, false);
        sMd5 = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSystemMobileInfo, "sSystemMobileInfo");
        _ds.display(tId, "tId");
        _ds.display(sMd5, "sMd5");
    }
}
