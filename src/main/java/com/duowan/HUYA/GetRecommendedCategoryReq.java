/*
 * Sends a single UserId under JCE tag 0. writeTo emits it only when it is set. readFrom decodes
 * tag 0 into a UserId, using a shared empty UserId as the template. display labels the field tId.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetRecommendedCategoryReq extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetRecommendedCategoryReq";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetRecommendedCategoryReq";
    }

    public GetRecommendedCategoryReq() {

        // The field starts as null, and the setter keeps it that way.
        setUserId(userId);

    }

    public GetRecommendedCategoryReq(UserId tId) {

        setUserId(tId);

    }

    final public UserId getUserId() {
        return userId;
    }

    final public void setUserId(UserId tId) {
        this.userId = tId;
    }

    public UserId userId = null;

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetRecommendedCategoryReq t = (GetRecommendedCategoryReq) o;
        return (JceUtil.equals(this.userId, t.userId));
    }

    @Override
    final public int hashCode() {
        // Prints a stack trace and returns 0 on each call, whatever the user id holds.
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        // Leaving the field null means the output holds no tag 0 at all.
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }

    }

    static UserId defaultUserId;

    @Override
    final public void readFrom(JceInputStream _is) {

        // The default UserId is created once, lazily, and shared by all later reads of this class.
        if (null == defaultUserId) {
            defaultUserId = new UserId();
        }
        setUserId((UserId) _is.read(defaultUserId, 0, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "tId");
    }

}
