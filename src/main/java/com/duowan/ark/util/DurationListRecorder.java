/*
 * Records flat, tag-keyed timings: each distinct tag becomes one child of a root node, started on
 * enter and stamped on the first matching leave, and clear drops them all.
 */
package com.duowan.ark.util;

/**日志采集链表**/
public class DurationListRecorder {

    private DurationRecorderEntityLink mRootEntity;


    public DurationListRecorder() {
        mRootEntity = new DurationRecorderEntityLink();
    }

    /**
     * Enter is ignored when any child already has this tag, so repeated enters keep the first
     * start time until clear.
     */
    public synchronized void enter(String tag) {
        boolean flag = false;
        for (DurationRecorderEntityLink it : mRootEntity.getChildList()) {
            DurationRecordEntity entity = it.getEntity();
            if (entity.getTag() != null && entity.getTag().equals(tag)) {
                flag = true;
            }
        }
        if (!flag) {
            DurationRecorderEntityLink entityLink = new DurationRecorderEntityLink();
            mRootEntity.addChild(entityLink);
            DurationRecordEntity entity = entityLink.getEntity();
            entity.enter(tag);
        }
    }


    /**
     * Only the first leave for a tag sets its end time, and later leaves change nothing; a tag
     * that was never entered is ignored.
     */
    public synchronized void leave(String tag) {
        for (DurationRecorderEntityLink it : mRootEntity.getChildList()) {
            DurationRecordEntity entity = it.getEntity();
            if (entity.getTag() != null && entity.getTag().equals(tag)) {
                if (!entity.hasLeave()) {
                    entity.leave();
                }
            }
        }
    }

    public synchronized void clear() {
        mRootEntity.clearChild();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(getClass().getSimpleName());
        result.append(", result = ").append(mRootEntity.getChildList());
        return result.toString();
    }


}
