/*
 * Carries a UserId and a list of integer types in JCE tagged form, with the user id at tag 0 and
 * the type list at tag 1. writeTo and readFrom must use the same tag for each field, or data
 * written by one is not found by the other. display prints the fields under the names tId and
 * vTypes. equals compares both fields with JceUtil.equals, while hashCode gives 0 for every
 * object.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPushConfReq extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetPushConfReq";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetPushConfReq";
    }

    public GetPushConfReq() {

        // Both setters receive the fields' own null initial values, so a new instance has neither
        // field set.
        setUserId(userId);

        setTypes(types);

    }

    public GetPushConfReq(UserId tId, ArrayList<Integer> vTypes) {

        setUserId(tId);

        setTypes(vTypes);

    }

    final public UserId getUserId() {
        return userId;
    }

    final public void setUserId(UserId tId) {
        this.userId = tId;
    }

    public UserId userId = null;

    final public ArrayList<Integer> getTypes() {
        return types;
    }

    final public void setTypes(ArrayList<Integer> vTypes) {
        this.types = vTypes;
    }

    public ArrayList<Integer> types = null;

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetPushConfReq t = (GetPushConfReq) o;
        return (JceUtil.equals(this.userId, t.userId)) && (JceUtil.equals(this.types, t.types));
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
            // Object.clone copies field references only, so the clone shares the same UserId and
            // list objects with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        // Each field is written only when non-null; a skipped field leaves its tag out of the
        // stream.
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }

        if (null != this.types) {
            _os.write(this.types, 1);
        }

    }

    static UserId defaultUserId;

    static ArrayList<Integer> defaultTypes;

    @Override
    final public void readFrom(JceInputStream _is) {

        // The templates are created on the first read and then shared by all instances.
        if (null == defaultUserId) {
            defaultUserId = new UserId();
        }
        setUserId((UserId) _is.read(defaultUserId, 0, false));

        // The single Integer 0 in defaultTypes gives the list read its element type.
        if (null == defaultTypes) {
            defaultTypes = new ArrayList<Integer>();
            Integer tmpObj = 0;
            defaultTypes.add(tmpObj);
        }
        setTypes((ArrayList<Integer>) _is.read(defaultTypes, 1, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "tId");
        _ds.display(this.types, "vTypes");

    }

}
