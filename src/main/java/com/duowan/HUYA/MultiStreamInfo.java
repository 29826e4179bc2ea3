/*
 * Describes one stream option: two bit rates, a display name, a codec type and a compatibility
 * flag, encoded as JCE tags 0 to 4 in declaration order. Getters expose each field. writeTo and
 * readFrom use matching tags, so a field's tag number must not change on one side alone. equals
 * and hashCode cover all five fields, so equal objects get equal hashes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MultiStreamInfo extends JceStruct implements Cloneable {
    /**
     * Both bit-rate fields are plain ints with no range enforced here, and the default 0 is what a
     * field keeps if its tag is never read.
     */
    public int iBitRate = 0;
    public int iHEVCBitRate = 0;
    public String sDisplayName = "";
    public int iCodecType = 0;
    public int iCompatibleFlag = 0;

    public MultiStreamInfo() {
    }

    public String className() {
        return "HUYA.MultiStreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MultiStreamInfo";
    }

    public int getIBitRate() {
        return iBitRate;
    }

    public int getIHEVCBitRate() {
        return iHEVCBitRate;
    }

    public String getSDisplayName() {
        return sDisplayName;
    }

    public int getICodecType() {
        return iCodecType;
    }

    public int getICompatibleFlag() {
        return iCompatibleFlag;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiStreamInfo t = (MultiStreamInfo) o;
        return JceUtil.equals(iBitRate, t.iBitRate) && JceUtil.equals(iHEVCBitRate, t.iHEVCBitRate) && JceUtil.equals(sDisplayName, t.sDisplayName) && JceUtil.equals(iCodecType, t.iCodecType) && JceUtil.equals(iCompatibleFlag, t.iCompatibleFlag);
    }

    /**
     * Hashes the five per-field hashes as an int array, matching the fields compared in equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iBitRate), JceUtil.hashCode(iHEVCBitRate), JceUtil.hashCode(sDisplayName), JceUtil.hashCode(iCodecType), JceUtil.hashCode(iCompatibleFlag)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iBitRate, 0);
        _os.write(iHEVCBitRate, 1);
        // Only sDisplayName can be null, and it is skipped then; every int is always written.
        if (sDisplayName != null) {
            _os.write(sDisplayName, 2);
        }
        _os.write(iCodecType, 3);
        _os.write(iCompatibleFlag, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Each int read passes the current value as its fallback, so a fresh instance keeps 0 for
        // any missing tag.
        iBitRate = _is.read(iBitRate, 0, false);
        iHEVCBitRate = _is.read(iHEVCBitRate, 1, false);
        sDisplayName = _is.readString(2, false);
        iCodecType = _is.read(iCodecType, 3, false);
        iCompatibleFlag = _is.read(iCompatibleFlag, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iBitRate, "iBitRate");
        _ds.display(iHEVCBitRate, "iHEVCBitRate");
        _ds.display(sDisplayName, "sDisplayName");
        _ds.display(iCodecType, "iCodecType");
        _ds.display(iCompatibleFlag, "iCompatibleFlag");
    }
}
