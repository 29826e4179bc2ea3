/*
 * Contract for an overlay that shows the player's states, including loading, slow, failed,
 * finished and no network, with immediate and delayed hiding.
 */
package com.duowan.kiwitv.view;

public interface PlayerStateController {

    void hide();

    void showLoading();

    void showSlow();

    void showLoadFail();

    void showLoadFailDelay();

    void showInvalidLineDelay();

    void showNetNull();

    void showFinish();

    void showUnStart();

    boolean isShowing();

    void hideDelay(long delay);
}
