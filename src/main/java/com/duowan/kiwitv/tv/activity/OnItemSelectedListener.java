package com.duowan.kiwitv.tv.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A category list's selection by position only (TVBaseCategoryActivity passes it the list's
 * selections).
 */
public abstract class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public abstract void onItemSelected(int pos);

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
