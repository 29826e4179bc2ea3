package com.duowan.kiwitv.video.controller;

/**
 * The layer over the video that shows loading, the cover image or an error.
 */
public interface IVideoDecorationController {

    void hide();

    void showLoading();

    void showImageCover(String coverUrl);

    void showError(int error);
}
