/*
 * Holds the reply to a card-package item send and converts it to and from the tagged Jce binary
 * form. Its eleven fields carry tags 0 to 10 in declaration order. writeTo emits them in that
 * order, readFrom reads them back through the setters using the same tags, and display prints them
 * under the constructor's parameter names. It has no nested structs, so unlike the request it
 * keeps no shared prototypes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SendCardPackageItemRsp extends JceStruct implements Cloneable {

    /**
     * Both name methods return fixed strings rather than values from getClass, so they must follow
     * any rename or move by hand.
     */
    public String getShortClassName() {
        return "HUYA.SendCardPackageItemRsp";
    }

    public String getClassName() {
        return "com.duowan.HUYA.SendCardPackageItemRsp";
    }

    public int payRespCode = 0;
    public int itemType = 0;
    public int itemCount = 0;
    /**
     * The five string fields default to empty strings, so they are written unless explicitly set
     * to null.
     */
    public String payId = "";
    public String payConfirmUrl = "";
    public String sendContent = "";
    public int itemCountByGroup = 0;
    public int itemGroup = 0;
    public long presenterUid = 0;
    public String expand = "";
    public String payItemInfo = "";

    /**
     * Re-stores each field's initializer through its setter, leaving zeros and empty strings.
     */
    public SendCardPackageItemRsp() {
        setPayRespCode(this.payRespCode);
        setItemType(this.itemType);
        setItemCount(this.itemCount);
        setPayId(this.payId);
        setPayConfirmUrl(this.payConfirmUrl);
        setSendContent(this.sendContent);
        setItemCountByGroup(this.itemCountByGroup);
        setItemGroup(this.itemGroup);
        setPresenterUid(this.presenterUid);
        setExpand(this.expand);
        setPayItemInfo(this.payItemInfo);
    }

    /**
     * Parameter names use the str, i and l prefixes that display also prints; values are stored
     * unchecked, so a null string simply drops its tag on write.
     */
    public SendCardPackageItemRsp(int iPayRespCode, int iItemType, int iItemCount, String strPayId, String strPayConfirmUrl, String strSendContent, int iItemCountByGroup, int iItemGroup, long lPresenterUid, String sExpand, String strPayItemInfo) {
        setPayRespCode(iPayRespCode);
        setItemType(iItemType);
        setItemCount(iItemCount);
        setPayId(strPayId);
        setPayConfirmUrl(strPayConfirmUrl);
        setSendContent(strSendContent);
        setItemCountByGroup(iItemCountByGroup);
        setItemGroup(iItemGroup);
        setPresenterUid(lPresenterUid);
        setExpand(sExpand);
        setPayItemInfo(strPayItemInfo);
    }

    public int getPayRespCode() {
        return this.payRespCode;
    }

    public void setPayRespCode(int payRespCode) {
        this.payRespCode = payRespCode;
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

    public String getPayId() {
        return this.payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayConfirmUrl() {
        return this.payConfirmUrl;
    }

    public void setPayConfirmUrl(String payConfirmUrl) {
        this.payConfirmUrl = payConfirmUrl;
    }

    public String getSendContent() {
        return this.sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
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

    public long getPresenterUid() {
        return this.presenterUid;
    }

    public void setPresenterUid(long presenterUid) {
        this.presenterUid = presenterUid;
    }

    public String getExpand() {
        return this.expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getPayItemInfo() {
        return this.payItemInfo;
    }

    public void setPayItemInfo(String payItemInfo) {
        this.payItemInfo = payItemInfo;
    }

    /**
     * Equal only for exactly this class with all eleven fields matching under JceUtil.equals; the
     * identity check returns early for the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SendCardPackageItemRsp other = (SendCardPackageItemRsp) obj;
        if (JceUtil.equals(this.payRespCode, other.payRespCode) && JceUtil.equals(this.itemType, other.itemType) && JceUtil.equals(this.itemCount, other.itemCount) && JceUtil.equals(this.payId, other.payId) && JceUtil.equals(this.payConfirmUrl, other.payConfirmUrl) && JceUtil.equals(this.sendContent, other.sendContent) && JceUtil.equals(this.itemCountByGroup, other.itemCountByGroup) && JceUtil.equals(this.itemGroup, other.itemGroup) && JceUtil.equals(this.presenterUid, other.presenterUid) && JceUtil.equals(this.expand, other.expand) && JceUtil.equals(this.payItemInfo, other.payItemInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Every call prints a stack trace and returns 0, so all replies share one hash value.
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
     * Returns null if super.clone throws CloneNotSupportedException and assertions are disabled.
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
     * Tags run from 0 to 10 with no gaps. With all defaults every tag is written, since none of
     * the five strings is null; setting payConfirmUrl to null, for example, leaves only tag 4 out.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.payRespCode, 0);
        _os.write(this.itemType, 1);
        _os.write(this.itemCount, 2);
        if (this.payId != null) {
            _os.write(this.payId, 3);
        }
        if (this.payConfirmUrl != null) {
            _os.write(this.payConfirmUrl, 4);
        }
        if (this.sendContent != null) {
            _os.write(this.sendContent, 5);
        }
        _os.write(this.itemCountByGroup, 6);
        _os.write(this.itemGroup, 7);
        _os.write(this.presenterUid, 8);
        if (this.expand != null) {
            _os.write(this.expand, 9);
        }
        if (this.payItemInfo != null) {
            _os.write(this.payItemInfo, 10);
        }
    }

    /**
     * Reads tags 0 to 10 with the required flag false; for the ints and the long, the current
     * field value is passed as the default argument.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setPayRespCode(_is.read(this.payRespCode, 0, false));
        setItemType(_is.read(this.itemType, 1, false));
        setItemCount(_is.read(this.itemCount, 2, false));
        setPayId(_is.readString(3, false));
        setPayConfirmUrl(_is.readString(4, false));
        setSendContent(_is.readString(5, false));
        setItemCountByGroup(_is.read(this.itemCountByGroup, 6, false));
        setItemGroup(_is.read(this.itemGroup, 7, false));
        setPresenterUid(_is.read(this.presenterUid, 8, false));
        setExpand(_is.readString(9, false));
        setPayItemInfo(_is.readString(10, false));
    }

    /**
     * Output labels differ from field names; for example, payId prints as strPayId and
     * payConfirmUrl as strPayConfirmUrl.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.payRespCode, "iPayRespCode");
        _ds.display(this.itemType, "iItemType");
        _ds.display(this.itemCount, "iItemCount");
        _ds.display(this.payId, "strPayId");
        _ds.display(this.payConfirmUrl, "strPayConfirmUrl");
        _ds.display(this.sendContent, "strSendContent");
        _ds.display(this.itemCountByGroup, "iItemCountByGroup");
        _ds.display(this.itemGroup, "iItemGroup");
        _ds.display(this.presenterUid, "lPresenterUid");
        _ds.display(this.expand, "sExpand");
        _ds.display(this.payItemInfo, "strPayItemInfo");
    }
}
