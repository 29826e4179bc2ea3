/*
 * Holds one team's ID, name, link and score as a JCE struct that is written to and read from
 * tagged binary streams. Tags 0 to 3 tie each field in writeTo to the same field in readFrom, so
 * both methods must keep matching tag numbers for a value to round-trip. equals and hashCode both
 * work over all four fields through JceUtil, and display appends them by name into a StringBuilder
 * for readable output.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 战队信息
 */
public class SSMatchTeamInfo extends JceStruct implements Cloneable {
    /**
     * 战队 ID
     */
    public int iTeamId = 0;
    /**
     * 战队名
     */
    public String sTeamName = "";
    /**
     * 战队 URL
     */
    public String sTeamUrl = "";
    /**
     * 得分
     */
    public int iScore = 0;

    public String className() {
        return "HUYA.SSMatchTeamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSMatchTeamInfo";
    }

    public SSMatchTeamInfo() {
        setITeamId(this.iTeamId);
        setSTeamName(this.sTeamName);
        setSTeamUrl(this.sTeamUrl);
        setIScore(this.iScore);
    }

    /**
     * Values go through the setters, so any check later added to a setter also covers constructed
     * objects; null strings are stored as given.
     */
    public SSMatchTeamInfo(int iTeamId, String sTeamName, String sTeamUrl, int iScore) {
        setITeamId(iTeamId);
        setSTeamName(sTeamName);
        setSTeamUrl(sTeamUrl);
        setIScore(iScore);
    }

    public int getITeamId() {
        return this.iTeamId;
    }

    public void setITeamId(int iTeamId) {
        this.iTeamId = iTeamId;
    }

    public String getSTeamName() {
        return this.sTeamName;
    }

    public void setSTeamName(String sTeamName) {
        this.sTeamName = sTeamName;
    }

    public String getSTeamUrl() {
        return this.sTeamUrl;
    }

    public void setSTeamUrl(String sTeamUrl) {
        this.sTeamUrl = sTeamUrl;
    }

    public int getIScore() {
        return this.iScore;
    }

    public void setIScore(int iScore) {
        this.iScore = iScore;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSMatchTeamInfo t = (SSMatchTeamInfo) o;
        if (!JceUtil.equals(this.iTeamId, t.iTeamId) || !JceUtil.equals(this.sTeamName, t.sTeamName) || !JceUtil.equals(this.sTeamUrl, t.sTeamUrl) || !JceUtil.equals(this.iScore, t.iScore)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects always get equal
        // hashes; two teams that differ only in iScore compare unequal and usually hash
        // differently.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTeamId), JceUtil.hashCode(this.sTeamName), JceUtil.hashCode(this.sTeamUrl), JceUtil.hashCode(this.iScore)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same String references, which cannot change
            // because strings are immutable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTeamId, 0);
        // A null string is skipped instead of written, so that tag is simply absent from the
        // stream.
        if (this.sTeamName != null) {
            _os.write(this.sTeamName, 1);
        }
        if (this.sTeamUrl != null) {
            _os.write(this.sTeamUrl, 2);
        }
        _os.write(this.iScore, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the default and false marks the tag optional, so a
        // stream without tag 0 leaves iTeamId as it was.
        setITeamId(_is.read(this.iTeamId, 0, false));
        setSTeamName(_is.readString(1, false));
        setSTeamUrl(_is.readString(2, false));
        setIScore(_is.read(this.iScore, 3, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTeamId, "iTeamId");
        _ds.display(this.sTeamName, "sTeamName");
        _ds.display(this.sTeamUrl, "sTeamUrl");
        _ds.display(this.iScore, "iScore");
    }
}
