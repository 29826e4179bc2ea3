/*
 * Request struct for fetching mobile banners, carrying a UserId, an app string, a long identifier
 * and a source-type string under JCE tags 0 through 3. writeTo emits the tags in order, skipping
 * null references but always writing the long, and readFrom decodes the same tags as optional. A
 * static UserId template, created on the first readFrom and shared by every instance, serves as
 * the type for decoding tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobileBannerReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public String sApp = "";
    /**
     * A primitive long, so it always has a value and is written on every encode, with 0 when
     * unset.
     */
    public long lSubid = 0;
    public String sSourceType = "";

    /**
     * Created once and shared by all instances as the tag 0 decode template.
     */
    static UserId tIdCache;

    public String getClassName() {
        return "HUYA.GetMobileBannerReq";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GetMobileBannerReq";
    }

    public GetMobileBannerReq() {
        this.setTId(tId);
        this.setSApp(sApp);
        this.setLSubid(lSubid);
        this.setSSourceType(sSourceType);
    }

    /**
     * Arguments are stored unchecked; a null sApp or sSourceType leaves its tag out of later
     * encodings.
     */
    public GetMobileBannerReq(UserId tId, String sApp, long lSubid, String sSourceType) {
        this.setTId(tId);
        this.setSApp(sApp);
        this.setLSubid(lSubid);
        this.setSSourceType(sSourceType);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSApp() {
        return sApp;
    }

    public void setSApp(String sApp) {
        this.sApp = sApp;
    }

    public long getLSubid() {
        return lSubid;
    }

    public void setLSubid(long lSubid) {
        this.lSubid = lSubid;
    }

    public String getSSourceType() {
        return sSourceType;
    }

    public void setSSourceType(String sSourceType) {
        this.sSourceType = sSourceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMobileBannerReq stGetMobileBannerReq = (GetMobileBannerReq) o;

        // All four fields are compared, including lSubid through JceUtil.equals.
        if (!JceUtil.equals(tId, stGetMobileBannerReq.tId)) return false;
        if (!JceUtil.equals(sApp, stGetMobileBannerReq.sApp)) return false;
        if (!JceUtil.equals(lSubid, stGetMobileBannerReq.lSubid)) return false;
        if (!JceUtil.equals(sSourceType, stGetMobileBannerReq.sSourceType)) return false;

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
        // tId, sApp and sSourceType are written only when non-null, while lSubid at tag 2 is
        // written unconditionally.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sApp) {
            _os.write(sApp, 1);
        }
        _os.write(this.lSubid, 2);
        if (null != sSourceType) {
            _os.write(sSourceType, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The UserId template is built only on the first decode and reused afterwards.
        if (null == tIdCache) {
            tIdCache = new UserId();
        }
        this.setTId((UserId) _is.read(tIdCache, 0, false));
        this.setSApp(_is.readString(1, false));
        // The current lSubid is passed as the fallback, so data without tag 2 leaves the existing
        // value in place, e.g. 0 on a new instance.
        this.setLSubid(_is.read(this.lSubid, 2, false));
        // Strings come from readString with the optional flag, matching the conditional writes in
        // writeTo.
        this.setSSourceType(_is.readString(3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sApp, "sApp");
        _ds.display(this.lSubid, "lSubid");
        _ds.display(this.sSourceType, "sSourceType");
    }

}
