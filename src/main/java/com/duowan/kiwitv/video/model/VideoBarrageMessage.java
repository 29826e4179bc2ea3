/*
 * Holds one barrage message as its text content and an int color.
 */
package com.duowan.kiwitv.video.model;

public class VideoBarrageMessage {
    public String content;
    public int color;

    public VideoBarrageMessage(String content, int color) {
        this.content = content;
        this.color = color;
    }
}
