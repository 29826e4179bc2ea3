package com.duowan.kiwitv.video.controller;

/**
 * A part of the video room that can be shown and hidden over the player.
 */
public interface IVideoComponentController {

    boolean isVisibleToUser();

    void show();

    void hide();
}
