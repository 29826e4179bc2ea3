/*
 * Defines the game module's events. Each constant owns an EventDispatcher built from the argument
 * types listed in its declaration, and listeners subscribe by owner object and method name through
 * register or connect. fire hands its arguments to that dispatcher. fire, addListener and
 * removeListener are synchronized on the constant, so a dispatch never overlaps a listener change
 * on the same event. A static block creates one AnnotationAdapter, which registers itself with
 * ActivityStackHelper so that EventAnnotation annotations resolve to these events.
 */
package com.duowan.biz.def;

import android.util.SparseArray;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.lang.annotation.Annotation;
import java.util.List;

import ryxq.ActivityStackHelper;
import ryxq.EventAnnotation;
import ryxq.EventDispatcher;
import ryxq.EventInterface;
import ryxq.GamblingData;
import ryxq.ListenerEntry;

public enum Event_Game implements EventInterface {

	/**
	 * The classes in parentheses are the argument types a listener method must accept; a constant
	 * with none, such as ChangedToGameApp, carries no data.
	 */
	OpenWeb(String.class), // 打开游戏内部web
	ChangedToGameApp,

	// 点赞
	praised(Integer.class),
	// 取消点赞
	unPraised(Integer.class),

	// 评论
	comment(Integer.class, Integer.class),
	// 取关
	unFollow(Integer.class),
	// 删除发帖
	deletePost(Integer.class),

	// 首页tab切换
	homePageChangeTab(Integer.class),
	// 刷新粉丝tab
	fansTabRefresh(Integer.class),

	// 切换首页
	changeHomePage(Integer.class),

	loadDataDelay,

	hotLiveResume,

	// 关注回调
	GameLiveSubscribeResp(Integer.class, Boolean.class),
	GameLiveSubscribe(Integer.class),

	// 查询卡包返回
	QueryCardPackageResp(Long.class, Long.class),

	// 发道具成功返回
	SendGameItemSuccess(GamePacket.SendItemSuccessInfo.class),
	// 发道具失败返回
	SendGameItemFailed(GamePacket.SendItemResult.class),

	SendGameItemConfirm(GamePacket.SendItemResult.class),
	SendGameItemPayWithYBConfirm(GamePacket.SendItemResult.class),
	// 服务广播
	SendItemServiceBroadcast(GamePacket.SendItemBroadcast.class),
	LotteryCountdown(String.class, Long.class),
	LotteryWaitTime(Long.class),

	GotPresentResult(GamePacket.PresentList.class, String.class), // 收到礼物列表

	GetUserCardPackage(SparseArray.class), // 收到用户背包

	// 获取粉丝牌数量
	GetFansBadgeCount(Integer.class),

	// 充值结果
	RechargeCardResp(Integer.class),

	// 删除牌子
	DelFansBadgeResp(Integer.class),

	// 元宝商店任务注册成功
	YuanbaoShopTaskRegistered,

	// 活动结束
	AwardEnd(Integer.class),

	// 没有礼物列表了
	NoPresent,

    MultiRateArrived(Integer.class),
    MultiRateDefinitionChanged(Integer.class, Boolean.class),
    MultiRateCurrentChanged(Integer.class),

    FrameDecodeTooSlow(Integer.class, Integer.class, Integer.class),
    FrameNetLoss(Integer.class, Integer.class),
    FramePlayCountTooLittle(Integer.class, Integer.class),
    IFrameLoss, // 关键帧丢帧
    RenderShowFrameLoss, // 渲染到屏幕丢帧



	// 竞猜下注
	BetFailed(GameEnumConstant.GameResponseCode.class), // 下注失败
	BetSuccess(Long.class, GameEnumConstant.BetType.class), // 下注成功


    BetPondNotEnough(GameEnumConstant.BetType.class, Long.class, Float.class, Long.class, Float.class),

