/*
 * Shows the discovery list as a pull-to-refresh fragment. A refresh asks DataModel for
 * "discovery", and the result arrives in mHandler, which puts the top items and a blank separator
 * ahead of it before passing it to setItems. Rows hold DiscoveryInfo, List or Pair objects, and
 * getLayoutIndex and bindItemView pick the same layout for each row, with the extra response
 * mExtra deciding the fans-group and top-video cases. The on-callbacks paired with the bean
 * handlers, and tab switches, call notifyDataSetChanged so that rows are redrawn from the current
 * state.
 */
package com.duowan.kiwitv.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.TabHelper;
import com.duowan.kiwitv.ui.BasePullListFragment;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.utils.TimeUtils;

import java.util.List;

import ryxq.AppDataHolder;
import ryxq.BeanAssets;
import ryxq.BeanHandle;
import ryxq.ContentLayout;
import ryxq.DiscoveryNavigator;
import ryxq.DiscoveryViewBinder;
import ryxq.EmptyUtils;
import ryxq.EventBinder;
import ryxq.FansNewPostHandler;
import ryxq.LastOpenMinerHandler;
import ryxq.LoginState;
import ryxq.MessageTipsHandler;
import ryxq.MinerDataHandler;
import ryxq.ModelBinding;
import ryxq.MoreAppsOpener;
import ryxq.NetworkUtil;
import ryxq.PreferenceHelper;
import ryxq.UnreadMessagesHandler;

@ContentLayout(value = R.layout.homepage_discovery)
public class Discovery extends BasePullListFragment<Object> {

    /**
     * Holds the extra discovery response, read from BeanAssets.discoveryExtra in onResume and on
     * switching to this tab; null or partial data makes the special layouts fall back to the plain
     * one.
     */
    private Model.DiscoveryRespance mExtra;

