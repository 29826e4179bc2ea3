/*
 * Wraps one UserId under tag 0 as a request struct for the JCE stream codec. writeTo omits the
 * field when it is null, and readFrom decodes it as an optional tag using a lazily created UserId
 * template shared across instances. display prints it under the label "tId".
 */
package com.duowan.HUYA;

public final class GetVideoViewerCountReq extends com.duowan.taf.jce.JceStruct implements
        Cloneable {
    /**
     * Created on the first readFrom and then reused; it only supplies the type the reader decodes
     * into.
     */
    static UserId userIdTemplate;

    /**
     * 用户标识
     */
    public UserId userId = null;

    public String getStructName() {
        return "HUYA.GetVideoViewerCountReq";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.GetVideoViewerCountReq";
    }

    /**
     * Passing the field to its own setter leaves userId null.
     */
    public GetVideoViewerCountReq() {
        this.setUserId(this.userId);
    }

    public GetVideoViewerCountReq(UserId userId) {
        this.setUserId(userId);
    }

    public UserId getUserId() {
        return this.userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        GetVideoViewerCountReq t = (GetVideoViewerCountReq) o;

        // Equality rests on the single userId field, compared through JceUtil.equals.
        return (com.duowan.taf.jce.JceUtil.equals(this.userId, t.userId));
    }

    @Override
    public int hashCode() {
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
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // With a null userId nothing is written, so the encoded request has no tag 0.
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (null == userIdTemplate) {
            userIdTemplate = new UserId();
        }
        this.setUserId((UserId) _is.read(userIdTemplate, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.userId, "tId");
    }
}
