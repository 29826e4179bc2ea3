/*
 * Carries one list of RecommentTopicInfo entries and moves it through the Jce tagged format at tag
 * 0. writeTo omits the tag for a null list. On its first call, readFrom fills the shared static
 * cache_vRecommentTopicInfo with one default element. It passes that list to the stream so that
 * list entries decode as that type. equals and display cover only that list.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVRecommentTopicRsp extends JceStruct
        implements Cloneable {
    /**
     * Static, one-element template list shared by all instances; readFrom adds the element because
     * the stream needs a sample entry to decode the list's items.
     */
    static ArrayList<RecommentTopicInfo> cache_vRecommentTopicInfo;
    public ArrayList<RecommentTopicInfo> vRecommentTopicInfo = null;

    public String className() {
        return "HUYA.GetTVRecommentTopicRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetTVRecommentTopicRsp";
    }

    public GetTVRecommentTopicRsp() {
    }

    public GetTVRecommentTopicRsp(ArrayList<RecommentTopicInfo> vRecommentTopicInfo) {
        this.vRecommentTopicInfo = vRecommentTopicInfo;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetTVRecommentTopicRsp t = (GetTVRecommentTopicRsp) o;
        return ((JceUtil.equals(this.vRecommentTopicInfo, t.vRecommentTopicInfo)));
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
        if (null != this.vRecommentTopicInfo) {
            _os.write(this.vRecommentTopicInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_vRecommentTopicInfo == null) {
            cache_vRecommentTopicInfo = new ArrayList();
            RecommentTopicInfo topicInfo = new RecommentTopicInfo();
            cache_vRecommentTopicInfo.add(topicInfo);
        }
        // Since the read is not required, a stream without tag 0 is accepted instead of causing a
        // decode failure.
        this.vRecommentTopicInfo = (ArrayList) _is.read(cache_vRecommentTopicInfo, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vRecommentTopicInfo, "vRecommentTopicInfo");
    }
}
