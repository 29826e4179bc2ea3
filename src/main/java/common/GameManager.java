package common;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.biz.game.model.Game;
import com.duowan.biz.game.model.GameLabel;
import com.duowan.biz.game.model.GameType;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.model.LiveData;
import com.duowan.biz.game.module.data.NoArgsDataType;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ryxq.DataLoader;
import ryxq.BarrageConfig;
import ryxq.MethodEventHandler;
import ryxq.NoArgsDataEvent;
import ryxq.ModelBinding;
import ryxq.RequestHelper;
import ryxq.Urls;
import support.EventHub;
import support.GameEvents;
import support.RequestEvents;

/**
 * The older home screens' games: the game types (type "0", the recommended games, first; then one
 * per category) and the games of each, as DataModel's "game" page hands them on (event 1). The
 * first getInstance asks DataModel for that page; until it answers, the lists are empty. It also
 * answers the screens' RequestEvents (over EventHub): a game's labels and its lives page by page
 * (all, or of one label), kept here and announced as GameEvents.
 */
public class GameManager {
    private static final String TAG = "GameManager";
    public static final String RECOMMEND_TYPE_ID = "0";
    public static final String TOP_RECOMMEND_ID = "recommend";

    private static GameManager sInstance;

    private final List<GameType> mTypes = new ArrayList<GameType>();
    private final Map<String, List<Game>> mGamesOfType = new LinkedHashMap<String, List<Game>>();
    private final List<Game> mAllGames = new ArrayList<Game>();
    private final Map<String, List<GameLabel>> mLabels = new LinkedHashMap<String, List<GameLabel>>();
    private final Map<String, LiveData> mLiveData = new LinkedHashMap<String, LiveData>();
    private final Map<String, List<Live>> mLives = new LinkedHashMap<String, List<Live>>();

