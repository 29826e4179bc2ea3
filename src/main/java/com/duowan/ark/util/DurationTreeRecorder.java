/*
 * Builds a nested timing tree for the thread that created it: enter adds a child under the current
 * node and descends into it, and leave stamps the current node and returns to its parent.
 */
package com.duowan.ark.util;

class DurationTreeRecorder {
    private DurationRecorderEntityLink mRootEntity;
    private DurationRecorderEntityLink mCurrentEntity;
    private long                       mTid;

    public DurationTreeRecorder() {
        mRootEntity = new DurationRecorderEntityLink();
        mCurrentEntity = mRootEntity;
        Thread thread = Thread.currentThread();
        mTid = thread.getId();
    }

    public void enter(String tag) {
        // After clear, or after leaves have climbed past the root, the current node is null, and
        // the next enter restarts from the root.
        if (mCurrentEntity == null) {
            mCurrentEntity = mRootEntity;
        }
        DurationRecorderEntityLink currentEntity = new DurationRecorderEntityLink();
        mCurrentEntity.addChild(currentEntity);
        DurationRecordEntity record = currentEntity.getEntity();
        record.enter(tag);
        mCurrentEntity = currentEntity;
    }


    /**
     * A leave at the root stamps the root's own entity, which toString never prints, and sets the
     * current node to null.
     */
    public void leave() {
        if (mCurrentEntity != null) {
            DurationRecordEntity entity = mCurrentEntity.getEntity();
            entity.leave();
            mCurrentEntity = mCurrentEntity.getParent();
        }

    }

    public void clear() {
        mRootEntity.clearChild();
        mCurrentEntity = null;
    }


    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(DurationTreeRecorder.class.getSimpleName());
        result.append(" mTid = ").append(mTid).append(", ").append("result = ").append(mRootEntity.getChildList());
        return result.toString();
    }
}
