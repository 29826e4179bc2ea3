package com.duowan.kiwitv.channelpage.alerts.base;

import android.view.View;

import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;

/**
 * An alert shown in the alert layer: its view, its type and its params.
 */
public interface AlertBase {

    View getAlert();

    TypeDef getAlertType();

    void setParams(AlertParamBase params);

    void refreshView(Object params);
}
