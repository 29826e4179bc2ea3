/*
 * Describes one presenter in a link-mic session as tags 0 to 7 for the JCE codec: uid, channel and
 * sub-channel ids, nick, avatar link, activity count, level and yyId. It is the element type of
 * the presenter list in LinkMicStatusChangeNotice. writeTo always emits the six numeric fields and
 * skips nick or avatarUrl when null, and readFrom reads all eight tags as optional. No static
 * template is needed, since none of its fields is a struct or a list.
 */
package com.duowan.HUYA;

/**
 * 连麦主播信息
 */
public final class LMPresenterInfo extends com.duowan.taf.jce.JceStruct implements
        Cloneable {
    /**
     * 用户UID
     */
    public long uid = 0L;
    /**
     * 频道主ID
     */
    public long channelId = 0L;
    /**
     * 子频道主ID
     */
    public long subChannelId = 0L;
    /**
     * 用户昵称
     */
    public String nick = "";
    /**
     * 头像地址
     */
    public String avatarUrl = "";
    /**
     * Written and read as tag 5, between avatarUrl and level.
     */
    public int activityCount = 0;
    /**
     * 用户等级
     */
    public int level = 0;
    /**
     * YYID
     */
    public long yyId = 0L;

    public String getStructName() {
        return "HUYA.LMPresenterInfo";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.LMPresenterInfo";
    }

    /**
     * With the initializers passed back through the setters, a default instance has zero ids and
     * yyId, an empty nick and avatarUrl, and activityCount and level of 0.
     */
    public LMPresenterInfo() {
        this.setUid(this.uid);
        this.setChannelId(this.channelId);
        this.setSubChannelId(this.subChannelId);
        this.setNick(this.nick);
        this.setAvatarUrl(this.avatarUrl);
        this.setActivityCount(this.activityCount);
        this.setLevel(this.level);
        this.setYyId(this.yyId);
    }

    /**
     * Parameter order matches tag order 0 through 7, so the constructor arguments line up with the
     * encoded layout.
     */
    public LMPresenterInfo(long uid, long channelId, long subChannelId, String nick,
                           String avatarUrl, int activityCount, int level, long yyId) {
        this.setUid(uid);
        this.setChannelId(channelId);
        this.setSubChannelId(subChannelId);
        this.setNick(nick);
        this.setAvatarUrl(avatarUrl);
        this.setActivityCount(activityCount);
        this.setLevel(level);
        this.setYyId(yyId);
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getSubChannelId() {
        return this.subChannelId;
    }

    public void setSubChannelId(long subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getActivityCount() {
        return this.activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getYyId() {
        return this.yyId;
    }

    public void setYyId(long yyId) {
        this.yyId = yyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        LMPresenterInfo t = (LMPresenterInfo) o;

        // Two entries are equal only when all eight fields match, including both channel ids and
        // both strings.
        return (com.duowan.taf.jce.JceUtil.equals(this.uid, t.uid)
                && com.duowan.taf.jce.JceUtil.equals(this.channelId, t.channelId)
                && com.duowan.taf.jce.JceUtil.equals(this.subChannelId, t.subChannelId)
                && com.duowan.taf.jce.JceUtil.equals(this.nick, t.nick)
                && com.duowan.taf.jce.JceUtil.equals(this.avatarUrl, t.avatarUrl)
                && com.duowan.taf.jce.JceUtil.equals(this.activityCount, t.activityCount)
                && com.duowan.taf.jce.JceUtil.equals(this.level, t.level)
                && com.duowan.taf.jce.JceUtil.equals(this.yyId, t.yyId));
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
            // Only an assertion handles a refused clone, so with assertions disabled the method
            // would return null.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // The three long ids go out first as tags 0, 1 and 2; changing a tag number here without
        // the same change in readFrom would put values into the wrong fields on decode.
        _os.write(this.uid, 0);
        _os.write(this.channelId, 1);
        _os.write(this.subChannelId, 2);
        if (null != this.nick) {
            _os.write(this.nick, 3);
        }
        if (null != this.avatarUrl) {
            _os.write(this.avatarUrl, 4);
        }
        _os.write(this.activityCount, 5);
        _os.write(this.level, 6);
        _os.write(this.yyId, 7);
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.setUid(_is.read(this.uid, 0, false));
        this.setChannelId(_is.read(this.channelId, 1, false));
        this.setSubChannelId(_is.read(this.subChannelId, 2, false));
        // Missing string tags are read without a fallback value, while the numeric reads pass the
        // field's current value as the default.
        this.setNick(_is.readString(3, false));
        this.setAvatarUrl(_is.readString(4, false));
        this.setActivityCount(_is.read(this.activityCount, 5, false));
        this.setLevel(_is.read(this.level, 6, false));
        this.setYyId(_is.read(this.yyId, 7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        // Labels differ from the Java names, for example "lUid" for uid and "lYYId" for yyId.
        _ds.display(this.uid, "lUid");
        _ds.display(this.channelId, "lChannelId");
        _ds.display(this.subChannelId, "lSubChannelId");
        _ds.display(this.nick, "sNick");
        _ds.display(this.avatarUrl, "sAvatarUrl");
        _ds.display(this.activityCount, "iActivityCount");
        _ds.display(this.level, "iLevel");
        _ds.display(this.yyId, "lYYId");
    }
}
