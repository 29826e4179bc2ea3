/*
 * Holds one broadcast chat message with its sender and decoration parts, and encodes it as
 * fourteen JCE tags, 0 to 13, in field order. writeTo and readFrom walk the same tag sequence.
 * writeTo writes the object fields only when they are non-null, and readFrom reads every tag as
 * optional. Each nested struct and the reserver map is decoded against a static template that
 * readFrom creates once and shares across instances. equals compares all fourteen fields, display
 * prints each one under a label, and hashCode returns a constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NobleSpeakBrst extends JceStruct implements Cloneable {

    public String getClassName() {
        return "HUYA.NobleSpeakBrst";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.NobleSpeakBrst";
    }

    public UserId userId = null;

    public long tid = 0L;

    public long sid = 0L;

    public long pid = 0L;

    /**
     * Starts as an empty string, not null, so a message built with defaults still writes tag 4; a
     * null set through setMsg makes writeTo skip that tag.
     */
    public String msg = "";

    public SenderItem sender = null;

    public NobleItem noble = null;

    public FansItem fans = null;

    public VipSmileItem vipSmile = null;

    public StampItem stamp = null;

    public MassItem mass = null;

    /**
     * Null by default, so tag 11 is written only after a map has been set.
     */
    public java.util.Map<String, String> reserver = null;

    public int chatCache = 0;

    public int roomAuditLevel = 0;

    /**
     * Feeds every field default back through its setter, so the new object has null references,
     * zero numbers and an empty msg.
     */
    public NobleSpeakBrst() {
        setUserId(this.userId);
        setTid(this.tid);
        setSid(this.sid);
        setPid(this.pid);
        setMsg(this.msg);
        setSender(this.sender);
        setNoble(this.noble);
        setFans(this.fans);
        setVipSmile(this.vipSmile);
        setStamp(this.stamp);
        setMass(this.mass);
        setReserver(this.reserver);
        setChatCache(this.chatCache);
        setRoomAuditLevel(this.roomAuditLevel);
    }

    /**
     * Takes the fields in tag order, 0 through 13, and stores each one as given through its
     * setter.
     */
    public NobleSpeakBrst(UserId userId, long tid, long sid, long pid, String msg, SenderItem sender, NobleItem noble, FansItem fans, VipSmileItem vipSmile, StampItem stamp, MassItem mass, java.util.Map<String, String> reserver, int chatCache, int roomAuditLevel) {
        setUserId(userId);
        setTid(tid);
        setSid(sid);
        setPid(pid);
        setMsg(msg);
        setSender(sender);
        setNoble(noble);
        setFans(fans);
        setVipSmile(vipSmile);
        setStamp(stamp);
        setMass(mass);
        setReserver(reserver);
        setChatCache(chatCache);
        setRoomAuditLevel(roomAuditLevel);
    }

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SenderItem getSender() {
        return sender;
    }

    public void setSender(SenderItem sender) {
        this.sender = sender;
    }

    public NobleItem getNoble() {
        return noble;
    }

    public void setNoble(NobleItem noble) {
        this.noble = noble;
    }

    public FansItem getFans() {
        return fans;
    }

    public void setFans(FansItem fans) {
        this.fans = fans;
    }

    public VipSmileItem getVipSmile() {
        return vipSmile;
    }

    public void setVipSmile(VipSmileItem vipSmile) {
        this.vipSmile = vipSmile;
    }

    public StampItem getStamp() {
        return stamp;
    }

    public void setStamp(StampItem stamp) {
        this.stamp = stamp;
    }

    public MassItem getMass() {
        return mass;
    }

    public void setMass(MassItem mass) {
        this.mass = mass;
    }

    public java.util.Map<String, String> getReserver() {
        return reserver;
    }

    /**
     * Keeps the caller's map reference itself, so later changes to that map show up in this
     * message and in what writeTo emits.
     */
    public void setReserver(java.util.Map<String, String> reserver) {
        this.reserver = reserver;
    }

    public int getChatCache() {
        return chatCache;
    }

    public void setChatCache(int chatCache) {
        this.chatCache = chatCache;
    }

    public int getRoomAuditLevel() {
        return roomAuditLevel;
    }

    public void setRoomAuditLevel(int roomAuditLevel) {
        this.roomAuditLevel = roomAuditLevel;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NobleSpeakBrst jce = (NobleSpeakBrst) o;
        // The chain of && stops at the first field that differs, comparing in tag order from
        // userId to roomAuditLevel.
        return (JceUtil.equals(this.userId, jce.userId)) && (JceUtil.equals(this.tid, jce.tid)) && (JceUtil.equals(this.sid, jce.sid)) && (JceUtil.equals(this.pid, jce.pid)) && (JceUtil.equals(this.msg, jce.msg)) && (JceUtil.equals(this.sender, jce.sender)) && (JceUtil.equals(this.noble, jce.noble)) && (JceUtil.equals(this.fans, jce.fans)) && (JceUtil.equals(this.vipSmile, jce.vipSmile)) && (JceUtil.equals(this.stamp, jce.stamp)) && (JceUtil.equals(this.mass, jce.mass)) && (JceUtil.equals(this.reserver, jce.reserver)) && (JceUtil.equals(this.chatCache, jce.chatCache)) && (JceUtil.equals(this.roomAuditLevel, jce.roomAuditLevel));
    }

    /**
     * Every call prints a stack trace and returns 0, so all messages hash alike whatever their
     * fields hold.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * When super.clone throws, the assert fires only if assertions are enabled; otherwise the
     * method returns null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The primitive tags 1, 2, 3, 12 and 13 are written on every call, and each reference field is
     * written only when it is non-null, so a reader finds those tags absent rather than empty.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.userId != null) {
            _os.write(this.userId, 0);
        }
        _os.write(this.tid, 1);
        _os.write(this.sid, 2);
        _os.write(this.pid, 3);
        if (this.msg != null) {
            _os.write(this.msg, 4);
        }
        if (this.sender != null) {
            _os.write(this.sender, 5);
        }
        if (this.noble != null) {
            _os.write(this.noble, 6);
        }
        if (this.fans != null) {
            _os.write(this.fans, 7);
        }
        if (this.vipSmile != null) {
            _os.write(this.vipSmile, 8);
        }
        if (this.stamp != null) {
            _os.write(this.stamp, 9);
        }
        if (this.mass != null) {
            _os.write(this.mass, 10);
        }
        if (this.reserver != null) {
            _os.write(this.reserver, 11);
        }
        _os.write(this.chatCache, 12);
        _os.write(this.roomAuditLevel, 13);
    }

    /**
     * All eight templates are static, filled on the first readFrom, and reused by every later read
     * in any instance; each one only tells the stream what type to build for its tag.
     */
    static UserId userIdTemplate = null;

    static SenderItem senderItemTemplate = null;

    static NobleItem nobleItemTemplate = null;

    static FansItem fansItemTemplate = null;

    static VipSmileItem vipSmileItemTemplate = null;

    static StampItem stampItemTemplate = null;

    static MassItem massItemTemplate = null;

    static java.util.Map<String, String> reserverTemplate = null;

    /**
     * Reads the tags in the same order that writeTo writes them. The numeric reads pass in the
     * current field value, which is kept when that tag is missing from the stream.
     */
    public void readFrom(JceInputStream _is) {
        if (null == userIdTemplate) {
            userIdTemplate = new UserId();
        }
        this.userId = ((UserId) (_is.read(userIdTemplate, 0, false)));
        this.tid = _is.read(this.tid, 1, false);
        this.sid = _is.read(this.sid, 2, false);
        this.pid = _is.read(this.pid, 3, false);
        // readString takes no fallback value, unlike the numeric reads around it.
        this.msg = _is.readString(4, false);
        if (null == senderItemTemplate) {
            senderItemTemplate = new SenderItem();
        }
        this.sender = ((SenderItem) (_is.read(senderItemTemplate, 5, false)));
        if (null == nobleItemTemplate) {
            nobleItemTemplate = new NobleItem();
        }
        this.noble = ((NobleItem) (_is.read(nobleItemTemplate, 6, false)));
        if (null == fansItemTemplate) {
            fansItemTemplate = new FansItem();
        }
        this.fans = ((FansItem) (_is.read(fansItemTemplate, 7, false)));
        if (null == vipSmileItemTemplate) {
            vipSmileItemTemplate = new VipSmileItem();
        }
        this.vipSmile = ((VipSmileItem) (_is.read(vipSmileItemTemplate, 8, false)));
        if (null == stampItemTemplate) {
            stampItemTemplate = new StampItem();
        }
        this.stamp = ((StampItem) (_is.read(stampItemTemplate, 9, false)));
        if (null == massItemTemplate) {
            massItemTemplate = new MassItem();
        }
        this.mass = ((MassItem) (_is.read(massItemTemplate, 10, false)));
        // The template map is given one String-to-String entry so the stream has a key type and a
        // value type to decode tag 11 against.
        if (null == reserverTemplate) {
            reserverTemplate = new java.util.HashMap<String, String>();
            reserverTemplate.put("", "");
        }
        this.reserver = ((java.util.Map<String, String>) (_is.read(reserverTemplate, 11, false)));
        // The two int tags come after the optional map, closing the sequence at 12 and 13.
        this.chatCache = _is.read(this.chatCache, 12, false);
        this.roomAuditLevel = _is.read(this.roomAuditLevel, 13, false);
    }

    /**
     * The labels printed here are the tag field names, not the Java field names, so output must be
     * matched against these strings.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "tUserId");
        _ds.display(this.tid, "lTid");
        _ds.display(this.sid, "lSid");
        _ds.display(this.pid, "lPid");
        _ds.display(this.msg, "sMsg");
        _ds.display(this.sender, "tSender");
        _ds.display(this.noble, "tNoble");
        _ds.display(this.fans, "tFans");
        _ds.display(this.vipSmile, "tVipSimle");
        _ds.display(this.stamp, "tStamp");
        _ds.display(this.mass, "tMass");
        _ds.display(this.reserver, "mReserver");
        _ds.display(this.chatCache, "iChatCache");
        _ds.display(this.roomAuditLevel, "iRoomAuditLevel");
    }

}
