/*
 * Central data hub for feeds, search, registrations and history. Most public methods only wrap
 * their arguments in a task posted through ModelBinding.post, and the static methods taking a
 * DataModel expose the private loaders to such code. Loaders for each data type name are built on
 * demand by createDataType and kept in typeCache, so each type string maps to one shared DataType.
 * Registration and inform state live in RegManager.of(this). Two CallbackHandlers are bound to
 * DataModel and LoginBizModel events, and dataHandler listens on AppDataHolder.subscribeUid
 * between start and stop.
 */
package com.duowan.kiwi.data;

import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.BizModel;
import com.duowan.biz.GameApp;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.mobile.service.CallbackHandler;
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

import ryxq.AllVideosTask;
import ryxq.ApiUrls;
import ryxq.AppDataHolder;
import ryxq.BannerAllTask;
import ryxq.BannerDataType;
import ryxq.BannerQueryTask;
import ryxq.BeanHandle;
import ryxq.CheckRegTask;
import ryxq.ClearHistoryTask;
import ryxq.CommentCountTask;
import ryxq.CommentDataTask;
import ryxq.DataModelBeanHandle;
import ryxq.DataType;
import ryxq.DatabaseHelper;
import ryxq.DiscoveryDataType;
import ryxq.DiscoveryExtraDataType;
import ryxq.DiscoveryExtraTask;
import ryxq.EventBinder;
import ryxq.FeedbackTask;
import ryxq.FindMessageRequest;
import ryxq.GameCatalogDataType;
import ryxq.GameDataType;
import ryxq.GenericDataType;
import ryxq.HistoryDataType;
import ryxq.InterestingGameTask;
import ryxq.LastHistoryDataType;
import ryxq.LiveQueryTask;
import ryxq.Logger;
import ryxq.LoginState;
import ryxq.MessageListDataType;
import ryxq.ModelBinding;
import ryxq.NotifyDataType;
import ryxq.PlayEventModel;
import ryxq.Preferences;
import ryxq.RecommendDataType;
import ryxq.RefreshRandomTask;
import ryxq.RefreshRegTask;
import ryxq.RefreshTask;
import ryxq.RefreshV2Task;
import ryxq.RegManager;
import ryxq.RegTask;
import ryxq.RemoveHistoryTask;
import ryxq.RequestParamsHelper;
import ryxq.SearchCacheDataType;
import ryxq.SearchDataType;
import ryxq.SearchHistoryRefreshTask;
import ryxq.SearchRecommendDataType;
import ryxq.SearchTask;
import ryxq.SubscribeModel;
import ryxq.TipsListTask;
import ryxq.VideoCategoryModel;
import ryxq.VideoDetailModel;
import ryxq.VideoListRefreshTask;
import ryxq.VideoShowListDataType;

public class DataModel extends BizModel {

	/**
	 * create fills only type, totalCount and success; items, hasMore and page keep their defaults
	 * null, false and 0 until a caller sets them.
	 */
	public static class DataResult<T> {

		public static <T> DataResult<T> create(String type, int total, boolean success) {
			DataResult<T> ret = new DataResult<T>();
			ret.type = type;
			ret.totalCount = total;
			ret.success = success;
			return ret;
		}

		public String type;

		public int totalCount;

		public List<T> items;

		public boolean hasMore;

		public int page;

		public boolean success;

	}

	/**
	 * Plain int codes numbered 0 to 33 without gaps; the lettered names continue the sequence,
	 * TYPE_A being 26 right after TYPE_25.
	 */
	public interface DataTypeCodes {

		public static final int TYPE_0 = 0;

		public static final int TYPE_1 = 1;

		public static final int TYPE_2 = 2;

		public static final int TYPE_3 = 3;

		public static final int TYPE_4 = 4;

		public static final int TYPE_5 = 5;

		public static final int TYPE_6 = 6;

		public static final int TYPE_7 = 7;

		public static final int TYPE_8 = 8;

		public static final int TYPE_9 = 9;

		public static final int TYPE_10 = 10;

		public static final int TYPE_11 = 11;

		public static final int TYPE_12 = 12;

		public static final int TYPE_13 = 13;

