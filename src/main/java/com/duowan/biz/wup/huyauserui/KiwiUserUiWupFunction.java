/*
 * Defines remote calls on the "huyauserui" servant. The abstract base fixes the servant name, and
 * each nested subclass names one remote function, builds its request and supplies an empty
 * response object of the matching type. Every constructor follows the same order: it passes a
 * blank request struct to the base constructor, then gets it back with getRequest() and fills it.
 * Each one puts the current user id from WupHelper into tId. Sending and parsing are left to
 * KiwiWupFunction, and only the profile lookup changes the retry limit.
 */
package com.duowan.biz.wup.huyauserui;

import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileBatchReq;
import com.duowan.HUYA.GetUserProfileBatchRsp;
import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.PresenterActivityReq;
import com.duowan.HUYA.PresenterActivityRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Huya user interface
 */
public abstract class KiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.HuyaUserUI {

    public KiwiUserUiWupFunction(Req req) {
        super(req);
    }


    @Override
    public String getServantName() {
        // Every nested class inherits this servant name and only supplies its own function name.
        return "huyauserui";
    }

    /**
     * Get user profiles in a batch
     */
    public static class getUserProfileBatch extends KiwiUserUiWupFunction<GetUserProfileBatchReq, GetUserProfileBatchRsp> {

        /**
         * Copies uids into a new ArrayList, so later edits to the caller's list do not alter this
         * request. A null list throws NullPointerException here, and an empty list is sent as it
         * is.
         */
        public getUserProfileBatch(List<Long> uids) {
            super(new GetUserProfileBatchReq());
            GetUserProfileBatchReq req = getRequest();
            req.vUid = new ArrayList<>(uids);
            req.tId = WupHelper.getUserId();
        }

        @Override
        public GetUserProfileBatchRsp getRspProxy() {
            // Returns a new empty instance on each call, giving every request its own response
            // object of the expected type.
            return new GetUserProfileBatchRsp();
        }

        @Override
        public String getFuncName() {
            return "getUserProfileBatch";
        }
    }

    /**
     * Unsubscribe
     */
    public static class delSubscribe extends KiwiUserUiWupFunction<ModRelationReq, ModRelationRsp> {

        /**
         * Builds exactly the same ModRelationReq as addSubscribe. Only the function name returned
         * below tells unsubscribe and subscribe apart, so the two strings must not be swapped.
         */
        public delSubscribe(long presenterUid) {
            super(new ModRelationReq());
            ModRelationReq req = getRequest();
            req.setLUid(presenterUid);
            req.setTId(WupHelper.getUserId());
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }

        @Override
        public String getFuncName() {
            return "delSubscribe";
        }
    }

    /**
     * subscribe
     */
    public static class addSubscribe extends KiwiUserUiWupFunction<ModRelationReq, ModRelationRsp> {

        public addSubscribe(long presenterUid) {
            super(new ModRelationReq());
            ModRelationReq req = getRequest();
            req.setLUid(presenterUid);
            req.setTId(WupHelper.getUserId());
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }

        @Override
        public String getFuncName() {
            return "addSubscribe";
        }

    }


    /**
     * Get presenter activity
     */
    public static class getPresenterActivity extends KiwiUserUiWupFunction<PresenterActivityReq, PresenterActivityRsp> {

        /**
         * presenterId goes into lUid as the account being asked about, while tId carries the
         * caller's own user id.
         */
        public getPresenterActivity(long presenterId) {
            super(new PresenterActivityReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().lUid = presenterId;
        }

        @Override
        public PresenterActivityRsp getRspProxy() {
            return new PresenterActivityRsp();
        }

        @Override
        public String getFuncName() {
            return "getPresenterActivity";
        }
    }

    /**
     * Get HD avatar
     *
     */
    public static class getUserHDAvatar extends KiwiUserUiWupFunction<GetUserHDAvatarReq, GetUserHDAvatarRsp> {

        /**
         * Same request shape as getPresenterActivity: lUid is the presenter whose HD avatar is
         * wanted, and tId is the current user.
         */
        public getUserHDAvatar(long presenterId) {
            super(new GetUserHDAvatarReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().lUid = presenterId;
        }

        @Override
        public GetUserHDAvatarRsp getRspProxy() {
            return new GetUserHDAvatarRsp();
        }

        @Override
        public String getFuncName() {
            return "getUserHDAvatar";
        }
    }

    /**
     * Get user information
     *
     */
    public static class getUserProFile extends KiwiUserUiWupFunction<GetUserProfileReq, GetUserProfileRsp> {

        /**
         * The class is spelled "ProFile" but the function name it returns is "getUserProfile".
         * Keep the string as it is if the class is renamed.
         */
        public getUserProFile(long presenterId) {
            super(new GetUserProfileReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().lUid = presenterId;
        }

        @Override
        public String getFuncName() {
            return "getUserProfile";
        }

        @Override
        public GetUserProfileRsp getRspProxy() {
            return new GetUserProfileRsp();
        }

        @Override
        public int getMaxRetryTimes() {
            // Replaces the inherited retry limit with 3 for this lookup only. The other calls in
            // this class keep the base value.
            return 3;
        }
    }
}
