/*
 * Carries a recommendation reply for the JCE stream codec: a list of VideoInfo entries under tag 0
 * and an int flag under tag 1. writeTo and readFrom must agree on these tag numbers, because the
 * tag, not the field position, ties each value to its field. readFrom builds a shared one-element
 * template list the first time it runs and reuses it for every later decode. display renders both
 * fields under their schema labels.
 */
package com.duowan.HUYA;

/**
 * 获取推荐直播回复
 */
public final class GetRecommendedVideoListRsp extends com.duowan.taf.jce.JceStruct
        implements Cloneable {
    /**
     * Shared by all instances; its single VideoInfo element tells the stream reader what type each
     * decoded list entry has.
     */
    static java.util.ArrayList<VideoInfo> videoListTemplate;

    /**
     * 推荐vid列表
     */
    public java.util.ArrayList<VideoInfo> videos = null;
    /**
     * 是否有下一页
     */
    public int leftFlag = 0;

    public String getStructName() {
        return "HUYA.GetRecommendedVideoListRsp";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.GetRecommendedVideoListRsp";
    }

    /**
     * Passing each field's initializer back through its setter keeps the defaults, so videos stays
     * null and leftFlag stays 0.
     */
    public GetRecommendedVideoListRsp() {
        this.setVideos(this.videos);
        this.setLeftFlag(this.leftFlag);
    }

    public GetRecommendedVideoListRsp(java.util.ArrayList<VideoInfo> videos, int leftFlag) {
        this.setVideos(videos);
        this.setLeftFlag(leftFlag);
    }

    public java.util.ArrayList<VideoInfo> getVideos() {
        return this.videos;
    }

    public void setVideos(java.util.ArrayList<VideoInfo> videos) {
        this.videos = videos;
    }

    public int getLeftFlag() {
        return this.leftFlag;
    }

    public void setLeftFlag(int leftFlag) {
        this.leftFlag = leftFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        GetRecommendedVideoListRsp t = (GetRecommendedVideoListRsp) o;

        return (com.duowan.taf.jce.JceUtil.equals(this.videos, t.videos)
                && com.duowan.taf.jce.JceUtil.equals(this.leftFlag, t.leftFlag));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // A null list is left out of the output rather than written, so a reader sees tag 0 as
        // absent.
        if (null != this.videos) {
            _os.write(this.videos, 0);
        }
        _os.write(this.leftFlag, 1);
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (null == videoListTemplate) {
            videoListTemplate = new java.util.ArrayList<VideoInfo>();
            VideoInfo tmpvideoInfoTemplate = new VideoInfo();
            videoListTemplate.add(tmpvideoInfoTemplate);
        }
        // The false argument marks tag 0 as optional; the result is cast back to the template's
        // list type.
        this.setVideos((java.util.ArrayList<VideoInfo>) _is.read(videoListTemplate, 0, false));
        // The current leftFlag is passed as the fallback value for tag 1.
        this.setLeftFlag(_is.read(this.leftFlag, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.videos, "vVideos");
        _ds.display(this.leftFlag, "iLeftFlag");
    }
}
