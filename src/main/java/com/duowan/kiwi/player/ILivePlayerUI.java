/*
 * Declares fragment tags for the CDN panels of each room type, and calls that add or remove the
 * player fragment in a container.
 */
package com.duowan.kiwi.player;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;

public interface ILivePlayerUI {

    /**
     * 直播间横屏CDN面板
     */
    String CDN_PANEL_GAME_LANDSCAPE_TAG = "cdn_panel_game_landscape";

    /**
     * 直播间竖屏CDN面板
     */
    String CDN_PANEL_GAME_PORTRAIT_TAG = "cdn_panel_game_portrait";

    /**
     * FM CDN面板Tag
     */
    String CDN_PANEL_FM_TAG = "cdn_panel_fm";

    /**
     * 手机直播间CDN面板Tag
     */
    String CDN_PANEL_MOBILE_TAG = "cdn_panel_mobile";
    
    /**
     * 星座CDN 面板 Tag
     */ 
    String CDN_PANEL_STAR_TAG = "cdn_panel_star";

    /**
     * id names the container view, and removal needs the same FragmentManager and id.
     */
    void addPlayerFragment(FragmentManager fm, @IdRes int id, @LivePlayerConstant.PlayerScallMode int scaleMode);
    void removePlayerFragment(FragmentManager fm, @IdRes int id);
}
