/*
 * Describes one hot league match entry as a JCE struct: a weight, a name, a logo picture URL, a
 * live flag, an id, a live user id and a live type. writeTo emits the seven fields under tags 0
 * through 6, and readFrom reads the same tags in the same order, so the tag numbers in both must
 * change together. Construction, equals, hashCode and display each cover all seven fields, and the
 * class has no nested struct and no static state.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DiscoverHotLeagueMatch extends JceStruct implements Cloneable {
    public int weight;
    public String name;
    public String logo_pic_url;
    public boolean bLiveing;
    public int mid;
    public long live_uid;
    public int iLiveType;

    public String className() {
        return "HUYA.DiscoverHotLeagueMatch";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DiscoverHotLeagueMatch";
    }

    /**
     * Defaults are zero numbers and empty strings, except bLiveing, which starts as true, so an
     * instance built this way reports the match as live until told otherwise.
     */
    public DiscoverHotLeagueMatch() {
        this.weight = 0;
        this.name = "";
        this.logo_pic_url = "";
        this.bLiveing = true;
        this.mid = 0;
        this.live_uid = 0;
        this.iLiveType = 0;
        this.setWeight(this.weight);
        this.setName(this.name);
        this.setLogo_pic_url(this.logo_pic_url);
        this.setBLiveing(this.bLiveing);
        this.setMid(this.mid);
        this.setLive_uid(this.live_uid);
        this.setILiveType(this.iLiveType);
    }

    /**
     * Resets every field to its default, then applies each argument through its setter without any
     * checks; a null name or logo_pic_url is stored and later left out by writeTo.
     */
    public DiscoverHotLeagueMatch(final int weight, final String name, final String logo_pic_url, final boolean bLiveing, final int mid, final long live_uid, final int iLiveType) {
        this.weight = 0;
        this.name = "";
        this.logo_pic_url = "";
        this.bLiveing = true;
        this.mid = 0;
        this.live_uid = 0;
        this.iLiveType = 0;
        this.setWeight(weight);
        this.setName(name);
        this.setLogo_pic_url(logo_pic_url);
        this.setBLiveing(bLiveing);
        this.setMid(mid);
        this.setLive_uid(live_uid);
        this.setILiveType(iLiveType);
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(final int weight) {
        this.weight = weight;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getLogo_pic_url() {
        return this.logo_pic_url;
    }

    public void setLogo_pic_url(final String logo_pic_url) {
        this.logo_pic_url = logo_pic_url;
    }

    public boolean getBLiveing() {
        return this.bLiveing;
    }

    public void setBLiveing(final boolean bLiveing) {
        this.bLiveing = bLiveing;
    }

    public int getMid() {
        return this.mid;
    }

    public void setMid(final int mid) {
        this.mid = mid;
    }

    public long getLive_uid() {
        return this.live_uid;
    }

    public void setLive_uid(final long live_uid) {
        this.live_uid = live_uid;
    }

    public int getILiveType() {
        return this.iLiveType;
    }

    public void setILiveType(final int iLiveType) {
        this.iLiveType = iLiveType;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final DiscoverHotLeagueMatch other = (DiscoverHotLeagueMatch) obj;
        // Equal only for the same exact class with all seven fields matching; bLiveing takes part,
        // so a live copy and a non-live copy of the same match are not equal.
        return JceUtil.equals(this.weight, other.weight) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.logo_pic_url, other.logo_pic_url) && JceUtil.equals(this.bLiveing, other.bLiveing) && JceUtil.equals(this.mid, other.mid) && JceUtil.equals(this.live_uid, other.live_uid) && JceUtil.equals(this.iLiveType, other.iLiveType);
    }

    @Override
    public int hashCode() {
        // Per-field hashes in equals order, folded by Arrays.hashCode as h = 31 * h + x starting
        // from 1, so the order of these lines is part of the result.
        final int[] hc = new int[7];
        int n = 0;
        hc[n++] = JceUtil.hashCode(this.weight);
        hc[n++] = JceUtil.hashCode(this.name);
        hc[n++] = JceUtil.hashCode(this.logo_pic_url);
        hc[n++] = JceUtil.hashCode(this.bLiveing);
        hc[n++] = JceUtil.hashCode(this.mid);
        hc[n++] = JceUtil.hashCode(this.live_uid);
        hc[n++] = JceUtil.hashCode(this.iLiveType);
        return Arrays.hashCode(hc);
    }

    /**
     * Shallow Object.clone copy; every field is a primitive or an immutable String, so the copy
     * shares no state that can change. On the catch path it throws AssertionError when assertions
     * are enabled and otherwise returns null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException ex) {
            assert false;
            return o;
        }
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Numeric and boolean fields are always written; the two strings are skipped when null,
        // leaving tags 1 or 2 absent.
        _os.write(this.weight, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.logo_pic_url != null) {
            _os.write(this.logo_pic_url, 2);
        }
        _os.write(this.bLiveing, 3);
        _os.write(this.mid, 4);
        _os.write(this.live_uid, 5);
        _os.write(this.iLiveType, 6);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        this.setWeight(_is.read(this.weight, 0, false));
        this.setName(_is.readString(1, false));
        this.setLogo_pic_url(_is.readString(2, false));
        // this.bLiveing is passed as the fallback, so a missing tag 3 leaves the flag as it was,
        // which is true for a freshly built instance.
        this.setBLiveing(_is.read(this.bLiveing, 3, false));
        this.setMid(_is.read(this.mid, 4, false));
        this.setLive_uid(_is.read(this.live_uid, 5, false));
        this.setILiveType(_is.read(this.iLiveType, 6, false));
    }

    @Override
    public void display(final StringBuilder _os, final int _level) {
        // Appends each field with its label at indentation level _level, in tag order.
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.weight, "weight");
        _ds.display(this.name, "name");
        _ds.display(this.logo_pic_url, "logo_pic_url");
        _ds.display(this.bLiveing, "bLiveing");
        _ds.display(this.mid, "mid");
        _ds.display(this.live_uid, "live_uid");
        _ds.display(this.iLiveType, "iLiveType");
    }
}
