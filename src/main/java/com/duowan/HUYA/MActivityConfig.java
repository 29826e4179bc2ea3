/*
 * Describes one activity entry as tags 0 to 12 for the JCE codec: ids and types, a target key,
 * icon and page links, a login flag, begin, end and show times, platform and version limits, and
 * an active icon. The thirteen fields are seven ints and six strings. writeTo writes every int and
 * each non-null string in ascending tag order, and readFrom reads the same tags back, all as
 * optional. Nothing here interprets the times or limits; they are held and passed on as plain
 * values. equals checks all thirteen fields, and display prints them under schema labels.
 */
package com.duowan.HUYA;

/**
 * 活动信息
 */
public final class MActivityConfig extends com.duowan.taf.jce.JceStruct implements
        Cloneable {
    /**
     * 活动id
     */
    public int id = 0;
    /**
     * 活动类型
     */
    public int type = 0;
    /**
     * 目标类型
     */
    public int targetType = 0;
    /**
     * 目标key
     */
    public String targetKey = "";
    /**
     * 显示icon
     */
    public String icon = "";
    /**
     * webview
     */
    public String activeUrl = "";
    /**
     * 是否需要登陆
     */
    public int loginLimit = 0;
    /**
     * 起始时间
     */
    public int beginTime = 0;
    /**
     * 结束时间
     */
    public int endTime = 0;
    /**
     * 平台限制
     */
    public String platform = "";
    /**
     * 版本限制
     */
    public String version = "";
    /**
     * 显示时间
     */
    public int showTime = 0;
    /**
     * Tag 12, the last field, written only when non-null.
     */
    public String iconActive = "";

    public String getStructName() {
        return "HUYA.MActivityConfig";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.MActivityConfig";
    }

    /**
     * Each setter is fed the field's initializer, so a default config holds 0 in all seven ints
     * and an empty string in all six strings.
     */
    public MActivityConfig() {
        this.setId(this.id);
        this.setType(this.type);
        this.setTargetType(this.targetType);
        this.setTargetKey(this.targetKey);
        this.setIcon(this.icon);
        this.setActiveUrl(this.activeUrl);
        this.setLoginLimit(this.loginLimit);
        this.setBeginTime(this.beginTime);
        this.setEndTime(this.endTime);
        this.setPlatform(this.platform);
        this.setVersion(this.version);
        this.setShowTime(this.showTime);
        this.setIconActive(this.iconActive);
    }

    /**
     * Thirteen parameters in tag order; swapping two of the same type, say beginTime and endTime,
     * still compiles but stores each value in the other's field.
     */
    public MActivityConfig(int id, int type, int targetType, String targetKey, String icon,
                           String activeUrl, int loginLimit, int beginTime, int endTime, String platform,
                           String version, int showTime, String iconActive) {
        this.setId(id);
        this.setType(type);
        this.setTargetType(targetType);
        this.setTargetKey(targetKey);
        this.setIcon(icon);
        this.setActiveUrl(activeUrl);
        this.setLoginLimit(loginLimit);
        this.setBeginTime(beginTime);
        this.setEndTime(endTime);
        this.setPlatform(platform);
        this.setVersion(version);
        this.setShowTime(showTime);
        this.setIconActive(iconActive);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetKey() {
        return this.targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActiveUrl() {
        return this.activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public int getLoginLimit() {
        return this.loginLimit;
    }

    public void setLoginLimit(int loginLimit) {
        this.loginLimit = loginLimit;
    }

    public int getBeginTime() {
        return this.beginTime;
    }

    /**
     * The setters take any int and do not check that beginTime comes before endTime.
     */
    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getShowTime() {
        return this.showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getIconActive() {
        return this.iconActive;
    }

    public void setIconActive(String iconActive) {
        this.iconActive = iconActive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        MActivityConfig t = (MActivityConfig) o;

        // A single difference in any of the thirteen fields, for example version "1" against "2",
        // makes two configs unequal.
        return (com.duowan.taf.jce.JceUtil.equals(this.id, t.id)
                && com.duowan.taf.jce.JceUtil.equals(this.type, t.type)
                && com.duowan.taf.jce.JceUtil.equals(this.targetType, t.targetType)
                && com.duowan.taf.jce.JceUtil.equals(this.targetKey, t.targetKey)
                && com.duowan.taf.jce.JceUtil.equals(this.icon, t.icon)
                && com.duowan.taf.jce.JceUtil.equals(this.activeUrl, t.activeUrl)
                && com.duowan.taf.jce.JceUtil.equals(this.loginLimit, t.loginLimit)
                && com.duowan.taf.jce.JceUtil.equals(this.beginTime, t.beginTime)
                && com.duowan.taf.jce.JceUtil.equals(this.endTime, t.endTime)
                && com.duowan.taf.jce.JceUtil.equals(this.platform, t.platform)
                && com.duowan.taf.jce.JceUtil.equals(this.version, t.version)
                && com.duowan.taf.jce.JceUtil.equals(this.showTime, t.showTime)
                && com.duowan.taf.jce.JceUtil.equals(this.iconActive, t.iconActive));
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
            // The catch only asserts, so with assertions off a refused clone returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Ints go out first as tags 0, 1 and 2, then strings and the remaining ints interleave by
        // tag number; these numbers must stay in step with readFrom.
        _os.write(this.id, 0);
        _os.write(this.type, 1);
        _os.write(this.targetType, 2);
        // A null string is skipped, leaving its tag absent, whereas an empty string is still
        // written.
        if (null != this.targetKey) {
            _os.write(this.targetKey, 3);
        }
        if (null != this.icon) {
            _os.write(this.icon, 4);
        }
        if (null != this.activeUrl) {
            _os.write(this.activeUrl, 5);
        }
        _os.write(this.loginLimit, 6);
        _os.write(this.beginTime, 7);
        _os.write(this.endTime, 8);
        if (null != this.platform) {
            _os.write(this.platform, 9);
        }
        if (null != this.version) {
            _os.write(this.version, 10);
        }
        // showTime at tag 11 sits between the version string and iconActive, so the tags are not
        // grouped by type.
        _os.write(this.showTime, 11);
        if (null != this.iconActive) {
            _os.write(this.iconActive, 12);
        }
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Each numeric read passes the field's current value as the fallback for a missing tag, so
        // readFrom on a default object yields 0 for any absent int tag.
        this.setId(_is.read(this.id, 0, false));
        this.setType(_is.read(this.type, 1, false));
        this.setTargetType(_is.read(this.targetType, 2, false));
        // Strings are read by tag number alone, with no fallback argument.
        this.setTargetKey(_is.readString(3, false));
        this.setIcon(_is.readString(4, false));
        this.setActiveUrl(_is.readString(5, false));
        this.setLoginLimit(_is.read(this.loginLimit, 6, false));
        this.setBeginTime(_is.read(this.beginTime, 7, false));
        this.setEndTime(_is.read(this.endTime, 8, false));
        this.setPlatform(_is.readString(9, false));
        this.setVersion(_is.readString(10, false));
        this.setShowTime(_is.read(this.showTime, 11, false));
        // iconActive is read last, at tag 12, matching its final place in writeTo.
        this.setIconActive(_is.readString(12, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        // Labels such as "iId" and "sActiveUrl" follow the schema names, not the Java field names.
        _ds.display(this.id, "iId");
        _ds.display(this.type, "iType");
        _ds.display(this.targetType, "iTargetType");
        _ds.display(this.targetKey, "sTargetKey");
        _ds.display(this.icon, "sIcon");
        _ds.display(this.activeUrl, "sActiveUrl");
        _ds.display(this.loginLimit, "iLoginLimit");
        _ds.display(this.beginTime, "iBeginTime");
        _ds.display(this.endTime, "iEndTime");
        _ds.display(this.platform, "sPlatform");
        _ds.display(this.version, "sVersion");
        _ds.display(this.showTime, "iShowTime");
        _ds.display(this.iconActive, "sIconActive");
    }
}
