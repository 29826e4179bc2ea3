/*
 * Carries a page of live entries, a list of tags and a has-more flag as a JCE struct, encoded
 * under tags 0, 1 and 2. writeTo and readFrom must use the same tag for each field. readFrom first
 * fills a shared static prototype list so the decoder knows the element type. equals, hashCode and
 * display all walk the same three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class MGetLiveListRsp extends JceStruct implements Cloneable {
    /**
     * Static one-element prototype shared by every instance. readFrom creates it on first use, and
     * only its element type matters to the list decoder.
     */
    static ArrayList<GameLiveInfo> cache_vLives;
    static ArrayList<MTagInfo> cache_vTags;
    public ArrayList<GameLiveInfo> vLives = null;
    public ArrayList<MTagInfo> vTags = null;
    public int iHasMore = 0;

    /**
     * Returns the same list as getLiveList; both hand back the field itself.
     */
    public ArrayList<GameLiveInfo> getGameList() {
        return vLives;
    }

    public ArrayList<GameLiveInfo> getLiveList() {
        return vLives;
    }

    public MGetLiveListRsp() {
    }

    public String className() {
        return "HUYA.MGetLiveListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGetLiveListRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGetLiveListRsp t = (MGetLiveListRsp) o;
        return JceUtil.equals(vLives, t.vLives) && JceUtil.equals(vTags, t.vTags) && JceUtil.equals(iHasMore, t.iHasMore);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vLives), JceUtil.hashCode(vTags), JceUtil.hashCode(iHasMore)});
    }

    /**
     * Object.clone is shallow, so the clone shares vLives and vTags with this object. The catch
     * cannot be reached because the class implements Cloneable.
     */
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
        // A null list is left out of the stream rather than written as empty, so a reader sees its
        // tag as absent; iHasMore is always written.
        if (vLives != null) {
            _os.write(vLives, 0);
        }
        if (vTags != null) {
            _os.write(vTags, 1);
        }
        _os.write(iHasMore, 2);
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vLives == null) {
            cache_vLives = new ArrayList<GameLiveInfo>();
            cache_vLives.add(new GameLiveInfo());
        }
        vLives = (ArrayList<GameLiveInfo>) _is.read(cache_vLives, 0, false);
        if (cache_vTags == null) {
            cache_vTags = new ArrayList<MTagInfo>();
            cache_vTags.add(new MTagInfo());
        }
        vTags = (ArrayList<MTagInfo>) _is.read(cache_vTags, 1, false);
        // The current iHasMore is passed in as the fallback used when tag 2 is missing.
        iHasMore = _is.read(iHasMore, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vLives, "vLives");
        _ds.display(vTags, "vTags");
        _ds.display(iHasMore, "iHasMore");
    }
}
