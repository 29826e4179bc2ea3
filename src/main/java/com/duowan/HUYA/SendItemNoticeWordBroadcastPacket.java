/*
 * Holds a broadcast notice about a sent item and converts it to and from the tagged Jce binary
 * form. Its nineteen fields map to tags 0 to 18 in declaration order. writeTo emits them in
 * ascending order, readFrom reads the same tags back through the setters, and display prints them
 * under the constructor's parameter names. It has one boolean at tag 14 and three strings, and
 * those strings are the only fields writeTo can omit.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Final and without nested structs, so its encoding depends only on the primitive and string
 * fields declared below.
 */
public final class SendItemNoticeWordBroadcastPacket extends JceStruct implements Cloneable {

    /**
     * Fixed strings rather than values from getClass; both must be edited by hand if the class is
     * renamed or moved.
     */
    public String getShortClassName() {
        return "HUYA.SendItemNoticeWordBroadcastPacket";
    }

    public String getClassName() {
        return "com.duowan.HUYA.SendItemNoticeWordBroadcastPacket";
    }

    public int itemType = 0;
    public int itemCount = 0;
    /**
     * Sender and channel identifiers are longs and are always written, even when left at 0.
     */
    public long senderSid = 0;
    public long senderUid = 0;
    public String senderNick = "";
    public long presenterUid = 0;
    public String presenterNick = "";
    /**
     * Declared long, unlike the int counts around it, so writeTo and readFrom both pick their long
     * overloads for tag 7; changing the type changes the encoding.
     */
    public long noticeChannelCount = 0;
    public int itemCountByGroup = 0;
    public int itemGroup = 0;
    public int displayInfo = 0;
    public int superPupleLevel = 0;
    public int templateType = 0;
    public String expand = "";
    /**
     * The only boolean field; tag 14 goes through the boolean overloads of write and read.
     */
    public boolean busi = false;
    public int showTime = 0;
    public long presenterYY = 0;
    public long sid = 0;
    public long subSid = 0;

    /**
     * Passes each field's initializer to its setter, so the packet ends with zeros, false and
     * empty strings.
     */
    public SendItemNoticeWordBroadcastPacket() {
        setItemType(this.itemType);
        setItemCount(this.itemCount);
        setSenderSid(this.senderSid);
        setSenderUid(this.senderUid);
        setSenderNick(this.senderNick);
        setPresenterUid(this.presenterUid);
        setPresenterNick(this.presenterNick);
        setNoticeChannelCount(this.noticeChannelCount);
        setItemCountByGroup(this.itemCountByGroup);
        setItemGroup(this.itemGroup);
        setDisplayInfo(this.displayInfo);
        setSuperPupleLevel(this.superPupleLevel);
        setTemplateType(this.templateType);
        setExpand(this.expand);
        setBusi(this.busi);
        setShowTime(this.showTime);
        setPresenterYY(this.presenterYY);
        setSid(this.sid);
        setSubSid(this.subSid);
    }

