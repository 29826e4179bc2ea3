/*
 * Holds a page of results: a list of MomentInfo under tag 0, an int flag under tag 1 and a list of
 * SSVideoAlbumInfo under tag 2, encoded in the Jce tagged format. readFrom reads the tags in the
 * same 0, 1, 2 order that writeTo emits them. It builds each list's one-element static template
 * before that list is read. equals and hashCode both cover all three fields, so an instance can
 * serve as a hash key for as long as it is not changed.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetMobileMomentByKeywordRsp extends JceStruct implements Cloneable {
    /**
     * Decoding templates for tags 0 and 2, each created once with a single default element and
     * then shared by all instances.
     */
    static ArrayList<MomentInfo> cache_vMoments;
    static ArrayList<SSVideoAlbumInfo> cache_vVideoAlbums;
    public int iLeftFlag = 0;
    public ArrayList<SSVideoAlbumInfo> vVideoAlbums = null;
    public ArrayList<MomentInfo> vMoments = null;

    public String className() {
        return "HUYA.GetMobileMomentByKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileMomentByKeywordRsp";
    }

    /**
     * The setters re-store the defaults, so both lists start null and iLeftFlag starts at 0.
     */
    public GetMobileMomentByKeywordRsp() {
        setVMoments(this.vMoments);
        setILeftFlag(this.iLeftFlag);
        setVVideoAlbums(this.vVideoAlbums);
    }

    public GetMobileMomentByKeywordRsp(ArrayList<MomentInfo> vMoments, int iLeftFlag, ArrayList<SSVideoAlbumInfo> vVideoAlbums) {
        setVMoments(vMoments);
        setILeftFlag(iLeftFlag);
        setVVideoAlbums(vVideoAlbums);
    }

    public ArrayList<MomentInfo> getVMoments() {
        return this.vMoments;
    }

    public void setVMoments(ArrayList<MomentInfo> vMoments) {
        this.vMoments = vMoments;
    }

    public int getILeftFlag() {
        return this.iLeftFlag;
    }

    public void setILeftFlag(int iLeftFlag) {
        this.iLeftFlag = iLeftFlag;
    }

    public ArrayList<SSVideoAlbumInfo> getVVideoAlbums() {
        return this.vVideoAlbums;
    }

    public void setVVideoAlbums(ArrayList<SSVideoAlbumInfo> vVideoAlbums) {
        this.vVideoAlbums = vVideoAlbums;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileMomentByKeywordRsp t = (GetMobileMomentByKeywordRsp) o;
        if (JceUtil.equals(this.vMoments, t.vMoments) && JceUtil.equals(this.iLeftFlag, t.iLeftFlag) && JceUtil.equals(this.vVideoAlbums, t.vVideoAlbums)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vMoments), JceUtil.hashCode(this.iLeftFlag), JceUtil.hashCode(this.vVideoAlbums)});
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
     * iLeftFlag is always written, even at 0, while either list is left out when null, so a reply
     * with no results carries only tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vMoments != null) {
            _os.write(this.vMoments, 0);
        }
        _os.write(this.iLeftFlag, 1);
        if (this.vVideoAlbums != null) {
            _os.write(this.vVideoAlbums, 2);
        }
    }

    /**
     * The templates are filled on the first decode by any instance, and every later decode reuses
     * them.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vMoments == null) {
            cache_vMoments = new ArrayList<>();
            cache_vMoments.add(new MomentInfo());
        }
        setVMoments((ArrayList) _is.read(cache_vMoments, 0, false));
        // The current iLeftFlag is passed as the fallback, so when tag 1 is absent a new reply
        // keeps 0.
        setILeftFlag(_is.read(this.iLeftFlag, 1, false));
        if (cache_vVideoAlbums == null) {
            cache_vVideoAlbums = new ArrayList<>();
            cache_vVideoAlbums.add(new SSVideoAlbumInfo());
        }
        setVVideoAlbums((ArrayList) _is.read(cache_vVideoAlbums, 2, false));
    }

    /**
     * Prints the three fields in tag order under their own names.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vMoments, "vMoments");
        _ds.display(this.iLeftFlag, "iLeftFlag");
        _ds.display(this.vVideoAlbums, "vVideoAlbums");
    }
}
