/*
 * Shows the user's subscriptions on a TV screen: live anchors in rows of three and offline ones in
 * rows of five, each section under its own title row, or a hint with hot search words and
 * recommended themes when there are none. getData clears the shared mLineItems list behind
 * mRecommendAdapter and fires module requests, and the results come back as EventBus events that
 * rebuild that list through replaceAll. The manage button or the Menu key swaps the recycler to
 * SubscribedListExpAdapter, an edit mode whose entries are grouped by subscribe date. Back leaves
 * edit mode, swaps the adapter back and reloads. Subscribe times are epoch seconds compared
 * against today and yesterday boundaries that resetTime recomputes before every load.
 */
package com.duowan.kiwitv.user;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.SubscribeToUserListRsp;
import com.duowan.HUYA.SubscriberStat;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.HUYA.UserBase;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.TimeUtil;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.SubscribedListExpAdapter;
import com.duowan.kiwitv.entity.SubscribedListWithDateEntity;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.duowan.kiwitv.main.recommend.model.RowHintItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem;
import com.duowan.kiwitv.main.recommend.model.UserLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.UserNoLivingSubscribeItem;
import com.duowan.kiwitv.utils.FocusUtils;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的订阅界面
 */

public class UserTabSubscribeFragment extends BaseFragment implements TvRecyclerLayout.OnLoadDataListener, View.OnClickListener,View.OnFocusChangeListener{

    private static final String TAG = "UserTabSubscribeFragment";
    /**
     * 86400; subtracted from today's midnight to get yesterday's midnight.
     */
    private static final long SECONDS_IN_ONE_DAY = TimeUnit.DAYS.toSeconds(1);
    /**
     * Labels are resolved once, when the class loads, from the application context; LABEL_FORMATE
     * is a date pattern handed to TimeUtil.getFormattedTime for times older than yesterday.
     */
    private static final String LABEL_TODAY = BaseApp.gContext.getString(R.string.today);
    private static final String LABEL_YESTERDAY = BaseApp.gContext.getString(R.string.yesterday);
    private static final String LABEL_EARLIER = BaseApp.gContext.getString(R.string.earlier);
    private static final String LABEL_FORMATE = BaseApp.gContext.getString(R.string.format_yyyy_MM_dd);
    /**
     * Local midnight of today in epoch seconds, set by resetTime and compared against
     * lSubscribeTime values.
     */
    private long mTodayBeginInSec;
    private long mYesterdayBeginInSec;

    /**
     * mManageLayout is the entry into edit mode and is shown only when the browse list has
     * subscriptions; mDeleteLayout is shown only while in edit mode.
     */
    ViewGroup mManageLayout;
    LinearLayout mManageOpLayout;
    LinearLayout mDeleteLayout;
    TvRecyclerLayout mContentRv;

    TextView toLoginTv;
    TextView refreshTv;

    LinearLayout toLoginLayout;
    LinearLayout noSubscribeLayout;

    LinearLayout noNetworkLayout;

    /**
     * Edit-mode adapter holding date-grouped SubscribedListWithDateEntity rows; it is attached to
     * mContentRv only after entering edit mode.
     */
    private SubscribedListExpAdapter mAdapter;
    /**
     * Browse-mode adapter; it renders mLineItems directly, so every change to that list needs a
     * notifyDataSetChanged.
     */
    private BaseListAdapter mRecommendAdapter;