    /**
     * Stores the 19 arguments in declaration order with no checks; a null string is accepted and
     * later makes writeTo skip its tag.
     */
    public SendItemNoticeWordBroadcastPacket(int iItemType, int iItemCount, long lSenderSid, long lSenderUid, String sSenderNick, long lPresenterUid, String sPresenterNick, long lNoticeChannelCount, int iItemCountByGroup, int iItemGroup, int iDisplayInfo, int iSuperPupleLevel, int iTemplateType, String sExpand, boolean bBusi, int iShowTime, long lPresenterYY, long lSid, long lSubSid) {
        setItemType(iItemType);
        setItemCount(iItemCount);
        setSenderSid(lSenderSid);
        setSenderUid(lSenderUid);
        setSenderNick(sSenderNick);
        setPresenterUid(lPresenterUid);
        setPresenterNick(sPresenterNick);
        setNoticeChannelCount(lNoticeChannelCount);
        setItemCountByGroup(iItemCountByGroup);
        setItemGroup(iItemGroup);
        setDisplayInfo(iDisplayInfo);
        setSuperPupleLevel(iSuperPupleLevel);
        setTemplateType(iTemplateType);
        setExpand(sExpand);
        setBusi(bBusi);
        setShowTime(iShowTime);
        setPresenterYY(lPresenterYY);
        setSid(lSid);
        setSubSid(lSubSid);
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getSenderSid() {
        return this.senderSid;
    }

    public void setSenderSid(long senderSid) {
        this.senderSid = senderSid;
    }

    public long getSenderUid() {
        return this.senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderNick() {
        return this.senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public long getPresenterUid() {
        return this.presenterUid;
    }

    public void setPresenterUid(long presenterUid) {
        this.presenterUid = presenterUid;
    }

    public String getPresenterNick() {
        return this.presenterNick;
    }

    public void setPresenterNick(String presenterNick) {
        this.presenterNick = presenterNick;
    }

    public long getNoticeChannelCount() {
        return this.noticeChannelCount;
    }

    public void setNoticeChannelCount(long noticeChannelCount) {
        this.noticeChannelCount = noticeChannelCount;
    }

    public int getItemCountByGroup() {
        return this.itemCountByGroup;
    }

    public void setItemCountByGroup(int itemCountByGroup) {
        this.itemCountByGroup = itemCountByGroup;
    }

    public int getItemGroup() {
        return this.itemGroup;
    }

    public void setItemGroup(int itemGroup) {
        this.itemGroup = itemGroup;
    }

    public int getDisplayInfo() {
        return this.displayInfo;
    }

    public void setDisplayInfo(int displayInfo) {
        this.displayInfo = displayInfo;
    }

    public int getSuperPupleLevel() {
        return this.superPupleLevel;
    }

    public void setSuperPupleLevel(int superPupleLevel) {
        this.superPupleLevel = superPupleLevel;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getExpand() {
        return this.expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public boolean getBusi() {
        return this.busi;
    }

    public void setBusi(boolean busi) {
        this.busi = busi;
    }

    public int getShowTime() {
        return this.showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getPresenterYY() {
        return this.presenterYY;
    }

    public void setPresenterYY(long presenterYY) {
        this.presenterYY = presenterYY;
    }

    public long getSid() {
        return this.sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getSubSid() {
        return this.subSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }

    /**
     * Equal only if both objects are exactly this class and all 19 fields match under
     * JceUtil.equals; the identity check returns early for the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendItemNoticeWordBroadcastPacket other = (SendItemNoticeWordBroadcastPacket) obj;
        if (JceUtil.equals(this.itemType, other.itemType) && JceUtil.equals(this.itemCount, other.itemCount) && JceUtil.equals(this.senderSid, other.senderSid) && JceUtil.equals(this.senderUid, other.senderUid) && JceUtil.equals(this.senderNick, other.senderNick) && JceUtil.equals(this.presenterUid, other.presenterUid) && JceUtil.equals(this.presenterNick, other.presenterNick) && JceUtil.equals(this.noticeChannelCount, other.noticeChannelCount) && JceUtil.equals(this.itemCountByGroup, other.itemCountByGroup) && JceUtil.equals(this.itemGroup, other.itemGroup) && JceUtil.equals(this.displayInfo, other.displayInfo) && JceUtil.equals(this.superPupleLevel, other.superPupleLevel) && JceUtil.equals(this.templateType, other.templateType) && JceUtil.equals(this.expand, other.expand) && JceUtil.equals(this.busi, other.busi) && JceUtil.equals(this.showTime, other.showTime) && JceUtil.equals(this.presenterYY, other.presenterYY) && JceUtil.equals(this.sid, other.sid) && JceUtil.equals(this.subSid, other.subSid)) {
            return true;
        }
        return false;
    }

    /**
     * Every call prints a stack trace and returns 0, so all packets share one hash value.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException while assertions are off; with
     * assertions on, the assert fails instead.
     */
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

    /**
     * Writes tags 0 to 18 in ascending order, and the 16 primitive fields always appear. For
     * example, with senderNick set to null and everything else at defaults, tags 0 to 3 and 5 to
     * 18 are written and tag 4 is left out.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.itemType, 0);
        _os.write(this.itemCount, 1);
        _os.write(this.senderSid, 2);
        _os.write(this.senderUid, 3);
        // This null check and the two like it, for presenterNick and expand, are the only places
        // where a field can be missing from the output.
        if (this.senderNick != null) {
            _os.write(this.senderNick, 4);
        }
        _os.write(this.presenterUid, 5);
        if (this.presenterNick != null) {
            _os.write(this.presenterNick, 6);
        }
        _os.write(this.noticeChannelCount, 7);
        _os.write(this.itemCountByGroup, 8);
        _os.write(this.itemGroup, 9);
        _os.write(this.displayInfo, 10);
        _os.write(this.superPupleLevel, 11);
        _os.write(this.templateType, 12);
        if (this.expand != null) {
            _os.write(this.expand, 13);
        }
        // Must stay at tag 14 to match the boolean read in readFrom.
        _os.write(this.busi, 14);
        _os.write(this.showTime, 15);
        _os.write(this.presenterYY, 16);
        _os.write(this.sid, 17);
        _os.write(this.subSid, 18);
    }

    /**
     * Reads tags 0 to 18 with the required flag false; non-string reads pass the field's current
     * value as the default argument, and strings use readString.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setItemType(_is.read(this.itemType, 0, false));
        setItemCount(_is.read(this.itemCount, 1, false));
        setSenderSid(_is.read(this.senderSid, 2, false));
        setSenderUid(_is.read(this.senderUid, 3, false));
        setSenderNick(_is.readString(4, false));
        setPresenterUid(_is.read(this.presenterUid, 5, false));
        setPresenterNick(_is.readString(6, false));
        setNoticeChannelCount(_is.read(this.noticeChannelCount, 7, false));
        setItemCountByGroup(_is.read(this.itemCountByGroup, 8, false));
        setItemGroup(_is.read(this.itemGroup, 9, false));
        setDisplayInfo(_is.read(this.displayInfo, 10, false));
        setSuperPupleLevel(_is.read(this.superPupleLevel, 11, false));
        setTemplateType(_is.read(this.templateType, 12, false));
        setExpand(_is.readString(13, false));
        // The boolean read passes the current busi value as its default argument, as the numeric
        // reads do.
        setBusi(_is.read(this.busi, 14, false));
        setShowTime(_is.read(this.showTime, 15, false));
        setPresenterYY(_is.read(this.presenterYY, 16, false));
        setSid(_is.read(this.sid, 17, false));
        setSubSid(_is.read(this.subSid, 18, false));
    }

    /**
     * Prints fields in tag order under prefixed labels such as lSenderSid and bBusi, which match
     * the constructor's parameter names rather than the field names.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.itemType, "iItemType");
        _ds.display(this.itemCount, "iItemCount");
        _ds.display(this.senderSid, "lSenderSid");
        _ds.display(this.senderUid, "lSenderUid");
        _ds.display(this.senderNick, "sSenderNick");
        _ds.display(this.presenterUid, "lPresenterUid");
        _ds.display(this.presenterNick, "sPresenterNick");
        _ds.display(this.noticeChannelCount, "lNoticeChannelCount");
        _ds.display(this.itemCountByGroup, "iItemCountByGroup");
        _ds.display(this.itemGroup, "iItemGroup");
        _ds.display(this.displayInfo, "iDisplayInfo");
        _ds.display(this.superPupleLevel, "iSuperPupleLevel");
        _ds.display(this.templateType, "iTemplateType");
        _ds.display(this.expand, "sExpand");
        _ds.display(this.busi, "bBusi");
        _ds.display(this.showTime, "iShowTime");
        _ds.display(this.presenterYY, "lPresenterYY");
        _ds.display(this.sid, "lSid");
        _ds.display(this.subSid, "lSubSid");
    }
}
