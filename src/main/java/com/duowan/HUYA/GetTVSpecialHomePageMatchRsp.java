/*
 * Holds a reply made of a message, a GroupGameSchedule, a list of DiscoverHotLeagueMatch and a
 * list of TVRecTheme, under JCE tags 0 to 3. writeTo skips any null field and readFrom reads each
 * tag as optional, so the two must agree on tag numbers. equals and hashCode use all four fields,
 * with the lists compared through JceUtil. display prints the same four fields with their names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialHomePageMatchRsp extends JceStruct implements Cloneable {
    /**
     * Static templates shared by all instances and created on the first readFrom; each list holds
     * one element whose type tells the stream what to build for its entries.
     */
    static GroupGameSchedule cache_tGroupSchedule;
    static ArrayList<DiscoverHotLeagueMatch> cache_vHotMatch;
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public GroupGameSchedule tGroupSchedule = null;
    public ArrayList<DiscoverHotLeagueMatch> vHotMatch = null;
    public ArrayList<TVRecTheme> vThemes = null;

    public String className() {
        return "HUYA.GetTVSpecialHomePageMatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageMatchRsp";
    }

    /**
     * Routes the field initializers through the setters, so a new reply has an empty message and a
     * null schedule and lists.
     */
    public GetTVSpecialHomePageMatchRsp() {
        setSMessage(this.sMessage);
        setTGroupSchedule(this.tGroupSchedule);
        setVHotMatch(this.vHotMatch);
        setVThemes(this.vThemes);
    }

    /**
     * The lists are stored by reference, since the setters only assign, so later changes to them
     * are seen by this reply.
     */
    public GetTVSpecialHomePageMatchRsp(String message, GroupGameSchedule groupGameSchedule, ArrayList<DiscoverHotLeagueMatch> hotMatches, ArrayList<TVRecTheme> themes) {
        setSMessage(message);
        setTGroupSchedule(groupGameSchedule);
        setVHotMatch(hotMatches);
        setVThemes(themes);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String message) {
        this.sMessage = message;
    }

    public GroupGameSchedule getTGroupSchedule() {
        return this.tGroupSchedule;
    }

    public void setTGroupSchedule(GroupGameSchedule groupGameSchedule) {
        this.tGroupSchedule = groupGameSchedule;
    }

    public ArrayList<DiscoverHotLeagueMatch> getVHotMatch() {
        return this.vHotMatch;
    }

    public void setVHotMatch(ArrayList<DiscoverHotLeagueMatch> hotMatches) {
        this.vHotMatch = hotMatches;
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
        GetTVSpecialHomePageMatchRsp getTVSpecialHomePageMatchRsp = (GetTVSpecialHomePageMatchRsp) obj;
        // The four fields are compared in tag order, and the check stops at the first mismatch.
        return JceUtil.equals(this.sMessage, getTVSpecialHomePageMatchRsp.sMessage) && JceUtil.equals(this.tGroupSchedule, getTVSpecialHomePageMatchRsp.tGroupSchedule) && JceUtil.equals(this.vHotMatch, getTVSpecialHomePageMatchRsp.vHotMatch) && JceUtil.equals(this.vThemes, getTVSpecialHomePageMatchRsp.vThemes);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tGroupSchedule), JceUtil.hashCode(this.vHotMatch), JceUtil.hashCode(this.vThemes)});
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
     * Each field is written only when non-null, in tag order 0, 1, 2, 3; an empty list is non-null
     * and so is still written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String message = this.sMessage;
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        GroupGameSchedule groupGameSchedule = this.tGroupSchedule;
        if (groupGameSchedule != null) {
            jceOutputStream.write(groupGameSchedule, 1);
        }
        ArrayList<DiscoverHotLeagueMatch> hotMatches = this.vHotMatch;
        if (hotMatches != null) {
            jceOutputStream.write(hotMatches, 2);
        }
        ArrayList<TVRecTheme> themes = this.vThemes;
        if (themes != null) {
            jceOutputStream.write(themes, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_tGroupSchedule == null) {
            cache_tGroupSchedule = new GroupGameSchedule();
        }
        setTGroupSchedule((GroupGameSchedule) jceInputStream.read(cache_tGroupSchedule, 1, false));
        // The template list is seeded with one DiscoverHotLeagueMatch so that, despite type
        // erasure, the decoder has an element instance to model the tag 2 entries on.
        if (cache_vHotMatch == null) {
            cache_vHotMatch = new ArrayList<>();
            cache_vHotMatch.add(new DiscoverHotLeagueMatch());
        }
        // The raw ArrayList cast drops the generic check, so the entry type rests on the seeded
        // template.
        setVHotMatch((ArrayList) jceInputStream.read(cache_vHotMatch, 2, false));
        // Same seeding for tag 3, using a TVRecTheme element.
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        setVThemes((ArrayList) jceInputStream.read(cache_vThemes, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tGroupSchedule, "tGroupSchedule");
        jceDisplayer.display(this.vHotMatch, "vHotMatch");
        jceDisplayer.display(this.vThemes, "vThemes");
    }
}
