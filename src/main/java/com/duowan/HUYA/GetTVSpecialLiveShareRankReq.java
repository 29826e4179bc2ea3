/*
 * Carries a UserId, a theme id string and an integer iPageNum under JCE tags 0, 1 and 2. Unlike
 * the other structs here it has no getters or setters, so callers and readFrom assign the public
 * fields directly. writeTo and readFrom must keep the same tags, and equals and hashCode cover all
 * three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialLiveShareRankReq extends JceStruct implements Cloneable {
    /**
     * Static UserId template, created on the first readFrom and reused by all instances, for tag
     * 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sThemeId = "";
    public int iPageNum = 0;

    public String className() {
        return "HUYA.GetTVSpecialLiveShareRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveShareRankReq";
    }

    /**
     * Keeps the initializers: tId null, sThemeId empty and iPageNum 0.
     */
    public GetTVSpecialLiveShareRankReq() {
    }

    public GetTVSpecialLiveShareRankReq(UserId userId, String themeId, int pageNum) {
        this.tId = userId;
        this.sThemeId = themeId;
        this.iPageNum = pageNum;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSpecialLiveShareRankReq getTVSpecialLiveShareRankReq = (GetTVSpecialLiveShareRankReq) obj;
        return JceUtil.equals(this.tId, getTVSpecialLiveShareRankReq.tId) && JceUtil.equals(this.sThemeId, getTVSpecialLiveShareRankReq.sThemeId) && JceUtil.equals(this.iPageNum, getTVSpecialLiveShareRankReq.iPageNum);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sThemeId), JceUtil.hashCode(this.iPageNum)});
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
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // tId and sThemeId are skipped when null, while iPageNum is always written under tag 2.
        String themeId = this.sThemeId;
        if (themeId != null) {
            jceOutputStream.write(themeId, 1);
        }
        jceOutputStream.write(this.iPageNum, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sThemeId = jceInputStream.readString(1, false);
        // The current iPageNum is passed as the default for tag 2.
        this.iPageNum = jceInputStream.read(this.iPageNum, 2, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sThemeId, "sThemeId");
        jceDisplayer.display(this.iPageNum, "iPageNum");
    }
}
