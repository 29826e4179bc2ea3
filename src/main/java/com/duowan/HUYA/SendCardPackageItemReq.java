/*
 * Holds one request to send a card-package item and converts it to and from the tagged Jce binary
 * form. Callers fill the public fields directly, through the setters or through the 24-argument
 * constructor, then call writeTo to encode. readFrom decodes into an existing instance by reading
 * each tag in turn and storing the value through the same setters. Each field has a fixed tag
 * number that writeTo and readFrom share, and display prints the fields under the labels used as
 * the constructor's parameter names. Two static prototype objects are shared by all instances and
 * are created lazily the first time readFrom runs.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Final, so no subclass can add fields that writeTo and readFrom would leave out of the encoding.
 */
public final class SendCardPackageItemReq extends JceStruct implements Cloneable {

    /**
     * Returns a fixed string of the package's last segment plus the class name, not one built from
     * getClass, so a rename or move needs this text changed by hand.
     */
    public String getShortClassName() {
        return "HUYA.SendCardPackageItemReq";
    }

    /**
     * Fully qualified name held as a constant string; like the short name, it must be edited by
     * hand if the class moves.
     */
    public String getClassName() {
        return "com.duowan.HUYA.SendCardPackageItemReq";
    }

    /**
     * Shared prototype passed to the stream when decoding tag 0; it stays null until the first
     * readFrom call and is then reused for every later decode by any instance.
     */
    static UserId defaultUserId = null;
    /**
     * Shared prototype for tag 24, handled the same way as defaultUserId.
     */
    static ExternalUser defaultExternalUser = null;

    /**
     * Encoded at tag 0; it is null by default, and while null writeTo skips the tag entirely.
     */
    public UserId userId = null;
    public long sid = 0;
    public long subSid = 0;
    public int showFreeitemInfo = 0;
    public int itemType = 0;
    public int itemCount = 0;
    public long presenterUid = 0;
    /**
     * String fields start as empty strings, not null, so a freshly built request writes every one
     * of them; only an explicit null makes writeTo leave that tag out.
     */
    public String payId = "";
    public String sendContent = "";
    public String senderNick = "";
    public String presenterNick = "";
    public int payPloy = 0;
    public int itemCountByGroup = 0;
    public int itemGroup = 0;
    public int superPupleLevel = 0;
    public int fromType = 0;
    public String expand = "";
    public String token = "";
    public int templateType = 0;
    public String tokencaKey = "";
    public String passport = "";
    public long senderShortSid = 0;
    public int payByFreeItem = 0;
    /**
     * Encoded at tag 24, the highest tag in this struct; it is null by default and then not
     * written.
     */
    public ExternalUser extUser = null;

    /**
     * Each setter receives the field's own initializer value, so the object ends with the defaults
     * above: zeros, empty strings, and null for userId and extUser.
     */
    public SendCardPackageItemReq() {
        setUserId(this.userId);
        setSid(this.sid);
        setSubSid(this.subSid);
        setShowFreeitemInfo(this.showFreeitemInfo);
        setItemType(this.itemType);
        setItemCount(this.itemCount);
        setPresenterUid(this.presenterUid);
        setPayId(this.payId);
        setSendContent(this.sendContent);
        setSenderNick(this.senderNick);
        setPresenterNick(this.presenterNick);
        setPayPloy(this.payPloy);
        setItemCountByGroup(this.itemCountByGroup);
        setItemGroup(this.itemGroup);
        setSuperPupleLevel(this.superPupleLevel);
        setFromType(this.fromType);
        setExpand(this.expand);
        setToken(this.token);
        setTemplateType(this.templateType);
        setTokencaKey(this.tokencaKey);
        setPassport(this.passport);
        setSenderShortSid(this.senderShortSid);
        setPayByFreeItem(this.payByFreeItem);
        setExtUser(this.extUser);
    }

    /**
     * Arguments are stored in declaration order through the setters with no checks; null strings
     * or objects are accepted and later make writeTo omit their tags.
     */
    public SendCardPackageItemReq(UserId tId, long lSid, long lSubSid, int iShowFreeitemInfo, int iItemType, int iItemCount, long lPresenterUid, String sPayId, String sSendContent, String sSenderNick, String sPresenterNick, int iPayPloy, int iItemCountByGroup, int iItemGroup, int iSuperPupleLevel, int iFromType, String sExpand, String sToken, int iTemplateType, String sTokencaKey, String sPassport, long iSenderShortSid, int iPayByFreeItem, ExternalUser tExtUser) {
        setUserId(tId);
        setSid(lSid);
        setSubSid(lSubSid);
        setShowFreeitemInfo(iShowFreeitemInfo);
        setItemType(iItemType);
        setItemCount(iItemCount);
        setPresenterUid(lPresenterUid);
        setPayId(sPayId);
        setSendContent(sSendContent);
        setSenderNick(sSenderNick);
        setPresenterNick(sPresenterNick);
        setPayPloy(iPayPloy);
        setItemCountByGroup(iItemCountByGroup);
        setItemGroup(iItemGroup);
        setSuperPupleLevel(iSuperPupleLevel);
        setFromType(iFromType);
        setExpand(sExpand);
        setToken(sToken);
        setTemplateType(iTemplateType);
        setTokencaKey(sTokencaKey);
        setPassport(sPassport);
        setSenderShortSid(iSenderShortSid);
        setPayByFreeItem(iPayByFreeItem);
        setExtUser(tExtUser);
    }

