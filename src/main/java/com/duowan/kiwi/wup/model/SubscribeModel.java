/*
 * Turns a list of subscribed ids into a BatGetSubscribeCountReq that carries the session user id.
 * Each id becomes one Activity entry holding the id as a string.
 */
package com.duowan.kiwi.wup.model;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.BatGetSubscribeCountReq;
import com.duowan.biz.BizModel;

import java.util.ArrayList;
import java.util.List;

import ryxq.UserSession;

public class SubscribeModel extends BizModel {

    private static final String SERVANT_NAME = "liveui";
    private static final String FUNC_NAME = "batGetSubscribeCount";
    private static final String TAG = "SubscribeModel";


    public interface DefaultValues {
        int DEFAULT_TYPE = 1;
    }

    /**
     * @param subscribedYYUids 订阅了的YY号列表
     */
    public void querySubscribeInfo(List<Integer> subscribedYYUids) {
        // A null list is reported at once through notifyEvent and no request is built. An empty
        // list still yields a request with no activities.
        if (subscribedYYUids == null) {
            notifyEvent(1, false, null);
            return;
        }
        BatGetSubscribeCountReq reqBody = new BatGetSubscribeCountReq();
        reqBody.setUserId(UserSession.getUserId());
        ArrayList<Activity> list = new ArrayList<>();
        for (Integer subscribedYYUid : subscribedYYUids) {
            Activity activity = new Activity();
            activity.setType(2);
            // Ids are stored as decimal strings, so 12345 becomes "12345". A null element becomes
            // "null".
            activity.setId(String.valueOf(subscribedYYUid));
            list.add(activity);
        }
        reqBody.setActivities(list);
    }
}
