/*
 * Carries a request made of a UserId, a theme id string and a page number, and converts it to and
 * from the JCE tagged format: tId at tag 0, sThemeId at tag 1, iPageNum at tag 2. Constructors and
 * readFrom assign through the setters, and display prints the fields in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialVideoThemeReq extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and created lazily on the first readFrom; it is the prototype that
     * makes the stream decode tag 0 as a UserId.
     */
    static UserId cache_tId;
    public int iPageNum = 0;
    public String sThemeId = "";
    public UserId tId = null;

    public String className() {
        return "HUYA.GetTVSpecialVideoThemeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialVideoThemeReq";
    }

    /**
     * Sends each field's initializer back through its setter, so the defaults stay as null tId,
     * empty sThemeId and page number 0.
     */
    public GetTVSpecialVideoThemeReq() {
        setTId(this.tId);
        setSThemeId(this.sThemeId);
        setIPageNum(this.iPageNum);
    }

    public GetTVSpecialVideoThemeReq(UserId tId, String sThemeId, int iPageNum) {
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
        GetTVSpecialVideoThemeReq t = (GetTVSpecialVideoThemeReq) o;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class; all three fields must match.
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
     * Only non-null references are written; iPageNum is always written, for example a page of 2
     * goes out as the int 2 under tag 2.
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
        // The current page number is the default returned when tag 2 is absent, so a freshly built
        // request reads as page 0.
        setIPageNum(_is.read(this.iPageNum, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sThemeId, "sThemeId");
        _ds.display(this.iPageNum, "iPageNum");
    }
}
