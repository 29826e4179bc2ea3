/*
 * Manages the user's subscriptions to presenters. When the user is logged in it makes server
 * calls, and when not it uses a locally stored uid list. Subscribe, unsubscribe and list requests
 * each take one of these two paths and report their outcome as events posted through
 * ArkUtils.send, so callers learn results asynchronously rather than from return values. A
 * subscription status and a subscriber count, both held as DependencyProperty values, describe
 * only the presenter of the channel being watched; each update from a subscribe, unsubscribe or
 * state lookup first compares the uid with that presenter, and views attach to them through the
 * bind and unbind pairs. The logged-out list path fires two server requests in parallel and merges
 * them only after both have answered, using a shared countdown and a result holder that remembers
 * any failure.
 */
package com.duowan.biz.subscribe;

import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.AddSubscribeBatchRsp;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetTVRecommendHotThemeReq;
import com.duowan.HUYA.GetTVRecommendHotThemeRsp;
import com.duowan.HUYA.GetUserProfileBatchRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribeToUserListRsp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.SubscriberStat;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.DataCallback;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.biz.wup.userui.FixKiwiUserUiWupFunction;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.util.AppUtils;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request methods return at once and deliver their results later, either as bus events or through
 * a DataCallback, from network or worker threads.
 */
public class SubscribeModule extends BaseModule implements ISubscribeModule {

    private static final String TAG = "SubscribeModule";

    // 游戏页面相关数据
    private DependencyProperty<Boolean> gameLiveSubscribeStatus = new DependencyProperty(false);
    /**
     * Offered to views through bindSubscribeCountInfo; it starts as an empty SubscribeCountInfo.
     */
    private DependencyProperty<SubscribeCountInfo> gameLiveSubscribeCountInfo = new DependencyProperty(new SubscribeCountInfo());
    /**
     * Subscriber count of the current presenter, starting at 0. State lookups overwrite it with
     * the server's figure, and subscribe or unsubscribe outcomes move it by one.
     */
    private DependencyProperty<Integer> gameLiveSubscribeCount = new DependencyProperty(0);

    public SubscribeModule() {
    }

