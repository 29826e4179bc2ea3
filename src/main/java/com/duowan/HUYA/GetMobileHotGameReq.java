/*
 * Request struct for a paged hot-game query, carrying a UserId, a source type, a page number and a
 * page size under JCE tags 0 through 3. writeTo skips tId when it is null but always writes the
 * three ints, and readFrom decodes all four tags as optional. The UserId is decoded against a
 * static template created on the first readFrom and shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobileHotGameReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    /**
     * This field and the two paging fields below are plain ints with no range check, so zero or
     * negative values are stored and sent as is.
     */
    public int iSourceType = 0;
    public int iPage = 0;
    public int iPageSize = 0;

    /**
     * Lazily created, shared by all instances, and used only as the type for decoding tag 0.
     */
    static UserId tIdCache;

    public String getClassName() {
        return "HUYA.GetMobileHotGameReq";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GetMobileHotGameReq";
    }

    public GetMobileHotGameReq() {
        this.setTId(tId);
        this.setISourceType(iSourceType);
        this.setIPage(iPage);
        this.setIPageSize(iPageSize);
    }

    /**
     * Paging values go in unchecked; for example iPage 2 with iPageSize 20 is encoded as those two
     * numbers under tags 2 and 3.
     */
    public GetMobileHotGameReq(UserId tId, int iSourceType, int iPage, int iPageSize) {
        this.setTId(tId);
        this.setISourceType(iSourceType);
        this.setIPage(iPage);
        this.setIPageSize(iPageSize);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    public int getIPage() {
        return iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public int getIPageSize() {
        return iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMobileHotGameReq stGetMobileHotGameReq = (GetMobileHotGameReq) o;

        // All four fields must be equal, so two requests that differ only in page number are
        // unequal.
        if (!JceUtil.equals(tId, stGetMobileHotGameReq.tId)) return false;
        if (!JceUtil.equals(iSourceType, stGetMobileHotGameReq.iSourceType)) return false;
        if (!JceUtil.equals(iPage, stGetMobileHotGameReq.iPage)) return false;
        if (!JceUtil.equals(iPageSize, stGetMobileHotGameReq.iPageSize)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        // The three int fields have no null state and are written unconditionally, in tag order
        // after the optional tId.
        _os.write(this.iSourceType, 1);
        _os.write(this.iPage, 2);
        _os.write(this.iPageSize, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template is created only when the cache is still null, that is, on the first decode.
        if (null == tIdCache) {
            tIdCache = new UserId();
        }
        this.setTId((UserId) _is.read(tIdCache, 0, false));
        // Each int read passes the current field value as the fallback, so a stream missing tag 3
        // leaves iPageSize unchanged, e.g. 0 on a new instance.
        this.setISourceType(_is.read(this.iSourceType, 1, false));
        this.setIPage(_is.read(this.iPage, 2, false));
        this.setIPageSize(_is.read(this.iPageSize, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iSourceType, "iSourceType");
        _ds.display(this.iPage, "iPage");
        _ds.display(this.iPageSize, "iPageSize");
    }

}
