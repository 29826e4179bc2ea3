/*
 * Row model under type 100 whose content is a LoadState, adding icon, title, description and click
 * hint text for showing that state. The constructor's listener becomes the row's click listener,
 * and setClickable replaces it and sets the hint together.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

public class LoadStateItem extends AbstractLineItem<LoadStateItem.LoadState> {

    @DrawableRes
    private int mIcon;

    private CharSequence mTitle;

    private CharSequence mDesc;

    private CharSequence mClickHint;

    /**
     * Public and starting at 0, so callers add top spacing by assigning it directly.
     */
    public int paddingTop = 0;

    public LoadStateItem(LoadState loadState, @NonNull View.OnClickListener clickListener) {
        super(100, loadState);
        setOnClickListener(clickListener);
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(@DrawableRes int icon) {
        this.mIcon = icon;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public CharSequence getDesc() {
        return mDesc;
    }

    public void setDesc(CharSequence desc) {
        this.mDesc = desc;
    }

    public CharSequence getClickHint() {
        return mClickHint;
    }

    public void setClickable(CharSequence clickHint, View.OnClickListener clickable) {
        this.mClickHint = clickHint;
        setOnClickListener(clickable);
    }

    public enum LoadState {
        LOADING,
        DONE,
        ERROR,
        COMMON_STYLE,
    }
}