    @ModelBinding.Bind(value = DataModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 11)
        public void onDataResult(List<Object> data) {
            // Example: two top items and a result [a, b] become [top1, top2, blank, a, b], because
            // the blank goes to index 0 first and the top items are then inserted ahead of it. The
            // result list is changed in place.
            List<Model.DiscoveryInfo> infos = BeanAssets.topDiscoveryItems.get();
            if (!EmptyUtils.isEmpty(infos)) {
                data.add(0, new Model.DiscoveryInfo());//空白分隔项
                data.addAll(0, infos);
            }
            setItems(data);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached data stays valid for one day.
        setValidTime(TimeUtils.DAYS.toMillis(1));
        setEmptyResId(R.string.empty_discovery);
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
        }
        Event_Game.homePageChangeTab.register(this, "onTabChange");
    }

    @Override
    public void onDynamicActivityGot() {

        // Replaces all rows rather than appending to them.
        startRefresh(PullFragment.RefreshType.ReplaceAll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        mPullView.getPullToRefreshView().getRefreshableView().addHeaderView(new View(getActivity()));
        mPullView.getPullToRefreshView().getRefreshableView().addFooterView(new View(getActivity()));
        // Each binding here has a matching unbind in onDestroyView, so adding a bean means adding
        // both.
        EventBinder.bind(this, mUnreadMessages, BeanAssets.unreadMessageCount);
        EventBinder.bind(this, mFansNewPost, BeanAssets.fansNewPost);
        EventBinder.bind(this, mMessageTips, BeanAssets.messageTip);
        EventBinder.bind(this, mMinerData, BeanAssets.minerData);
        EventBinder.bind(this, mLastOpenMiner, BeanAssets.lastOpenMinerTime);
        // Asks for message tips on each view creation; the reply comes back through
        // mMessageHandler.
        DiscoveryNavigator.requestMessageTips(getActivity());
        return ret;
    }

    @Override
    public void onDestroyView() {
        EventBinder.unbind(this, mUnreadMessages, BeanAssets.unreadMessageCount);
        EventBinder.unbind(this, mFansNewPost, BeanAssets.fansNewPost);
        EventBinder.unbind(this, mMessageTips, BeanAssets.messageTip);
        EventBinder.unbind(this, mMinerData, BeanAssets.minerData);
        EventBinder.unbind(this, mLastOpenMiner, BeanAssets.lastOpenMinerTime);
        Event_Game.homePageChangeTab.unregister(this, "onTabChange");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the rows reflect any change made while another screen was in
        // front.
        mExtra = BeanAssets.discoveryExtra.get();
        notifyDataSetChanged();
    }

    @Override
    protected void startRefresh(PullFragment.RefreshType type) {
        // The type is ignored, so every refresh reloads "discovery" the same way.
        ModelBinding.getModel(DataModel.class).refresh("discovery");
    }

    @Override
    protected int[] getItemLayoutIds() {
        // This order fixes the indexes that getLayoutIndex returns: 0 item, 1 blank, 2 ext, 3
        // pair, 4 rvideo.
        return new int[]{R.layout.homepage_discovery_item, R.layout.homepage_discovery_blank,
                R.layout.homepage_discovery_ext, R.layout.homepage_discovery_pair, R.layout.homepage_discovery_rvideo};
    }

    @Override
    protected void bindItemView(View convertView, Object data) {
        if (data instanceof Model.DiscoveryInfo) {
            Model.DiscoveryInfo info = (Model.DiscoveryInfo) data;
            // A row whose type is empty is the blank separator that mHandler adds.
            if (isBlankInfo(info)) {
                //空白item，没事干
            } else if (info.id == 1 && hasFansTopPost(mExtra)) {
                DiscoveryViewBinder.bind(convertView, info);//粉丝团，如果没置顶信息，则当成普通列表处理
            } else if (info.id == 10003 && hasTopVideos(mExtra)) {
                DiscoveryViewBinder.bind(convertView, info, mExtra);//上板，没有数据2张时用普通列表处理
            } else {
                DiscoveryViewBinder.bind(convertView, info);
            }
        } else if (data instanceof List) {
            // These unchecked casts depend on the list and pair rows holding DiscoveryInfo values.
            DiscoveryViewBinder.bind(convertView, (List<Model.DiscoveryInfo>) data);
        } else if (data instanceof Pair) {
            DiscoveryViewBinder.bind(convertView, (Pair<Model.DiscoveryInfo, Model.DiscoveryInfo>) data);
        }
    }

    @Override
    protected int getLayoutIndex(int position) {
        // Any other kind of object falls to layout 0.
        int result = 0;
        Object data = getItem(position);
        if (data instanceof Model.DiscoveryInfo) {
            Model.DiscoveryInfo info = (Model.DiscoveryInfo) data;
            if (isBlankInfo((Model.DiscoveryInfo) data)) {
                result = 1;
            } else if (info.id == 10003 && hasTopVideos(mExtra)) {
                result = 4;
            } else {
                result = 0;
            }
        } else if (data instanceof List) {
            result = 2;
        } else if (data instanceof Pair) {
            result = 3;
        }
        return result;
    }

    @Override
    protected void onItemClick(Object data) {
        // A DiscoveryInfo row opens its target; a List row opens the recommended-apps page and
        // marks each entry read; a Pair row does nothing here.
        if (data instanceof Model.DiscoveryInfo) {
            DiscoveryNavigator.open(getActivity(), (Model.DiscoveryInfo) data);
        } else if (data instanceof List) {
            LoginState.report("Click/DiscoveryPage/RecommendApps/More");
            MoreAppsOpener.open(getActivity());
            for (Model.DiscoveryInfo info : (List<Model.DiscoveryInfo>) data) {
                DiscoveryNavigator.markRead(info);
            }
        }
    }

    private boolean isBlankInfo(Model.DiscoveryInfo data) {
        // The cast picks the CharSequence overload of EmptyUtils.isEmpty for the type field.
        return EmptyUtils.isEmpty((CharSequence) data.type);
    }

    private boolean hasFansTopPost(Model.DiscoveryRespance extra) {
        if (extra == null || extra.data == null || extra.data.fansgroup == null
                || extra.data.fansgroup.top_post == null) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasTopVideos(Model.DiscoveryRespance extra) {
        // Fewer than two top videos, for example just one, counts as none.
        if (extra == null || extra.data == null || extra.data.svideo == null
                || extra.data.svideo.top_video == null || extra.data.svideo.top_video.size() < 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Caps the re-requests for message tips made when a reply has no column id.
     */
    private final int TOTALNUM = 3;

    int tryNum = 0;// 重试次数

    /**
     * 消息提示
     */
    private BeanHandle mMessageTips = new MessageTipsHandler(this);

    public void onMessageTips(Model.MessageTipItem data) {
        notifyDataSetChanged();
    }

    /**
     * 铁粉新帖提示
     */
    private BeanHandle mFansNewPost = new FansNewPostHandler(this);

    public void onFansNewPost(Boolean data) {
        notifyDataSetChanged();
    }

    /**
     * 未读消息提示
     */
    private BeanHandle mUnreadMessages = new UnreadMessagesHandler(this);

    public void unreadMessages(Integer unreadNum) {
        notifyDataSetChanged();
    }


    /**
     * 挖矿数据
     */
    private BeanHandle mMinerData = new MinerDataHandler(this);

    public void onMinerData(Model.MinerData data) {
        notifyDataSetChanged();
    }


    /**
     * 首页tab切换时的处理
     */
    public void onTabChange(Integer position) {
        // Only a switch to the discovery tab re-reads mExtra and redraws; other tabs are ignored.
        if (TabHelper.TabEnum.Discovery.getIndex() == position) {
            mExtra = BeanAssets.discoveryExtra.get();
            notifyDataSetChanged();
        }
    }


    private BeanHandle mLastOpenMiner = new LastOpenMinerHandler(this);

    public void onLastOpenMiner(Long timeMillis) {
        notifyDataSetChanged();
    }

    /**
     * 消息中心消息
     */
    @ModelBinding.Bind(value = DataModel.class)
    private CallbackHandler mMessageHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 14)
        public void onDataResult(Model.MessageTip o, boolean isTest) {

            // Built fresh for each reply and published only if it gets a column id.
            Model.MessageTipItem messageItem = new Model.MessageTipItem();

            if (null != o) {
                if (null != PreferenceHelper.get(BaseApp.gContext)) {
                    String tempmessage_hash = PreferenceHelper.get(BaseApp.gContext)
                            .getString(
                                    "message_hash", "");
                    // The same hash as last time means nothing new.
                    if (tempmessage_hash != null && tempmessage_hash.equals(o.hash)) {
                        messageItem.newMessage = false;
                    } else { // hash 变化时
                        long record_Time = PreferenceHelper.get(BaseApp.gContext)
                                .getLong(
                                        "message_time", (long) 0);
                        // A changed hash counts as new only if more than a day has passed since
                        // one was last flagged. The stored time defaults to 0, so the first
                        // changed hash is always flagged. Example: if the hash changes twice
                        // within one day, the first change flags new and the second does not.
                        if (System.currentTimeMillis() - record_Time > TimeUtils.DAYS.toMillis(1)) { // 大于24小时
                            messageItem.newMessage = true;
                            PreferenceHelper.get(BaseApp.gContext).setLong("message_time",
                                    System.currentTimeMillis());
                        } else {
                            messageItem.newMessage = false;
                        }
                    }
                    // The hash is stored whichever branch ran, so the next identical reply is not
                    // new.
                    PreferenceHelper.get(BaseApp.gContext).setString("message_hash", o.hash);
                }

                messageItem.latestNews = o.latestNews;

                List<Model.MessageColumn> columnList = o.column;
                if (columnList != null && columnList.size() > 0) {
                    // The first column's id is what marks the reply as usable.
                    messageItem.cid = columnList.get(0).cid;
                }

            }
            // A null reply, or one with no columns, lands here.
            if (TextUtils.isEmpty(messageItem.cid)) {
                tryNum++;
                // tryNum starts at 0, so the first three empty replies each send a new request and
                // later ones are dropped.
                if (tryNum <= TOTALNUM) {
                    DiscoveryNavigator.requestMessageTips(getActivity());
                }
            } else {
                boolean isNewMsg = messageItem.newMessage;//是否有新消息未读
                // Publishes the flag and the item; messageTip is the bean that mMessageTips is
                // bound to in onCreateView.
                AppDataHolder.hasNewMessage.set(isNewMsg);
                BeanAssets.messageTip.set(messageItem);
            }
        }
    };
}
