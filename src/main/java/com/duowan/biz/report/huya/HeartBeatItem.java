/*
 * Describes one heartbeat report: a nested BaseItem at tag 1, eleven string fields and six int
 * fields at tags 2 to 18, serialized through the tagged Jce format. writeTo, readFrom and display
 * all walk the fields in the same ascending tag order. writeTo leaves out null strings, and
 * readFrom requires only tag 1, so a stream carrying just the BaseItem still decodes into a full
 * object. Tag numbers tie writer and reader together and must change on both sides at once.
 */
package com.duowan.biz.report.huya;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class HeartBeatItem extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.HeartBeatItem";
    }

    public String fullClassName() {
        return "com.duowan.biz.report.HUYA.HeartBeatItem";
    }

    /**
     * The initializers already give a null baseItem, empty strings and zero ints, so these setters
     * reassign those defaults.
     */
    public HeartBeatItem() {
        this.setBaseItem(baseItem);
        this.setWindowOsVer(windowOsVer);
        this.setBrower(brower);
        this.setBrowerVer(browerVer);
        this.setVideoCard(videoCard);
        this.setCpu(cpu);
        this.setMemoryName(memoryName);
        this.setMemorySize(memorySize);
        this.setVersion(version);
        this.setDownSpeed(downSpeed);
        this.setTermType(termType);
        this.setTemplateVer(templateVer);
        this.setYyVer(yyVer);
        this.setGameLiveLanchVer(gameLiveLanchVer);
        this.setHyAssiantVer(hyAssiantVer);
        this.setUpSpeed(upSpeed);
        this.setAnchorType(anchorType);
        this.setHbType(hbType);
    }

    /**
     * The arguments map one-to-one, in order, onto tags 1 to 18. Null strings are accepted here,
     * and writeTo later omits them.
     */
    public HeartBeatItem(BaseItem baseItem, String windowOsVer, String brower, String browerVer, String videoCard
            , String cpu, String memoryName, int memorySize, String version, int downSpeed
            , int termType, String templateVer, String yyVer, String gameLiveLanchVer, String hyAssiantVer
            , int upSpeed, int anchorType, int hbType) {
        this.setBaseItem(baseItem);
        this.setWindowOsVer(windowOsVer);
        this.setBrower(brower);
        this.setBrowerVer(browerVer);
        this.setVideoCard(videoCard);
        this.setCpu(cpu);
        this.setMemoryName(memoryName);
        this.setMemorySize(memorySize);
        this.setVersion(version);
        this.setDownSpeed(downSpeed);
        this.setTermType(termType);
        this.setTemplateVer(templateVer);
        this.setYyVer(yyVer);
        this.setGameLiveLanchVer(gameLiveLanchVer);
        this.setHyAssiantVer(hyAssiantVer);
        this.setUpSpeed(upSpeed);
        this.setAnchorType(anchorType);
        this.setHbType(hbType);
    }
    public BaseItem baseItem = null;

    public BaseItem getBaseItem() {
        return baseItem;
    }

    public void setBaseItem(BaseItem baseItem) {
        this.baseItem = baseItem;
    }
    public String windowOsVer = "";

    public String getWindowOsVer() {
        return windowOsVer;
    }

    public void setWindowOsVer(String windowOsVer) {
        this.windowOsVer = windowOsVer;
    }
    public String brower = "";

    public String getBrower() {
        return brower;
    }

    public void setBrower(String brower) {
        this.brower = brower;
    }
    public String browerVer = "";

    public String getBrowerVer() {
        return browerVer;
    }

    public void setBrowerVer(String browerVer) {
        this.browerVer = browerVer;
    }
    public String videoCard = "";

    public String getVideoCard() {
        return videoCard;
    }

    public void setVideoCard(String videoCard) {
        this.videoCard = videoCard;
    }
    public String cpu = "";

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }
    public String memoryName = "";

    public String getMemoryName() {
        return memoryName;
    }

    public void setMemoryName(String memoryName) {
        this.memoryName = memoryName;
    }
    public int memorySize = 0;

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }
    public String version = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public int downSpeed = 0;

    public int getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }
    public int termType = 0;

    public int getTermType() {
        return termType;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }
    public String templateVer = "";

    public String getTemplateVer() {
        return templateVer;
    }

    public void setTemplateVer(String templateVer) {
        this.templateVer = templateVer;
    }
    public String yyVer = "";

    public String getYyVer() {
        return yyVer;
    }

    public void setYyVer(String yyVer) {
        this.yyVer = yyVer;
    }
    public String gameLiveLanchVer = "";

    public String getGameLiveLanchVer() {
        return gameLiveLanchVer;
    }

    public void setGameLiveLanchVer(String gameLiveLanchVer) {
        this.gameLiveLanchVer = gameLiveLanchVer;
    }
    public String hyAssiantVer = "";

    public String getHyAssiantVer() {
        return hyAssiantVer;
    }

    public void setHyAssiantVer(String hyAssiantVer) {
        this.hyAssiantVer = hyAssiantVer;
    }
    public int upSpeed = 0;

    public int getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }
    public int anchorType = 0;

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }
    public int hbType = 0;

    public int getHbType() {
        return hbType;
    }

    public void setHbType(int hbType) {
        this.hbType = hbType;
    }

    /**
     * All 18 fields are compared through JceUtil.equals, stopping at the first mismatch. A null
     * argument gives false, and an argument of another type throws ClassCastException at the cast.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        HeartBeatItem t = (HeartBeatItem) o;
        return (JceUtil.equals(this.baseItem, t.baseItem))
                && (JceUtil.equals(this.windowOsVer, t.windowOsVer))
                && (JceUtil.equals(this.brower, t.brower))
                && (JceUtil.equals(this.browerVer, t.browerVer))
                && (JceUtil.equals(this.videoCard, t.videoCard))
                && (JceUtil.equals(this.cpu, t.cpu))
                && (JceUtil.equals(this.memoryName, t.memoryName))
                && (JceUtil.equals(this.memorySize, t.memorySize))
                && (JceUtil.equals(this.version, t.version))
                && (JceUtil.equals(this.downSpeed, t.downSpeed))
                && (JceUtil.equals(this.termType, t.termType))
                && (JceUtil.equals(this.templateVer, t.templateVer))
                && (JceUtil.equals(this.yyVer, t.yyVer))
                && (JceUtil.equals(this.gameLiveLanchVer, t.gameLiveLanchVer))
                && (JceUtil.equals(this.hyAssiantVer, t.hyAssiantVer))
                && (JceUtil.equals(this.upSpeed, t.upSpeed))
                && (JceUtil.equals(this.anchorType, t.anchorType))
                && (JceUtil.equals(this.hbType, t.hbType));
    }

    /**
     * Every instance hashes to 0 and each call prints a stack trace, so all records land in one
     * hash bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone is shallow: the copy shares the BaseItem instance, while the strings it shares
     * are immutable.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * baseItem is written with no null check and each int is always written, but each string is
     * written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(baseItem, 1);
        // A null string produces no tag at all, so the stream lacks tag 2 instead of carrying an
        // empty value.
        if (null != windowOsVer) {
            _os.write(windowOsVer, 2);
        }
        if (null != brower) {
            _os.write(brower, 3);
        }
        if (null != browerVer) {
            _os.write(browerVer, 4);
        }
        if (null != videoCard) {
            _os.write(videoCard, 5);
        }
        if (null != cpu) {
            _os.write(cpu, 6);
        }
        if (null != memoryName) {
            _os.write(memoryName, 7);
        }
        // Int fields are written unconditionally, so a zero memorySize still appears at tag 8.
        _os.write(memorySize, 8);
        if (null != version) {
            _os.write(version, 9);
        }
        _os.write(downSpeed, 10);
        _os.write(termType, 11);
        if (null != templateVer) {
            _os.write(templateVer, 12);
        }
        if (null != yyVer) {
            _os.write(yyVer, 13);
        }
        if (null != gameLiveLanchVer) {
            _os.write(gameLiveLanchVer, 14);
        }
        if (null != hyAssiantVer) {
            _os.write(hyAssiantVer, 15);
        }
        _os.write(upSpeed, 16);
        _os.write(anchorType, 17);
        _os.write(hbType, 18);
    }

    /**
     * cache_baseItem is shared by every instance and serves as the prototype that readFrom hands
     * to the stream to decode the nested struct at tag 1.
     */
    static BaseItem cache_baseItem;
    static int cache_termType = 0;
    static int cache_anchorType = 0;
    static int cache_hbType = 0;

    /**
     * Fields are read in ascending tag order, 1 to 18, the same order in which writeTo emits them.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_baseItem == null) {
            cache_baseItem = new BaseItem();
        }
        // The required flag is true only for this tag. The prototype is created on first use,
        // before the first read needs it.
        this.setBaseItem((BaseItem) _is.read(cache_baseItem, 1, true));
        // readString takes no fallback argument, so the value stored for a missing optional tag
        // comes from the stream call, not from this object's current field.
        this.setWindowOsVer(_is.readString(2, false));
        this.setBrower(_is.readString(3, false));
        this.setBrowerVer(_is.readString(4, false));
        this.setVideoCard(_is.readString(5, false));
        this.setCpu(_is.readString(6, false));
        this.setMemoryName(_is.readString(7, false));
        // Optional ints pass the current field as the fallback. Example: on a new HeartBeatItem, a
        // stream without tag 8 leaves memorySize at 0.
        this.setMemorySize(_is.read(memorySize, 8, false));
        this.setVersion(_is.readString(9, false));
        this.setDownSpeed(_is.read(downSpeed, 10, false));
        this.setTermType(_is.read(termType, 11, false));
        this.setTemplateVer(_is.readString(12, false));
        this.setYyVer(_is.readString(13, false));
        this.setGameLiveLanchVer(_is.readString(14, false));
        this.setHyAssiantVer(_is.readString(15, false));
        this.setUpSpeed(_is.read(upSpeed, 16, false));
        this.setAnchorType(_is.read(anchorType, 17, false));
        this.setHbType(_is.read(hbType, 18, false));
    }

    /**
     * Each field is appended to the builder under its own name at the given indent level, in the
     * same tag order as writeTo.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(baseItem, "baseItem");
        _ds.display(windowOsVer, "windowOsVer");
        _ds.display(brower, "brower");
        _ds.display(browerVer, "browerVer");
        _ds.display(videoCard, "videoCard");
        _ds.display(cpu, "cpu");
        _ds.display(memoryName, "memoryName");
        _ds.display(memorySize, "memorySize");
        _ds.display(version, "version");
        _ds.display(downSpeed, "downSpeed");
        _ds.display(termType, "termType");
        _ds.display(templateVer, "templateVer");
        _ds.display(yyVer, "yyVer");
        _ds.display(gameLiveLanchVer, "gameLiveLanchVer");
        _ds.display(hyAssiantVer, "hyAssiantVer");
        _ds.display(upSpeed, "upSpeed");
        _ds.display(anchorType, "anchorType");
        _ds.display(hbType, "hbType");
    }
}
