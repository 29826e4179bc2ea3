/*
 * Holds a room id, a name and two int flags as a JCE struct under tags 0 to 3. Only the room id
 * and name have getters. All four fields are written, read, compared, hashed and displayed in the
 * same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class PresenterBase extends JceStruct implements Cloneable {
    public int iRoomId = 0;
    public String sPresenterName = "";
    /**
     * iIsPresenter and iCertified travel as ints rather than booleans, and this class gives no
     * meaning to their values.
     */
    public int iIsPresenter = 0;
    public int iCertified = 0;

    public PresenterBase() {
    }

    public String className() {
        return "HUYA.PresenterBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterBase";
    }

    public int getIRoomId() {
        return iRoomId;
    }

    public String getSPresenterName() {
        return sPresenterName;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterBase t = (PresenterBase) o;
        return JceUtil.equals(iRoomId, t.iRoomId) && JceUtil.equals(sPresenterName, t.sPresenterName) && JceUtil.equals(iIsPresenter, t.iIsPresenter) && JceUtil.equals(iCertified, t.iCertified);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRoomId), JceUtil.hashCode(sPresenterName), JceUtil.hashCode(iIsPresenter), JceUtil.hashCode(iCertified)});
    }

    /**
     * Shallow copy; the fields are primitives and one String, so nothing mutable is shared.
     */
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
        _os.write(iRoomId, 0);
        // A null name leaves tag 1 out; the three ints are always written.
        if (sPresenterName != null) {
            _os.write(sPresenterName, 1);
        }
        _os.write(iIsPresenter, 2);
        _os.write(iCertified, 3);
    }

    public void readFrom(JceInputStream _is) {
        // The tags read here, 0 through 3, must stay the same as the ones writeTo uses, or fields
        // would be decoded into the wrong members.
        iRoomId = _is.read(iRoomId, 0, false);
        sPresenterName = _is.readString(1, false);
        iIsPresenter = _is.read(iIsPresenter, 2, false);
        iCertified = _is.read(iCertified, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRoomId, "iRoomId");
        _ds.display(sPresenterName, "sPresenterName");
        _ds.display(iIsPresenter, "iIsPresenter");
        _ds.display(iCertified, "iCertified");
    }
}
