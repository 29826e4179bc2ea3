/*
 * Carries the answer to a mute request: a result code plus the same scope, user, channel and
 * presenter values that the request holds, each encoded under JCE tags 0 to 5. Unlike MuteUserReq,
 * iResult sits at tag 0 and there is no nested struct. Every field is therefore a primitive that
 * writeTo always emits and that readFrom reads back optionally, with the current value as
 * fallback. equals compares all six fields, and clone yields a copy that shares nothing by
 * reference.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MuteUserRsp extends JceStruct implements Cloneable {
    public int iResult = 0;
    public int iScope = 0;
    public long lUid = 0;
    public long lTopCid = 0;
    public long lSubCid = 0;
    public long lPresenterUid = 0;

    public String className() {
        return "HUYA.MuteUserRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MuteUserRsp";
    }

    /**
     * Initializers run before this body, so every field stays at 0.
     */
    public MuteUserRsp() {
        setIResult(this.iResult);
        setIScope(this.iScope);
        setLUid(this.lUid);
        setLTopCid(this.lTopCid);
        setLSubCid(this.lSubCid);
        setLPresenterUid(this.lPresenterUid);
    }

    public MuteUserRsp(int iResult, int iScope, long lUid, long lTopCid, long lSubCid, long lPresenterUid) {
        setIResult(iResult);
        setIScope(iScope);
        setLUid(lUid);
        setLTopCid(lTopCid);
        setLSubCid(lSubCid);
        setLPresenterUid(lPresenterUid);
    }

    public int getIResult() {
        return this.iResult;
    }

    public void setIResult(int iResult) {
        this.iResult = iResult;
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
        MuteUserRsp muteUserRsp = (MuteUserRsp) obj;
        // All six fields must match, iResult included. Two responses with the same ids but
        // different result codes are unequal.
        if (JceUtil.equals(this.iResult, muteUserRsp.iResult) && JceUtil.equals(this.iScope, muteUserRsp.iScope) && JceUtil.equals(this.lUid, muteUserRsp.lUid) && JceUtil.equals(this.lTopCid, muteUserRsp.lTopCid) && JceUtil.equals(this.lSubCid, muteUserRsp.lSubCid) && JceUtil.equals(this.lPresenterUid, muteUserRsp.lPresenterUid)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals. Each call prints a stack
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
            return (MuteUserRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iScope through lPresenterUid keep the same tags, 1 to 5, that they have in MuteUserReq,
        // and iResult takes tag 0 where the request carries tId. These numbers must mirror
        // readFrom.
        jceOutputStream.write(this.iResult, 0);
        jceOutputStream.write(this.iScope, 1);
        jceOutputStream.write(this.lUid, 2);
        jceOutputStream.write(this.lTopCid, 3);
        jceOutputStream.write(this.lSubCid, 4);
        jceOutputStream.write(this.lPresenterUid, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each read is optional and passes the current field value as the fallback, in the same
        // tag order as writeTo.
        setIResult(jceInputStream.read(this.iResult, 0, false));
        setIScope(jceInputStream.read(this.iScope, 1, false));
        setLUid(jceInputStream.read(this.lUid, 2, false));
        setLTopCid(jceInputStream.read(this.lTopCid, 3, false));
        setLSubCid(jceInputStream.read(this.lSubCid, 4, false));
        setLPresenterUid(jceInputStream.read(this.lPresenterUid, 5, false));
    }

    public void display(StringBuilder sb, int i) {
        // Appends the six fields in tag order, each labelled with its name.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iResult, "iResult");
        jceDisplayer.display(this.iScope, "iScope");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lTopCid, "lTopCid");
        jceDisplayer.display(this.lSubCid, "lSubCid");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
    }
}
