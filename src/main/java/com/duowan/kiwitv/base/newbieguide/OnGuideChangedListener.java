/*
 * Callbacks for when a NewbieGuideController's guide is shown or removed.
 */
package com.duowan.kiwitv.base.newbieguide;

public interface OnGuideChangedListener {
    void onShowed(NewbieGuideController controller);

    void onRemoved(NewbieGuideController controller);
}
