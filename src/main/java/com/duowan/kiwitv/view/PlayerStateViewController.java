/*
 * Declares calls showing one player state, such as loading or failure, or hiding it.
 */
package com.duowan.kiwitv.view;

public interface PlayerStateViewController {
    void showLoading();
    void showFinish();
    void showNetNull();
    void showLoadFail();
    void showUnStart();
    void showSlow();
    void hide();
}
