/*
 * Holds a reply with a message string under JCE tag 0 and a list of TVRecTheme under tag 1.
 * writeTo omits null fields, readFrom reads both tags as optional, and equals and hashCode combine
 * the two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialHomePageVideoRsp extends JceStruct implements Cloneable {
    /**
     * Static list template shared across instances and built on the first readFrom with one
     * TVRecTheme, so the decoder has an element to model the tag 1 entries on.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public String className() {
        return "HUYA.GetTVSpecialHomePageVideoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageVideoRsp";
    }

    public GetTVSpecialHomePageVideoRsp() {
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    /**
     * Keeps the passed list itself, not a copy, since setVThemes only assigns the reference.
     */
    public GetTVSpecialHomePageVideoRsp(String message, ArrayList<TVRecTheme> themes) {
        setSMessage(message);
        setVThemes(themes);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String message) {
        this.sMessage = message;
    }

    public ArrayList<TVRecTheme> getVThemes() {
        return this.vThemes;
    }

    public void setVThemes(ArrayList<TVRecTheme> themes) {
        this.vThemes = themes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSpecialHomePageVideoRsp getTVSpecialHomePageVideoRsp = (GetTVSpecialHomePageVideoRsp) obj;
        return JceUtil.equals(this.sMessage, getTVSpecialHomePageVideoRsp.sMessage) && JceUtil.equals(this.vThemes, getTVSpecialHomePageVideoRsp.vThemes);
    }

    public int hashCode() {
        // Both fields feed one Arrays.hashCode, matching the fields that equals compares.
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

    public void writeTo(JceOutputStream jceOutputStream) {
        String message = this.sMessage;
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        ArrayList<TVRecTheme> themes = this.vThemes;
        // A null list writes no tag 1, while an empty list is still written.
        if (themes != null) {
            jceOutputStream.write(themes, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // The raw cast relies on the seeded template for the element type of the decoded list.
        setVThemes((ArrayList) jceInputStream.read(cache_vThemes, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vThemes, "vThemes");
    }
}
