/*
 * Bundles a nested GameLiveInfo with a string hlsUrl and an int videoSyncTime as a JCE struct on
 * tags 0, 1 and 2. writeTo skips the nested struct and the string when they are null, and always
 * writes the int. readFrom decodes the nested struct with the help of a static GameLiveInfo
 * template, built on first use and then shared by every instance. equals compares the three fields
 * pairwise, and display prints them, passing the nested struct to JceDisplayer.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GameLiveHlsInfo extends JceStruct implements Cloneable {

    public GameLiveInfo gameLiveInfo = null;

    public String hlsUrl = "";

    public int videoSyncTime = 0;

    /**
     * gameLiveInfo stays null, so a default instance writes only tags 1 and 2.
     */
    public GameLiveHlsInfo() {
        this.setGameLiveInfo(this.gameLiveInfo);

        this.setHlsUrl(this.hlsUrl);

        this.setVideoSyncTime(this.videoSyncTime);


    }

    /**
     * Keeps the given GameLiveInfo reference itself, not a copy.
     */
    public GameLiveHlsInfo(GameLiveInfo gameLiveInfo, String hlsUrl, int videoSyncTime) {
        this.setGameLiveInfo(gameLiveInfo);

        this.setHlsUrl(hlsUrl);

        this.setVideoSyncTime(videoSyncTime);


    }

    public GameLiveInfo getGameLiveInfo() {
        return this.gameLiveInfo;


    }

    public void setGameLiveInfo(GameLiveInfo gameLiveInfo) {
        this.gameLiveInfo = gameLiveInfo;


    }

    public String getHlsUrl() {
        return this.hlsUrl;


    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;


    }

    public int getVideoSyncTime() {
        return this.videoSyncTime;


    }

    public void setVideoSyncTime(int videoSyncTime) {
        this.videoSyncTime = videoSyncTime;


    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GameLiveHlsInfo t = (GameLiveHlsInfo) o;
        return (JceUtil.equals(this.gameLiveInfo, t.gameLiveInfo) &&
                JceUtil.equals(this.hlsUrl, t.hlsUrl) &&
                JceUtil.equals(this.videoSyncTime, t.videoSyncTime));

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return 0;


    }

    public java.lang.Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone refers to the same GameLiveInfo object as the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;


    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.gameLiveInfo) {
            _os.write(this.gameLiveInfo, 0);
        }

        if (null != this.hlsUrl) {
            _os.write(this.hlsUrl, 1);
        }

        // Written even when it is 0, since an int cannot be null.
        _os.write(this.videoSyncTime, 2);

    }

    /**
     * Static template for tag 0, shared by all instances and created once in readFrom.
     */
    static GameLiveInfo __cache_tGameInfo = null;

    public void readFrom(JceInputStream _is) {
        if (null == GameLiveHlsInfo.__cache_tGameInfo) {
            GameLiveHlsInfo.__cache_tGameInfo = new GameLiveInfo();
        }
        // The cast restores the GameLiveInfo type, and false makes tag 0 optional.
        this.setGameLiveInfo((GameLiveInfo) _is.read(GameLiveHlsInfo.__cache_tGameInfo, 0, false));

        this.setHlsUrl(_is.readString(1, false));

        // The current videoSyncTime is passed in along with tag 2, which is optional.
        this.setVideoSyncTime(_is.read(this.videoSyncTime, 2, false));


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        // Labels here, such as tGameInfo, are not the Java field names.
        _ds.display(this.gameLiveInfo, "tGameInfo");

        _ds.display(this.hlsUrl, "sHlsUrl");

        _ds.display(this.videoSyncTime, "iVideoSyncTime");


    }

    public String jceShortName() {
        return "HUYA.GameLiveHlsInfo";


    }

    public String jceFullName() {
        return "com.duowan.HUYA.GameLiveHlsInfo";


    }

}
