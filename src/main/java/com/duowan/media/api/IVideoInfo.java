/*
 * Exposes the video's frame rate as an int through getFps.
 */
package com.duowan.media.api;

public interface IVideoInfo {
    int getFps();
}