		public static final int TYPE_14 = 14;

		public static final int TYPE_15 = 15;

		public static final int TYPE_16 = 16;

		public static final int TYPE_17 = 17;

		public static final int TYPE_18 = 18;

        public static final int TYPE_19 = 19;

        public static final int TYPE_20 = 20;

        public static final int TYPE_21 = 21;

        public static final int TYPE_22 = 22;

        public static final int TYPE_23 = 23;

        public static final int TYPE_24 = 24;

        public static final int TYPE_25 = 25;

		public static final int TYPE_A = 26;

		public static final int TYPE_B = 27;

		public static final int TYPE_C = 28;

		public static final int TYPE_D = 29;

		public static final int TYPE_E = 30;

		public static final int TYPE_F = 31;

		public static final int TYPE_G = 32;

		public static final int TYPE_H = 33;

	}

	/**
	 * Maps a type name to its loader; written only in the synchronized getTypeHandler, while
	 * getTypeCache returns this same map object.
	 */
	private Map<String, DataType> typeCache = new HashMap<String, DataType>();

	/**
	 * Receives DataModel's own events; loginHandler below receives LoginBizModel events.
	 */
	@ModelBinding.Binding(DataModel.class)
	private CallbackHandler modelHandler = new DataModelModelHandler(this);

	@ModelBinding.Binding(LoginBizModel.class)
	private CallbackHandler loginHandler = new DataModelLoginHandler(this);

	private BeanHandle dataHandler = new DataModelBeanHandle(this);

	/**
	 * Static forwarding methods: each passes its arguments to the matching private member of the
	 * given model, so code outside the class can reach them.
	 */
	public static RequestParams buildParams(DataModel model, String type, int page) {
		return model.buildParams(type, page);
	}

	public static RegManager getRegManager(DataModel model) {
		return model.getRegData();
	}

	public static void requestVideoShowList(DataModel model, RequestParams params) {
		model.requestVideoShowList(params);
	}

	public static void downloadType(DataModel model, String type, int page, RequestParams params) {
		model.downloadType(type, page, params);
	}

	public static void searchInternal(DataModel model, String key, SearchFilter filter, int type) {
		model.searchInternal(key, filter, type);
	}

	public static void loadOffsetPage(DataModel model, String type, String maxId, RequestParams params) {
		model.loadOffsetPage(type, maxId, params);
	}

	public static Map<String, DataType> getTypeCache(DataModel model) {
		return model.typeCache;
	}

	public static void queryHistory(DataModel model) {
		model.queryHistory();
	}

	/**
	 * Holds one int per search category name; searchInternal writes every entry as "name:value,"
	 * into the filter parameter.
	 */
	public static class SearchFilter {

		private Map<String, Integer> filters = new HashMap<String, Integer>();

		private boolean selectAllFlag;
		
		public SearchFilter putFilter(String type, int filter) {
			filters.put(type, filter);
			return this;
		}

		/**
		 * true stores the four presets anchor 5, gameCatalog 4, svideo 3 and live -1, overwriting
		 * those keys but keeping any others; false empties the map, dropping entries added by
		 * putFilter too.
		 */
		public SearchFilter setSelectAll(boolean selectAll) {
			selectAllFlag = selectAll;
			if(selectAllFlag){
				anchor(5).gameCatalog(4).svideo(3).live(-1);
			}
			else{
				filters.clear();
			}
			return this;
		}

		public boolean isSelectAll(){
			return selectAllFlag;
		}
		
		/**
		 * The key must be present: get returns null for an absent key, and unboxing that null
		 * throws NullPointerException.
		 */
		public int getFilter(String key) {
			return filters.get(key);
		}

		public SearchFilter anchor(int uid) {
			return putFilter("anchor", uid);
		}

		public SearchFilter gameCatalog(int id) {
			return putFilter("gameCatalog", id);
		}

		public SearchFilter svideo(int m) {
			return putFilter("svideo", m);
		}

		public SearchFilter live(int codes) {
			return putFilter("live", codes);
		}

	}

	/**
	 * add interesting games
	 */
	public void addInterestingGameId(final int selectFlag) {
        ModelBinding.post(new InterestingGameTask(this, selectFlag));
	}

