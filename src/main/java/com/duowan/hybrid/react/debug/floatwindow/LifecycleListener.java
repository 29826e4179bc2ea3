/*
 * Callbacks for returning to the desktop, showing and hiding.
 */
package com.duowan.hybrid.react.debug.floatwindow;

interface LifecycleListener {

    void onBackToDesktop();

    void onShow();
    void onHide();

}
