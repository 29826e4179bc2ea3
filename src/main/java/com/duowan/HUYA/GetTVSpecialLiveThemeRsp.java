/*
 * Holds a response with a message string and a list of TVRecTheme entries, and converts it to and
 * from the JCE tagged format with sMessage at tag 0 and vThemes at tag 1. Constructors and
 * readFrom assign through the setters, while writeTo, equals, hashCode and display read the fields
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

public class GetTVSpecialLiveThemeRsp extends JceStruct implements Cloneable {
    /**
     * Built on the first readFrom and shared by every instance; its one empty TVRecTheme marks the
     * element type used to decode the list at tag 1.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public String className() {
        return "HUYA.GetTVSpecialLiveThemeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveThemeRsp";
    }

    /**
     * Routes the field initializers through the setters, leaving sMessage empty and vThemes null.
     */
    public GetTVSpecialLiveThemeRsp() {
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    public GetTVSpecialLiveThemeRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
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
        GetTVSpecialLiveThemeRsp t = (GetTVSpecialLiveThemeRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vThemes, t.vThemes);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vThemes)});
    }

    /**
     * Cloneable is declared, so the superclass clone is expected to succeed; the catch branch
     * asserts false and returns null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Each field is written only when non-null, so an instance made with the no-argument
     * constructor writes only tag 0, because vThemes starts out null.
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
        setSMessage(_is.readString(0, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // The raw ArrayList cast is unchecked; the element type comes from the template held in
        // cache_vThemes.
        setVThemes((ArrayList) _is.read(cache_vThemes, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vThemes, "vThemes");
    }
}
