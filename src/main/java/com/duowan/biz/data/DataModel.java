package com.duowan.biz.data;

import android.text.TextUtils;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.kiwi.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.BizModel;
import com.duowan.sdk.model.login.LoginBizModel;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import ryxq.AccountStore;
import ryxq.AllVideosTask;
import ryxq.AppContextHolder;
import ryxq.BannerLoader;
import ryxq.BannerTask;
import ryxq.CheckRegTask;
import ryxq.ClearHistoryTask;
import ryxq.CollectionUtils;
import ryxq.CommentCountTask;
import ryxq.CommentDataTask;
import ryxq.DataLoader;
import ryxq.DataModelListener;
import ryxq.DiscoveryExtraLoader;
import ryxq.DiscoveryExtraTask;
import ryxq.DiscoveryLoader;
import ryxq.FeedbackTask;
import ryxq.FindMessageLoader;
import ryxq.GameLiveLoader;
import ryxq.GameLoader;
import ryxq.HistoryLoader;
import ryxq.InterestingGameTask;
import ryxq.LastHistoryLoader;
import ryxq.ListLoader;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.MessageListLoader;
import ryxq.ModelCenter;
import ryxq.NotifyLoader;
import ryxq.PlayEventLoader;
import ryxq.PreferenceStore;
import ryxq.PropertyBinder;
import ryxq.PropertyListener;
import ryxq.QueryLiveTask;
import ryxq.RecommendLoader;
import ryxq.RefreshRandomTask;
import ryxq.RefreshRegTask;
import ryxq.RefreshTask;
import ryxq.RefreshV2Task;
import ryxq.RegHelper;
import ryxq.RegProperties;
import ryxq.RegTask;
import ryxq.RemoveHistoryTask;
import ryxq.RequestHelper;
import ryxq.SearchCacheLoader;
import ryxq.SearchHistoryTask;
import ryxq.SearchLoader;
import ryxq.SearchRecommendLoader;
import ryxq.SearchTask;
import ryxq.SubscribeLoader;
import ryxq.TipsListTask;
import ryxq.Toasts;
import ryxq.TypedBannerTask;
import ryxq.Urls;
import ryxq.VideoCategoryLoader;
import ryxq.VideoDetailLoader;
import ryxq.VideoListTask;
import ryxq.VideoShowListLoader;

