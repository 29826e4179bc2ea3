/*
 * Response for a TV recommendation page: a message, the list of recommended themes, and which
 * theme and which entry inside it should start playing automatically. Both indexes default to 0,
 * the first item. writeTo always writes the indexes at tags 2 and 3, but writes the message and
 * list only when they are non-null. readFrom reads all four tags as optional and fills the same
 * fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

// 推荐列表返回的数据对象
public final class GetTVRecommendPageDataRsp extends JceStruct implements Cloneable {

    /**
     * Decode template for tag 1. It is shared by all instances and gets one sample TVRecTheme on
     * the first read.
     */
    static ArrayList<TVRecTheme> cache_vThemes;

    public GetTVRecommendPageDataRsp() {
    }

    /**
     * Stores every argument as given; the list is kept by reference, so later changes by the
     * caller show through.
     */
    public GetTVRecommendPageDataRsp(String sMessage, ArrayList<TVRecTheme> vThemes, int iAutoPlayThemeIndex, int iAutoPlayListIndex) {
        this.sMessage = sMessage;
        this.vThemes = vThemes;
        this.iAutoPlayThemeIndex = iAutoPlayThemeIndex;
        this.iAutoPlayListIndex = iAutoPlayListIndex;
    }

    public String className() {
        return "HUYA.GetTVRecommendPageDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVRecommendPageDataRsp";
    }

    /**
     * All four fields must match for equality, the two indexes included.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o != null && getClass() == o.getClass()) {
                GetTVRecommendPageDataRsp t = (GetTVRecommendPageDataRsp) o;
                if (!JceUtil.equals(this.sMessage, t.sMessage) || !JceUtil.equals(this.vThemes, t.vThemes) || !JceUtil.equals(this.iAutoPlayThemeIndex, t.iAutoPlayThemeIndex) || !JceUtil.equals(this.iAutoPlayListIndex, t.iAutoPlayListIndex)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Prints a stack trace and returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }
        if (this.vThemes != null) {
            _os.write(this.vThemes, 1);
        }
        // An int has no null state, so both indexes are written on every call, even when they are
        // 0.
        _os.write(this.iAutoPlayThemeIndex, 2);
        _os.write(this.iAutoPlayListIndex, 3);
    }

    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // Built once, with one sample element, so the stream knows to decode TVRecTheme entries
        // inside the list.
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        this.vThemes = (ArrayList) _is.read((Object) cache_vThemes, 1, false);
        // The current value is passed in as the default, so a missing tag leaves the index
        // unchanged. On a fresh object that means it stays 0.
        this.iAutoPlayThemeIndex = _is.read(this.iAutoPlayThemeIndex, 2, false);
        this.iAutoPlayListIndex = _is.read(this.iAutoPlayListIndex, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vThemes, "vThemes");
        _ds.display(this.iAutoPlayThemeIndex, "iAutoPlayThemeIndex");
        _ds.display(this.iAutoPlayListIndex, "iAutoPlayListIndex");
    }

    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;
    // 当前自动播放组对象索引
    public int iAutoPlayThemeIndex = 0;
    // 当前自动播放组中的自动唤起的直播间对象位置
    public int iAutoPlayListIndex = 0;
}
