/*
 * Describes one advertisement (identifiers, SDK configuration, image and icon URLs, text,
 * template, video and brand) and carries it in the Jce tagged binary format. Each field can be
 * reached directly or through a getter/setter pair. Both constructors and readFrom set fields
 * through the setters, while writeTo, equals and display read the fields directly. writeTo and
 * readFrom use tags 0 to 10 in declaration order, and the two must stay aligned.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 广告信息
 */
public final class AdInfo extends JceStruct implements Cloneable {

    /**
     * 以下信息，app不应该依赖任何一个字段，字段是可能有空的
	广告唯一标识符，需要接口将toolhttp服务器返回的jsonstring直接传给sdk
     */
    public String id = "";
    /**
     * sdkConf配置，需要接口将toolhttp服务器返回的jsonstring直接传给sdk
     */
    public String sdkConf = "";
    /**
     * 图集合专用图片cover
     */
    public String imageUrl = "";
    /**
     * 广点通广告中广告商的icon图标
     */
    public String iconUrl = "";
    /**
     * 标题
     */
    public String title = "";
    /**
     * 描述
     */
    public String description = "";
    /**
     * Serialized as tag 6 and, like the other strings, left out of the output when null.
     */
    public String traceid = "";
    /**
     * 模版id
     */
    public int templateId = 0;
    /**
     * 视频ad专用
     */
    public String videoUrl = "";
    /**
     * Written unconditionally as tag 9, so 0 is sent even for ads with no video.
     */
    public int videoDuration = 0;
    /**
     * 品牌名
     */
    public String brand = "";

    /**
     * Passing each field's initializer value to its own setter leaves the defaults unchanged. The
     * calls only route initialization through the setters.
     */
    public AdInfo() {
        setId(this.id);
        setSdkConf(this.sdkConf);
        setImageUrl(this.imageUrl);
        setIconUrl(this.iconUrl);
        setTitle(this.title);
        setDescription(this.description);
        setTraceid(this.traceid);
        setTemplateId(this.templateId);
        setVideoUrl(this.videoUrl);
        setVideoDuration(this.videoDuration);
        setBrand(this.brand);
    }

    /**
     * Stores the arguments as given, nulls included. A null string argument later makes writeTo
     * omit that tag.
     */
    public AdInfo(String id, String sdkConf, String imageUrl, String iconUrl, String title, String description, String traceid, int templateId, String videoUrl, int videoDuration, String brand) {
        setId(id);
        setSdkConf(sdkConf);
        setImageUrl(imageUrl);
        setIconUrl(iconUrl);
        setTitle(title);
        setDescription(description);
        setTraceid(traceid);
        setTemplateId(templateId);
        setVideoUrl(videoUrl);
        setVideoDuration(videoDuration);
        setBrand(brand);
    }

    public String className() {
        return "HUYA.AdInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AdInfo";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSdkConf() {
        return sdkConf;
    }

    public void setSdkConf(String sdkConf) {
        this.sdkConf = sdkConf;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTraceid() {
        return traceid;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * All eleven fields take part, so two ads that differ only in traceid are unequal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AdInfo t = (AdInfo) o;
        return (JceUtil.equals(this.id, t.id) && JceUtil.equals(this.sdkConf, t.sdkConf) && JceUtil.equals(this.imageUrl, t.imageUrl) && JceUtil.equals(this.iconUrl, t.iconUrl) && JceUtil.equals(this.title, t.title) && JceUtil.equals(this.description, t.description) && JceUtil.equals(this.traceid, t.traceid) && JceUtil.equals(this.templateId, t.templateId) && JceUtil.equals(this.videoUrl, t.videoUrl) && JceUtil.equals(this.videoDuration, t.videoDuration) && JceUtil.equals(this.brand, t.brand));
    }

    /**
     * Always returns 0 after printing a stack trace, so every AdInfo hashes alike. This stays
     * consistent with equals but gives hashed collections no spread.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy. Every field is a String or an int, so the copy shares
     * only immutable values with the original.
     */
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Only non-null strings are written, while templateId (tag 7) and videoDuration (tag 9) are
     * always written. An ad with only title set and the other strings null produces tags 4, 7 and
     * 9.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != sdkConf) {
            _os.write(sdkConf, 1);
        }
        if (null != imageUrl) {
            _os.write(imageUrl, 2);
        }
        if (null != iconUrl) {
            _os.write(iconUrl, 3);
        }
        if (null != title) {
            _os.write(title, 4);
        }
        if (null != description) {
            _os.write(description, 5);
        }
        if (null != traceid) {
            _os.write(traceid, 6);
        }
        _os.write(templateId, 7);
        if (null != videoUrl) {
            _os.write(videoUrl, 8);
        }
        _os.write(videoDuration, 9);
        if (null != brand) {
            _os.write(brand, 10);
        }
    }

    /**
     * The int fields pass their current values as the fallback for a missing tag, but the strings
     * use readString. A missing string tag therefore replaces the field with whatever readString
     * yields for an absent tag, instead of keeping the prior value.
     */
    public void readFrom(JceInputStream _is) {
        this.setId(_is.readString(0, false));
        this.setSdkConf(_is.readString(1, false));
        this.setImageUrl(_is.readString(2, false));
        this.setIconUrl(_is.readString(3, false));
        this.setTitle(_is.readString(4, false));
        this.setDescription(_is.readString(5, false));
        this.setTraceid(_is.readString(6, false));
        this.setTemplateId(_is.read(this.templateId, 7, false));
        this.setVideoUrl(_is.readString(8, false));
        this.setVideoDuration(_is.read(this.videoDuration, 9, false));
        this.setBrand(_is.readString(10, false));
    }

    /**
     * Emits the fields in tag order, each labelled with its field name and indented by _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(sdkConf, "sdkConf");
        _ds.display(imageUrl, "imageUrl");
        _ds.display(iconUrl, "iconUrl");
        _ds.display(title, "title");
        _ds.display(description, "description");
        _ds.display(traceid, "traceid");
        _ds.display(templateId, "templateId");
        _ds.display(videoUrl, "videoUrl");
        _ds.display(videoDuration, "videoDuration");
        _ds.display(brand, "brand");
    }
}
