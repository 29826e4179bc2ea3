/*
 * Carries a mute request made of a nested UserId, a scope code, a user id, two channel ids and a
 * presenter uid, encoded in JCE tagged form under tags 0 to 5. writeTo and readFrom share those
 * tag numbers. readFrom decodes the nested UserId using the static cache_tId as its template,
 * creating that template on the first decode, and then reads the five numbers through the setters.
 * When tId is null, writeTo omits tag 0 entirely.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MuteUserReq extends JceStruct implements Cloneable {
    // Template instance handed to the stream when decoding tId; created on first read
    static UserId cache_tId;
    public UserId tId = null;
    public int iScope = 0;
    public long lUid = 0;
    public long lTopCid = 0;
    public long lSubCid = 0;
    public long lPresenterUid = 0;

    public String className() {
        return "HUYA.MuteUserReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MuteUserReq";
    }

    /**
     * Initializers run first, so this constructor leaves tId null and the five numbers at 0.
     */
    public MuteUserReq() {
        setTId(this.tId);
        setIScope(this.iScope);
        setLUid(this.lUid);
        setLTopCid(this.lTopCid);
        setLSubCid(this.lSubCid);
        setLPresenterUid(this.lPresenterUid);
    }

    /**
     * tId keeps the very reference the caller passes, so later changes to that UserId show through
     * this request.
     */
    public MuteUserReq(UserId tId, int iScope, long lUid, long lTopCid, long lSubCid, long lPresenterUid) {
        setTId(tId);
        setIScope(iScope);
        setLUid(lUid);
        setLTopCid(lTopCid);
        setLSubCid(lSubCid);
        setLPresenterUid(lPresenterUid);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIScope() {
        return this.iScope;
    }

    public void setIScope(int iScope) {
        this.iScope = iScope;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLTopCid() {
        return this.lTopCid;
    }

    public void setLTopCid(long lTopCid) {
        this.lTopCid = lTopCid;
    }

    public long getLSubCid() {
        return this.lSubCid;
    }

    public void setLSubCid(long lSubCid) {
        this.lSubCid = lSubCid;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MuteUserReq muteUserReq = (MuteUserReq) obj;
        if (JceUtil.equals(this.tId, muteUserReq.tId) && JceUtil.equals(this.iScope, muteUserReq.iScope) && JceUtil.equals(this.lUid, muteUserReq.lUid) && JceUtil.equals(this.lTopCid, muteUserReq.lTopCid) && JceUtil.equals(this.lSubCid, muteUserReq.lSubCid) && JceUtil.equals(this.lPresenterUid, muteUserReq.lPresenterUid)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, so equal requests share a hash code. Each call prints a stack
     * trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // super.clone copies the tId reference, not the UserId it points to. Changing the
            // nested object through a clone therefore also changes the original.
            return (MuteUserReq) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only the nested struct is null-checked. The five numeric fields are always written, so a
        // value of 0 is sent explicitly.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iScope, 1);
        jceOutputStream.write(this.lUid, 2);
        jceOutputStream.write(this.lTopCid, 3);
        jceOutputStream.write(this.lSubCid, 4);
        jceOutputStream.write(this.lPresenterUid, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // cache_tId is static and shared by all instances, so the UserId is allocated on the first
        // decode and reused as the template after that.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The stream returns an Object, hence the cast. Tag 0 is optional, which matches writeTo
        // skipping a null tId.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // The remaining reads pass the current field value as the fallback and use tags 1 to 5 in
        // the same order as writeTo.
        setIScope(jceInputStream.read(this.iScope, 1, false));
        setLUid(jceInputStream.read(this.lUid, 2, false));
        setLTopCid(jceInputStream.read(this.lTopCid, 3, false));
        setLSubCid(jceInputStream.read(this.lSubCid, 4, false));
        setLPresenterUid(jceInputStream.read(this.lPresenterUid, 5, false));
    }

    public void display(StringBuilder sb, int i) {
        // Fields are appended in tag order. A null tId is passed to the displayer as it stands.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iScope, "iScope");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lTopCid, "lTopCid");
        jceDisplayer.display(this.lSubCid, "lSubCid");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
    }
}
