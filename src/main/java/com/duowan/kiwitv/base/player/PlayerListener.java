/*
 * Base callback class with empty defaults, so subclasses override only the events they need.
 */
package com.duowan.kiwitv.base.player;

public abstract class PlayerListener {

    public void onRenderStart() {
    }

    public void onPlaySlow() {
    }

    public void onPlayFinish() {
    }

    /**
     * @param errorCode 错误类型
     *             TvPlayer.ERROR_NET 网络错误
     */
    public void onPlayError(int errorCode) {

    }

}
