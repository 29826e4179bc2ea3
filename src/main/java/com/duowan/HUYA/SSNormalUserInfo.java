/*
 * Carries a user's two numeric IDs, nickname, avatar link and subscription count as a JCE struct
 * serialized with tags 0 to 4. writeTo and readFrom must agree on the tag used for each field;
 * longs and ints are always written, while a null nickname or avatar link is left out of the
 * stream. equals compares all five fields through JceUtil, and display lists them by name into a
 * StringBuilder.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SSNormalUserInfo extends JceStruct implements Cloneable {
    /**
     * Both IDs are 64-bit longs, written as tags 0 and 1, and start at zero until set.
     */
    public long lUid = 0L;
    public long lYYId = 0L;
    public String sNick = "";
    public String sAvatarUrl = "";
    public int iSubscribedCount = 0;

    public String className() {
        return "HUYA.SSNormalUserInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSNormalUserInfo";
    }

    public SSNormalUserInfo() {
        setLUid(this.lUid);
        setLYYId(this.lYYId);
        setSNick(this.sNick);
        setSAvatarUrl(this.sAvatarUrl);
        setISubscribedCount(this.iSubscribedCount);
    }

    /**
     * Each argument passes through its setter, so null nickname or avatar values are kept and
     * later skipped by writeTo.
     */
    public SSNormalUserInfo(long lUid, long lYYId, String sNick, String sAvatarUrl, int iSubscribedCount) {
        setLUid(lUid);
        setLYYId(lYYId);
        setSNick(sNick);
        setSAvatarUrl(sAvatarUrl);
        setISubscribedCount(iSubscribedCount);
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return this.lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getISubscribedCount() {
        return this.iSubscribedCount;
    }

    public void setISubscribedCount(int iSubscribedCount) {
        this.iSubscribedCount = iSubscribedCount;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass keeps equality to exact SSNormalUserInfo instances, and the later field
        // checks stop at the first mismatch.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSNormalUserInfo t = (SSNormalUserInfo) o;
        if (!JceUtil.equals(this.lUid, t.lUid) || !JceUtil.equals(this.lYYId, t.lYYId) || !JceUtil.equals(this.sNick, t.sNick) || !JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl) || !JceUtil.equals(this.iSubscribedCount, t.iSubscribedCount)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        // Returns a shallow copy; the two String fields are shared with the original, which is
        // harmless since strings are immutable.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Writes fields in tag order 0 to 4; a reader matches values by tag number, so changing a
        // tag here without changing readFrom would put the value in the wrong field.
        _os.write(this.lUid, 0);
        _os.write(this.lYYId, 1);
        if (this.sNick != null) {
            _os.write(this.sNick, 2);
        }
        if (this.sAvatarUrl != null) {
            _os.write(this.sAvatarUrl, 3);
        }
        _os.write(this.iSubscribedCount, 4);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each numeric read uses the field's current value as the default for a missing optional
        // tag, so a stream lacking tag 4 keeps iSubscribedCount as it was.
        setLUid(_is.read(this.lUid, 0, false));
        setLYYId(_is.read(this.lYYId, 1, false));
        setSNick(_is.readString(2, false));
        setSAvatarUrl(_is.readString(3, false));
        setISubscribedCount(_is.read(this.iSubscribedCount, 4, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Fields are appended in the same order as their tags, each labelled with its field name.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.iSubscribedCount, "iSubscribedCount");
    }
}