	public void search(final String key, final SearchFilter filter, final int i) {
        ModelBinding.post(new SearchTask(this, key, filter, i));
	}

	/**
	 * 注册校验
	 */
	public void checkReg(final int senderType) {
        ModelBinding.post(new CheckRegTask(this, senderType));
	}

	/**
	 * 注册操作
	 */
	public void reg(final int type, final boolean isReg, final int fee) {
        ModelBinding.post(new RegTask(this, type, isReg, fee));
	}

	/**
	 * 刷新订阅
	 */
	public void refreshReg() {
        ModelBinding.post(new RefreshRegTask(this));
	}

	/**
	 * 刷新随机直播
	 */
	public void refreshRadom() {
        ModelBinding.post(new RefreshRandomTask(this));
	}

	/**
	 * 清空未读通知标记
	 */
	public void clearInform() {
		getRegData().clearInform();
	}

	/**
	 * 重置注册缓存
	 */
	public void onLoginChange() {
		getRegData().reset();
	}

	public List<Model.Reg> getInform() {
		return getRegData().getInform();
	}

	public boolean hasRegState(int type) {
		return getRegData().hasState(type);
	}

    public boolean getRegState(int type) {
        return getRegData().getState(type);
    }

	public void readInform(int type) {
		getRegData().markRead(type);
	}

	public void getCommentData(final String videoId) {
        ModelBinding.post(new CommentDataTask(this, videoId));
	}

	public void getCommentCount(final String url, final RequestParams params) {
        ModelBinding.post(new CommentCountTask(this, url, params));
	}

	public void sendFeedback(final RequestParams params) {
        ModelBinding.post(new FeedbackTask(this, params));
	}

	/**
	 * 刷新搜索历史
	 */
	public void refreshSearchHistory() {
        ModelBinding.post(new SearchHistoryRefreshTask(this));
	}

	public void removeHistory(Collection<Object> items) {
        ModelBinding.post(new RemoveHistoryTask(this, items));
	}

	public void clearHistory() {
        ModelBinding.post(new ClearHistoryTask(this));
	}

	/**
	 * Page -1 is the value buildParams treats as no page parameter.
	 */
	public void refresh(String type) {
		refresh(type, -1);
	}

	/**
	 * 获取inform/reg信息
	 */
	public void getFindMessage() {
		new FindMessageRequest().send();
	}

	public void findeVideoDetail(final RequestParams params) {
		new VideoDetailModel().load(params, true);
	}

