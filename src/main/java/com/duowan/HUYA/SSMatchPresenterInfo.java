/*
 * Holds a long, an int and a string, and encodes them to and decodes them from the JCE tagged
 * format under tags 0, 1 and 2. Instances are elements of a list in SSMatchRoundInfo, which
 * decodes them through a one-element prototype list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SSMatchPresenterInfo extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.SSMatchPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchPresenterInfo";
    }

    public SSMatchPresenterInfo() {
        this.lPid = 0L;
        this.iRoomId = 0;
        this.sRoomUrl = "";
        setLPid(this.lPid);
        setIRoomId(this.iRoomId);
        setSRoomUrl(this.sRoomUrl);
    }

    /**
     * Arguments are stored as given, so a null sRoomUrl is kept and later leaves tag 2 out of
     * writeTo's output.
     */
    public SSMatchPresenterInfo(long lPid, int iRoomId, String sRoomUrl) {
        this.lPid = 0L;
        this.iRoomId = 0;
        this.sRoomUrl = "";
        setLPid(lPid);
        setIRoomId(iRoomId);
        setSRoomUrl(sRoomUrl);
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIRoomId() {
        return this.iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public String getSRoomUrl() {
        return this.sRoomUrl;
    }

    public void setSRoomUrl(String sRoomUrl) {
        this.sRoomUrl = sRoomUrl;
    }

    /**
     * Equal only for the same instance, or for the exact same class with lPid, iRoomId and
     * sRoomUrl all matching.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SSMatchPresenterInfo t = (SSMatchPresenterInfo) o;
            if (!JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.iRoomId, t.iRoomId) || !JceUtil.equals(this.sRoomUrl, t.sRoomUrl)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iRoomId), JceUtil.hashCode(this.sRoomUrl)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Both numeric fields are always written. The string is written only when it is non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lPid, 0);
        _os.write(this.iRoomId, 1);
        if (this.sRoomUrl != null) {
            _os.write(this.sRoomUrl, 2);
        }
    }

    /**
     * The numeric reads take the current values as defaults for a missing tag. Tag order matches
     * writeTo.
     */
    public void readFrom(JceInputStream _is) {
        setLPid(_is.read(this.lPid, 0, false));
        setIRoomId(_is.read(this.iRoomId, 1, false));
        setSRoomUrl(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iRoomId, "iRoomId");
        _ds.display(this.sRoomUrl, "sRoomUrl");
    }

    public int iRoomId;
    public long lPid;
    public String sRoomUrl;
}
