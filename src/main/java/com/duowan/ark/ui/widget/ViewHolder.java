/*
 * A RecyclerView holder base that starts position and view type at -1 and hands its root view to
 * an overridable init hook.
 */
package com.duowan.ark.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;

public abstract class ViewHolder extends RecyclerView.ViewHolder implements Serializable {
    public static final int INVALID_TYPE = -1;
    public static final int NO_POSITION = -1;

    public int mPosition = NO_POSITION;
    public int mItemViewType = INVALID_TYPE;
    public ViewHolder(View view){
        super(view);
        // This runs from the superclass constructor, so subclass field initializers have not run
        // yet when an override executes.
        findViewById(view);
    }

    /**
     * @description 更加见名思意的方法，子类可以重写，init的操作在这里做
     */
    public void findViewById(View view){

    }
}
