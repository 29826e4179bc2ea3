/*
 * Builds a batch request for the subscription counts of a list of channels. A null list notifies
 * TYPE_ID listeners of failure with no data. Otherwise each tid becomes one Activity keyed by its
 * decimal string.
 */
package com.duowan.biz.wup.model;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.BatGetSubscribeCountReq;
import com.duowan.sdk.model.BizModel;

import java.util.ArrayList;
import java.util.List;

import ryxq.UserInfoProvider;

public class SubscribeModel extends BizModel {

	private static final String TAG = "SubscribeModel";

	private static final String SERVANT_NAME = "liveui";
	private static final String FUNCTION_NAME = "batGetSubscribeCount";

	public interface SubscribeConstants {
		public final static int TYPE_ID = 1;
	}

	/**
	 * 构建查询目标频道预约数量的请求
	 * 
	 * @param tids
	 *            -- 查询订阅信息的频道列表
	 */
	public void querySubscribeInfo(List<Integer> tids) {
		// An empty list is not rejected here and yields a request with an empty activity list.
		if (tids == null) {
			notifyEvent(SubscribeConstants.TYPE_ID, false, null);
			return;
		}

		BatGetSubscribeCountReq batGetSubscribeCountReq = new BatGetSubscribeCountReq();
		batGetSubscribeCountReq.setUserInfo(UserInfoProvider.getUserInfo());

		ArrayList<Activity> target = new ArrayList<Activity>();
		for (Integer tid : tids) {
			Activity activity = new Activity();
			activity.setType(2);
			// For example, tid 1234 gives the key "1234".
			activity.setKey(String.valueOf(tid));
			target.add(activity);
		}
		batGetSubscribeCountReq.setActivities(target);
	}

}
