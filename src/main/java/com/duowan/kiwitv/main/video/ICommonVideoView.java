/*
 * Callbacks the presenter drives: loading, error and show states for the channel row and the video
 * list, plus appending further video pages.
 */
package com.duowan.kiwitv.main.video;

import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.VideoChannel;

import java.util.List;

public interface ICommonVideoView {

    void loadingChannel();

    void loadingContent();

    void errorChannel();

    void errorContent();

    void showChannel(List<VideoChannel> list);

    void showContent(List<MomentInfo> list);

    void addContent(List<MomentInfo> list);
}
