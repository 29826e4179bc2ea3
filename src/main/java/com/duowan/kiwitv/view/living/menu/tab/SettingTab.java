/*
 * Menu tab for the settings panel that wires focus into the panel's views. Whenever the shared
 * focus listener is set, it walks the container's view tree and gives every focusable view that
 * listener plus a down-focus target of this tab's view.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.view.living.menu.IContainer;

public class SettingTab extends BaseTab {


    public SettingTab(View view,IContainer container) {
        super(view, container);
    }

    /**
     * Walks the tree depth first. A focusable ViewGroup is wired and then also searched. A null
     * root does nothing, so views not yet inflated are left unwired.
     */
    private void setFocusRoute(@IdRes int nextFocusDownId,ViewGroup root){
        if (root != null) {
            for(int i=0 ; i<root.getChildCount() ; i++){
                if(root.getChildAt(i).isFocusable()) {
                    root.getChildAt(i).setNextFocusDownId(nextFocusDownId);
                    root.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);

                }
                if (root.getChildAt(i) instanceof ViewGroup) {
                    setFocusRoute(nextFocusDownId, (ViewGroup) root.getChildAt(i));
                }
            }
        }
    }


    @Override
    public void update() {

    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(defaultOnFocusChangeListener);
        // Runs only when the listener is set, so the container must already be inflated for its
        // buttons to be wired.
        setFocusRoute(getView().getId(), (ViewGroup)getContainer().getView());
    }
}