    public UserId getUserId() {
        return this.userId;
    }

    public void setUserId(UserId pUserId) {
        this.userId = pUserId;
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

    public int getShowFreeitemInfo() {
        return this.showFreeitemInfo;
    }

    public void setShowFreeitemInfo(int showFreeitemInfo) {
        this.showFreeitemInfo = showFreeitemInfo;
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

    public long getPresenterUid() {
        return this.presenterUid;
    }

    public void setPresenterUid(long presenterUid) {
        this.presenterUid = presenterUid;
    }

    public String getPayId() {
        return this.payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getSendContent() {
        return this.sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public String getSenderNick() {
        return this.senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getPresenterNick() {
        return this.presenterNick;
    }

    public void setPresenterNick(String presenterNick) {
        this.presenterNick = presenterNick;
    }

    public int getPayPloy() {
        return this.payPloy;
    }

    public void setPayPloy(int payPloy) {
        this.payPloy = payPloy;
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

    public int getSuperPupleLevel() {
        return this.superPupleLevel;
    }

    public void setSuperPupleLevel(int superPupleLevel) {
        this.superPupleLevel = superPupleLevel;
    }

    public int getFromType() {
        return this.fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getExpand() {
        return this.expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getTokencaKey() {
        return this.tokencaKey;
    }

    public void setTokencaKey(String tokencaKey) {
        this.tokencaKey = tokencaKey;
    }

    public String getPassport() {
        return this.passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public long getSenderShortSid() {
        return this.senderShortSid;
    }

    public void setSenderShortSid(long senderShortSid) {
        this.senderShortSid = senderShortSid;
    }

    public int getPayByFreeItem() {
        return this.payByFreeItem;
    }

    public void setPayByFreeItem(int payByFreeItem) {
        this.payByFreeItem = payByFreeItem;
    }

    public ExternalUser getExtUser() {
        return this.extUser;
    }

    public void setExtUser(ExternalUser pExtUser) {
        this.extUser = pExtUser;
    }

    /**
     * Two requests are equal only if both are exactly this class and all 24 fields match pairwise
     * under JceUtil.equals; the identity check returns early when an object is compared with
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendCardPackageItemReq other = (SendCardPackageItemReq) obj;
        if (JceUtil.equals(this.userId, other.userId) && JceUtil.equals(this.sid, other.sid) && JceUtil.equals(this.subSid, other.subSid) && JceUtil.equals(this.showFreeitemInfo, other.showFreeitemInfo) && JceUtil.equals(this.itemType, other.itemType) && JceUtil.equals(this.itemCount, other.itemCount) && JceUtil.equals(this.presenterUid, other.presenterUid) && JceUtil.equals(this.payId, other.payId) && JceUtil.equals(this.sendContent, other.sendContent) && JceUtil.equals(this.senderNick, other.senderNick) && JceUtil.equals(this.presenterNick, other.presenterNick) && JceUtil.equals(this.payPloy, other.payPloy) && JceUtil.equals(this.itemCountByGroup, other.itemCountByGroup) && JceUtil.equals(this.itemGroup, other.itemGroup) && JceUtil.equals(this.superPupleLevel, other.superPupleLevel) && JceUtil.equals(this.fromType, other.fromType) && JceUtil.equals(this.expand, other.expand) && JceUtil.equals(this.token, other.token) && JceUtil.equals(this.templateType, other.templateType) && JceUtil.equals(this.tokencaKey, other.tokencaKey) && JceUtil.equals(this.passport, other.passport) && JceUtil.equals(this.senderShortSid, other.senderShortSid) && JceUtil.equals(this.payByFreeItem, other.payByFreeItem) && JceUtil.equals(this.extUser, other.extUser)) {
            return true;
        }
        return false;
    }

    /**
     * Every call raises and immediately catches an exception, prints its stack trace and returns
     * 0, so all instances share the hash 0 whatever their fields hold.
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
     * The copy comes from super.clone; if that throws CloneNotSupportedException, the assert fails
     * only when assertions are enabled, and otherwise null is returned.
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
     * Writes fields in ascending tag order from 0 to 24, with tag 8 unused; primitives are always
     * written and null references are skipped. For example, a request from the no-argument
     * constructor writes tags 1 to 7 and 9 to 23, but not 0 or 24, because userId and extUser are
     * null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.userId != null) {
            _os.write(this.userId, 0);
        }
        _os.write(this.sid, 1);
        _os.write(this.subSid, 2);
        _os.write(this.showFreeitemInfo, 3);
        _os.write(this.itemType, 4);
        _os.write(this.itemCount, 5);
        _os.write(this.presenterUid, 6);
        // Any tag change here must be mirrored in readFrom, which looks payId up by tag 7.
        if (this.payId != null) {
            _os.write(this.payId, 7);
        }
        // Tag numbering jumps from 7 to 9 here, and readFrom uses the same numbers, so the two
        // methods stay aligned only if both are edited together.
        if (this.sendContent != null) {
            _os.write(this.sendContent, 9);
        }
        if (this.senderNick != null) {
            _os.write(this.senderNick, 10);
        }
        if (this.presenterNick != null) {
            _os.write(this.presenterNick, 11);
        }
        _os.write(this.payPloy, 12);
        _os.write(this.itemCountByGroup, 13);
        _os.write(this.itemGroup, 14);
        _os.write(this.superPupleLevel, 15);
        _os.write(this.fromType, 16);
        if (this.expand != null) {
            _os.write(this.expand, 17);
        }
        if (this.token != null) {
            _os.write(this.token, 18);
        }
        _os.write(this.templateType, 19);
        if (this.tokencaKey != null) {
            _os.write(this.tokencaKey, 20);
        }
        if (this.passport != null) {
            _os.write(this.passport, 21);
        }
        _os.write(this.senderShortSid, 22);
        _os.write(this.payByFreeItem, 23);
        if (this.extUser != null) {
            _os.write(this.extUser, 24);
        }
    }

    /**
     * Every read passes false as the required flag. Numeric reads pass the field's current value
     * as the default argument, and strings go through readString with the same tag numbers that
     * writeTo used.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype is created on first use and kept in the static field for all later
        // decodes.
        if (defaultUserId == null) {
            defaultUserId = new UserId();
        }
        // The object returned for tag 0 is cast to UserId before being stored through the setter.
        setUserId((UserId) _is.read(defaultUserId, 0, false));
        setSid(_is.read(this.sid, 1, false));
        setSubSid(_is.read(this.subSid, 2, false));
        setShowFreeitemInfo(_is.read(this.showFreeitemInfo, 3, false));
        setItemType(_is.read(this.itemType, 4, false));
        setItemCount(_is.read(this.itemCount, 5, false));
        setPresenterUid(_is.read(this.presenterUid, 6, false));
        setPayId(_is.readString(7, false));
        setSendContent(_is.readString(9, false));
        setSenderNick(_is.readString(10, false));
        setPresenterNick(_is.readString(11, false));
        setPayPloy(_is.read(this.payPloy, 12, false));
        setItemCountByGroup(_is.read(this.itemCountByGroup, 13, false));
        setItemGroup(_is.read(this.itemGroup, 14, false));
        setSuperPupleLevel(_is.read(this.superPupleLevel, 15, false));
        setFromType(_is.read(this.fromType, 16, false));
        setExpand(_is.readString(17, false));
        setToken(_is.readString(18, false));
        setTemplateType(_is.read(this.templateType, 19, false));
        setTokencaKey(_is.readString(20, false));
        setPassport(_is.readString(21, false));
        setSenderShortSid(_is.read(this.senderShortSid, 22, false));
        setPayByFreeItem(_is.read(this.payByFreeItem, 23, false));
        // Lazy creation as for defaultUserId, done only after tags 0 to 23 have been read.
        if (defaultExternalUser == null) {
            defaultExternalUser = new ExternalUser();
        }
        setExtUser((ExternalUser) _is.read(defaultExternalUser, 24, false));
    }

    /**
     * Appends each field to the builder at the given indent level in tag order. Each is labelled
     * with the prefixed name (tId, lSid and so on) that matches the constructor's parameter name,
     * not with the field name.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "tId");
        _ds.display(this.sid, "lSid");
        _ds.display(this.subSid, "lSubSid");
        _ds.display(this.showFreeitemInfo, "iShowFreeitemInfo");
        _ds.display(this.itemType, "iItemType");
        _ds.display(this.itemCount, "iItemCount");
        _ds.display(this.presenterUid, "lPresenterUid");
        _ds.display(this.payId, "sPayId");
        _ds.display(this.sendContent, "sSendContent");
        _ds.display(this.senderNick, "sSenderNick");
        _ds.display(this.presenterNick, "sPresenterNick");
        _ds.display(this.payPloy, "iPayPloy");
        _ds.display(this.itemCountByGroup, "iItemCountByGroup");
        _ds.display(this.itemGroup, "iItemGroup");
        _ds.display(this.superPupleLevel, "iSuperPupleLevel");
        _ds.display(this.fromType, "iFromType");
        _ds.display(this.expand, "sExpand");
        _ds.display(this.token, "sToken");
        _ds.display(this.templateType, "iTemplateType");
        _ds.display(this.tokencaKey, "sTokencaKey");
        _ds.display(this.passport, "sPassport");
        _ds.display(this.senderShortSid, "iSenderShortSid");
        _ds.display(this.payByFreeItem, "iPayByFreeItem");
        _ds.display(this.extUser, "tExtUser");
    }
}
