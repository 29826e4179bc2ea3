/*
 * Wraps a list of phone push settings as a JCE struct with a single field, vConfs, encoded under
 * tag 0. writeTo omits the field when it is null. readFrom decodes tag 0 back through setVConfs,
 * using a one-element prototype list that is held in a static field and built on the first read.
 * equals compares only that list, through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdatePushConfRsp extends JceStruct implements Cloneable {
    /**
     * Shared by all instances. Only readFrom creates it and passes it to the stream.
     */
    static ArrayList<PhonePushConf> defaultVConfs;
    public ArrayList<PhonePushConf> vConfs = null;

    public String className() {
        return "HUYA.UpdatePushConfRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UpdatePushConfRsp";
    }

    public UpdatePushConfRsp() {
        // Passes the null initial value through the setter, so a fresh response has no list.
        setVConfs(this.vConfs);
    }

    public UpdatePushConfRsp(ArrayList<PhonePushConf> _vConfs) {
        setVConfs(_vConfs);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.vConfs, "vConfs");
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
        return JceUtil.equals(this.vConfs, ((UpdatePushConfRsp) o).vConfs);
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
            // Shallow copy: the clone and this response share one list object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.vConfs != null) {
            // The list goes under tag 0 here, while UpdatePushConfReq writes its list under tag 1.
            // The encodings of the two structs therefore differ.
            _os.write(this.vConfs, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Prototype list with one element tells the stream the element type
        if (defaultVConfs == null) {
            defaultVConfs = new ArrayList<>();
            PhonePushConf conf = new PhonePushConf();
            defaultVConfs.add(conf);
        }
        // The false argument marks tag 0 as optional. The result replaces whatever list the field
        // held before.
        setVConfs((ArrayList) _is.read(defaultVConfs, 0, false));
    }
}
