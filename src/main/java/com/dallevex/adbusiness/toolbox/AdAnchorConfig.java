/*
 * Mutable holder of one anchor id, null until it is set.
 */
package com.dallevex.adbusiness.toolbox;

public class AdAnchorConfig {
    private String mAnchorId;

    public String getAnchorId() {
        return mAnchorId;
    }

    public void setAnchorId(String anchorId) {
        mAnchorId = anchorId;
    }
}
