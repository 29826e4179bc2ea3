/*
 * Runnable that forwards a view play event, made of its group, stream, event type and happen time,
 * to the outer channel session. A null session at run time silently drops the event without
 * logging.
 */
package com.norletix.video;

class OnViewPlayEventNotifyTask implements Runnable {
    final MediaVideoImp outer;
    final long userGroupId;
    final long streamId;
    final int eventType;
    final long happenTime;

    OnViewPlayEventNotifyTask(MediaVideoImp outer, long userGroupId, long streamId, int eventType, long happenTime) {
        this.outer = outer;
        this.userGroupId = userGroupId;
        this.streamId = streamId;
        this.eventType = eventType;
        this.happenTime = happenTime;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.onViewPlayEventNotify(this.userGroupId,this.streamId,this.eventType, this.happenTime);
        }
    }
}
