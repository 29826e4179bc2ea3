/*
 * Holds one scheduled game entry as a JCE struct: two team ids and scores, optional nested
 * DiscoverTeamInfo records for each side, start and end times, URL strings and several ids.
 * writeTo emits each field under a fixed numeric tag, and readFrom reads the same tags back in the
 * same order, so both methods must change together whenever a field is added or renumbered. The
 * two nested team records are decoded through static template instances that every
 * DiscoverGameSchedule shares. equals, hashCode, display and both constructors each cover all
 * nineteen fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DiscoverGameSchedule extends JceStruct implements Cloneable {
    public int sid;
    public int weight;
    public String title;
    /**
     * team_a and team_b are plain ints written at tags 4 and 5, separate from the nested
     * tTeamAInfo and tTeamBInfo records, and nothing in this class keeps the ids and the records
     * in agreement.
     */
    public int team_a;
    public int team_b;
    public int team_a_result;
    public int team_b_result;
    /**
     * The nested team records may be null, which is the default; writeTo then leaves out tags 8
     * and 9 altogether.
     */
    public DiscoverTeamInfo tTeamAInfo;
    public DiscoverTeamInfo tTeamBInfo;
    public int iType;
    public String video_url;
    /**
     * start_time and end_time are longs written at tags 12 and 13; no code here checks that the
     * end comes after the start.
     */
    public long start_time;
    public long end_time;
    public String name;
    public int program_id;
    public String sRoomUrl;
    public String logo;
    public int mid;
    public long lPid;
    /**
     * Template DiscoverTeamInfo handed to the input stream when reading tag 8, so the stream knows
     * which struct type to decode; it is static, created lazily by the first readFrom, and shared
     * by all instances.
     */
    static DiscoverTeamInfo teamAInfoCache;
    /**
     * Same kind of shared template, used for tag 9.
     */
    static DiscoverTeamInfo teamBInfoCache;

    /**
     * Returns the struct name in module-dot-type form; fullClassName below returns the Java
     * package path.
     */
    public String className() {
        return "HUYA.DiscoverGameSchedule";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DiscoverGameSchedule";
    }

    /**
     * Starts from empty strings, zero numbers and null team records, then routes each value
     * through its setter; because the setters only assign, the fields end at those defaults.
     */
    public DiscoverGameSchedule() {
        this.sid = 0;
        this.weight = 0;
        this.title = "";
        this.team_a = 0;
        this.team_b = 0;
        this.team_a_result = 0;
        this.team_b_result = 0;
        this.tTeamAInfo = null;
        this.tTeamBInfo = null;
        this.iType = 0;
        this.video_url = "";
        this.start_time = 0;
        this.end_time = 0;
        this.name = "";
        this.program_id = 0;
        this.sRoomUrl = "";
        this.logo = "";
        this.mid = 0;
        this.lPid = 0;
        this.setSid(this.sid);
        this.setWeight(this.weight);
        this.setTitle(this.title);
        this.setTeam_a(this.team_a);
        this.setTeam_b(this.team_b);
        this.setTeam_a_result(this.team_a_result);
        this.setTeam_b_result(this.team_b_result);
        this.setTTeamAInfo(this.tTeamAInfo);
        this.setTTeamBInfo(this.tTeamBInfo);
        this.setIType(this.iType);
        this.setVideo_url(this.video_url);
        this.setStart_time(this.start_time);
        this.setEnd_time(this.end_time);
        this.setName(this.name);
        this.setProgram_id(this.program_id);
        this.setSRoomUrl(this.sRoomUrl);
        this.setLogo(this.logo);
        this.setMid(this.mid);
        this.setLPid(this.lPid);
    }

    /**
     * Resets every field to its default and then applies each argument through its setter; no
     * argument is checked, so a null string or team record is stored as given and later simply
     * omitted by writeTo.
     */
    public DiscoverGameSchedule(final int sid, final int weight, final String title, final int team_a, final int team_b, final int team_a_result, final int team_b_result, final DiscoverTeamInfo tTeamAInfo, final DiscoverTeamInfo tTeamBInfo, final int iType, final String video_url, final long start_time, final long end_time, final String name, final int program_id, final String sRoomUrl, final String logo, final int mid, final long lPid) {
        this.sid = 0;
        this.weight = 0;
        this.title = "";
        this.team_a = 0;
        this.team_b = 0;
        this.team_a_result = 0;
        this.team_b_result = 0;
        this.tTeamAInfo = null;
        this.tTeamBInfo = null;
        this.iType = 0;
        this.video_url = "";
        this.start_time = 0;
        this.end_time = 0;
        this.name = "";
        this.program_id = 0;
        this.sRoomUrl = "";
        this.logo = "";
        this.mid = 0;
        this.lPid = 0;
        this.setSid(sid);
        this.setWeight(weight);
        this.setTitle(title);
        this.setTeam_a(team_a);
        this.setTeam_b(team_b);
        this.setTeam_a_result(team_a_result);
        this.setTeam_b_result(team_b_result);
        this.setTTeamAInfo(tTeamAInfo);
        this.setTTeamBInfo(tTeamBInfo);
        this.setIType(iType);
        this.setVideo_url(video_url);
        this.setStart_time(start_time);
        this.setEnd_time(end_time);
        this.setName(name);
        this.setProgram_id(program_id);
        this.setSRoomUrl(sRoomUrl);
        this.setLogo(logo);
        this.setMid(mid);
        this.setLPid(lPid);
    }

    public int getSid() {
        return this.sid;
    }

    public void setSid(final int sid) {
        this.sid = sid;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(final int weight) {
        this.weight = weight;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public int getTeam_a() {
        return this.team_a;
    }

    public void setTeam_a(final int team_a) {
        this.team_a = team_a;
    }

    public int getTeam_b() {
        return this.team_b;
    }

    public void setTeam_b(final int team_b) {
        this.team_b = team_b;
    }

    public int getTeam_a_result() {
        return this.team_a_result;
    }

    public void setTeam_a_result(final int team_a_result) {
        this.team_a_result = team_a_result;
    }

    public int getTeam_b_result() {
        return this.team_b_result;
    }

    public void setTeam_b_result(final int team_b_result) {
        this.team_b_result = team_b_result;
    }

    /**
     * Returns the stored reference rather than a copy, so changes made to the returned team record
     * show up in this schedule and in any shallow clone of it.
     */
    public DiscoverTeamInfo getTTeamAInfo() {
        return this.tTeamAInfo;
    }

    public void setTTeamAInfo(final DiscoverTeamInfo tTeamAInfo) {
        this.tTeamAInfo = tTeamAInfo;
    }

    public DiscoverTeamInfo getTTeamBInfo() {
        return this.tTeamBInfo;
    }

    public void setTTeamBInfo(final DiscoverTeamInfo tTeamBInfo) {
        this.tTeamBInfo = tTeamBInfo;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(final int iType) {
        this.iType = iType;
    }

    public String getVideo_url() {
        return this.video_url;
    }

    public void setVideo_url(final String video_url) {
        this.video_url = video_url;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public void setStart_time(final long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(final long end_time) {
        this.end_time = end_time;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getProgram_id() {
        return this.program_id;
    }

    public void setProgram_id(final int program_id) {
        this.program_id = program_id;
    }

    public String getSRoomUrl() {
        return this.sRoomUrl;
    }

    public void setSRoomUrl(final String sRoomUrl) {
        this.sRoomUrl = sRoomUrl;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(final String logo) {
        this.logo = logo;
    }

    public int getMid() {
        return this.mid;
    }

    public void setMid(final int mid) {
        this.mid = mid;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(final long lPid) {
        this.lPid = lPid;
    }

    /**
     * Two schedules are equal only when they are the exact same class and all nineteen fields
     * match, with the nested team records compared through JceUtil.equals; the getClass test means
     * a subclass instance never equals a DiscoverGameSchedule.
     */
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
        final DiscoverGameSchedule other = (DiscoverGameSchedule) obj;
        return JceUtil.equals(this.sid, other.sid) && JceUtil.equals(this.weight, other.weight) && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.team_a, other.team_a) && JceUtil.equals(this.team_b, other.team_b) && JceUtil.equals(this.team_a_result, other.team_a_result) && JceUtil.equals(this.team_b_result, other.team_b_result) && JceUtil.equals(this.tTeamAInfo, other.tTeamAInfo) && JceUtil.equals(this.tTeamBInfo, other.tTeamBInfo) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals(this.video_url, other.video_url) && JceUtil.equals(this.start_time, other.start_time) && JceUtil.equals(this.end_time, other.end_time) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.program_id, other.program_id) && JceUtil.equals(this.sRoomUrl, other.sRoomUrl) && JceUtil.equals(this.logo, other.logo) && JceUtil.equals(this.mid, other.mid) && JceUtil.equals(this.lPid, other.lPid);
    }

    @Override
    public int hashCode() {
        // Collects one hash per field in the same order as equals and folds them with
        // Arrays.hashCode, which computes h = 31 * h + x starting from 1; reordering these lines
        // changes every resulting hash.
        final int[] hc = new int[19];
        int n = 0;
        hc[n++] = JceUtil.hashCode(this.sid);
        hc[n++] = JceUtil.hashCode(this.weight);
        hc[n++] = JceUtil.hashCode(this.title);
        hc[n++] = JceUtil.hashCode(this.team_a);
        hc[n++] = JceUtil.hashCode(this.team_b);
        hc[n++] = JceUtil.hashCode(this.team_a_result);
        hc[n++] = JceUtil.hashCode(this.team_b_result);
        hc[n++] = JceUtil.hashCode(this.tTeamAInfo);
        hc[n++] = JceUtil.hashCode(this.tTeamBInfo);
        hc[n++] = JceUtil.hashCode(this.iType);
        hc[n++] = JceUtil.hashCode(this.video_url);
        hc[n++] = JceUtil.hashCode(this.start_time);
        hc[n++] = JceUtil.hashCode(this.end_time);
        hc[n++] = JceUtil.hashCode(this.name);
        hc[n++] = JceUtil.hashCode(this.program_id);
        hc[n++] = JceUtil.hashCode(this.sRoomUrl);
        hc[n++] = JceUtil.hashCode(this.logo);
        hc[n++] = JceUtil.hashCode(this.mid);
        hc[n++] = JceUtil.hashCode(this.lPid);
        return Arrays.hashCode(hc);
    }

    /**
     * Object.clone makes a shallow field copy, so the clone shares the same tTeamAInfo and
     * tTeamBInfo objects with the original. On the catch path it throws AssertionError when
     * assertions are enabled and otherwise returns null.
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

    /**
     * Writes the fields in ascending tag order; tag 2 is not used by this struct. Primitive fields
     * are always written, while a null string or team record is skipped entirely, so the reader
     * finds that tag absent rather than empty.
     */
    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.sid, 0);
        _os.write(this.weight, 1);
        if (this.title != null) {
            _os.write(this.title, 3);
        }
        _os.write(this.team_a, 4);
        _os.write(this.team_b, 5);
        _os.write(this.team_a_result, 6);
        _os.write(this.team_b_result, 7);
        if (this.tTeamAInfo != null) {
            _os.write(this.tTeamAInfo, 8);
        }
        if (this.tTeamBInfo != null) {
            _os.write(this.tTeamBInfo, 9);
        }
        // These tag numbers form the wire layout: readFrom uses the same numbers, and changing one
        // on only one side would put data into the wrong field or drop it.
        _os.write(this.iType, 10);
        if (this.video_url != null) {
            _os.write(this.video_url, 11);
        }
        _os.write(this.start_time, 12);
        _os.write(this.end_time, 13);
        if (this.name != null) {
            _os.write(this.name, 14);
        }
        _os.write(this.program_id, 15);
        if (this.sRoomUrl != null) {
            _os.write(this.sRoomUrl, 16);
        }
        if (this.logo != null) {
            _os.write(this.logo, 17);
        }
        _os.write(this.mid, 18);
        _os.write(this.lPid, 19);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Every read passes false, so the tag is optional and a message missing it still decodes.
        // For numeric fields the current value is passed in as the fallback, which is 0 on a
        // freshly built instance.
        this.setSid(_is.read(this.sid, 0, false));
        this.setWeight(_is.read(this.weight, 1, false));
        // readString takes no fallback, so when tag 3 is absent the current title is replaced by
        // whatever the stream returns for a missing string.
        this.setTitle(_is.readString(3, false));
        this.setTeam_a(_is.read(this.team_a, 4, false));
        this.setTeam_b(_is.read(this.team_b, 5, false));
        this.setTeam_a_result(_is.read(this.team_a_result, 6, false));
        this.setTeam_b_result(_is.read(this.team_b_result, 7, false));
        // The template must exist before the read at tag 8 uses it; because it is static, the null
        // check runs on every call but the allocation happens only once.
        if (DiscoverGameSchedule.teamAInfoCache == null) {
            DiscoverGameSchedule.teamAInfoCache = new DiscoverTeamInfo();
        }
        // The shared template is passed in, not this schedule's previous tTeamAInfo, so the old
        // record plays no part in decoding; the generic result is cast back to DiscoverTeamInfo.
        this.setTTeamAInfo((DiscoverTeamInfo) _is.read(DiscoverGameSchedule.teamAInfoCache, 8, false));
        if (DiscoverGameSchedule.teamBInfoCache == null) {
            DiscoverGameSchedule.teamBInfoCache = new DiscoverTeamInfo();
        }
        this.setTTeamBInfo((DiscoverTeamInfo) _is.read(DiscoverGameSchedule.teamBInfoCache, 9, false));
        this.setIType(_is.read(this.iType, 10, false));
        this.setVideo_url(_is.readString(11, false));
        this.setStart_time(_is.read(this.start_time, 12, false));
        this.setEnd_time(_is.read(this.end_time, 13, false));
        this.setName(_is.readString(14, false));
        this.setProgram_id(_is.read(this.program_id, 15, false));
        this.setSRoomUrl(_is.readString(16, false));
        this.setLogo(_is.readString(17, false));
        this.setMid(_is.read(this.mid, 18, false));
        this.setLPid(_is.read(this.lPid, 19, false));
    }

    /**
     * Appends every field with its label to _os at indentation level _level through JceDisplayer,
     * in the same order as writeTo.
     */
    @Override
    public void display(final StringBuilder _os, final int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sid, "sid");
        _ds.display(this.weight, "weight");
        _ds.display(this.title, "title");
        _ds.display(this.team_a, "team_a");
        _ds.display(this.team_b, "team_b");
        _ds.display(this.team_a_result, "team_a_result");
        _ds.display(this.team_b_result, "team_b_result");
        _ds.display(this.tTeamAInfo, "tTeamAInfo");
        _ds.display(this.tTeamBInfo, "tTeamBInfo");
        _ds.display(this.iType, "iType");
        _ds.display(this.video_url, "video_url");
        _ds.display(this.start_time, "start_time");
        _ds.display(this.end_time, "end_time");
        _ds.display(this.name, "name");
        _ds.display(this.program_id, "program_id");
        _ds.display(this.sRoomUrl, "sRoomUrl");
        _ds.display(this.logo, "logo");
        _ds.display(this.mid, "mid");
        _ds.display(this.lPid, "lPid");
    }
}
