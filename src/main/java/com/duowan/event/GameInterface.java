/*
 * Request event payloads, each a static nested class carrying the ids its handler needs, such as
 * speaker, presenter or channel ids. Most constructors only store their arguments.
 * QueryGuardRelation also fills in the current user's uid from the login module when it is
 * constructed. QueryShareRank has no fields, so an instance carries only its type.
 */
package com.duowan.event;

import com.duowan.biz.login.api.ILoginModule;
import com.duowan.module.ServiceRepository;

@SuppressWarnings({"unused"})
public class GameInterface {

    public static class QueryGuardRelation {
        public long speakerUid;
        public long userUid;

        public QueryGuardRelation(long speakerUid) {
            this.speakerUid = speakerUid;
            // The uid is read once, at construction: the logged-in uid when isLogin() is true,
            // otherwise the anonymous uid. A later login or logout does not change an instance
            // that already exists.
            userUid = ServiceRepository.instance().getService(ILoginModule.class).isLogin()
                        ? ServiceRepository.instance()
                            .getService(ILoginModule.class)
                            .getUid()
                        : ServiceRepository.instance()
                            .getService(ILoginModule.class)
                            .getAnonymousUid();
        }
    }

    public static class QueryPresenterLevelInfo {
        //入参
        public long presenterUid;

        public QueryPresenterLevelInfo(long presenterUid) {
            this.presenterUid = presenterUid;

        }
    }

    public static class QueryPresenterInfo {
        //入参
        public long presenterUid;

        public QueryPresenterInfo(long presenterUid) {
            this.presenterUid = presenterUid;

        }
    }

    public static class QueryShareRank {

    }

    public static class QueryRecentLiveClassification {
        public long speakerUid;

        public QueryRecentLiveClassification(long speakerUid) {
            this.speakerUid = speakerUid;
        }
    }

    public static class GetWeekStarList {
        public final int iWeekDelta;
        public final long speakerUid;

        public GetWeekStarList(final int iWeekDelta, final long speakerUid) {
            this.iWeekDelta = iWeekDelta;
            this.speakerUid = speakerUid;
        }
    }

    public static class GetFansScoreUpList {
        public final long pid;

        public GetFansScoreUpList(final long pid) {
            this.pid = pid;
        }
    }

    public static class GetWebActivityEvent {
        public long speakerUid;
        public long subSid;
        public long topSid;

        public GetWebActivityEvent(long speakerUid, long subSid, long topSid) {
            this.speakerUid = speakerUid;
            this.subSid = subSid;
            this.topSid = topSid;
        }
    }

}