    private final CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = DataModel.Event.EVENT_1)
        public void onGameData(boolean success, Object data) {
            if (success && data instanceof Model.GameDataData) {
                setData((Model.GameDataData) data);
            } else {
                KLog.info(TAG, "game page not loaded");
            }
        }
    };

    public static synchronized GameManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameManager();
            EventNotifyCenter.add(DataModel.class, sInstance.mHandler);
            EventHub.register(sInstance);
            // HotLive asks for games and selects one over the older bus.
            ryxq.EventBus.register(sInstance);
            sInstance.refresh();
        }
        return sInstance;
    }

    public void refresh() {
        ModelBinding.getModel(DataModel.class).refresh("game");
    }

    public synchronized List<GameType> getGameTypes() {
        return new ArrayList<GameType>(mTypes);
    }

    /** Null for a type not known. */
    public synchronized List<Game> getGamesOfType(String typeId) {
        List<Game> games = mGamesOfType.get(typeId);
        return games == null ? null : new ArrayList<Game>(games);
    }

    public synchronized List<Game> getAllGames() {
        return new ArrayList<Game>(mAllGames);
    }

    /** Null until the game's labels have come in. */
    public synchronized List<GameLabel> getLabels(String gameId) {
        List<GameLabel> labels = mLabels.get(gameId);
        return labels == null ? null : new ArrayList<GameLabel>(labels);
    }

    /** A page of all the game's lives; null until it has come in. */
    public synchronized LiveData getLiveData(String gameId, int page) {
        return mLiveData.get(key(gameId, null, page));
    }

    /** A page of the game's lives of one label; null until it has come in. */
    public synchronized LiveData getLiveData(String gameId, String labelId, int page) {
        return mLiveData.get(key(gameId, labelId, page));
    }

    /** The hot-live tab's top games: the recommend page ("recommend") first, then the recommended games. */
    public synchronized List<Game> getGames() {
        List<Game> games = new ArrayList<Game>();
        games.add(new Game(TOP_RECOMMEND_ID, "推荐", true));
        List<Game> recommend = mGamesOfType.get(RECOMMEND_TYPE_ID);
        if (recommend != null) {
            games.addAll(recommend);
        }
        return games;
    }

    /** The game of this name (any case); null when none. */
    public synchronized Game findGame(String name) {
        for (Game game : mAllGames) {
            if (game.name != null && game.name.equalsIgnoreCase(name)) {
                return game;
            }
        }
        return null;
    }

    @MethodEventHandler
    public void onLoadNoArgs(ryxq.GameEvents.LoadNoArgs request) {
        refresh();
    }

    /** The game becomes the current one, and the top games are announced again. */
    @MethodEventHandler
    public void onSelectGame(ryxq.GameEvents.SelectGame request) {
        List<Game> games = getAllGames();
        games.addAll(getGames());
        for (Game game : games) {
            if (game.identifier.equals(request.gameId)) {
                BarrageConfig.currentGame.set(game);
                EventHub.post(new NoArgsDataEvent.Update(NoArgsDataType.TopGame));
                return;
            }
        }
    }

    /** The lives of a recommend type (the recommend tab's); null until they have come in. */
    public synchronized List<Live> getLives(String typeId) {
        List<Live> lives = mLives.get(typeId);
        return lives == null ? null : new ArrayList<Live>(lives);
    }

    public synchronized void setLives(String typeId, List<Live> lives) {
        mLives.put(typeId, lives);
    }

    @MethodEventHandler
    public void onLabelRequest(RequestEvents.LabelRequest request) {
        RequestParams params = RequestHelper.newParams();
        params.put("gameId", request.gameId);
        new LabelLoader().load(params, true);
    }

    @MethodEventHandler
    public void onLiveRequest(RequestEvents.LiveRequest request) {
        RequestParams params = RequestHelper.newParams();
        params.put("gameId", request.gameId);
        params.put("page", String.valueOf(request.page));
        if (request.labelId != null) {
            params.put("labelId", request.labelId);
        }
        new LiveLoader().load(params, true);
    }

    private static String key(String gameId, String labelId, int page) {
        return gameId + "/" + (labelId == null ? "" : labelId) + "/" + page;
    }

    synchronized void setLabels(String gameId, List<GameLabel> labels) {
        mLabels.put(gameId, labels);
    }

    synchronized void setLiveData(String key, LiveData data) {
        mLiveData.put(key, data);
    }

    synchronized void setData(Model.GameDataData data) {
        mTypes.clear();
        mGamesOfType.clear();
        mAllGames.clear();
        List<Game> recommend = new ArrayList<Game>();
        if (data.recommend != null) {
            for (Model.GameHeaderItem item : data.recommend) {
                recommend.add(game(item.itemId, item.itemName, item.imgUrl));
            }
        }
        mTypes.add(new GameType(RECOMMEND_TYPE_ID, "推荐"));
        mGamesOfType.put(RECOMMEND_TYPE_ID, recommend);
        List<Model.GameContentItem> content = data.content == null
                ? Collections.<Model.GameContentItem>emptyList() : data.content;
        for (Model.GameContentItem row : content) {
            if (!"category".equals(row.type)) {
                continue;
            }
            List<Game> games = new ArrayList<Game>();
            if (row.itemList != null) {
                for (Model.GameContentItemItem item : row.itemList) {
                    Game game = game(item.itemId, item.itemName, item.imgUrl);
                    games.add(game);
                    if (!mAllGames.contains(game)) {
                        mAllGames.add(game);
                    }
                }
            }
            String typeId = String.valueOf(row.categoryId);
            mTypes.add(new GameType(typeId, row.categoryName));
            mGamesOfType.put(typeId, games);
        }
        EventHub.post(new NoArgsDataEvent.Update(NoArgsDataType.TopGame));
    }

    /** The labels answer: {code, data: [{id, name}]}. */
    static class LabelPage {
        int code;
        List<com.duowan.biz.game.module.data.DataModel.Label> data;
    }

    /** The lives answer: {code, pageSize, data: [live]}. */
    static class LivePage {
        int code;
        int pageSize;
        List<com.duowan.biz.game.module.data.DataModel.LiveA> data;
    }

    /** A failed request tells nothing: the screens' own clocks give up on it. */
    static class LabelLoader extends DataLoader<LabelPage> {
        LabelLoader() {
            super("gameLabel", LabelPage.class, Urls.GAME_LABEL);
        }

        @Override
        protected void onResult(RequestParams params, LabelPage response) {
            if (response == null || response.code != 0 || response.data == null) {
                KLog.info(TAG, "labels of %s not loaded", params.get("gameId"));
                return;
            }
            List<GameLabel> labels = new ArrayList<GameLabel>();
            for (com.duowan.biz.game.module.data.DataModel.Label label : response.data) {
                labels.add(new GameLabel(label.name, label.id, label.name));
            }
            getInstance().setLabels(params.get("gameId"), labels);
            EventHub.post(new GameEvents.LabelUpdateEvent(params.get("gameId")));
        }
    }

    static class LiveLoader extends DataLoader<LivePage> {
        LiveLoader() {
            super("gameLive", LivePage.class, Urls.GAME_LIVE);
        }

        @Override
        protected void onResult(RequestParams params, LivePage response) {
            if (response == null || response.code != 0 || response.data == null) {
                KLog.info(TAG, "lives of %s not loaded", params.get("gameId"));
                return;
            }
            List<Live> lives = new ArrayList<Live>();
            for (com.duowan.biz.game.module.data.DataModel.LiveA live : response.data) {
                lives.add(new Live(live));
            }
            int page = Integer.parseInt(params.get("page"));
            getInstance().setLiveData(key(params.get("gameId"), params.get("labelId"), page),
                    new LiveData(lives, response.pageSize > 0 && lives.size() == response.pageSize));
            EventHub.post(new GameEvents.LiveUpdateEvent(params.get("gameId")));
        }
    }

    private static Game game(int id, String name, String icon) {
        Game game = new Game(String.valueOf(id), name, true);
        game.iconUrl = icon;
        return game;
    }
}
