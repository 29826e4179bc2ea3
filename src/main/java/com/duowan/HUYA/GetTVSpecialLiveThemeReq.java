/*
 * Carries a request made of a UserId, a theme id string and a page number, and converts it to and
 * from the JCE tagged format with tId at tag 0, sThemeId at tag 1 and iPageNum at tag 2. Both
 * constructors and readFrom assign through the setters, and equals, hashCode and display cover all
 * three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialLiveThemeReq extends JceStruct implements Cloneable {
    /**
     * Created once by the first readFrom and shared by every instance; it serves as the template
     * that tells the stream to decode tag 0 as a UserId.
     */
    static UserId cache_tId;
    public int iPageNum = 0;
    public String sThemeId = "";
    public UserId tId = null;

    public String className() {
        return "HUYA.GetTVSpecialLiveThemeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveThemeReq";
    }

    /**
     * Passes each field's own initial value to its setter, so a new instance keeps the defaults:
     * null tId, empty sThemeId and page 0.
     */
    public GetTVSpecialLiveThemeReq() {
        setTId(this.tId);
        setSThemeId(this.sThemeId);
        setIPageNum(this.iPageNum);
    }

    public GetTVSpecialLiveThemeReq(UserId tId, String sThemeId, int iPageNum) {
        setTId(tId);
        setSThemeId(sThemeId);
        setIPageNum(iPageNum);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSThemeId() {
        return this.sThemeId;
    }

    public void setSThemeId(String sThemeId) {
        this.sThemeId = sThemeId;
    }

    public int getIPageNum() {
        return this.iPageNum;
    }

    public void setIPageNum(int iPageNum) {
        this.iPageNum = iPageNum;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVSpecialLiveThemeReq t = (GetTVSpecialLiveThemeReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sThemeId, t.sThemeId) && JceUtil.equals(this.iPageNum, t.iPageNum);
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

    /**
     * tId and sThemeId are written only when non-null, while iPageNum is a primitive and is
     * written every time, so a page of 0 still appears at tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        String themeId = this.sThemeId;
        if (themeId != null) {
            _os.write(themeId, 1);
        }
        _os.write(this.iPageNum, 2);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSThemeId(_is.readString(1, false));
        // The current iPageNum is passed as the default, so it is kept when tag 2 is missing from
        // the input.
        setIPageNum(_is.read(this.iPageNum, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sThemeId, "sThemeId");
        _ds.display(this.iPageNum, "iPageNum");
    }
}
