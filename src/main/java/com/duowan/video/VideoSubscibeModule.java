/*
 * Tracks whether the current presenter is subscribed, its subscriber count and the outcome of the
 * last subscribe or unsubscribe, and exposes each to views as a bindable property.
 * setPresenterInfo seeds the count, clears state and message, then reads the state from the server
 * when logged in or from the local preference list when not. option toggles through subscribe or
 * unSubscribe, which take the same logged-in or logged-out split and report only by setting the
 * properties. Login success re-reads server state for a set presenter, logout resets the state,
 * and stop clears everything and marks no presenter.
 */
package com.duowan.video;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.util.AppUtils;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class VideoSubscibeModule extends BaseModule implements IVideoSubscibeModule {

    private static final String TAG = VideoSubscibeModule.class.toString();
    /**
     * option() reads this to pick subscribe or unsubscribe, and each result path sets it along
     * with the count and message.
     */
    private DependencyProperty<Boolean> mSubscribeState = new DependencyProperty<Boolean>(false);
    private DependencyProperty<Long> mSubscribeCount = new DependencyProperty<Long>(0l);
    /**
     * First field is 0 for subscribe results and 1 for unsubscribe results, second is success,
     * third is text for the user and is empty unless a quota or server message applies.
     */
    private DependencyProperty<SubscribeMessage> mSubscribeMessage = new DependencyProperty<SubscribeMessage>(null);
    /**
     * Starts at 0 and becomes -1 after stop(); onLoginSuccess only resyncs a positive id, and
     * server status replies for any other id are dropped.
     */
    private long mPresenterId;

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(ILoginModel.LoginOut event) {
        //重置订阅状态
        mSubscribeState.reset();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSuccess) {
        // Skips the resync when no presenter is set, such as after stop() has set -1.
        if (mPresenterId > 0) {
            getSubscribeState(mPresenterId);//重新同步订阅状态为服务器状态
        }
    }

    @Override
    public void stop() {
        // -1 fails the positive check in onLoginSuccess, so a later login does not query a
        // presenter that is gone.
        mPresenterId = -1;
        mSubscribeState.reset();
        mSubscribeCount.reset();
        mSubscribeMessage.reset();
    }

    @Override
    public void setPresenterInfo(long presenterId, long subscribeCount) {
        //初始化主播的订阅信息
        mPresenterId = presenterId;
        // This count stays as given on the logged-out path, since the local lookup never sets the
        // count; when logged in, the server reply replaces it.
        mSubscribeCount.set(subscribeCount);
        mSubscribeState.reset();
        mSubscribeMessage.reset();
        // The query runs after the reset, so the state reads false until a reply arrives.
        getSubscribeState(presenterId);
    }

    @Override
    public void option() {
        // Acts on the last known state, so a tap before the status query answers sees false and
        // subscribes.
        if (mSubscribeState.get()) {
            unSubscribe();
        } else {
            subscribe();
        }
    }

    /**
     * 订阅主播
     */
    private void subscribe() {
        KLog.info(TAG, "subscribe " + mPresenterId);
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            // Logged-in subscribe goes to the server, and the callbacks update the properties when
            // it answers.
            new KiwiUserUiWupFunction.addSubscribe(mPresenterId) {
                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    Report.event("success/subscription", "已登录订阅");
                    mSubscribeState.set(true);
                    // The count is raised locally by one rather than re-read from the server.
                    mSubscribeCount.set(mSubscribeCount.get() + 1);
                    mSubscribeMessage.set(new SubscribeMessage(0, true, ""));
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    WupError wupError = AppUtils.getWupError(error);
                    // Only an error carrying a response body can be decoded for a server message;
                    // anything else falls to the generic failure below.
                    if (null != wupError && wupError.mResponse != null) {
                        ModRelationRsp rsp = WupHelper.parseJce(wupError.mResponse.toByteArray(), new ModRelationRsp());
                        // A null result means the body could not be parsed into a ModRelationRsp,
                        // so the failure carries no text.
                        if (rsp == null) {
                            KLog.warn(TAG, "subscribe-onError rsp is null");
                            mSubscribeMessage.set(new SubscribeMessage(0, false, ""));
                        } else if (rsp.sMessage.startsWith("您的订阅数量已满，请提升用户等级")) {
                            //超出订阅总数量
                            mSubscribeMessage.set(new SubscribeMessage(0, false, "您的订阅数量已满，请提升用户等级才可继续订阅"));
                        } else {
                            //服务器端返回的错误
                            mSubscribeMessage.set(new SubscribeMessage(0, false, rsp.sMessage));
                        }
                    } else {
                        //其它错误
                        KLog.warn(TAG, "checkErrorAndGetRsp error invalid: %s", error);
                        // Failures without a usable error response report an empty text.
                        mSubscribeMessage.set(new SubscribeMessage(0, false, ""));
                    }
                }
            }.execute();
        } else {
            // Logged-out subscribe keeps the presenter in local preferences, done off the calling
            // thread.
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    // A false result is taken as the local list being full, and the message asks
                    // the user to log in.
                    boolean success = PreferenceUtils.addLocalSubscribe(mPresenterId);
                    if (success) {
                        mSubscribeState.set(true);
                        mSubscribeCount.set(mSubscribeCount.get() + 1);
                        Report.event("success/subscription", "未登录订阅");
                        mSubscribeMessage.set(new SubscribeMessage(0, true, ""));
                    } else {
                        mSubscribeMessage.set(new SubscribeMessage(0, false, "您的订阅数量已满，请登录实时关注更多主播吧"));
                    }
                }
            });
        }
    }

    /**
     * 取消订阅
     */
    private void unSubscribe() {
        KLog.debug(TAG, "unSubscribe " + mPresenterId);
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.delSubscribe(mPresenterId) {

                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    mSubscribeState.set(false);
                    // Clamped at zero: a count of 0 gives -1 here and 0 is stored.
                    long tempCount = mSubscribeCount.get() - 1;
                    mSubscribeCount.set(tempCount < 0 ? 0 : tempCount);
                    mSubscribeMessage.set(new SubscribeMessage(1, true, ""));
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    // Unlike subscribe, unsubscribe errors are not decoded, so the text is always
                    // empty.
                    mSubscribeMessage.set(new SubscribeMessage(1, false, ""));
                }
            }.execute();
        } else {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    // A false result leaves state and count unchanged and only reports failure.
                    boolean success = PreferenceUtils.removeLocalSubscribe(mPresenterId);
                    if (success) {
                        mSubscribeState.set(false);
                        long tempCount = mSubscribeCount.get() - 1;
                        mSubscribeCount.set(tempCount < 0 ? 0 : tempCount);
                        mSubscribeMessage.set(new SubscribeMessage(1, true, ""));
                    } else {
                        mSubscribeMessage.set(new SubscribeMessage(1, false, ""));
                    }
                }
            });
        }
    }

    @Override
    public <V> void bindingSubscribeState(V bindingView, ViewBinder<V, Boolean> viewBinder) {
        // The three binding pairs attach and detach a view from one property each; a bound view is
        // updated through its ViewBinder on each change.
        BindUtil.bindingView(bindingView, mSubscribeState, viewBinder);
    }

    @Override
    public <V> void unBindingSubscribeState(V bindingView) {
        BindUtil.unbinding(bindingView, mSubscribeState);
    }


    @Override
    public <V> void bindingSubscribeCount(V bindingView, ViewBinder<V, Long> viewBinder) {
        BindUtil.bindingView(bindingView, mSubscribeCount, viewBinder);
    }

    @Override
    public <V> void unBindingSubscribeCount(V bindingView) {
        BindUtil.unbinding(bindingView, mSubscribeCount);
    }

    @Override
    public <V> void bindingSubscribeMessage(V bindingView, ViewBinder<V, SubscribeMessage> viewBinder) {
        BindUtil.bindingView(bindingView, mSubscribeMessage, viewBinder);
    }

    @Override
    public <V> void unBindingSubscribeMessage(V bindingView) {
        BindUtil.unbinding(bindingView, mSubscribeMessage);
    }

    /**
     * Chooses the source of truth by login state at call time: the server when logged in, the
     * local list otherwise.
     */
    private void getSubscribeState(long presenterId) {
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            //登录一条路
            updateSubscribeState(presenterId);
        } else {
            //未登录一条路
            updateLocalSubscribeState(presenterId);
        }
    }

    private void updateSubscribeState(final long presenterId) {
        KLog.debug(TAG, "updateSubscribeState " + presenterId);
        // The query pairs the logged-in user's uid as subscriber with the presenter id as
        // activity, each tagged with a fixed type code.
        Subscriber subscriber = new Subscriber();
        subscriber.iType = 1;
        subscriber.sKey = String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid());
        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(presenterId);
        // NetOnly skips cached replies so the state reflects the server at this moment.
        new GameLiveWupFunction.getSubscribeStatus(subscriber, activity) {
            @Override
            public void onResponse(SubscribeStatusResp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // Compares against the captured id so a slow reply for a previous presenter cannot
                // overwrite the current one.
                if (presenterId != mPresenterId) {
                    return;
                }
                // Status 1 means subscribed; the server count replaces the locally seeded one.
                mSubscribeState.set(response.iStatus == 1);
                mSubscribeCount.set((long) response.iSubscribedCount);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                // On failure the state and count keep their current values.
                super.onError(error, fromCache);
            }
        }.execute(CacheType.NetOnly);
    }

    private void updateLocalSubscribeState(long presenterId) {
        KLog.debug(TAG, "updateLocalSubscribeState " + presenterId);
        List<Long> uids = PreferenceUtils.getLocalSubscribeUids();
        // presenterId is boxed to Long here, so contains compares by value against the stored Long
        // ids.
        boolean isSubscribed = uids.contains(presenterId);
        mSubscribeState.set(isSubscribed);
    }


}
