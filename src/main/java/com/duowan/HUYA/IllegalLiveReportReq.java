/*
 * Bundles a report against a presenter into tags 0 through 7 for the JCE codec. The report holds
 * the reporting user's UserId, the presenter's uid, a level, text, a report type, a device string,
 * an image link and an app id. writeTo emits the tags in ascending order, skipping any of the four
 * reference fields that is null, while the four numeric fields are always written. readFrom reads
 * the same tags back, all as optional, with a shared UserId template created on first use. equals
 * compares all eight fields, and display prints them under schema labels that differ from the Java
 * names.
 */
package com.duowan.HUYA;

/**
 * 不良直播举报
 */
public final class IllegalLiveReportReq extends com.duowan.taf.jce.JceStruct implements
        Cloneable {
    /**
     * Static and shared: one UserId instance that every readFrom reuses to give the reader the
     * decode type.
     */
    static UserId userIdTemplate;

    /**
     * 上下文中的userId
     */
    public UserId userId = null;
    /**
     * 被举报presenter的用户uid
     */
    public long presenterUid = 0L;
    /**
     * 举报问题的严重程度等级
     */
    public int level = 0;
    /**
     * 摘要
     */
    public String abstractText = "";
    /**
     * 举报类型
     */
    public int newReportType = 0;
    /**
     * 设备唯一标识
     */
    public String imei = "";
    /**
     * 图片链接
     */
    public String captureUrl = "";
    /**
     * 应用ID
     */
    public int appId = 0;

    public String getStructName() {
        return "HUYA.IllegalLiveReportReq";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.IllegalLiveReportReq";
    }

    /**
     * Each setter receives the field's initializer, so a default object has a null userId, empty
     * strings for the three text fields and zero for the four numbers.
     */
    public IllegalLiveReportReq() {
        this.setUserId(this.userId);
        this.setPresenterUid(this.presenterUid);
        this.setLevel(this.level);
        this.setAbstractText(this.abstractText);
        this.setNewReportType(this.newReportType);
        this.setImei(this.imei);
        this.setCaptureUrl(this.captureUrl);
        this.setAppId(this.appId);
    }

    /**
     * Arguments are stored as given; a null string passed here is later skipped by writeTo rather
     * than written as empty.
     */
    public IllegalLiveReportReq(UserId userId, long presenterUid, int level, String abstractText,
                                int newReportType, String imei, String captureUrl, int appId) {
        this.setUserId(userId);
        this.setPresenterUid(presenterUid);
        this.setLevel(level);
        this.setAbstractText(abstractText);
        this.setNewReportType(newReportType);
        this.setImei(imei);
        this.setCaptureUrl(captureUrl);
        this.setAppId(appId);
    }

    public UserId getUserId() {
        return this.userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public long getPresenterUid() {
        return this.presenterUid;
    }

    public void setPresenterUid(long presenterUid) {
        this.presenterUid = presenterUid;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAbstractText() {
        return this.abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public int getNewReportType() {
        return this.newReportType;
    }

    public void setNewReportType(int newReportType) {
        this.newReportType = newReportType;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCaptureUrl() {
        return this.captureUrl;
    }

    public void setCaptureUrl(String captureUrl) {
        this.captureUrl = captureUrl;
    }

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        IllegalLiveReportReq t = (IllegalLiveReportReq) o;

        // All eight fields must match; one differing field, such as appId 1 against 2, makes the
        // objects unequal.
        return (com.duowan.taf.jce.JceUtil.equals(this.userId, t.userId)
                && com.duowan.taf.jce.JceUtil.equals(this.presenterUid, t.presenterUid)
                && com.duowan.taf.jce.JceUtil.equals(this.level, t.level)
                && com.duowan.taf.jce.JceUtil.equals(this.abstractText, t.abstractText)
                && com.duowan.taf.jce.JceUtil.equals(this.newReportType, t.newReportType)
                && com.duowan.taf.jce.JceUtil.equals(this.imei, t.imei)
                && com.duowan.taf.jce.JceUtil.equals(this.captureUrl, t.captureUrl)
                && com.duowan.taf.jce.JceUtil.equals(this.appId, t.appId));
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
        // Null checks guard only the object and string fields; primitives cannot be null and are
        // always written.
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        _os.write(this.presenterUid, 1);
        _os.write(this.level, 2);
        if (null != this.abstractText) {
            _os.write(this.abstractText, 3);
        }
        _os.write(this.newReportType, 4);
        if (null != this.imei) {
            _os.write(this.imei, 5);
        }
        if (null != this.captureUrl) {
            _os.write(this.captureUrl, 6);
        }
        _os.write(this.appId, 7);
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (null == userIdTemplate) {
            userIdTemplate = new UserId();
        }
        // Tags are read in the same ascending order writeTo used, 0 through 7, so each value lands
        // in the field with the matching tag.
        this.setUserId((UserId) _is.read(userIdTemplate, 0, false));
        this.setPresenterUid(_is.read(this.presenterUid, 1, false));
        this.setLevel(_is.read(this.level, 2, false));
        // Strings are read with readString and no fallback argument, unlike the numeric reads,
        // which pass the current value as the default for a missing tag.
        this.setAbstractText(_is.readString(3, false));
        this.setNewReportType(_is.read(this.newReportType, 4, false));
        this.setImei(_is.readString(5, false));
        this.setCaptureUrl(_is.readString(6, false));
        this.setAppId(_is.read(this.appId, 7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        // Labels follow the schema naming, for example "tId" for userId and "iAppid" for appId,
        // not the Java field names.
        _ds.display(this.userId, "tId");
        _ds.display(this.presenterUid, "lPresenterUid");
        _ds.display(this.level, "iLevel");
        _ds.display(this.abstractText, "sAbstract");
        _ds.display(this.newReportType, "iNewReportType");
        _ds.display(this.imei, "sImei");
        _ds.display(this.captureUrl, "sCaptureUrl");
        _ds.display(this.appId, "iAppid");
    }
}
