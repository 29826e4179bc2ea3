/*
 * Holds a request that carries only a UserId, written to and read from the JCE tagged format under
 * tag 0. equals, hashCode and display all work on that single field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialHomePageMatchReq extends JceStruct implements Cloneable {
    /**
     * Class-wide template, created on the first readFrom and reused after that, that gives the
     * type to decode tag 0 into.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public String className() {
        return "HUYA.GetTVSpecialHomePageMatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageMatchReq";
    }

    public GetTVSpecialHomePageMatchReq() {
        // Passes the null initializer through setTId, so a new request has no tId.
        setTId(this.tId);
    }

    public GetTVSpecialHomePageMatchReq(UserId userId) {
        setTId(userId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((GetTVSpecialHomePageMatchReq) obj).tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId writes nothing, so the output is empty.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Read as optional under the same tag 0 that writeTo uses.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tId, "tId");
    }
}
