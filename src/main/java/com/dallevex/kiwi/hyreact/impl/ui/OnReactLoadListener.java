/*
 * Receives load start, finish and error notifications for a React page.
 */
package com.dallevex.kiwi.hyreact.impl.ui;

public interface OnReactLoadListener {

    void onLoadStart();

    void onLoadFinished();

    void onLoadError();
}
