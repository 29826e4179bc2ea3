/*
 * Holds a response with a list of GameLiveInfo, a more-results flag, a live count and a list of
 * VideoInfo, and converts it to and from the JCE tagged format with tags 0 to 3 in that order.
 * Both lists use lazily built static templates for decoding, and display prints the four fields in
 * tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVTopicLivesRsp extends JceStruct implements Cloneable {
    /**
     * Built on the first readFrom and shared by every instance; its single empty GameLiveInfo
     * tells the stream the element type of the list at tag 0.
     */
    static ArrayList<GameLiveInfo> cache_vGameLiveInfo;
    /**
     * Same role as cache_vGameLiveInfo, for the VideoInfo list at tag 3.
     */
    static ArrayList<VideoInfo> cache_vVideos;
    /**
     * Starts true, and readFrom passes the current value as the default, so a message without tag
     * 1 leaves a fresh instance with bHasMore true.
     */
    public boolean bHasMore = true;
    public int iTopicLiveNum = 0;
    public ArrayList<GameLiveInfo> vGameLiveInfo = null;
    public ArrayList<VideoInfo> vVideos = null;

    public String className() {
        return "HUYA.GetTVTopicLivesRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVTopicLivesRsp";
    }

    public GetTVTopicLivesRsp() {
    }

    public GetTVTopicLivesRsp(ArrayList<GameLiveInfo> vGameLiveInfo, boolean bHasMore, int iTopicLiveNum, ArrayList<VideoInfo> vVideos) {
        this.vGameLiveInfo = vGameLiveInfo;
        this.bHasMore = bHasMore;
        this.iTopicLiveNum = iTopicLiveNum;
        this.vVideos = vVideos;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetTVTopicLivesRsp t = (GetTVTopicLivesRsp) o;
        return JceUtil.equals(this.vGameLiveInfo, t.vGameLiveInfo) && JceUtil.equals(this.bHasMore, t.bHasMore) && JceUtil.equals(this.iTopicLiveNum, t.iTopicLiveNum) && JceUtil.equals(this.vVideos, t.vVideos);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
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
     * Both lists are skipped when null, while bHasMore and iTopicLiveNum are always written; for
     * example, a response with only videos writes tags 1, 2 and 3.
     */
    public void writeTo(JceOutputStream _os) {
        ArrayList<GameLiveInfo> gameLiveInfos = this.vGameLiveInfo;
        if (gameLiveInfos != null) {
            _os.write(gameLiveInfos, 0);
        }
        _os.write(this.bHasMore, 1);
        _os.write(this.iTopicLiveNum, 2);
        ArrayList<VideoInfo> videos = this.vVideos;
        if (videos != null) {
            _os.write(videos, 3);
        }
    }

    /**
     * Each template is created just before its tag is read, and the tags are read in ascending
     * order 0 to 3, matching writeTo.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vGameLiveInfo == null) {
            cache_vGameLiveInfo = new ArrayList<>();
            cache_vGameLiveInfo.add(new GameLiveInfo());
        }
        this.vGameLiveInfo = (ArrayList) _is.read(cache_vGameLiveInfo, 0, false);
        this.bHasMore = _is.read(this.bHasMore, 1, false);
        this.iTopicLiveNum = _is.read(this.iTopicLiveNum, 2, false);
        if (cache_vVideos == null) {
            cache_vVideos = new ArrayList<>();
            cache_vVideos.add(new VideoInfo());
        }
        // The raw ArrayList cast is unchecked; the element type comes from the VideoInfo template
        // in cache_vVideos.
        this.vVideos = (ArrayList) _is.read(cache_vVideos, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGameLiveInfo, "vGameLiveInfo");
        _ds.display(this.bHasMore, "bHasMore");
        _ds.display(this.iTopicLiveNum, "iTopicLiveNum");
        _ds.display(this.vVideos, "vVideos");
    }
}