public class DataModel extends BizModel {
    @ModelCenter.Observe(value = LoginBizModel.class)
    private CallbackHandler loginHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 9)
        public void onMyInfo() {
            int intValue = LoginState.uid.get().intValue();
            int lastUid = PreferenceStore.of(AppContextHolder.context).getInt("lastLoginUid", 0);
            if (!(lastUid == intValue || lastUid == 0)) {
                DataModel.accessRegHelper(DataModel.this).reset();
            }
            PreferenceStore.of(AppContextHolder.context).putInt("lastLoginUid", intValue);
        }

        @EventNotifyCenter.MessageHandler(message = 2)
        public void onLogOut() {
            DataModel.accessRegHelper(DataModel.this).reset();
        }
    };
    private Map<String, DataLoader> modelCache = new HashMap();
    @ModelCenter.Observe(value = DataModel.class)
    private CallbackHandler dataResultHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 12)
        public void onDataResult(DataModel.DataResult<Model.Reg> dataResult) {
            if ("inform".equals(dataResult.type) && dataResult.success) {
                DataModel.accessRegHelper(DataModel.this).setInform(dataResult.items);
            }
            if (dataResult.code > 0) {
                if (!dataResult.success) {
                    Toasts.show(R.string.wrong_load_more);
                } else if (CollectionUtils.isEmpty(dataResult.items)) {
                    Toasts.show(R.string.empty_load_more);
                }
            }
            if ("reg".equals(dataResult.type) && dataResult.type != null && dataResult.success) {
                int i = 0;
                for (Model.Reg reg : dataResult.items) {
                    i = reg.isLiving ? i + 1 : i;
                }
                LoginState.livingRegCount.set(Integer.valueOf(i));
                RegProperties.topRegs.set(dataResult.items.size() > 8 ? dataResult.items.subList(0, 8) : dataResult.items);
            }
        }
    };
    private PropertyListener eventListener = new DataModelListener(this);

    // Accessors used by the handler and task classes
    public static RequestParams accessBuildRequestParams(DataModel model, String str, int i) {
        return model.buildRequestParams(str, i);
    }

    public static RegHelper accessRegHelper(DataModel model) {
        return model.getRegHelper();
    }

    public static void accessLoadVideoShowList(DataModel model, RequestParams requestParams) {
        model.loadVideoShowList(requestParams);
    }

    public static void accessDownloadByType(DataModel model, String str, int i, RequestParams requestParams) {
        model.downloadByType(str, i, requestParams);
    }

    public static void accessSearchWithFilter(DataModel model, String str, SearchFilter searchFilter, int i) {
        model.searchWithFilter(str, searchFilter, i);
    }

    public static void accessLoadWithOffset(DataModel model, String str, String str2, RequestParams requestParams) {
        model.loadWithOffset(str, str2, requestParams);
    }

    public static Map accessModelCache(DataModel model) {
        return model.modelCache;
    }

    public static void accessQueryHistory(DataModel model) {
        model.queryHistory();
    }

    public static class DataResult<T> {
        public String type;
        public int code;
        public boolean success;
        public boolean hasMore;
        public int total;
        public List<T> items;

        public static <T> DataResult<T> of(String str, int i, boolean z) {
            DataResult<T> dataResult = new DataResult<>();
            dataResult.type = str;
            dataResult.code = i;
            dataResult.success = z;
            return dataResult;
        }
    }

    public static class SearchFilter {
        private boolean enabled;
        private Map<String, Integer> filters = new HashMap<>();

        public SearchFilter put(String str, int i) {
            filters.put(str, i);
            return this;
        }

        // Enabling sets the default filter values, disabling clears them
        public SearchFilter setEnabled(boolean z) {
            enabled = z;
            if (z) {
                anchor(5).gameCatalog(4).svideo(3).live(-1);
            } else {
                filters.clear();
            }
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int get(String str) {
            return filters.get(str).intValue();
        }

        public SearchFilter anchor(int i) {
            return put("anchor", i);
        }

        public SearchFilter gameCatalog(int i) {
            return put("gameCatalog", i);
        }

        public SearchFilter svideo(int i) {
            return put("svideo", i);
        }

        public SearchFilter live(int i) {
            return put("live", i);
        }
    }

    // Event ids notified by this model
    public interface Event {
        int EVENT_0 = 0;
        int EVENT_1 = 1;
        int EVENT_2 = 2;
        int EVENT_3 = 3;
        int EVENT_4 = 4;
        int EVENT_5 = 5;
        int EVENT_6 = 6;
        int EVENT_7 = 7;
        int SEARCH_HISTORY = 8;
        int EVENT_9 = 9;
        int EVENT_10 = 10;
        int EVENT_11 = 11;
        int DATA_RESULT = 12;
        int EVENT_13 = 13;
        int EVENT_14 = 14;
        int EVENT_15 = 15;
        int EVENT_16 = 16;
        int EVENT_17 = 17;
        int EVENT_18 = 18;
        int EVENT_19 = 19;
        int EVENT_20 = 20;
        int EVENT_21 = 21;
        int EVENT_22 = 22;
        int EVENT_23 = 23;
        int EVENT_24 = 24;
        int EVENT_25 = 25;
        int EVENT_26 = 26;
        int EVENT_27 = 27;
        int EVENT_28 = 28;
        int EVENT_29 = 29;
        int EVENT_30 = 30;
        int EVENT_31 = 31;
        int EVENT_32 = 32;
        int EVENT_33 = 33;
        int EVENT_34 = 34;
    }

    public void addInterestingGameId(int i) {
        ModelCenter.post(new InterestingGameTask(this, i));
    }

    public void search(String str, SearchFilter searchFilter, int i) {
        ModelCenter.post(new SearchTask(this, str, searchFilter, i));
    }

    public void checkReg(int i) {
        ModelCenter.post(new CheckRegTask(this, i));
    }

    public void reg(int i, boolean z, int i2) {
        ModelCenter.post(new RegTask(this, i, z, i2));
    }

    public void refreshReg() {
        ModelCenter.post(new RefreshRegTask(this));
    }

    public void refreshRadom() {
        ModelCenter.post(new RefreshRandomTask(this));
    }

    public void clearInform() {
        getRegHelper().clearInform();
    }

    public void onLoginChange() {
        getRegHelper().reset();
    }

    public List<Model.Reg> getInform() {
        return getRegHelper().getInform();
    }

    public boolean hasRegState(int i) {
        return getRegHelper().hasRegState(i);
    }

    public boolean getRegState(int i) {
        return getRegHelper().getRegState(i);
    }

    public void readInform(int i) {
        getRegHelper().readInform(i);
    }

    public void getCommentData(String str) {
        ModelCenter.post(new CommentDataTask(this, str));
    }

    public void getCommentCount(String str, RequestParams requestParams) {
        ModelCenter.post(new CommentCountTask(this, str, requestParams));
    }

    public void sendFeedback(RequestParams requestParams) {
        ModelCenter.post(new FeedbackTask(this, requestParams));
    }

    public void refreshSearchHistory() {
        ModelCenter.post(new SearchHistoryTask(this));
    }

    public void removeHistory(Collection<Object> collection) {
        ModelCenter.post(new RemoveHistoryTask(this, collection));
    }

    public void clearHistory() {
        ModelCenter.post(new ClearHistoryTask(this));
    }

    public void refresh(String str) {
        refresh(str, -1);
    }

    public void getFindMessage() {
        new FindMessageLoader().load();
    }

    public void findeVideoDetail(RequestParams requestParams) {
        new VideoDetailLoader().load(requestParams, true);
    }

    public void getTipsList(int i) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", String.valueOf(i));
        ModelCenter.post(new TipsListTask(this, requestParams));
    }

    public void sendPlayEvent(RequestParams requestParams) {
        new PlayEventLoader().load(requestParams, true);
    }

    public void getVideoCategory() {
        new VideoCategoryLoader().load(null, true);
    }

    public void getAllVideos(RequestParams requestParams) {
        ModelCenter.post(new AllVideosTask(this, requestParams));
    }

    public void subscribe(RequestParams requestParams) {
        new SubscribeLoader().submit(requestParams, true);
    }

    public void refreshVideoList(RequestParams requestParams) {
        ModelCenter.post(new VideoListTask(this, requestParams));
    }

    public void queryDiscoveryExtra() {
        ModelCenter.post(new DiscoveryExtraTask(this));
    }

    public void refreshV2(String str, String str2, RequestParams requestParams) {
        ModelCenter.post(new RefreshV2Task(this, str, str2, requestParams));
    }

    public void refresh(String str, RequestParams requestParams) {
        refreshInternal(str, -1, requestParams);
    }

    public void refresh(String str, int i) {
        refreshInternal(str, i, null);
    }

    public void onUpdate(Integer num, Object[] objArr) {
        if (YY.isLoggedIn()) {
            getRegHelper().refresh();
        }
    }

    public void queryLive(int i) {
        ModelCenter.post(new QueryLiveTask(this, i));
    }

    public void queryBanner(String str) {
        ModelCenter.post(new TypedBannerTask(this, str));
    }

    public void queryBanner() {
        ModelCenter.post(new BannerTask(this));
    }

    @Override
    public void start() {
        super.start();
        PropertyBinder.bind(this, this.eventListener, LoginState.loginStatus);
    }

    @Override
    public void stop() {
        PropertyBinder.unbind(this, this.eventListener, LoginState.loginStatus);
        super.stop();
    }

    public void setSpeakerUid(Integer num) {
        if (num.intValue() != 0) {
            RequestHelper.setSpeakerUid(num.intValue());
        }
    }

    public void closedNotify(Model.Notify notify) {
        if (notify != null) {
            Set<String> closedIds = PreferenceStore.of(AppContextHolder.context).getStringSet("hot_live_notify_closed", new HashSet());
            closedIds.add(notify.data.get(0).id);
            PreferenceStore.of(AppContextHolder.context).putStringSet("hot_live_notify_closed", closedIds);
        }
    }

    public synchronized DataLoader getModel(String str) {
        DataLoader loader;
        loader = this.modelCache.get(str);
        if (loader == null) {
            loader = createModel(str);
            this.modelCache.put(str, loader);
        }
        return loader;
    }

    private RegHelper getRegHelper() {
        return RegHelper.of(this);
    }

    private void refreshInternal(String str, int i, RequestParams requestParams) {
        ModelCenter.post(new RefreshTask(this, str, i, requestParams));
    }

    private void downloadByType(String str, int i, RequestParams requestParams) {
        DataLoader model = getModel(str);
        if (model == null) {
            Logger.error(this, "download invalid type: %s", str);
        } else {
            model.load(requestParams == null ? buildRequestParams(str, i) : requestParams, isNumeric(str));
        }
    }

    private void loadVideoShowList(RequestParams requestParams) {
        new VideoShowListLoader().load(requestParams, true);
    }

    private void loadWithOffset(String str, String str2, RequestParams requestParams) {
        DataLoader model = getModel(str);
        if (model == null) {
            Logger.error(this, "download invalid type: %s", str);
        } else {
            requestParams.put("offset", str2);
            model.load(requestParams, true);
        }
    }

    // Numeric types are game ids and load that game's lives
    private DataLoader createModel(String str) {
        DataLoader model;
        switch (str) {
            case "game":
                model = new GameLoader();
                break;
            case "discovery":
                model = new DiscoveryLoader();
                break;
            case "discovery_extra":
                model = new DiscoveryExtraLoader();
                break;
            case "recommend":
                model = new RecommendLoader();
                break;
            case "search":
                model = new SearchLoader();
                break;
            case "history":
                model = new HistoryLoader();
                break;
            case "lastHistroy":
                model = new LastHistoryLoader();
                break;
            case "searchCache":
                model = new SearchCacheLoader();
                break;
            case "searchRecommend":
                model = new SearchRecommendLoader();
                break;
            case "randomLive":
            case "inform":
            case "reg":
                model = new ListLoader<>(str, Model.RegListData.class, Urls.REG);
                break;
            case "messageList":
                model = new MessageListLoader();
                break;
            case "category":
                model = new ListLoader<>(str, Model.GameContentItemItemListData.class, Urls.CATEGORY);
                model.setLoadTimeKey("http_load_time_category");
                break;
            case "subject":
                model = new ListLoader<>(str, Model.LivePageData.class, Urls.SUBJECT);
                model.setLoadTimeKey("http_load_time_subject");
                break;
            case "banner":
                model = new BannerLoader();
                break;
            case "notify":
                model = new NotifyLoader();
                break;
            case "videoshowlist":
                model = new VideoShowListLoader();
                break;
            default:
                if (isNumeric(str)) {
                    model = new GameLiveLoader(Integer.valueOf(str));
                    break;
                }
                model = null;
                break;
        }
        return model;
    }

    private RequestParams buildRequestParams(String str, int i) {
        RequestParams params = RequestHelper.newParams();
        if (i != -1) {
            params.put("page", String.valueOf(i));
        }
        if (str.equals("game")) {
            params = new RequestParams();
        } else if (isNumeric(str)) {
            params.put("gameId", str);
        } else if (str.equals("recommend")) {
            RequestHelper.putGameId(params, "gameid");
        }
        return params;
    }

    private boolean isNumeric(String str) {
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches();
    }

    private void searchWithFilter(String str, SearchFilter searchFilter, int i) {
        RequestParams params = RequestHelper.newParams();
        params.put("keyword", str);
        params.put("type", i + "");
        String str2 = "";
        if (searchFilter != null) {
            for (Object next : searchFilter.filters.keySet()) {
                str2 = str2 + next + ":" + searchFilter.filters.get(next) + ",";
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            params.put("filter", str2);
        }
        params.put("uid", LoginState.uid.get().toString());
        SearchLoader loader = new SearchLoader();
        loader.setFilter(searchFilter);
        loader.load(params, true);
    }

    private void queryHistory() {
        List arrayList = new ArrayList();
        try {
            QueryBuilder queryBuilder = AccountStore.getDao(AppContextHolder.context, Model.Search.class).queryBuilder();
            queryBuilder.orderBy("time", false);
            arrayList = queryBuilder.query();
        } catch (SQLException e) {
            Logger.error("queryHistory", "Database query exception : %s", e);
        }
        notifyEvent(Integer.valueOf(8), arrayList);
    }

    private List<Model.Live> matchLiveHistory(List<Model.Live> list, List<Model.LiveHistory> list2) {
        List arrayList = new ArrayList();
        for (Model.LiveHistory liveHistory : list2) {
            for (Model.Live live : list) {
                if (liveHistory.liveUid == live.liveUid) {
                    arrayList.add(live);
                    list.remove(live);
                    break;
                }
            }
        }
        return arrayList;
    }
}
