/*
 * Announces a link-mic status change as tags 0 to 3 for the JCE codec: a session id, an int
 * status, the owner's uid and a list of LMPresenterInfo entries. readFrom reads the three numbers
 * first. Only then does it create, on first use, the shared one-element template that gives the
 * element type for the tag 3 list. writeTo always writes the numbers and drops the list when it is
 * null. display prints each field, the list included, under its schema label.
 */
package com.duowan.HUYA;

/**
 * 连麦状态通知
 */
public final class LinkMicStatusChangeNotice extends com.duowan.taf.jce.JceStruct
        implements Cloneable {
    /**
     * Static, shared by every instance and built lazily in readFrom; its single LMPresenterInfo
     * tells the stream reader what each list element decodes to.
     */
    static java.util.ArrayList<LMPresenterInfo> presenterInfoTemplate;

    /**
     * 连麦会话的唯一id
     */
    public long lmSessionId = 0L;
    /**
     * 连麦状态
     */
    public int linkMicStatus = 0;
    /**
     * 当前连麦房间的主持
     */
    public long ownerUid = 0L;
    /**
     * 连麦主播信息列表
     */
    public java.util.ArrayList<LMPresenterInfo> presenterInfos = null;

    public String getStructName() {
        return "HUYA.LinkMicStatusChangeNotice";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.LinkMicStatusChangeNotice";
    }

    /**
     * A default notice has zero session id, status and owner, and a null presenter list.
     */
    public LinkMicStatusChangeNotice() {
        this.setLmSessionId(this.lmSessionId);
        this.setLinkMicStatus(this.linkMicStatus);
        this.setOwnerUid(this.ownerUid);
        this.setPresenterInfos(this.presenterInfos);
    }

    /**
     * The setter stores the list reference as given, so later changes the caller makes to that
     * list show up in this notice.
     */
    public LinkMicStatusChangeNotice(long lmSessionId, int linkMicStatus, long ownerUid,
                                     java.util.ArrayList<LMPresenterInfo> presenterInfos) {
        this.setLmSessionId(lmSessionId);
        this.setLinkMicStatus(linkMicStatus);
        this.setOwnerUid(ownerUid);
        this.setPresenterInfos(presenterInfos);
    }

    public long getLmSessionId() {
        return this.lmSessionId;
    }

    public void setLmSessionId(long lmSessionId) {
        this.lmSessionId = lmSessionId;
    }

    public int getLinkMicStatus() {
        return this.linkMicStatus;
    }

    public void setLinkMicStatus(int linkMicStatus) {
        this.linkMicStatus = linkMicStatus;
    }

    public long getOwnerUid() {
        return this.ownerUid;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public java.util.ArrayList<LMPresenterInfo> getPresenterInfos() {
        return this.presenterInfos;
    }

    public void setPresenterInfos(java.util.ArrayList<LMPresenterInfo> presenterInfos) {
        this.presenterInfos = presenterInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        LinkMicStatusChangeNotice t = (LinkMicStatusChangeNotice) o;

        // The list comparison goes through JceUtil.equals alongside the three numbers, and all
        // four must match.
        return (com.duowan.taf.jce.JceUtil.equals(this.lmSessionId, t.lmSessionId)
                && com.duowan.taf.jce.JceUtil.equals(this.linkMicStatus, t.linkMicStatus)
                && com.duowan.taf.jce.JceUtil.equals(this.ownerUid, t.ownerUid)
                && com.duowan.taf.jce.JceUtil.equals(this.presenterInfos, t.presenterInfos));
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
        _os.write(this.lmSessionId, 0);
        _os.write(this.linkMicStatus, 1);
        _os.write(this.ownerUid, 2);
        // A null list is omitted entirely, so in the output it looks the same as an absent tag 3.
        if (null != this.presenterInfos) {
            _os.write(this.presenterInfos, 3);
        }
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Each numeric tag passes the field's current value as its fallback when the tag is
        // absent.
        this.setLmSessionId(_is.read(this.lmSessionId, 0, false));
        this.setLinkMicStatus(_is.read(this.linkMicStatus, 1, false));
        this.setOwnerUid(_is.read(this.ownerUid, 2, false));
        if (null == presenterInfoTemplate) {
            presenterInfoTemplate = new java.util.ArrayList<LMPresenterInfo>();
            LMPresenterInfo tmpLMPresenterInfoTemplate = new LMPresenterInfo();
            presenterInfoTemplate.add(tmpLMPresenterInfoTemplate);
        }
        // The reader's result is cast back to the list type of the template it was given, and tag
        // 3 is read as optional.
        this.setPresenterInfos((java.util.ArrayList<LMPresenterInfo>) _is.read(
                presenterInfoTemplate, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.lmSessionId, "lLMSessionId");
        _ds.display(this.linkMicStatus, "iLinkMicStatus");
        _ds.display(this.ownerUid, "lOwnerUid");
        _ds.display(this.presenterInfos, "vLMPresenterInfos");
    }
}
