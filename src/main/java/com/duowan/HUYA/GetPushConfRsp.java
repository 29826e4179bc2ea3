/*
 * Wraps a list of PhonePushConf entries for the JCE tagged format, written and read at tag 0. The
 * setter stores the reference it is given without copying it. As a result, later changes to the
 * caller's list show through getConfs and the public field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPushConfRsp extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetPushConfRsp";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetPushConfRsp";
    }

    public GetPushConfRsp() {

        // The setter only receives the field's own null initial value.
        setConfs(confs);

    }

    public GetPushConfRsp(ArrayList<PhonePushConf> vConfs) {

        setConfs(vConfs);

    }

    final public ArrayList<PhonePushConf> getConfs() {
        return confs;
    }

    final public void setConfs(ArrayList<PhonePushConf> vConfs) {
        this.confs = vConfs;
    }

    public ArrayList<PhonePushConf> confs = null;

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetPushConfRsp t = (GetPushConfRsp) o;
        return (JceUtil.equals(this.confs, t.confs));
    }

    @Override
    final public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The shallow copy leaves the clone pointing at the same list as this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        // Nothing is written for a null list, so tag 0 is then missing.
        if (null != this.confs) {
            _os.write(this.confs, 0);
        }

    }

    static ArrayList<PhonePushConf> defaultConfs;

    @Override
    final public void readFrom(JceInputStream _is) {

        // A single default PhonePushConf inside the shared template gives the list read its
        // element type. The template is made on the first call only.
        if (null == defaultConfs) {
            defaultConfs = new ArrayList<PhonePushConf>();
            PhonePushConf tmpObj = new PhonePushConf();
            defaultConfs.add(tmpObj);
        }
        setConfs((ArrayList<PhonePushConf>) _is.read(defaultConfs, 0, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.confs, "vConfs");
    }

}
