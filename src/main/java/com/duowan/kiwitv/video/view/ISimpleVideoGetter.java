/*
 * Gives player add-ons a shared view of one player: sibling controllers looked up by class, the
 * data of the current playback, and the OkPlayer itself.
 */
package com.duowan.kiwitv.video.view;

import com.duowan.HUYA.VideoInfo;
import com.dallevex.okplayer.OkPlayer;

public interface ISimpleVideoGetter {
    /**
     * 获取目标控制器
     */
    <T> T getController(Class<T> clazz);

    /**
     * Plain holder for one playback request. Its fields are public and not final, so anyone
     * holding it can change them.
     */
    public static class VideoData {
        public VideoData(String url, String currentPage, String upperPage, VideoInfo videoInfo) {
            this.url = url;
            this.currentPage = currentPage;
            this.upperPage = upperPage;
            this.videoInfo = videoInfo;
        }

        public String           url;
        public String           currentPage;
        public String           upperPage;
        public VideoInfo        videoInfo;
    }

    /**
     * 获取视频PlayData
     */
    VideoData getVideoData();

    /**
     * 获取OkPlayer
     */
    OkPlayer getOkPlayer();
}