	QueryTicketRefuse,
    GotTicketResult(Integer.class),
    GotTicketEnd,
    GetTicketStart,
    TicketCountDown(String.class, Long.class),
    QueryTicketStart,
    ActivePropsReady,
    ActivePropsFailed(Integer.class),

	// 拉取用户江湖豆的余额
	QueryUserBean,

	// 竞猜开始/结束
	GamblingStart(List.class),
	GamblingEnd(Integer.class, Integer.class, GameEnumConstant.GameResult.class),
	GamblingAllEnd,
	GamblingEndLeaveChannel,
	// 竞猜赔率/总数变化, 我的押注
	GamblingInfoChanged(GamblingData.GamblingInfo.class),
	GamblingQueryMyBetResponse(GamblingData.GamblingInfo.class),
	// 竞猜结算 (结果/推送)
	GamblingSettlement(GamblingData.BetRecord.class),
	GamblingSettlementPush(GamblingData.BetRecord.class),

    // end
	End;

	/**
	 * Runs once per constant during class initialization, before the static block. The null
	 * initializer on the listeners field runs before this body, so it does not undo the
	 * assignment.
	 */
	Event_Game(Class<?>... fmt) {
		listeners = new EventDispatcher(fmt);
	}

	static {
		// Constructing the adapter is enough, because its constructor adds it to
		// ActivityStackHelper; the static field only keeps a reference to it.
		adapter = new AnnotationAdapter();
	}

	public void register(Object owner, String methodName) {
		registerWithFlag(owner, methodName, false);
	}

	/**
	 * The reversed flag is stored in the ListenerEntry; plain register always passes false.
	 */
	public void registerWithFlag(Object owner, String methodName,
			boolean reversed) {
		this.addListener(new ListenerEntry(owner, reversed, methodName, getArgTypes()));
	}

	public void unregister(Object owner, String methodName) {
		// Removes by a freshly built entry rather than the registered one, with reversed always
		// false, so removal relies on the dispatcher matching entries by their contents.
		this.removeListener(new ListenerEntry(owner, false, methodName, getArgTypes()));
	}

	public synchronized void fire(Object... data) {
		listeners.fire(data);
	}

	/**
	 * send, connect and disconnect are aliases for fire, register and unregister.
	 */
	public void send(Object... data) {
		fire(data);
	}

	public void connect(Object owner, String methodName) {
		register(owner, methodName);
	}

	public void disconnect(Object owner, String methodName) {
		unregister(owner, methodName);
	}

	/**
	 * The only registration path that passes the mainThread flag to ListenerEntry; reversed is
	 * false.
	 */
	public void connect(Object owner, String methodName, boolean mainThread) {
		this.addListener(new ListenerEntry(owner, false, methodName, getArgTypes(), mainThread));
	}

	@Override
	public Class<?>[] getArgTypes() {
		// The argument types come from the dispatcher, which holds the list given in this
		// constant's declaration.
		return listeners.getArgTypes();
	}

	@Override
	public synchronized void addListener(ListenerEntry entry) {
		listeners.addListener(entry);
	}

	@Override
	public synchronized void removeListener(ListenerEntry entry) {
		listeners.removeListener(entry);
	}

	private EventDispatcher listeners = null;
	private static AnnotationAdapter adapter;

	/**
	 * Maps an EventAnnotation to its event and reversed flag for ActivityStackHelper; the casts in
	 * getEvent and isReversed assume that isSupported has returned true.
	 */
	static class AnnotationAdapter implements ActivityStackHelper.AnnotationHandler {
		@Override
		public EventInterface getEvent(Annotation annotation) {
			EventAnnotation event = (EventAnnotation) annotation;
			return event.event();
		}

		@Override
		public boolean isReversed(Annotation annotation) {
			EventAnnotation event = (EventAnnotation) annotation;
			return event.reversed();
		}

		public AnnotationAdapter() {
			ActivityStackHelper.addAnnotationHandler(this);
		}

		@Override
		public boolean isSupported(Annotation annotation) {
			return annotation instanceof EventAnnotation;
		}
	}
}