    /**
     * Runs on a background thread. Only the status goes back to its default; the count keeps its
     * last value until the next state lookup overwrites it.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(ILoginModel.LoginOut event) {
        gameLiveSubscribeStatus.reset();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(ILoginModel.LoginSuccess loginSuccess) {
        // After login, the watched presenter's state is fetched again through the logged-in branch
        // of getSubscribeState, so the page reflects the account's own subscriptions. A presenter
        // uid of 0 or less skips the lookup.
        long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        if (currentPid > 0) {
            getSubscribeState(currentPid);
        }
    }

    /**
     * 尝试上传本地订阅关系
     */
    private void tryUploadLocalSubscribe() {
        // Reads the locally stored uids off the calling thread and, when there is at least one,
        // sends them all in a single batch add request. The callbacks only defer to the base
        // class, so the local list is left as it was whatever the outcome.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                List<Long> uids = PreferenceUtils.getLocalSubscribeUids();
                if (uids.size() != 0) {
                    new FixKiwiUserUiWupFunction.addSubscribeBatch(uids) {
                        @Override
                        public void onResponse(AddSubscribeBatchRsp response, boolean fromCache) {
                            super.onResponse(response, fromCache);

                        }

                        @Override
                        public void onError(DataException error, boolean fromCache) {
                            super.onError(error, fromCache);

                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Countdown join like checkAsyncTaskAndRun: each caller decrements the shared counter, and
     * only a caller that takes it to zero or below rewrites the local list. The new list keeps the
     * keys mapped to false; for example {A: true, B: false} leaves only B stored. Being
     * synchronized on the module, a rewrite never overlaps another call of this method or of
     * checkAsyncTaskAndRun.
     */
    private synchronized void refreshLocalSubscribe(AtomicInteger count, Map<Long, Boolean> map) {
        if (count.decrementAndGet() <= 0) {
            Set<Map.Entry<Long, Boolean>> entity = map.entrySet();

            List<Long> needCache = new ArrayList<>();
            for (Map.Entry<Long, Boolean> each : entity) {
                if (!each.getValue()) {
                    needCache.add(each.getKey());
                }
            }
            PreferenceUtils.replaceLocalSubscribe(needCache);
        }
    }

    @Override
    public void subscribeTo(final long uid) {
        KLog.info(TAG, "subscribe " + uid);
        // The login flag picks the path: the server relation call when logged in, the local uid
        // list otherwise. Each outcome on either path posts one SubscribeEvent for the uid.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.addSubscribe(uid) {
                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    Report.event("success/subscription", "已登录订阅");
                    // Page state is updated before the success event is posted.
                    checkSubscribeToStatus(uid);
                    ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, true, ""));
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);

                    // The error's raw response bytes are parsed back into a ModRelationRsp to
                    // recover the server's message. A null result means no usable response came
                    // with the error, and an empty message is sent.
                    WupError wupError = AppUtils.getWupError(error);
                    ModRelationRsp rsp = checkErrorAndGetRsp(wupError);
                    if (rsp == null) {
                        KLog.warn(TAG, "subscribe-onError rsp is null");
                        ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, false, ""));
                    } else {
                        // A server message starting with this fixed prefix is replaced by the full
                        // fixed text; any other message is forwarded unchanged.
                        if (rsp.sMessage.startsWith("您的订阅数量已满，请提升用户等级")) {
                            ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, false, "您的订阅数量已满，请提升用户等级才可继续订阅"));
                        } else {
                            ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, false, rsp.sMessage));
                        }
                    }
                }
            }.execute();
        } else {
            // Logged out, the uid is stored locally on a background thread. Page state and the
            // success report follow only when addLocalSubscribe returns true; false is reported
            // with a fixed message instead of a server one.
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    boolean success = PreferenceUtils.addLocalSubscribe(uid);
                    if (success) {
                        checkSubscribeToStatus(uid);
                        Report.event("success/subscription", "未登录订阅");
                        ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, true, ""));
                    } else {
                        ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, false, "您的订阅数量已满，请登录实时关注更多主播吧"));
                    }
                }
            });
        }
    }

    /**
     * Touches page state only when the uid is the current channel's presenter. For example,
     * subscribing to 42 while watching 42 sets the status to true and raises a count of 10 to 11,
     * while subscribing to 7 changes nothing.
     */
    private void checkSubscribeToStatus(long uid) {
        long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        if (uid == currentPid) {
            gameLiveSubscribeStatus.set(true);
            gameLiveSubscribeCount.set(gameLiveSubscribeCount.get() + 1);
        }
    }

    /**
     * Counterpart of checkSubscribeToStatus. The count is clamped at zero, so 1 becomes 0 and 0
     * stays 0.
     */
    private void checkUnSubscribeToStatus(long uid) {
        long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        if (uid == currentPid) {
            gameLiveSubscribeStatus.set(false);
            gameLiveSubscribeCount.set(gameLiveSubscribeCount.get() > 0 ? gameLiveSubscribeCount.get() - 1 : 0);
        }
    }

    @Override
    public void unSubscribeTo(final long uid) {
        KLog.debug(TAG, "unSubscribe " + uid);
        // Same two-path split as subscribeTo. UnSubscribeEvent carries only success or failure,
        // with no message, and page state changes only on success.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.delSubscribe(uid) {
                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    checkUnSubscribeToStatus(uid);
                    ArkUtils.send(new IUserInfoModule.UnSubscribeEvent(uid, true));
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    ArkUtils.send(new IUserInfoModule.UnSubscribeEvent(uid, false));
                }
            }.execute();
        } else {
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    boolean success = PreferenceUtils.removeLocalSubscribe(uid);
                    if (success) {
                        checkUnSubscribeToStatus(uid);
                        ArkUtils.send(new IUserInfoModule.UnSubscribeEvent(uid, true));
                    } else {
                        ArkUtils.send(new IUserInfoModule.UnSubscribeEvent(uid, false));
                    }
                }
            });
        }
    }

    @Nullable
    private ModRelationRsp checkErrorAndGetRsp(WupError error) {
        ModRelationRsp rsp = null;
        if (error == null || error.mResponse == null) {
            KLog.warn(TAG, "checkErrorAndGetRsp error invalid: %s", error);
        } else {
            rsp = WupHelper.parseJce(error.mResponse.toByteArray(), new ModRelationRsp());
        }
        return rsp;
    }

    @Override
    public void getUserSubscribeToList() {
        // Here a uid of -1 counts as logged out, unlike the isLogin check used by subscribeTo and
        // getSubscribeState.
        if (ServiceRepository.instance().getService(ILoginModule.class).getUid() == -1) {
            getLocalUserSubscribeToList();
        } else {
            getRemoteUserSubscribeToList();
        }
    }

    /**
     * Logged-in list: the offline subscriptions are filtered to keep only presenters whose
     * presenter and certified flags both equal 1, and the live items in vItems are forwarded
     * untouched.
     */
    public void getRemoteUserSubscribeToList() {
        new MobileUiWupFunction.getTVUserSubscribe() {
            @Override
            public void onResponse(TVUserSubcreToLiveListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.debug(TAG, "[getUserSubscribeToList success]");
                // Rejected entries are gathered first and removed afterwards, so the list is not
                // changed while it is being iterated.
                List<SubscriberStat> normalWatchers = new ArrayList<>();
                for (SubscriberStat stat : response.vUnLiveSubscribers) {
                    UserProfile userProfile = stat.tUserProfile;
                    if (userProfile.getTPresenterBase().iIsPresenter == 1 && userProfile.getTPresenterBase().iCertified == 1) {

                    } else {
                        normalWatchers.add(stat);
                    }
                }
                response.vUnLiveSubscribers.removeAll(normalWatchers);
                ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(true, response));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.error(TAG, "[getUserSubscribeToList] error " + error.toString());
                // Failure posts a null response, so listeners must check the success flag before
                // reading it.
                ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * Rebuilds, from the local uid list, the same response shape the server returns. Live info by
     * uid supplies the live items, and a profile batch supplies fan counts and the offline
     * presenters. With no stored uids, an empty successful response is posted and no request is
     * made.
     */
    private void getLocalUserSubscribeToList() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                List<Long> uids = PreferenceUtils.getLocalSubscribeUids();
                TVUserSubcreToLiveListRsp rsp = new TVUserSubcreToLiveListRsp(
                        new ArrayList<TVListItem>(),
                        new ArrayList<SubscriberStat>(),
                        0);
                if (uids.size() == 0) {
                    ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(true, rsp));
                } else {
                    KLog.debug(TAG, "getLocalUserSubscribeToList size %d", uids.size());
                    // Two requests follow. Each of their callbacks, on success or error,
                    // decrements this counter once, and the one that reaches zero runs the merge
                    // on its own callback thread.
                    final AtomicInteger taskCount = new AtomicInteger(2);
                    // Shared by both callbacks; a failure recorded by either one makes the merge
                    // post a failed event.
                    LocalSubscribeResult result = new LocalSubscribeResult();
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            // Fails when either request errored or came back without its list; on
                            // success both responses are non-null.
                            if (!result.isSuccess()) {
                                ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
                            } else {
                                try {
                                    ArrayList<UserProfile> userProfile = result.userProfileRsp.vUserProfile;
                                    ArrayList<GameLiveInfo> gameLiveInfos = result.liveInfoRsp.vGameLiveInfos;
                                    LongSparseArray<TVListItem> livingMap = new LongSparseArray<>();
                                    ArrayList<SubscriberStat> unLive = new ArrayList<>(uids.size());
                                    for (GameLiveInfo info : gameLiveInfos) {
                                        // Each live presenter becomes a list item with two corner
                                        // marks: the nick at position 7 and the game name at
                                        // position 2.
                                        TVListItem item = ItemParser.getTVListItemFromGameLiveInfo(info);


                                        CornerMark markNickName = new CornerMark();
                                        markNickName.sText = info.sNick;
                                        markNickName.iPos = 7;

                                        CornerMark markCat = new CornerMark();
                                        markCat.sText = info.sGameName;
                                        markCat.iPos = 2;

                                        item.vCornerMarks = new ArrayList<>();
                                        item.vCornerMarks.add(markNickName);
                                        item.vCornerMarks.add(markCat);

                                        // Items with uid 0 are dropped. A repeated uid replaces
                                        // the earlier item, because append falls back to put for
                                        // keys not larger than the last one.
                                        if (item.lUid != 0) {
                                            livingMap.append(item.lUid, item);
                                        }
                                    }
                                    // Profiles are matched to live items by uid. A live presenter
                                    // gets its fan count from the profile, an offline certified
                                    // presenter becomes an offline entry built from its most
                                    // recent live, and an offline ordinary user is left out. For
                                    // example, stored uids A, B and C, with only A live, B a
                                    // certified presenter and C a viewer, give one live item for A
                                    // and one offline entry for B.
                                    for (UserProfile profile : userProfile) {
                                        TVListItem listItem = livingMap.get(profile.tUserBase.lUid);
                                        if (listItem != null) {
                                            listItem.iFansNum = profile.tUserBase.iSubscribedCount;

                                        } else {
                                            if (profile.getTPresenterBase().iIsPresenter == 1 && profile.getTPresenterBase().iCertified == 1) {
                                                // 订阅的主播 没开播 的列表
                                                SubscriberStat stat = new SubscriberStat();
                                                stat.bLiving = false;
                                                stat.tLive = profile.getTRecentLive();
                                                stat.tUserProfile = profile;
                                                unLive.add(stat);
                                            }
                                        }
                                    }
                                    // LongSparseArray keeps its keys sorted, so live items come
                                    // out in ascending uid order rather than in stored order.
                                    for (int i = 0; i < livingMap.size(); i++) {
                                        rsp.vItems.add(livingMap.valueAt(i));
                                    }
                                    rsp.vUnLiveSubscribers.addAll(unLive);
                                    // The offline total counts only the certified presenters kept
                                    // above.
                                    rsp.iTotalUnlive = rsp.vUnLiveSubscribers.size();
                                    ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(true, rsp));
                                } catch (Throwable e) {
                                    // Any exception while merging is reported as a failed list
                                    // event instead of leaving the callback.
                                    ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
                                }
                            }
                        }
                    };
                    LiveInfoByUidReq req = new LiveInfoByUidReq();
                    // The request carries the user id from WupHelper and a new list holding the
                    // stored uids.
                    req.tId = WupHelper.getUserId();
                    req.vUids = new ArrayList<>(uids);
                    new GameLiveWupFunction.getLiveInfoListsByUids(req) {
                        @Override
                        public void onResponse(LiveInfoByUidRsp response, boolean fromCache) {
                            super.onResponse(response, fromCache);
                            result.liveInfoRsp = response;
                            // A response without its list records failure but still counts down,
                            // so the merge runs once both callbacks have fired.
                            if (response == null || response.vGameLiveInfos == null) {
                                result.updateSuccessState(false);
                            }
                            KLog.debug(TAG, "getLiveInfoListsByUids response size %d ", response == null || response.vGameLiveInfos == null ? 0 : response.vGameLiveInfos.size());
                            checkAsyncTaskAndRun(taskCount, action);
                        }

                        @Override
                        public void onError(DataException error, boolean fromCache) {
                            super.onError(error, fromCache);
                            result.updateSuccessState(false);
                            checkAsyncTaskAndRun(taskCount, action);
                            KLog.debug(TAG, "getLiveInfoListsByUids error ");
                        }
                    }.execute(CacheType.NetFirst);

                    // Runs in parallel with the live-info call. Which callback finishes last does
                    // not matter, because the merge reads both responses from the shared holder.
                    new KiwiUserUiWupFunction.getUserProfileBatch(uids) {
                        @Override
                        public void onResponse(GetUserProfileBatchRsp response, boolean fromCache) {
                            super.onResponse(response, fromCache);
                            result.userProfileRsp = response;
                            if (response == null || response.vUserProfile == null) {
                                result.updateSuccessState(false);
                            }
                            KLog.debug(TAG, "getUserProfileBatch response profile size %d ", response == null || response.vUserProfile == null ? 0 : response.vUserProfile.size());
                            checkAsyncTaskAndRun(taskCount, action);
                        }

                        @Override
                        public void onError(DataException error, boolean fromCache) {
                            super.onError(error, fromCache);
                            result.updateSuccessState(false);
                            KLog.debug(TAG, "getUserProfileBatch error ");
                            checkAsyncTaskAndRun(taskCount, action);
                        }
                    }.execute(CacheType.NetFirst);

                }
            }
        });
    }

    @Override
    public void getSubscribeSuggestion() {
        // The result object itself is posted as the event. A null response or theme list, or an
        // error, calls updateSuccessState(false) on it before posting.
        final ISubscribeModule.SubscribeSuggestionResult result = new ISubscribeModule.SubscribeSuggestionResult();
        GetTVRecommendHotThemeReq req = new GetTVRecommendHotThemeReq();

        new MobileUiWupFunction.getTVRecommendHotTheme(req) {
            @Override
            public void onResponse(GetTVRecommendHotThemeRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                result.recomRsp = response;
                if (response == null || response.vThemes == null) {
                    result.updateSuccessState(false);
                }
                ArkUtils.send(result);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                result.updateSuccessState(false);
                ArkUtils.send(result);
            }
        }.execute(CacheType.NetFirst);

    }

    /**
     * Countdown join for parallel requests: each call decrements the counter, and a call that
     * takes it to zero or below runs the action on the caller's thread. With a count of 2, the
     * first call leaves 1 and returns, and the second leaves 0 and runs it. Being synchronized on
     * the module, joined actions never run at the same time as each other.
     */
    private synchronized <T> void checkAsyncTaskAndRun(AtomicInteger count, Runnable runnable) {
        if (count.decrementAndGet() <= 0) {
            runnable.run();
        }
    }

    @Override
    public void getSubscribeToUserList() {
        // Same uid -1 test as getUserSubscribeToList; both routes post UserSubscribeListExpEvent.
        if (ServiceRepository.instance().getService(ILoginModule.class).getUid() == -1) {
            getLocalSubscribeToUserList();
        } else {
            getRemoteSubscribeToUserList();
        }
    }

    private void getRemoteSubscribeToUserList() {
        // Uses the user UI function from the userui package rather than the one used elsewhere in
        // this class, and prefers cached data.
        new com.duowan.biz.wup.userui.KiwiUserUiWupFunction.getSubscribeToUserList() {
            @Override
            public void onResponse(SubscribeToUserListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.debug(TAG, "[getSubscribeToUserList success]");
                ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(true, response));
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                super.onError(error, transporter);
                KLog.error(TAG, "[getSubscribeToUserList] error " + error.toString());
                ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(false, null));
            }
        }.execute(CacheType.CacheFirst);
    }

    /**
     * Logged-out variant: every stored uid's profile becomes a not-live entry built from its most
     * recent live, with no presenter filtering and no live lookup. An empty list posts an empty
     * successful response without a request.
     */
    private void getLocalSubscribeToUserList() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                List<Long> uids = PreferenceUtils.getLocalSubscribeUids();
                final SubscribeToUserListRsp rsp = new SubscribeToUserListRsp();
                rsp.vSubscribers = new ArrayList<>();
                if (uids.size() == 0) {
                    ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(true, rsp));
                } else {
                    new KiwiUserUiWupFunction.getUserProfileBatch(uids) {
                        @Override
                        public void onResponse(GetUserProfileBatchRsp response, boolean fromCache) {
                            super.onResponse(response, fromCache);
                            // A missing body or profile list is reported as a failure even though
                            // the call itself returned.
                            if (response == null || response.vUserProfile == null) {
                                ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(false, null));
                            } else {
                                for (UserProfile profile : response.vUserProfile) {
                                    SubscriberStat stat = new SubscriberStat();
                                    stat.bLiving = false;
                                    stat.tLive = profile.getTRecentLive();
                                    stat.tUserProfile = profile;
                                    rsp.vSubscribers.add(stat);
                                }
                                ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(true, rsp));
                            }
                        }

                        @Override
                        public void onError(DataException error, boolean fromCache) {
                            super.onError(error, fromCache);
                            KLog.error(TAG, "[getLocalSubscribeToUserList] error " + error.toString());
                            ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(false, null));
                        }
                    }.execute(CacheType.CacheFirst);

                }
            }
        });
    }

    @Override
    public void getSubscribeState(final long presenterId) {
        // Event form of the lookup: the callback posts whatever event it receives onto the bus,
        // whatever the success flag.
        DataCallback<IUserInfoModule.SubscribeStateEvent> tDataCallback = new DataCallback<IUserInfoModule.SubscribeStateEvent>() {
            @Override
            public void onDataResult(boolean isSuccess, @Nullable IUserInfoModule.SubscribeStateEvent data) {
                ArkUtils.send(data);
            }
        };
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            updateSubscribeState(presenterId, tDataCallback);
        } else {
            updateLocalSubscribeState(presenterId, tDataCallback);
        }
    }

    @Override
    public void getSubscribeState(long presenterId, DataCallback<IUserInfoModule.SubscribeStateEvent> dataCallback) {
        // Callback form. The callback may be null, in which case only page state for the current
        // presenter is updated.
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            updateSubscribeState(presenterId, dataCallback);
        } else {
            updateLocalSubscribeState(presenterId, dataCallback);
        }
    }

    /**
     * Logged out, the subscription comes from the local uid list, while the presenter's profile is
     * still fetched to confirm the uid and get the subscriber count. The result is subscribed only
     * when the list holds the uid and the returned profile has that same uid. For example, with 42
     * stored and a profile for 42 it is true; with 42 not stored it is false.
     */
    private void updateLocalSubscribeState(final long presenterId, final DataCallback<IUserInfoModule.SubscribeStateEvent> dataCallback) {
        KLog.debug(TAG, "updateLocalSubscribeState " + presenterId);
        new KiwiUserUiWupFunction.getUserProFile(presenterId) {
            @Override
            public void onResponse(GetUserProfileRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The local list is read inside the callback, so it includes local subscribes or
                // unsubscribes made while the request was in flight.
                List<Long> uids = PreferenceUtils.getLocalSubscribeUids();
                boolean hasSub = uids.contains(presenterId);
                if (dataCallback != null) {
                    if (presenterId == response.tUserProfile.tUserBase.lUid && hasSub) {
                        dataCallback.onDataResult(true, new IUserInfoModule.SubscribeStateEvent(presenterId, true, true));
                    } else {
                        dataCallback.onDataResult(true, new IUserInfoModule.SubscribeStateEvent(presenterId, true, false));
                    }
                }
                // The page status and count follow only the current channel's presenter. Lookups
                // for other presenters reach only the callback.
                long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
                if (currentPid == response.tUserProfile.tUserBase.lUid) {
                    gameLiveSubscribeStatus.set(hasSub);
                    gameLiveSubscribeCount.set(response.tUserProfile.tUserBase.iSubscribedCount);
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (dataCallback != null) {
                    // Errors leave page state as it was and report failure only to the callback.
                    dataCallback.onDataResult(false, new IUserInfoModule.SubscribeStateEvent(presenterId, false, true));
                }
            }
        }.execute();
    }

    /**
     * Logged in, the server is asked directly with NetOnly, so the answer comes from the network
     * and not from an earlier cached status.
     */
    private void updateSubscribeState(final long presenterId, final DataCallback<IUserInfoModule.SubscribeStateEvent> dataCallback) {
        KLog.debug(TAG, "updateSubscribeState " + presenterId);
        // 以当前登录用户的 UID 查询对该主播的订阅状态
        Subscriber subscriber = new Subscriber();
        // The subscriber is type 1, keyed by the login uid, and the activity is type 2, keyed by
        // the presenter id; both keys are decimal strings.
        subscriber.iType = 1;
        subscriber.sKey = String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid());
        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(presenterId);

        new GameLiveWupFunction.getSubscribeStatus(subscriber, activity) {
            @Override
            public void onResponse(SubscribeStatusResp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                long currentPid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
                if (presenterId == currentPid) {
                    // Subscribed exactly when iStatus equals 1. The count is replaced by the
                    // server's figure, overwriting any local changes made by
                    // checkSubscribeToStatus.
                    gameLiveSubscribeStatus.set(response.iStatus == 1);
                    gameLiveSubscribeCount.set(response.iSubscribedCount);
                }
                if (dataCallback != null) {
                    dataCallback.onDataResult(true, new IUserInfoModule.SubscribeStateEvent(presenterId, true, response.iStatus == 1));
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                // On error, page state is kept and the callback, if present, is still called.
                super.onError(error, fromCache);
                if (dataCallback != null) {
                    dataCallback.onDataResult(true, new IUserInfoModule.SubscribeStateEvent(presenterId, false, false));
                }
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public <V> void bindSubscribeStatus(final V tag, ViewBinder<V, Boolean> binder) {
        KLog.debug(TAG, "bindSubscribeStatus current gameLiveSubscribeStatus %s", gameLiveSubscribeStatus.get());
        BindUtil.bindingView(tag, gameLiveSubscribeStatus, binder);
    }

    @Override
    public void unBindSubscribeStatus(Object object) {
        BindUtil.unbinding(object, gameLiveSubscribeStatus);
    }

    @Override
    public <V> void bindSubscribeCountInfo(V object, ViewBinder<V, SubscribeCountInfo> binder) {
        BindUtil.bindingView(object, gameLiveSubscribeCountInfo, binder);
    }

    @Override
    public void unBindSubscribeCountInfo(Object object) {
        BindUtil.unbinding(object, gameLiveSubscribeCountInfo);
    }

    @Override
    public <V> void bindSubscribeCount(V object, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(object, gameLiveSubscribeCount, binder);
    }

    @Override
    public void unBindSubscribeCount(Object object) {
        BindUtil.unbinding(object, gameLiveSubscribeCount);
    }

    /**
     * Join state for the two parallel requests in getLocalUserSubscribeToList. Each response field
     * is written by its own callback and read by the merge.
     */
    private static class LocalSubscribeResult {

        LiveInfoByUidRsp liveInfoRsp;
        GetUserProfileBatchRsp userProfileRsp;

        private boolean isSuccess = true;

        LocalSubscribeResult() {
        }

        /**
         * Failure latches: once false, the flag cannot return to true, so a later successful
         * callback does not hide an earlier failure.
         */
        synchronized void updateSuccessState(boolean success) {
            if (isSuccess) {
                this.isSuccess = success;
            }
        }

        /**
         * True only when no failure was recorded and both responses were stored. An error callback
         * stores nothing, so its response stays null and this returns false.
         */
        public boolean isSuccess() {
            return isSuccess && liveInfoRsp != null && userProfileRsp != null;
        }
    }
}
