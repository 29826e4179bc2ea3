/*
 * Shows, hides and checks visibility of a dialog-style alert.
 */
package com.duowan.kiwitv.channelpage.alerts.base;

public interface IAlertDialog {

    public void showDialog();

    public void hideDialog();

    public boolean isShowing();
}
