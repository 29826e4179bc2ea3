/*
 * Response struct carrying a list of GameNameInfo records, an MD5 string, a map from integer game
 * type to name, and a list of integers, under JCE tags 0 through 3. writeTo skips any null field,
 * and readFrom decodes all four tags as optional in the same order. The three collection fields
 * are decoded against static templates that readFrom builds once and shares across every instance,
 * each seeded with a sample element so the stream knows the element, key and value types.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetGameNameInfoRsp extends JceStruct implements Cloneable {

    public java.util.ArrayList<GameNameInfo> vGameNameInfo = null;
    public String sMd5 = "";
    /**
     * Keys are Integer and values String; a null map is allowed and simply leaves tag 2 out of the
     * encoding.
     */
    public java.util.Map<Integer, String> mGameTypeName = null;
    /**
     * A list of boxed Integer values sent under tag 3, separate from the GameNameInfo list under
     * tag 0.
     */
    public java.util.ArrayList<Integer> vSeqGameNameInfo = null;

    public String getClassName() {
        return "HUYA.GetGameNameInfoRsp";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GetGameNameInfoRsp";
    }

    public GetGameNameInfoRsp() {
        this.setVGameNameInfo(vGameNameInfo);
        this.setSMd5(sMd5);
        this.setMGameTypeName(mGameTypeName);
        this.setVSeqGameNameInfo(vSeqGameNameInfo);
    }

    /**
     * The collections are stored by reference without copying, so a caller that mutates a passed
     * list or map afterwards changes this response too.
     */
    public GetGameNameInfoRsp(java.util.ArrayList<GameNameInfo> vGameNameInfo, String sMd5, java.util.Map<Integer, String> mGameTypeName, java.util.ArrayList<Integer> vSeqGameNameInfo) {
        this.setVGameNameInfo(vGameNameInfo);
        this.setSMd5(sMd5);
        this.setMGameTypeName(mGameTypeName);
        this.setVSeqGameNameInfo(vSeqGameNameInfo);
    }

    public java.util.ArrayList<GameNameInfo> getVGameNameInfo() {
        return vGameNameInfo;
    }

    public void setVGameNameInfo(java.util.ArrayList<GameNameInfo> vGameNameInfo) {
        this.vGameNameInfo = vGameNameInfo;
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public java.util.Map<Integer, String> getMGameTypeName() {
        return mGameTypeName;
    }

    public void setMGameTypeName(java.util.Map<Integer, String> mGameTypeName) {
        this.mGameTypeName = mGameTypeName;
    }

    public java.util.ArrayList<Integer> getVSeqGameNameInfo() {
        return vSeqGameNameInfo;
    }

    public void setVSeqGameNameInfo(java.util.ArrayList<Integer> vSeqGameNameInfo) {
        this.vSeqGameNameInfo = vSeqGameNameInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetGameNameInfoRsp stGetGameNameInfoRsp = (GetGameNameInfoRsp) o;

        // Each field, including both lists and the map, is compared through JceUtil.equals; all
        // four must match.
        if (!JceUtil.equals(vGameNameInfo, stGetGameNameInfoRsp.vGameNameInfo)) return false;
        if (!JceUtil.equals(sMd5, stGetGameNameInfoRsp.sMd5)) return false;
        if (!JceUtil.equals(mGameTypeName, stGetGameNameInfoRsp.mGameTypeName)) return false;
        if (!JceUtil.equals(vSeqGameNameInfo, stGetGameNameInfoRsp.vSeqGameNameInfo)) return false;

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
        // Fields are written in tag order 0 to 3, and each null field is skipped, so an all-null
        // response encodes only the tag 1 string.
        if (null != vGameNameInfo) {
            _os.write(vGameNameInfo, 0);
        }
        if (null != sMd5) {
            _os.write(sMd5, 1);
        }
        if (null != mGameTypeName) {
            _os.write(mGameTypeName, 2);
        }
        if (null != vSeqGameNameInfo) {
            _os.write(vSeqGameNameInfo, 3);
        }
    }

    /**
     * Shared static templates used only by readFrom to describe collection types; they hold no
     * decoded data.
     */
    static java.util.ArrayList<GameNameInfo> cache_vGameNameInfo;
    static java.util.Map<Integer, String> cache_mGameTypeName;
    static java.util.ArrayList<Integer> cache_vSeqGameNameInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        // One placeholder GameNameInfo gives the template list an element of the right type; the
        // setup runs only while the cache is still null.
        if (null == cache_vGameNameInfo) {
            cache_vGameNameInfo = new java.util.ArrayList<GameNameInfo>();
            GameNameInfo _tmp_cache_vGameNameInfo = new GameNameInfo();
            cache_vGameNameInfo.add(_tmp_cache_vGameNameInfo);
        }
        this.setVGameNameInfo((java.util.ArrayList<GameNameInfo>) _is.read(cache_vGameNameInfo, 0, false));
        this.setSMd5(_is.readString(1, false));
        // The template map gets one sample entry, key 0 mapped to an empty string, so both the key
        // and the value type are present for the map read.
        if (null == cache_mGameTypeName) {
            cache_mGameTypeName = new java.util.HashMap<Integer, String>();
            Integer _k_cache_mGameTypeName = 0;
            String _v_cache_mGameTypeName = "";
            cache_mGameTypeName.put(_k_cache_mGameTypeName, _v_cache_mGameTypeName);
        }
        this.setMGameTypeName((java.util.Map<Integer, String>) _is.read(cache_mGameTypeName, 2, false));
        // The integer template list is seeded with the value 0 for the same reason, giving the
        // reader a sample Integer element.
        if (null == cache_vSeqGameNameInfo) {
            cache_vSeqGameNameInfo = new java.util.ArrayList<Integer>();
            Integer _tmp_cache_vSeqGameNameInfo = 0;
            cache_vSeqGameNameInfo.add(_tmp_cache_vSeqGameNameInfo);
        }
        // Each collection result comes back untyped and is cast to its declared type before being
        // stored.
        this.setVSeqGameNameInfo((java.util.ArrayList<Integer>) _is.read(cache_vSeqGameNameInfo, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGameNameInfo, "vGameNameInfo");
        _ds.display(this.sMd5, "sMd5");
        _ds.display(this.mGameTypeName, "mGameTypeName");
        _ds.display(this.vSeqGameNameInfo, "vSeqGameNameInfo");
    }

}
