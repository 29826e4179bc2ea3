/*
 * Pairs a nested UserId with a long uid, serialized under JCE tags 0 and 1. readFrom decodes the
 * nested struct through a static UserId template that is created on the first read and shared by
 * every instance of the class.
 */
package com.duowan.HUYA;

public final class QueryPersonalCardReq extends com.duowan.taf.jce.JceStruct implements Cloneable {

    public QueryPersonalCardReq() {
        this.setUserId(userId);
        this.setUid(uid);
    }

    /**
     * The UserId reference is stored as given, not copied.
     */
    public QueryPersonalCardReq(UserId userId, long uid) {
        this.setUserId(userId);
        this.setUid(uid);
    }

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryPersonalCardReq t = (QueryPersonalCardReq) o;
        return (com.duowan.taf.jce.JceUtil.equals(userId, t.userId)) && (com.duowan.taf.jce.JceUtil.equals(uid, t.uid));
    }


    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * The copy is shallow, so the original and the clone refer to the same UserId object.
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


    /**
     * userId defaults to null, so tag 0 appears only after a UserId has been set; uid is written
     * every time.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != userId) {
            _os.write(userId, 0);
        }
        _os.write(uid, 1);
    }


    /**
     * Static, so one template object serves every readFrom call across the class.
     */
    static UserId userIdCache;

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (userIdCache == null) {
            userIdCache = new UserId();
        }

        // The result of read is cast back to UserId to match the setter's parameter type.
        this.setUserId((UserId) _is.read(userIdCache, 0, false));

        this.setUid(_is.read(uid, 1, false));
    }


    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        // The nested UserId is labelled tId in the text output.
        _ds.display(userId, "tId");
        _ds.display(uid, "lUid");
    }

    public String className() {
        return "HUYA.QueryPersonalCardReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryPersonalCardReq";
    }

    public UserId userId = null;

    public long uid = 0L;
}
