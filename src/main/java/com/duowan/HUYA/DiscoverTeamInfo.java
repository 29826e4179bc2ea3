/*
 * Carries one team's id, name and avatar as a small JCE struct, which DiscoverGameSchedule nests
 * at tags 8 and 9. writeTo and readFrom use tags 0 to 2 in the same order, and equals, hashCode
 * and display cover the same three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DiscoverTeamInfo extends JceStruct implements Cloneable {
    public int id;
    public String name;
    public String avatar;

    public String className() {
        return "HUYA.DiscoverTeamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DiscoverTeamInfo";
    }

    /**
     * Starts with id 0 and an empty name and avatar; DiscoverGameSchedule creates instances this
     * way as its static read templates.
     */
    public DiscoverTeamInfo() {
        this.id = 0;
        this.name = "";
        this.avatar = "";
        this.setId(this.id);
        this.setName(this.name);
        this.setAvatar(this.avatar);
    }

    public DiscoverTeamInfo(final int id, final String name, final String avatar) {
        this.id = 0;
        this.name = "";
        this.avatar = "";
        this.setId(id);
        this.setName(name);
        this.setAvatar(avatar);
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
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
        final DiscoverTeamInfo other = (DiscoverTeamInfo) obj;
        // Equal only for the same exact class with matching id, name and avatar.
        return JceUtil.equals(this.id, other.id) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.avatar, other.avatar);
    }

    @Override
    public int hashCode() {
        // For the three per-field hashes h0, h1 and h2, Arrays.hashCode gives ((31 + h0) * 31 +
        // h1) * 31 + h2, so swapping the name and avatar values usually changes the result.
        final int[] hc = new int[3];
        int n = 0;
        hc[n++] = JceUtil.hashCode(this.id);
        hc[n++] = JceUtil.hashCode(this.name);
        hc[n++] = JceUtil.hashCode(this.avatar);
        return Arrays.hashCode(hc);
    }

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
        // id is always written; a null name or avatar is skipped, leaving tag 1 or tag 2 absent.
        _os.write(this.id, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.avatar != null) {
            _os.write(this.avatar, 2);
        }
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // id falls back to its current value when tag 0 is missing; the two strings take whatever
        // readString returns for a missing tag.
        this.setId(_is.read(this.id, 0, false));
        this.setName(_is.readString(1, false));
        this.setAvatar(_is.readString(2, false));
    }

    @Override
    public void display(final StringBuilder _os, final int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.avatar, "avatar");
    }
}
