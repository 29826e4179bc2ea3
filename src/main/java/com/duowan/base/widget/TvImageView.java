package com.duowan.base.widget;

/**
 * Contract shared by the avatar and cover views: load a URL and toggle saturation.
 */
public interface TvImageView {

    void display(String url);

    void changeSaturation(boolean bChange);

}
