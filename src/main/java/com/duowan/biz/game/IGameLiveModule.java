/*
 * Declares the contract for the module's bindable presenter data (announcement, last live time,
 * last live game and schedule) plus the event that starts a profile and schedule lookup.
 */
package com.duowan.biz.game;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.ark.bind.ViewBinder;

public interface IGameLiveModule {

    /**
     * Event carrying a presenter uid. GameLiveModule handles it by requesting the profile and the
     * schedule for that uid.
     */
    public class QueryNoLiveInfo {
        public long speakerUid;

        public QueryNoLiveInfo(long speakerUid) {
            this.speakerUid = speakerUid;
        }
    }

    /**
     * Each bind should be paired with its unbind on the same object.
     */
    public <V> void bindAnnouncement(V object, ViewBinder<V, String> viewBinder);

    public <V> void unBindAnnouncement(V object);

    public <V> void bindLastLiveTime(V object, ViewBinder<V, String> viewBinder);

    public <V> void unBindLastLiveTime(V object);

    public <V> void bindLastLiveGame(V object, ViewBinder<V, GameLiveInfo> viewBinder);

    public <V> void unBindLastLiveGame(V object);

    public <V> void bindScheduleInfo(V object, ViewBinder<V, GetPresenterLiveScheduleInfoRsp> viewBinder);

    public <V> void unBindScheduleInfo(V object);
}
