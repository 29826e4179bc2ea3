/*
 * Declares the subscription module's operations: subscribing to or unsubscribing from a presenter
 * by uid, requesting subscription lists, suggestions and subscribe state, and binding views to the
 * subscribe count, count info and status, each with a matching unbind. SubscribeSuggestionResult
 * holds the hot search and recommended theme responses together with one success flag.
 */
package com.duowan.biz.subscribe.api;

import com.duowan.HUYA.GetMobileHotSearchRankRsp;
import com.duowan.HUYA.GetTVRecommendHotThemeRsp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.base.utils.DataCallback;
import com.duowan.biz.subscribe.SubscribeCountInfo;
import com.duowan.biz.userinfo.api.IUserInfoModule;

public interface ISubscribeModule {

	public void subscribeTo(long presenterUid);
	public void unSubscribeTo(long presenterUid);
	/** 获取关注过的主播的订阅信息 */
	void getSubscribeToUserList();
	/** 获取关注过主播的列表 */
	void getUserSubscribeToList();
	/** 获取订阅的推荐列表 */
	void getSubscribeSuggestion();
	void getSubscribeState(long uid);

	void getSubscribeState(long uid, DataCallback<IUserInfoModule.SubscribeStateEvent> callback);


	// 绑定的固定接口
	<V> void bindSubscribeCount(V v, ViewBinder<V, Integer> binder);
	<V> void bindSubscribeCountInfo(V v, ViewBinder<V, SubscribeCountInfo> binder);
	<V> void bindSubscribeStatus(V v, ViewBinder<V, Boolean> binder);
    // 解除绑定的固定接口
	void unBindSubscribeCount(Object v);
	void unBindSubscribeCountInfo(Object v);
	void unBindSubscribeStatus(Object v);

	class SubscribeSuggestionResult{
		/**
		 * Starts as true and is lowered only through updateSuccessState.
		 */
		private boolean isSuccess = true;
		public GetMobileHotSearchRankRsp hotSearchRsp;
		public GetTVRecommendHotThemeRsp recomRsp;
		/**
		 * The flag only moves from true to false: after any call with false, later calls with true
		 * leave it false, so one failed part marks the whole result as failed.
		 */
		public synchronized void updateSuccessState(boolean isSuccess){
			if(this.isSuccess)
				this.isSuccess = isSuccess;
		}
		public boolean isSuccess(){
			return isSuccess;
		}
	}
}
