/*
 * Hands out per-type DataLoader instances and starts loads, searches, subscriptions and queries,
 * mostly by posting task objects to ModelCenter. Loaders are created lazily by createModel and
 * cached in modelCache through the synchronized getModel. downloadByType and loadWithOffset fetch
 * loaders from that cache and choose request parameters, which buildRequestParams builds when none
 * are given. The static access* methods let the handler and task classes reach private members.
 * Two observing handlers react to login events and to DATA_RESULT notifications, keeping the
 * RegHelper and the reg-related login properties in step, while start and stop bind and unbind a
 * login-status listener.
 */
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
    /**
     * Observes LoginBizModel: message 9 compares the current uid with the last stored one, and
     * message 2 (logout) always resets the reg state.
     */
    @ModelCenter.Observe(value = LoginBizModel.class)
    private CallbackHandler loginHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 9)
        public void onMyInfo() {
            int intValue = LoginState.uid.get().intValue();
            int lastUid = PreferenceStore.of(AppContextHolder.context).getInt("lastLoginUid", 0);
            // A reset happens only when a different nonzero uid was stored before; e.g. stored 100
            // and now 200 resets, while stored 0 (first login) or the same uid does not.
            if (!(lastUid == intValue || lastUid == 0)) {
                DataModel.accessRegHelper(DataModel.this).reset();
            }
            // The uid is stored every time, so the next login is compared against this one.
            PreferenceStore.of(AppContextHolder.context).putInt("lastLoginUid", intValue);
        }

        @EventNotifyCenter.MessageHandler(message = 2)
        public void onLogOut() {
            DataModel.accessRegHelper(DataModel.this).reset();
        }
    };
    /**
     * Per-type loader cache filled lazily by getModel; only getModel takes the lock, and
     * accessModelCache hands out this same map.
     */
    private Map<String, DataLoader> modelCache = new HashMap();
    /**
     * Observes this model's own notifications; message 12 is Event.DATA_RESULT.
     */
    @ModelCenter.Observe(value = DataModel.class)
    private CallbackHandler dataResultHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = 12)
        public void onDataResult(DataModel.DataResult<Model.Reg> dataResult) {
            // A successful inform result replaces the RegHelper's inform list with the result
            // items.
            if ("inform".equals(dataResult.type) && dataResult.success) {
                DataModel.accessRegHelper(DataModel.this).setInform(dataResult.items);
            }
            // Toasts appear only for results with a positive code: a failure shows the load-more
            // error text, and a success with empty items shows the empty load-more text.
            if (dataResult.code > 0) {
                if (!dataResult.success) {
                    Toasts.show(R.string.wrong_load_more);
                } else if (CollectionUtils.isEmpty(dataResult.items)) {
                    Toasts.show(R.string.empty_load_more);
                }
            }
            // For a successful reg result, counts entries with isLiving into livingRegCount and
            // publishes at most the first 8 entries as topRegs; e.g. 11 items with 4 living give a
            // count of 4 and topRegs items 0 to 7, a subList view backed by items.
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
    /**
     * Bound to LoginState.loginStatus in start and unbound in stop, so it only receives changes
     * while the model is started.
     */
    private PropertyListener eventListener = new DataModelListener(this);

    // Accessors used by the handler and task classes
    public static RequestParams accessBuildRequestParams(DataModel model, String type, int page) {
        return model.buildRequestParams(type, page);
    }

    public static RegHelper accessRegHelper(DataModel model) {
        return model.getRegHelper();
    }

    public static void accessLoadVideoShowList(DataModel model, RequestParams requestParams) {
        model.loadVideoShowList(requestParams);
    }

    public static void accessDownloadByType(DataModel model, String type, int page, RequestParams requestParams) {
        model.downloadByType(type, page, requestParams);
    }

    public static void accessSearchWithFilter(DataModel model, String keyword, SearchFilter searchFilter, int searchType) {
        model.searchWithFilter(keyword, searchFilter, searchType);
    }

    public static void accessLoadWithOffset(DataModel model, String type, String offset, RequestParams requestParams) {
        model.loadWithOffset(type, offset, requestParams);
    }

    /**
     * Returns the cache map itself, so changes made through it bypass getModel's lock and are seen
     * by later getModel calls.
     */
    public static Map accessModelCache(DataModel model) {
        return model.modelCache;
    }

    public static void accessQueryHistory(DataModel model) {
        model.queryHistory();
    }

    /**
     * Payload notified as DATA_RESULT; type holds the loader type it belongs to, which
     * LiveDataModel compares with the current game id string.
     */
    public static class DataResult<T> {
        public String type;
        public int code;
        public boolean success;
        public boolean hasMore;
        public int total;
        public List<T> items;

        /**
         * Sets only type, code and success; hasMore stays false, total 0 and items null until the
         * caller fills them.
         */
        public static <T> DataResult<T> of(String type, int code, boolean success) {
            DataResult<T> dataResult = new DataResult<>();
            dataResult.type = type;
            dataResult.code = code;
            dataResult.success = success;
            return dataResult;
        }
    }

    /**
     * Map of named integer filter values that searchWithFilter turns into the filter parameter;
     * the enabled flag is kept apart from the map, so put works even while disabled.
     */
    public static class SearchFilter {
        private boolean enabled;
        private Map<String, Integer> filters = new HashMap<>();

        public SearchFilter put(String key, int value) {
            filters.put(key, value);
            return this;
        }

        // Enabling sets the default filter values, disabling clears them
        public SearchFilter setEnabled(boolean enable) {
            enabled = enable;
            // Enabling overwrites anchor, gameCatalog, svideo and live with 5, 4, 3 and -1 and
            // keeps other keys; disabling removes every key, including ones added by put.
            if (enable) {
                anchor(5).gameCatalog(4).svideo(3).live(-1);
            } else {
                filters.clear();
            }
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int get(String key) {
            // A key never put gives null from the map, and unboxing it throws
            // NullPointerException; after setEnabled(false) every key is missing.
            return filters.get(key).intValue();
        }

        public SearchFilter anchor(int value) {
            return put("anchor", value);
        }

        public SearchFilter gameCatalog(int value) {
            return put("gameCatalog", value);
        }

        public SearchFilter svideo(int value) {
            return put("svideo", value);
        }

        public SearchFilter live(int value) {
            return put("live", value);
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
        /**
         * Posted by queryHistory with the list of saved searches.
         */
        int SEARCH_HISTORY = 8;
        int EVENT_9 = 9;
        int EVENT_10 = 10;
        int EVENT_11 = 11;
        /**
         * Carries a DataResult; the handler in this class and the one in LiveDataModel both listen
         * for it.
         */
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

    public void addInterestingGameId(int gameId) {
        ModelCenter.post(new InterestingGameTask(this, gameId));
    }

    public void search(String keyword, SearchFilter searchFilter, int searchType) {
        ModelCenter.post(new SearchTask(this, keyword, searchFilter, searchType));
    }

    public void checkReg(int id) {
        ModelCenter.post(new CheckRegTask(this, id));
    }

    public void reg(int id, boolean reg, int type) {
        ModelCenter.post(new RegTask(this, id, reg, type));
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

    public boolean hasRegState(int id) {
        return getRegHelper().hasRegState(id);
    }

    public boolean getRegState(int id) {
        return getRegHelper().getRegState(id);
    }

    public void readInform(int id) {
        getRegHelper().readInform(id);
    }

    public void getCommentData(String videoId) {
        ModelCenter.post(new CommentDataTask(this, videoId));
    }

    public void getCommentCount(String url, RequestParams requestParams) {
        ModelCenter.post(new CommentCountTask(this, url, requestParams));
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

    public void refresh(String type) {
        // -1 is the page value that buildRequestParams treats as no page parameter.
        refresh(type, -1);
    }

    public void getFindMessage() {
        new FindMessageLoader().load();
    }

    public void findeVideoDetail(RequestParams requestParams) {
        new VideoDetailLoader().load(requestParams, true);
    }

    public void getTipsList(int type) {
        RequestParams requestParams = new RequestParams();
        // The type is sent as a string, e.g. type 3 becomes "3".
        requestParams.put("type", String.valueOf(type));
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

    public void refreshV2(String type, String offset, RequestParams requestParams) {
        ModelCenter.post(new RefreshV2Task(this, type, offset, requestParams));
    }

    public void refresh(String type, RequestParams requestParams) {
        refreshInternal(type, -1, requestParams);
    }

    public void refresh(String type, int page) {
        refreshInternal(type, page, null);
    }

    /**
     * The arguments are ignored; the reg state is refreshed only while YY reports a login.
     */
    public void onUpdate(Integer num, Object[] objArr) {
        if (YY.isLoggedIn()) {
            getRegHelper().refresh();
        }
    }

    public void queryLive(int uid) {
        ModelCenter.post(new QueryLiveTask(this, uid));
    }

    public void queryBanner(String gameId) {
        ModelCenter.post(new TypedBannerTask(this, gameId));
    }

    public void queryBanner() {
        ModelCenter.post(new BannerTask(this));
    }

    @Override
    public void start() {
        super.start();
        // stop unbinds with the same three arguments, so the listener does not outlive the model's
        // started period.
        PropertyBinder.bind(this, this.eventListener, LoginState.loginStatus);
    }

    @Override
    public void stop() {
        PropertyBinder.unbind(this, this.eventListener, LoginState.loginStatus);
        super.stop();
    }

    public void setSpeakerUid(Integer uid) {
        // A uid of 0 leaves the speaker uid unchanged; a null uid throws NullPointerException on
        // unboxing.
        if (uid.intValue() != 0) {
            RequestHelper.setSpeakerUid(uid.intValue());
        }
    }

    /**
     * Adds the id of the notify's first data entry to the stored set of closed notify ids, so
     * notify.data must hold at least one entry; a null notify is ignored.
     */
    public void closedNotify(Model.Notify notify) {
        if (notify != null) {
            Set<String> closedIds = PreferenceStore.of(AppContextHolder.context).getStringSet("hot_live_notify_closed", new HashSet());
            closedIds.add(notify.data.get(0).id);
            PreferenceStore.of(AppContextHolder.context).putStringSet("hot_live_notify_closed", closedIds);
        }
    }

    /**
     * Creates and caches one loader per type under this object's lock, so concurrent callers get
     * the same instance. An unknown type stores null, so each later call runs createModel again
     * and still returns null.
     */
    public synchronized DataLoader getModel(String type) {
        DataLoader loader;
        loader = this.modelCache.get(type);
        if (loader == null) {
            loader = createModel(type);
            this.modelCache.put(type, loader);
        }
        return loader;
    }

    private RegHelper getRegHelper() {
        // RegHelper.of(this) is called every time instead of being kept in a field.
        return RegHelper.of(this);
    }

    private void refreshInternal(String type, int page, RequestParams requestParams) {
        ModelCenter.post(new RefreshTask(this, type, page, requestParams));
    }

    private void downloadByType(String type, int page, RequestParams requestParams) {
        DataLoader model = getModel(type);
        if (model == null) {
            Logger.error(this, "download invalid type: %s", type);
        } else {
            // Caller params win; otherwise they are built from type and page. The flag is true
            // only for numeric types, e.g. "12" passes true and "search" passes false. A null
            // loader is only logged.
            model.load(requestParams == null ? buildRequestParams(type, page) : requestParams, isNumeric(type));
        }
    }

    private void loadVideoShowList(RequestParams requestParams) {
        new VideoShowListLoader().load(requestParams, true);
    }

    private void loadWithOffset(String type, String offset, RequestParams requestParams) {
        DataLoader model = getModel(type);
        if (model == null) {
            Logger.error(this, "download invalid type: %s", type);
        } else {
            // Writes offset into the caller's own params object, so requestParams must be non-null
            // and still holds the offset afterwards; the load flag is always true here.
            requestParams.put("offset", offset);
            model.load(requestParams, true);
        }
    }

    // Numeric types are game ids and load that game's lives
    private DataLoader createModel(String type) {
        DataLoader model;
        switch (type) {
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
            // These three types share one ListLoader class and URL, but each gets its own instance
            // and cache entry, keyed by its type string.
            case "randomLive":
            case "inform":
            case "reg":
                model = new ListLoader<>(type, Model.RegListData.class, Urls.REG);
                break;
            case "messageList":
                model = new MessageListLoader();
                break;
            case "category":
                model = new ListLoader<>(type, Model.GameContentItemItemListData.class, Urls.CATEGORY);
                // category and subject also get distinct load-time keys, which the reg-based
                // ListLoader types do not set.
                model.setLoadTimeKey("http_load_time_category");
                break;
            case "subject":
                model = new ListLoader<>(type, Model.LivePageData.class, Urls.SUBJECT);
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
                // Type "1234" gives GameLiveLoader(1234). A numeric string beyond int range, such
                // as "99999999999", passes isNumeric but makes Integer.valueOf throw
                // NumberFormatException. Any other unlisted string yields null.
                if (isNumeric(type)) {
                    model = new GameLiveLoader(Integer.valueOf(type));
                    break;
                }
                model = null;
                break;
        }
        return model;
    }

    private RequestParams buildRequestParams(String type, int page) {
        RequestParams params = RequestHelper.newParams();
        // The page is added unless it is -1; e.g. ("12", 2) gives page=2 and gameId=12, and
        // ("recommend", 1) gives page=1 plus a game id that RequestHelper puts under the key
        // gameid.
        if (page != -1) {
            params.put("page", String.valueOf(page));
        }
        // For "game" the params are replaced by a new RequestParams, so any page value and
        // anything from newParams are dropped; e.g. ("game", 3) sends no page.
        if (type.equals("game")) {
            params = new RequestParams();
        } else if (isNumeric(type)) {
            params.put("gameId", type);
        } else if (type.equals("recommend")) {
            RequestHelper.putGameId(params, "gameid");
        }
        return params;
    }

    private boolean isNumeric(String str) {
        // Accepts an optional leading + or - followed by digits, e.g. "42" and "-7" match while
        // "game" and "4a" do not; the pattern is compiled on every call.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches();
    }

    /**
     * Builds keyword, type and uid params and loads them through a new SearchLoader, not the
     * cached "search" loader.
     */
    private void searchWithFilter(String keyword, SearchFilter searchFilter, int searchType) {
        RequestParams params = RequestHelper.newParams();
        params.put("keyword", keyword);
        params.put("type", searchType + "");
        String filter = "";
        if (searchFilter != null) {
            for (Object next : searchFilter.filters.keySet()) {
                // Each entry becomes key:value followed by a comma, e.g. {anchor:5} gives
                // "anchor:5,". The order follows HashMap iteration, so it is not fixed, and a null
                // filter or an empty map sends no filter param.
                filter = filter + next + ":" + searchFilter.filters.get(next) + ",";
            }
        }
        if (!TextUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }
        params.put("uid", LoginState.uid.get().toString());
        SearchLoader loader = new SearchLoader();
        loader.setFilter(searchFilter);
        loader.load(params, true);
    }

    /**
     * Loads saved searches newest first (orderBy time with ascending false). On SQLException the
     * error is logged and an empty list is sent, so SEARCH_HISTORY is notified in both cases.
     */
    private void queryHistory() {
        List searches = new ArrayList();
        try {
            QueryBuilder queryBuilder = AccountStore.getDao(AppContextHolder.context, Model.Search.class).queryBuilder();
            queryBuilder.orderBy("time", false);
            searches = queryBuilder.query();
        } catch (SQLException e) {
            Logger.error("queryHistory", "Database query exception : %s", e);
        }
        notifyEvent(Integer.valueOf(8), searches);
    }

    /**
     * For each history in order, moves the first live with the same liveUid from lives into the
     * result, so lives is changed in place and each live matches at most once. Breaking right
     * after remove stops the inner for-each from continuing over the changed list. E.g. histories
     * [7, 3] and lives [3, 5, 7] give [7, 3] and leave lives as [5].
     */
    private List<Model.Live> matchLiveHistory(List<Model.Live> lives, List<Model.LiveHistory> histories) {
        List matched = new ArrayList();
        for (Model.LiveHistory liveHistory : histories) {
            for (Model.Live live : lives) {
                if (liveHistory.liveUid == live.liveUid) {
                    matched.add(live);
                    lives.remove(live);
                    break;
                }
            }
        }
        return matched;
    }
}
