/*
 * Carries a user id and a list of phone push settings as a JCE struct. writeTo encodes tId under
 * tag 0 and vConfs under tag 1, and readFrom decodes the same tags back into the fields through
 * the setters. Both fields start null, and writeTo leaves a null field out of the encoding instead
 * of writing it. readFrom keeps lazily built prototypes in static fields that every instance
 * shares. equals compares the two fields through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdatePushConfReq extends JceStruct implements Cloneable {
    /**
     * Prototype handed to the stream when tag 0 is decoded. It is created on the first readFrom
     * and reused after that.
     */
    static UserId defaultTId;
    /**
     * One-element prototype list reused by every readFrom when tag 1 is decoded.
     */
    static ArrayList<PhonePushConf> defaultVConfs;
    public UserId tId = null;
    public ArrayList<PhonePushConf> vConfs = null;

    public String className() {
        return "HUYA.UpdatePushConfReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UpdatePushConfReq";
    }

    public UpdatePushConfReq() {
        // Passes the null initial values through the setters, so a new request holds no id and no
        // list.
        setTId(this.tId);
        setVConfs(this.vConfs);
    }

    public UpdatePushConfReq(UserId _tId, ArrayList<PhonePushConf> _vConfs) {
        setTId(_tId);
        setVConfs(_vConfs);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vConfs, "vConfs");
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<PhonePushConf> getVConfs() {
        return this.vConfs;
    }

    public void setVConfs(ArrayList<PhonePushConf> vConfs) {
        this.vConfs = vConfs;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdatePushConfReq t = (UpdatePushConfReq) o;
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.vConfs, t.vConfs)) {
            return false;
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies shallowly, so the clone shares the same UserId and list objects
            // with this request.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, so a decoder finds tag 0 absent rather than holding an empty
        // value.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.vConfs != null) {
            _os.write(this.vConfs, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        // The false argument marks tag 0 as optional. The decoded value replaces whatever tId held
        // before.
        setTId((UserId) _is.read(defaultTId, 0, false));
        // Prototype list with one element tells the stream the element type
        if (defaultVConfs == null) {
            defaultVConfs = new ArrayList<>();
            PhonePushConf conf = new PhonePushConf();
            defaultVConfs.add(conf);
        }
        // Raw ArrayList cast: the stream hands back the decoded list, built after the prototype's
        // element type.
        setVConfs((ArrayList) _is.read(defaultVConfs, 1, false));
    }
}
