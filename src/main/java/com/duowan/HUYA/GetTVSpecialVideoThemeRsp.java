/*
 * Holds a response with a message string and a list of TVRecTheme entries, and converts it to and
 * from the JCE tagged format with sMessage at tag 0 and vThemes at tag 1. Setters are used by the
 * constructors and readFrom, while writeTo, equals, hashCode and display work on the fields
 * directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialVideoThemeRsp extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom and shared across instances; its single empty TVRecTheme only
     * tells the stream the element type of the list at tag 1.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public String className() {
        return "HUYA.GetTVSpecialVideoThemeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialVideoThemeRsp";
    }

    /**
     * Passes the field initializers through the setters, so a new instance has an empty message
     * and a null theme list.
     */
    public GetTVSpecialVideoThemeRsp() {
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    public GetTVSpecialVideoThemeRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
        setSMessage(sMessage);
        setVThemes(vThemes);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<TVRecTheme> getVThemes() {
        return this.vThemes;
    }

    public void setVThemes(ArrayList<TVRecTheme> vThemes) {
        this.vThemes = vThemes;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVSpecialVideoThemeRsp t = (GetTVSpecialVideoThemeRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vThemes, t.vThemes);
    }

    public int hashCode() {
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
     * Null fields are left out, so with vThemes null only tag 0 is written and a reader finds no
     * tag 1.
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

    /**
     * The message is read before the list because the tags are read in ascending order, 0 and then
     * 1, matching writeTo.
     */
    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // The raw cast to ArrayList is unchecked; the element type comes from the template in
        // cache_vThemes.
        setVThemes((ArrayList) _is.read(cache_vThemes, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vThemes, "vThemes");
    }
}
