/*
 * Holds a list of VideoInfo entries, an int flag and a channel string, and serializes them in the
 * Jce tagged format under tags 0, 1 and 2. writeTo and readFrom use the same tag numbers. readFrom
 * relies on the shared static cache_vRecVideoList to tell the stream what element type the list at
 * tag 0 holds. display prints the three fields by name at the given indent level.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPresenterRecVideoRsp extends JceStruct
        implements Cloneable {
    /**
     * Template list built on first readFrom with a single default VideoInfo; the stream takes that
     * element as the pattern for decoding each list entry, which is why one element is added.
     */
    static ArrayList<VideoInfo> cache_vRecVideoList;
    public ArrayList<VideoInfo> vRecVideoList = null;

    public int iLeftFlag = 0;

    public java.lang.String sChannel = "";

    public String className() {
        return "HUYA.GetPresenterRecVideoRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetPresenterRecVideoRsp";
    }

    public GetPresenterRecVideoRsp() {
    }

    public GetPresenterRecVideoRsp(ArrayList<VideoInfo> vRecVideoList, int iLeftFlag, java.lang.String sChannel) {
        this.vRecVideoList = vRecVideoList;
        this.iLeftFlag = iLeftFlag;
        this.sChannel = sChannel;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetPresenterRecVideoRsp t = (GetPresenterRecVideoRsp) o;
        return ((JceUtil.equals(this.vRecVideoList, t.vRecVideoList)) &&
                (JceUtil.equals(this.iLeftFlag, t.iLeftFlag)) &&
                (JceUtil.equals(this.sChannel, t.sChannel)));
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
        // A null list is not written at all; readFrom reads tag 0 as optional, so such a message
        // still decodes.
        if (null != this.vRecVideoList) {
            _os.write(this.vRecVideoList, 0);
        }
        _os.write(this.iLeftFlag, 1);
        if (null != this.sChannel) {
            _os.write(this.sChannel, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Created only on the first call; every later decode, in any instance, reuses the same
        // template.
        if (cache_vRecVideoList == null) {
            cache_vRecVideoList = new ArrayList();
            VideoInfo videoInfo = new VideoInfo();
            cache_vRecVideoList.add(videoInfo);
        }
        this.vRecVideoList = (ArrayList) _is.read(cache_vRecVideoList, 0, false);

        // iLeftFlag keeps its current value when tag 1 is absent, since that value is passed in as
        // the default.
        this.iLeftFlag = _is.read(this.iLeftFlag, 1, false);

        this.sChannel = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vRecVideoList, "vRecVideoList");
        _ds.display(this.iLeftFlag, "iLeftFlag");
        _ds.display(this.sChannel, "sChannel");
    }
}
