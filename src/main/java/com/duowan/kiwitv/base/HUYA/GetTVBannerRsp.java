/*
 * Carries a list of TVBannerItem entries and an int, ipushNum, and serializes them in the Jce
 * tagged format under tags 0 and 1. readFrom decodes the list using the static cache_vTVBannerItem
 * as the element template. That template is a one-element list shared by all instances and built
 * on first use. writeTo and readFrom must keep the same tag numbers for a round trip.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.TVBannerItem;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVBannerRsp extends JceStruct
        implements Cloneable {
    /**
     * After its first initialization it holds one default TVBannerItem, and the stream reads the
     * list at tag 0 by following that element's type.
     */
    static ArrayList<TVBannerItem> cache_vTVBannerItem;
    public ArrayList<TVBannerItem> vTVBannerItem = null;

    public int ipushNum = 0;

    public String className() {
        return "HUYA.GetTVBannerRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetTVBannerRsp";
    }

    public GetTVBannerRsp() {
    }

    public GetTVBannerRsp(ArrayList<TVBannerItem> vTVBannerItem, int ipushNum) {
        this.vTVBannerItem = vTVBannerItem;
        this.ipushNum = ipushNum;
    }

    /**
     * Equal when the class matches and both the list and ipushNum match via JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetTVBannerRsp t = (GetTVBannerRsp) o;
        return ((JceUtil.equals(this.vTVBannerItem, t.vTVBannerItem)) &&
                (JceUtil.equals(this.ipushNum, t.ipushNum)));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // When vTVBannerItem is null, tag 0 is not written and only ipushNum goes out.
        if (null != this.vTVBannerItem) {
            _os.write(this.vTVBannerItem, 0);
        }
        _os.write(this.ipushNum, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vTVBannerItem == null) {
            cache_vTVBannerItem = new ArrayList();
            TVBannerItem bannerItem = new TVBannerItem();
            cache_vTVBannerItem.add(bannerItem);
        }
        this.vTVBannerItem = (ArrayList) _is.read(cache_vTVBannerItem, 0, false);

        // If tag 1 is missing, ipushNum keeps the value it had before readFrom, which is 0 on a
        // new instance.
        this.ipushNum = _is.read(this.ipushNum, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vTVBannerItem, "vTVBannerItem");
        _ds.display(this.ipushNum, "ipushNum");
    }
}
