/*
 * Returns a list of VideoInfo feeds at JCE tag 0 and a viewer count at tag 1. The list is written
 * only when non-null, but the int count is written every time, so a reader sees tag 1 even with no
 * feeds. readFrom decodes the fields in tag order and passes the current viewer count as the
 * default for tag 1.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRecommendedVideoFeedRsp extends JceStruct implements Cloneable {

    public String getStructName() {
        return "HUYA.GetRecommendedVideoFeedRsp";
    }

    public String getQualifiedName() {
        return "com.duowan.HUYA.GetRecommendedVideoFeedRsp";
    }

    public GetRecommendedVideoFeedRsp() {

        setFeeds(feeds);

        // The count starts at 0, and the setter keeps that value.
        setViewerCount(viewerCount);

    }

    public GetRecommendedVideoFeedRsp(ArrayList<VideoInfo> vFeeds, int iViewerCount) {

        setFeeds(vFeeds);

        setViewerCount(iViewerCount);

    }

    final public ArrayList<VideoInfo> getFeeds() {
        return feeds;
    }

    final public void setFeeds(ArrayList<VideoInfo> vFeeds) {
        this.feeds = vFeeds;
    }

    public ArrayList<VideoInfo> feeds = null;

    final public int getViewerCount() {
        return viewerCount;
    }

    final public void setViewerCount(int iViewerCount) {
        this.viewerCount = iViewerCount;
    }

    public int viewerCount = 0;

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetRecommendedVideoFeedRsp t = (GetRecommendedVideoFeedRsp) o;
        // Both the feed list and the viewer count must match for two responses to be equal.
        return (JceUtil.equals(this.feeds, t.feeds))
                && (JceUtil.equals(this.viewerCount, t.viewerCount));
    }

    @Override
    final public int hashCode() {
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
            // The clone shares the feed list with this instance, while the int count is copied by
            // value.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    final public void writeTo(JceOutputStream _os) {

        if (null != this.feeds) {
            _os.write(this.feeds, 0);
        }

        // The count is a primitive with no null case, so it is always written, 0 included.
        _os.write(this.viewerCount, 1);

    }

    static ArrayList<VideoInfo> defaultFeeds;

    @Override
    final public void readFrom(JceInputStream _is) {

        // A single default VideoInfo in the shared template gives the list read its element type;
        // the template is built only on the first call.
        if (null == defaultFeeds) {
            defaultFeeds = new ArrayList<VideoInfo>();
            VideoInfo tmpObj = new VideoInfo();
            defaultFeeds.add(tmpObj);
        }
        setFeeds((ArrayList<VideoInfo>) _is.read(defaultFeeds, 0, false));

        // The field's current value goes in as the read's default, so a fresh instance passes 0.
        setViewerCount(_is.read(viewerCount, 1, false));

    }

    @Override
    final public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.feeds, "vFeeds");
        _ds.display(this.viewerCount, "iViewerCount");
    }

}
