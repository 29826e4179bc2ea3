/*
 * Holds a response made of a message string and a list of TVRecTheme entries, and converts it to
 * and from the JCE tagged binary format. writeTo puts sMessage at tag 0 and vThemes at tag 1,
 * readFrom reads the same tags back, and display prints both fields for debugging.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialLiveShareRankRsp extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and built on the first readFrom call; its single empty TVRecTheme
     * tells the stream what element type the list at tag 1 holds.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public String className() {
        return "HUYA.GetTVSpecialLiveShareRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveShareRankRsp";
    }

    public GetTVSpecialLiveShareRankRsp() {
    }

    public GetTVSpecialLiveShareRankRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
        this.sMessage = sMessage;
        this.vThemes = vThemes;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVSpecialLiveShareRankRsp t = (GetTVSpecialLiveShareRankRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vThemes, t.vThemes);
    }

    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects get equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vThemes)});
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
     * Null fields are skipped rather than written, so a reader sees those tags as absent; the tag
     * numbers here must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        String message = this.sMessage;
        if (message != null) {
            _os.write(message, 0);
        }
        ArrayList<TVRecTheme> themes = this.vThemes;
        if (themes != null) {
            _os.write(themes, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        this.vThemes = (ArrayList) _is.read(cache_vThemes, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vThemes, "vThemes");
    }
}