	public void getTipsList(int type) {
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type));
        ModelBinding.post(new TipsListTask(DataModel.this, params));
	}

	public void sendPlayEvent(RequestParams params) {
		new PlayEventModel().load(params, true);
	}

	public void getVideoCategory() {
		new VideoCategoryModel().load(null, true);
	}

	public void getAllVideos(final RequestParams params) {
        ModelBinding.post(new AllVideosTask(this, params));
	}

	public void subscribe(RequestParams params) {
		new SubscribeModel().subscribe(params, true);
	}

	public void refreshVideoList(RequestParams params) {
        ModelBinding.post(new VideoListRefreshTask(this, params));
	}

	public void queryDiscoveryExtra() {
        ModelBinding.post(new DiscoveryExtraTask(this));
	}

	public void refreshV2(String type, String sort, RequestParams params) {
        ModelBinding.post(new RefreshV2Task(this, type, sort, params));
	}

	/**
	 * Both overloads queue a RefreshTask; this one sends the caller's params with page -1, the
	 * next sends the page with null params.
	 */
	public void refresh(String type, RequestParams params) {
		queueRefresh(type, -1, params);
	}

	public void refresh(String type, int page) {
		queueRefresh(type, page, null);
	}

	/**
	 * The arguments are ignored; registration data refreshes only while logged in.
	 */
	public void onUpdate(Integer subscription, Object[] extras) {
		if (LoginState.isLoggedIn()) {
			getRegData().refresh();
		}
	}

    /**
     * 刷新直播间
     */
    public void queryLive(int id) {
        ModelBinding.post(new LiveQueryTask(this, id));
    }

    public void queryBanner(String id){
        ModelBinding.post(new BannerQueryTask(this, id));
    }

    public void queryBanner(){
        ModelBinding.post(new BannerAllTask(this));
    }

	/**
	 * The listener is added after the base start and removed in stop before the base stop, so it
	 * is registered only while the model runs.
	 */
	@Override
	public void start() {
		super.start();
		EventBinder.addListener(this, dataHandler, AppDataHolder.subscribeUid);
	}

	@Override
	public void stop() {
		EventBinder.removeListener(this, dataHandler, AppDataHolder.subscribeUid);
		super.stop();
	}

	/**
	 * Zero is ignored; the Integer is unboxed for the comparison, so it must not be null.
	 */
	public void setSpeakerUid(Integer integer) {
		if (integer != 0) {
			RequestParamsHelper.setSpeakerUid(integer);
		}
	}

	/**
	 * Records the id of the first data item in the persisted "hot_live_notify_closed" set;
	 * notify.data must hold at least one entry.
	 */
	public void closedNotify(Model.Notify notify) {
		if (notify != null) {
			Set<String> hasClosed = Preferences.getInstance(BaseApp.gContext).get(
					"hot_live_notify_closed", new HashSet<String>());
			hasClosed.add(notify.data.get(0).id);
			Preferences.getInstance(BaseApp.gContext).put("hot_live_notify_closed", hasClosed);
		}
	}

	/**
	 * Synchronized so two threads asking for the same new type share one loader. An unknown type
	 * yields null from createDataType; that null is stored too, and since get returns null again,
	 * creation is retried on every call.
	 */
	public synchronized DataType getTypeHandler(String type) {
		DataType handler = typeCache.get(type);
		if (handler == null) {
			handler = createDataType(type);
			typeCache.put(type, handler);
		}
		return handler;
	}

	private RegManager getRegData() {
		return RegManager.of(this);
	}

	private void queueRefresh(String type, int page, RequestParams params) {
        ModelBinding.post(new RefreshTask(this, type, page, params));
	}

	/**
	 * Caller params take precedence; when null, defaults come from buildParams(type, page). The
	 * second load argument is true only for numeric type names.
	 */
	private void downloadType(String type, int page, RequestParams params) {
		DataType typeHandler = getTypeHandler(type);
		if (typeHandler == null) {
			Logger.error(this, "download invalid type: %s", type);
			return;
		}
		typeHandler.load(params == null ? buildParams(type, page) : params, isNumeric(type));
	}

	private void requestVideoShowList(RequestParams params) {
		new VideoShowListDataType().load(params, true);
	}
	
	

	/**
	 * Writes the offset into the caller's params object, which must be non-null, and loads with
	 * true whatever the type.
	 */
	private void loadOffsetPage(String type, String maxId, RequestParams params) {
		DataType typeHandler = getTypeHandler(type);
		if (typeHandler == null) {
			Logger.error(this, "download invalid type: %s", type);
			return;
		}
		params.put("offset", maxId);
		typeHandler.load(params, true);
	}

	/**
	 * "reg", "randomLive" and "inform" share one GenericDataType class and URL, but each gets its
	 * own instance tagged with its own name; only "category" and "subject" get load-time keys. Any
	 * other numeric name becomes a GameCatalogDataType for its parsed id, e.g. "123" gives 123;
	 * everything else gives null. A null type throws NullPointerException from the string switch.
	 */
	private DataType createDataType(String type) {
		DataType result = null;
		switch (type) {
		case "notify":
			result = new NotifyDataType();
			break;
		case "category":
			result = new GenericDataType<Model.Category>(type, Model.Category.class, ApiUrls.CATEGORY_URL);
			result.setLoadTimeKey("http_load_time_category");
			break;
		case "subject":
			result = new GenericDataType<Model.Subject>(type, Model.Subject.class, ApiUrls.SUBJECT_URL);
			result.setLoadTimeKey("http_load_time_subject");
			break;
		case "reg":
		case "randomLive":
		case "inform":
			result = new GenericDataType<Model.RegResponse>(type, Model.RegResponse.class, ApiUrls.REG_URL);
			break;
		case "game":
			result = new GameDataType();
			break;
		case "discovery":
			result = new DiscoveryDataType();
			break;
		case "discovery_extra":
			result = new DiscoveryExtraDataType();
			break;
		case "recommend":
			result = new RecommendDataType();
			break;
		case "search":
			result = new SearchDataType();
			break;
		case "history":
			result = new HistoryDataType();
			break;
		case "lastHistroy":
			result = new LastHistoryDataType();
			break;
		case "searchCache":
			result = new SearchCacheDataType();
			break;
		case "searchRecommend":
			result = new SearchRecommendDataType();
			break;
		case "banner":
			result = new BannerDataType();
			break;
		case "messageList":
			result = new MessageListDataType();
			break;
		case "videoshowlist":
			result = new VideoShowListDataType();
			break;
		default:
			if (isNumeric(type)) {
				result = new GameCatalogDataType(Integer.valueOf(type));
			} else {
				result = null;
			}
			break;
		}
		return result;
	}

	/**
	 * Order matters: page is added first, and the "game" branch then replaces the whole object, so
	 * game requests carry neither helper defaults nor page. Example: ("17", 2) gives helper
	 * defaults plus page=2 and gameId=17; ("recommend", -1) gives helper defaults plus whatever
	 * addParam adds for "gameid".
	 */
	private RequestParams buildParams(String type, int page) {
		RequestParams params = RequestParamsHelper.create();
		if (page != -1) {
			params.put("page", String.valueOf(page));
		}
		if (type.equals("game")) {
			params = new RequestParams();
		} else if (isNumeric(type)) {
			params.put("gameId", type);
		} else if (type.equals("recommend")) {
			RequestParamsHelper.addParam(params, "gameid");
		}
		return params;
	}

	/**
	 * Matches an optional sign followed by zero or more digits: "42" and "-7" match and "4a" does
	 * not; because no digit is required, "" and "+" match as well.
	 */
	private boolean isNumeric(String type) {
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(type).matches();
	}

	/**
	 * Filter entries are joined as "name:value," in HashMap iteration order, not insertion order,
	 * with a trailing comma: anchor 5 and live -1 give "anchor:5,live:-1," or the reverse. With no
	 * entries no filter parameter is sent. userUid must already hold a value. A new SearchDataType
	 * is used each call, not the cached "search" loader.
	 */
	private void searchInternal(String key, SearchFilter filter, int type) {
		RequestParams params = RequestParamsHelper.create();
		params.put("keyword", key);
		params.put("type", type + "");
		String filterStr = "";
		if (filter != null) {
			for (String k : filter.filters.keySet()) {
				filterStr += k + ":" + filter.filters.get(k).intValue() + ",";
			}
		}
		if (!TextUtils.isEmpty(filterStr)) {
			params.put("filter", filterStr);
		}
		params.put("uid", AppDataHolder.userUid.get().toString());
		SearchDataType datType = new SearchDataType();
		datType.setFilter(filter);
		datType.load(params, true);
	}

	/**
	 * Sorts by time descending, since the ascending flag is false. Event 8 is sent on both paths,
	 * with an empty list after a database error, so listeners always get a reply.
	 */
	private void queryHistory() {
		try {
			QueryBuilder builder = DatabaseHelper.getDao(GameApp.gContext,
					Model.Search.class).queryBuilder();
			builder.orderBy("time", false);
			List result = builder.query();
			notifyEvent(8, result);
		} catch (SQLException e) {
			Logger.error("queryHistory", "Database query exception : %s", e);
			notifyEvent(8, new ArrayList<Model.Search>());
		}
	}

	/**
	 * Keeps history order and uses each live at most once by removing the match from liveList,
	 * which changes the caller's list; the break right after remove leaves the inner loop before
	 * its iterator is used again, avoiding ConcurrentModificationException.
	 */
	private List<Model.Live> matchLiveHistory(List<Model.Live> liveList, List<Model.LiveHistory> history) {
		List<Model.Live> result = new ArrayList<Model.Live>();
		for (Model.LiveHistory his : history) {
			for (Model.Live live : liveList) {
				if (his.liveUid == live.liveUid) {
					result.add(live);
					liveList.remove(live);
					break;
				}
			}
		}
		return result;
	}

}
