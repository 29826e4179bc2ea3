package com.duowan.hybrid.react.debug.menu;

/**
 * One button of the debug menu: its name (also the action key), icon and selection.
 */
public class RNDebugBtnData {
    private final String mName;
    private final int mIconResource;
    private boolean mSelected;

    public RNDebugBtnData(String name, int iconResource) {
        mName = name;
        mIconResource = iconResource;
    }

    public String getName() {
        return mName;
    }

    public int getIconResource() {
        return mIconResource;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