    /**
     * Load-state row whose refresh button reruns getData; it is placed in the list only by
     * resetState.
     */
    private LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.load_refresh_tv:
                    getData();
                    break;
            }
        }
    });

    /**
     * Title rows are built once and reused; buildAllItem adds each one only when its section has
     * at least one row.
     */
    private SubscribeTitleItem mLivingTitle;
    private SubscribeTitleItem mNoLivingTitle;

    private View mRootLayout;
    /**
     * Shared with mRecommendAdapter through setData in onInitView; replaceAll is the path that
     * swaps its contents and notifies.
     */
    private final List<AbstractLineItem> mLineItems;

    public UserTabSubscribeFragment() {
        Resources resources = BaseApp.gContext.getResources();
        // Special-model devices get a fixed living title instead of the string resource.
        mLivingTitle = new SubscribeTitleItem(
            TVHelper.isSpecialModel() ? "正在播放" : BaseApp.gContext.getString(R.string.huya_subscribe_living_tips),
            R.drawable.icon_living,
            133);
        mLivingTitle.setPaddingLeft(resources.getDimensionPixelSize(R.dimen.dpw89));

        mNoLivingTitle = new SubscribeTitleItem(
            resources.getString(R.string.huya_subscribe_unliving_tips),
            R.drawable.icon_unliving,
            133);
        mNoLivingTitle.setPaddingLeft(resources.getDimensionPixelSize(R.dimen.dpw89));

        mLineItems = new ArrayList<>();
    }

    /**
     * Leaves mLineItems holding only the load-state row in LOADING state; it does not notify the
     * adapter, so a caller must.
     */
    private void showLoading() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        resetState();
    }

    /**
     * Ends in exactly the same list state as showLoading, since both delegate to resetState.
     */
    private void showNotNetwork() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        resetState();
    }


    /**
     * Clears the shared list and puts the load-state row back alone, without notifying
     * mRecommendAdapter.
     */
    public void resetState() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        mLineItems.clear();
        mLineItems.add(mLoadStateItem);
    }


    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the returned root is attached by the fragment machinery.
        mRootLayout = inflater.inflate(R.layout.huya_subscribed_presenter_fragment, null);

        // Only the offline title gets top padding, which separates it from the living rows placed
        // above it.
        mLivingTitle.mPaddingBottom = 0;
        mLivingTitle.mPaddingTop = 0;
        mNoLivingTitle.mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
        mNoLivingTitle.mPaddingBottom = 0;

        mManageLayout = (ViewGroup) mRootLayout.findViewById(R.id.sub_manage_ll);
        mManageOpLayout = (LinearLayout) mRootLayout.findViewById(R.id.sub_manage_op_ll);
        mManageLayout.setOnFocusChangeListener(this);
        mManageOpLayout.setOnClickListener(this);
        mDeleteLayout = (LinearLayout) mRootLayout.findViewById(R.id.sub_delete_ll);
        mContentRv = (TvRecyclerLayout) mRootLayout.findViewById(R.id.sub_content_rv);
        toLoginTv = (TextView) mRootLayout.findViewById(R.id.to_login_tv);
        toLoginTv.setOnClickListener(this);
        toLoginLayout = (LinearLayout) mRootLayout.findViewById(R.id.to_login_ll);
        noSubscribeLayout = (LinearLayout) mRootLayout.findViewById(R.id.no_subscribe_ll);
        noNetworkLayout = (LinearLayout) mRootLayout.findViewById(R.id.no_network_ll);
        refreshTv = (TextView) mRootLayout.findViewById(R.id.to_refresh_tv);
        refreshTv.setOnClickListener(this);

        // The browse adapter is attached first; the edit adapter is created now but attached only
        // in edit mode.
        mRecommendAdapter = new BaseListAdapter(getActivity());
        mRecommendAdapter.setData(mLineItems, false);
        mAdapter = new SubscribedListExpAdapter(getActivity());
        mContentRv.setAdapter(mRecommendAdapter, null);
        // The adapter is told about the inner RecyclerView explicitly, since it is attached
        // through TvRecyclerLayout rather than directly.
        mRecommendAdapter.onAttachedToRecyclerView(mContentRv.getRecyclerView());
        mContentRv.setOnLoadDataListener(this);

        // Pressing left on the manage button moves focus to the subscribe tab anchor in the
        // activity.
        FocusUtils.setNextFocus(mManageOpLayout, R.id.tab_subscribe_anchor_ll, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mManageOpLayout, 0, View.FOCUS_RIGHT);

        // getData calls resetTime again itself, so the date boundaries are fresh on every load.
        resetTime();
        getData();

        return mRootLayout;
    }

    /**
     * 重新刷新时间
     */
    private void resetTime() {
        // Calendar.getInstance uses local time; milliseconds are not cleared, but the division
        // below drops them. Example: now 14:30:12.345 becomes 00:00:00.345, and dividing its
        // millis by 1000 yields midnight in whole seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        mTodayBeginInSec = calendar.getTimeInMillis() / 1000; // floor to days

        mYesterdayBeginInSec = mTodayBeginInSec - SECONDS_IN_ONE_DAY; // floor to days
    }

    /**
     * Static, so it is shared by every instance; set when back leaves edit mode, consumed by the
     * network-failure handlers to move focus to the refresh button, and cleared when the fragment
     * becomes invisible.
     */
    public static boolean mGetFocusFlag = false;
    /**
     * Hides every state panel and the manage and delete bars, empties the list and shows loading,
     * then fires two module requests whose replies are handled by the event methods below.
     */
    private void getData() {
        resetTime();
        toLoginLayout.setVisibility(View.GONE);
        noSubscribeLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        mManageLayout.setVisibility(View.GONE);
        mDeleteLayout.setVisibility(View.GONE);
        mContentRv.setVisibility(View.VISIBLE);

        mContentRv.setEmptyText("你还没有订阅，快去逛逛自己喜欢的内容吧");

        // The cleared list is notified before loading starts so the old rows are not drawn while
        // waiting.
        mLineItems.clear();
        mRecommendAdapter.notifyDataSetChanged();
        mContentRv.showLoading();
        ServiceRepository.instance().getService(ISubscribeModule.class).getUserSubscribeToList();
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeToUserList();
    }

    @Override
    public void onClick(View view) {
        // Refresh does nothing while the network is unavailable. The manage button enters edit
        // mode and, if the edit adapter is still empty, shows loading and requests the
        // subscribe-to-user list whose reply fills it in updateRegMap.
        switch (view.getId()) {
            case R.id.to_refresh_tv:
                if(NetworkUtil.isNetworkAvailable(getActivity())) {
                    getData();
                }
                break;
            case R.id.sub_manage_op_ll:
                isEditModel = true;
                Report.event("Click/My/Subscription/Management");
                mManageLayout.setVisibility(View.GONE);
                mDeleteLayout.setVisibility(View.VISIBLE);
                mAdapter.reset();
                Report.event("PageView/My/SubscriptionManage");
                mContentRv.setAdapter(mAdapter, null);
                if (mAdapter.getItemCount() == 0) {
                    mContentRv.showLoading();
                    ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeToUserList();
                }
                break;
            case R.id.to_login_tv:
                //登陆
                showFocusBorder(R.id.tab_account_ll);
                break;
            default:
                break;
        }
    }

    /**
     * True exactly while mAdapter is attached; onKeyDown, onHiddenChanged and onClick switch it.
     */
    private boolean isEditModel = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            isHandled = true;
            if (isEditModel == false) {
                Report.event("Click/My/Subscription/Management");
                isEditModel = true;
                mManageLayout.setVisibility(View.GONE);
                mDeleteLayout.setVisibility(View.VISIBLE);
                mAdapter.reset();
                Report.event("PageView/My/SubscriptionManage");
                mContentRv.setAdapter(mAdapter, null);
            }
        } else if (((keyCode == KeyEvent.KEYCODE_BACK)) && !getActivity().findViewById(R.id.tab_subscribe_anchor_ll).hasFocus()) {
            isHandled = true;
            if (isEditModel) {
                isEditModel = false;
                mGetFocusFlag = true;
                mContentRv.setAdapter(mRecommendAdapter, null);
                getData();
            } else {
                getActivity().findViewById(R.id.tab_subscribe_anchor_ll).requestFocus();
            }
        }
        return isHandled;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ViewGroup vg = (ViewGroup) view;
        vg.getChildAt(0).setSelected(hasFocus);
        vg.getChildAt(1).setSelected(hasFocus);
    }
    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean isRefresh) {
        if (isRefresh) {
            getData();
        }
    }

    //正在取消的订阅
    private boolean mUnSubscribing = false;

    /**
     * Calls made while a previous request is pending are dropped, not queued.
     */
    private void unSubscribe(long uid) {
        if (!mUnSubscribing) {
            mUnSubscribing = true;
            ServiceRepository.instance().getService(ISubscribeModule.class).unSubscribeTo(uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeEvent(IUserInfoModule.SubscribeEvent event) {
        mUnSubscribing = false;
        if (event.isSuccess) {
            Report.event("Click/My/Subscription/Subscribe");
            mAdapter.subscribeByUid(event.mUid);
        } else {
            if (!FP.empty(event.msg)) {
                TvToast.text(event.msg);
            } else {
                TvToast.text("订阅失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUnSubscribeEvent(IUserInfoModule.UnSubscribeEvent event) {
        mUnSubscribing = false;
        if (event.isSuccess) {
            Report.event("Click/My/Subscription/Unsubscribe");
            mAdapter.unSubscribeByUid( event.mUid);
        } else {
            TvToast.text("取消订阅失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeList(IUserInfoModule.UserSubscribeListEvent event) {
        if (!event.isSuccess) {//网络错误
            mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);

            mContentRv.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);

            if (mGetFocusFlag) {//获取焦点
                mGetFocusFlag = false;
                refreshTv.requestFocus();
            }

        } else {
            List<AbstractLineItem> result = buildAllItem(event.rsp);
            final boolean noSubscribe = (result.size() == 0);
            Report.event("PageView/My/Subscription", noSubscribe ? "无订阅记录" : "有订阅记录");
            if (noSubscribe) {
                mManageLayout.setVisibility(View.GONE);
                refreshSuggestion();
            } else {
                mManageLayout.setVisibility(View.VISIBLE);
                mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                replaceAll(result);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onSuggestionData(ISubscribeModule.SubscribeSuggestionResult event) {

        if (!event.isSuccess()) {//网络错误
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.NET_NULL);

                    mContentRv.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.VISIBLE);

                    if (mGetFocusFlag) {//获取焦点
                        mGetFocusFlag = false;
                        refreshTv.requestFocus();
                    }
                }
            });

        } else {

            // Logs the item count of the first recommended theme and the number of hot words,
            // using 0 for a missing response.
            KLog.debug(TAG, "UserTabSubscribeFragment onSuggestionData GetTVRecommendPageDataRsp count %d | GetMobileHotSearchRankRsp count %d ",
                    event.recomRsp == null || event.recomRsp.vThemes.isEmpty() ? 0 : event.recomRsp.vThemes.get(0).vItems.size(),
                    event.hotSearchRsp == null ? 0 : event.hotSearchRsp.vWords.size());

            final List<AbstractLineItem> result = buildSuggestionItem(event);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
                    replaceAll(result);
                }
            });
        }

    }

    /**
     * Public entry point; its result arrives later through onSuggestionData.
     */
    public void refreshSuggestion() {
        KLog.debug(TAG, "refreshSuggestion");
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeSuggestion();
    }


    /**
     * Turns each live TVListItem into a SubscriberStat shell that carries uid, nick, avatar and
     * fan count and is marked living, then appends the offline subscribers and groups everything
     * into edit-mode rows the same way updateRegMap does.
     */
    private void buildManageItem(TVUserSubcreToLiveListRsp rsp) {
        List<SubscriberStat> allLiving = new ArrayList<>();

        ArrayList<TVListItem> livingItem = rsp.vItems;
        if (livingItem != null) {
            for (TVListItem temp : livingItem) {
                SubscriberStat tempStat = new SubscriberStat();
                tempStat.bLiving = true;
                tempStat.tLive = new GameLiveInfo();
                tempStat.tLive.sAvatarUrl = temp.sActorUrl;
                tempStat.tLive.sNick = temp.sNick;
                tempStat.tUserProfile = new UserProfile();
                tempStat.tUserProfile.tUserBase = new UserBase();
                tempStat.tUserProfile.tUserBase.sAvatarUrl = temp.sActorUrl;
                tempStat.tUserProfile.tUserBase.iSubscribedCount = temp.iFansNum;
                tempStat.tUserProfile.tRecentLive = tempStat.tLive;
                tempStat.tLive.lUid = temp.lUid;
                allLiving.add(tempStat);
            }
        }
        allLiving.addAll(rsp.vUnLiveSubscribers);

        // Newest first: a lhs of 100 against a rhs of 200 returns 1, so 200 sorts ahead. The sort
        // also keeps each date label's entries adjacent, which the grouping loop depends on.
        Collections.sort(allLiving, new Comparator<SubscriberStat>() {
            @Override
            public int compare(SubscriberStat lhs, SubscriberStat rhs) {
                return lhs.lSubscribeTime < rhs.lSubscribeTime ? 1 : (lhs.lSubscribeTime == rhs.lSubscribeTime ? 0 : -1);
            }
        });

        List<String> addedList = new ArrayList<>();
        ArrayList<SubscribedListWithDateEntity> items = new ArrayList<>();
        SubscribedListWithDateEntity temp = null;
        // A group holds at most four entries. Only the first group of a label gets a dateTitle;
        // overflow groups have none. Example: six today and one yesterday give [today: a b c d],
        // [untitled: e f], [yesterday: g].
        int count = 4;
        for (SubscriberStat stat : allLiving) {
            String time = getFormattedSubscribeTime(stat.lSubscribeTime);
            if (!addedList.contains(time)) {
                if (temp != null && temp.dataList.size() > 0) {
                    items.add(temp);
                }

                addedList.add(time);
                temp = new SubscribedListWithDateEntity();
                temp.dateTitle = time;
                temp.dataList.add(stat);
                temp.isSubscribed.add(true);
            } else {
                if (temp != null) {
                    if (temp.dataList.size() < count) {
                        temp.dataList.add(stat);
                        temp.isSubscribed.add(true);
                    } else {
                        items.add(temp);
                        temp = new SubscribedListWithDateEntity();
                        temp.dataList.add(stat);
                        temp.isSubscribed.add(true);
                    }

                }
            }
        }

        // Flushes the last group, which the loop itself never adds.
        if (temp != null && temp.dataList != null && temp.dataList.size() > 0) {
            items.add(temp);
        }

        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateRegMap(IUserInfoModule.UserSubscribeListExpEvent event) {
        if (event.isSuccess) {
            SubscribeToUserListRsp rsp = event.rsp;
            ArrayList<SubscriberStat> allSub = rsp.vSubscribers;
            Collections.sort(allSub, new Comparator<SubscriberStat>() {
                @Override
                public int compare(SubscriberStat lhs, SubscriberStat rhs) {
                    return lhs.lSubscribeTime < rhs.lSubscribeTime ? 1 : (lhs.lSubscribeTime == rhs.lSubscribeTime ? 0 : -1);
                }
            });

            List<String> addedList = new ArrayList<>();
            ArrayList<SubscribedListWithDateEntity> items = new ArrayList<>();
            SubscribedListWithDateEntity temp = null;
            int count = 4;
            for (SubscriberStat stat : allSub) {
                String time = getFormattedSubscribeTime(stat.lSubscribeTime);
                if (!addedList.contains(time)) {
                    if (temp != null && temp.dataList.size() > 0) {
                        items.add(temp);
                    }

                    addedList.add(time);
                    temp = new SubscribedListWithDateEntity();
                    temp.dateTitle = time;
                    temp.dataList.add(stat);
                    temp.isSubscribed.add(true);
                } else {
                    if (temp != null) {
                        if (temp.dataList.size() < count) {
                            temp.dataList.add(stat);
                            temp.isSubscribed.add(true);
                        } else {
                            items.add(temp);
                            temp = new SubscribedListWithDateEntity();
                            temp.dataList.add(stat);
                            temp.isSubscribed.add(true);
                        }

                    }
                }
            }

            if (temp != null && temp.dataList != null && temp.dataList.size() > 0) {
                items.add(temp);
            }

            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the rows into the shared list and notifies, so the adapter always sees the list it
     * was given in onInitView.
     */
    private void replaceAll(List<AbstractLineItem> lineItems) {
        mLineItems.clear();
        mLineItems.addAll(lineItems);

        mRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Takes epoch seconds. The checks run from newest to oldest, and zero is tested only after
     * both day checks, so it maps to the earlier label rather than to a date string. Example with
     * today's midnight at T: T+5 is today, T-10 is yesterday, and T-86401 is formatted as a date
     * from time*1000 milliseconds.
     */
    private String getFormattedSubscribeTime(long time) {
        if (time >= mTodayBeginInSec) {
            return LABEL_TODAY;
        } else if (time >= mYesterdayBeginInSec) {
            return LABEL_YESTERDAY;
        } else if (time == 0) {
            return LABEL_EARLIER;
        } else {
            return TimeUtil.getFormattedTime(LABEL_FORMATE, time * 1000);
        }
    }


    /**
     * 直播中每行3个，未直播每行5个
     *
     * @param rsp
     * @return
     */
    private List<AbstractLineItem> buildAllItem(TVUserSubcreToLiveListRsp rsp) {
        List<AbstractLineItem> items = new ArrayList<>();
        int num = 3;

        List<UserLivingSubscribeItem> livingSubscribeItems = new ArrayList<>();
        for (int index = 0; index < rsp.vItems.size(); index = index + num) {
            List<TVListItem> list = new ArrayList<>();
            // This local mAdapter is a row item and shadows the adapter field inside the loop.
            UserLivingSubscribeItem mAdapter = new UserLivingSubscribeItem(list);
            for (int i = 0; i < num; ++i) {
                if (rsp.vItems.size() > index + i) {
                    list.add(rsp.vItems.get(index + i));
                }
            }
            livingSubscribeItems.add(mAdapter);
        }

        if (livingSubscribeItems.size() > 0) {
            items.add(mLivingTitle);
        }

        items.addAll(livingSubscribeItems);

        num = 5;
        List<UserNoLivingSubscribeItem> nolivingSubscribeItem = new ArrayList<>();

        for (int index = 0; index < rsp.vUnLiveSubscribers.size(); index = index + num) {
            List<SubscriberStat> list = new ArrayList<>();
            UserNoLivingSubscribeItem mAdapter = new UserNoLivingSubscribeItem(list);
            for (int i = 0; i < num; ++i) {
                if (rsp.vUnLiveSubscribers.size() > index + i) {
                    list.add(rsp.vUnLiveSubscribers.get(index + i));
                }
            }
            nolivingSubscribeItem.add(mAdapter);
        }

        if (nolivingSubscribeItem.size() > 0) {
            items.add(mNoLivingTitle);
        }

        items.addAll(nolivingSubscribeItem);

        return items;
    }

    /**
     * Starts with an empty-state hint row. Then up to ten hot search words follow, in rows of
     * five, so there are at most two rows. Then recommended theme items are pooled across themes
     * into rows of three; a final partial row is dropped, so two themes of four items give two
     * rows and lose two items.
     */
    private List<AbstractLineItem> buildSuggestionItem(ISubscribeModule.SubscribeSuggestionResult event) {
        List<AbstractLineItem> items = new ArrayList<>();

        Context context = getActivity();
        RowHintItem.RowHint rowHint = new RowHintItem.RowHint(R.drawable.state_load_empty, context.getString(R.string.hint_subscribe_empty));
        items.add(new RowHintItem(rowHint));


        // Hot words are optional; recomRsp is read below without a null check.
        if (event.hotSearchRsp != null) {
            int num = 5;
            List<SearchResultHotWordItem> suggestAnchor = new ArrayList<>();

            List<SearchRankWordInfo> tempInfos = event.hotSearchRsp.vWords;
            int maxAnchor = 10;
            if (event.hotSearchRsp.vWords.size() > maxAnchor) {
                tempInfos = event.hotSearchRsp.vWords.subList(0, maxAnchor);
            }

            for (int index = 0; index < tempInfos.size(); index = index + num) {
                List<SearchRankWordInfo> list = new ArrayList<>();
                SearchResultHotWordItem mAdapter = new SearchResultHotWordItem(list, 141);
                for (int i = 0; i < num; ++i) {
                    if (tempInfos.size() > index + i) {
                        list.add(tempInfos.get(index + i));
                    }
                }
                suggestAnchor.add(mAdapter);
            }
            items.addAll(suggestAnchor);
        }


        List<HistoryHotThemeItem> livings = new ArrayList<>();
        ArrayList<TVRecTheme> themes = event.recomRsp.vThemes;
        List<TVListItem> list = null;
        // The list carries across theme boundaries, so one row can mix items from two themes.
        for (int i = 0; i < themes.size(); i++) {
            ArrayList<TVListItem> themeItem = themes.get(i).vItems;
            for (int j = 0; j < themeItem.size(); j++) {
                if (list == null) {
                    list = new ArrayList<>(3);
                }

                list.add(themeItem.get(j));

                if (list.size() >= 3) {
                    HistoryHotThemeItem mAdapter = new HistoryHotThemeItem(list, 145);
                    livings.add(mAdapter);
                    list = null;
                }
            }
        }

        items.addAll(livings);

        return items;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isEditModel = false;
            mContentRv.setAdapter(mRecommendAdapter, null);
            getData();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        getData();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mGetFocusFlag = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
