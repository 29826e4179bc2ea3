/*
 * Contract for the user-info module, together with event classes posted on the app's event bus.
 * The events cover a profile-query result, subscription state, subscribe and unsubscribe outcomes,
 * and subscription lists. Each event carries a success flag and, where present, the target uid or
 * the server response. All event fields are final except the flag in SubscribeListEmpty. The
 * module's result arrives through these events rather than as return values, so callers query,
 * then listen.
 */
package com.duowan.biz.userinfo.api;

import android.support.annotation.Nullable;

import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.HUYA.SubscribeToUserListRsp;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.ark.bind.DependencyProperty;

public interface IUserInfoModule {
    /**
     * In UserInfoModule the answer comes as a GetUserInfoResult event, and nothing is sent when
     * the user is not logged in.
     */
    void queryUserInfo();

    /**
     * Get user's base info
     * Return null when not login
     */
    @Nullable
    UserBase getUserBase();

    /**
     * Observer UserBase
     */
    void observerUserBase(DependencyProperty.Observer<UserBase> observer);


    /**
     * unObserver UserBase
     */
    void unObserverUserBase(DependencyProperty.Observer<UserBase> observer);

    /**
     * In UserInfoModule, true is posted after a profile response or after an HD avatar is applied
     * to a present profile, and false after a failed profile request.
     */
    class GetUserInfoResult {
        public final boolean mResult;

        public GetUserInfoResult(boolean result) {
            mResult = result;
        }
    }

    /**
     * The constructor takes isSuccess before subscribed; the assignments run in a different order
     * but each value is matched to its field by name.
     */
    class SubscribeStateEvent {
        public final long mUid;
        public final boolean isSuccess;
        public final boolean subscribed;

        /**
         * Callers must pass the two flags in this order, since swapping them still compiles.
         */
        public SubscribeStateEvent(long uid, boolean isSuccess, boolean subscribed) {
            this.mUid = uid;
            this.subscribed = subscribed;
            this.isSuccess = isSuccess;
        }
    }

    class UnSubscribeEvent {
        public final long mUid;
        public final boolean isSuccess;

        public UnSubscribeEvent(long uid, boolean isSuccess) {
            this.mUid = uid;
            this.isSuccess = isSuccess;
        }
    }

    class SubscribeEvent {
        public final long mUid;
        public final boolean isSuccess;
        /**
         * Message text that goes with the subscribe outcome.
         */
        public final String msg;

        public SubscribeEvent(long uid, boolean isSuccess, String msg) {
            this.mUid = uid;
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }

    class SubscribeListEvent {
        public final boolean isSuccess;
        public final SubscribeToPresenterListResp rsp;

        public SubscribeListEvent(boolean isSuccess, SubscribeToPresenterListResp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    class UserSubscribeListEvent {
        public final boolean isSuccess;
        public final TVUserSubcreToLiveListRsp rsp;

        public UserSubscribeListEvent(boolean isSuccess, TVUserSubcreToLiveListRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    class UserSubscribeListExpEvent {
        public final boolean isSuccess;
        public final SubscribeToUserListRsp rsp;

        public UserSubscribeListExpEvent(boolean isSuccess, SubscribeToUserListRsp rsp) {
            this.isSuccess = isSuccess;
            this.rsp = rsp;
        }
    }

    /**
     * 关注页页面是否需要切换至空页面
     */
    class SubscribeListEmpty {
        /**
         * The only field here that is not final, so a receiver can change it after the event is
         * posted.
         */
        public boolean isShowEmpty = false;

        public SubscribeListEmpty(boolean b) {
            this.isShowEmpty = b;
        }
    }

}
