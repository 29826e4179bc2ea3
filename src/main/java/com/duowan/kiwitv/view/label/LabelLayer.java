/*
 * Gives a label layer an id and a gravity, which LabelDrawable reports.
 */
package com.duowan.kiwitv.view.label;

public interface LabelLayer {
    int getId();
    int getGravity();
}
