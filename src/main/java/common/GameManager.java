package common;

import com.duowan.ark.util.KLog;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.biz.game.model.Game;
import com.duowan.biz.game.model.GameType;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ryxq.ModelBinding;

/**
 * The older home screens' games: the game types (type "0", the recommended games, first; then one
 * per category) and the games of each, as DataModel's "game" page hands them on (event 1). The
 * first getInstance asks DataModel for that page; until it answers, the lists are empty.
 */
public class GameManager {
    private static final String TAG = "GameManager";
    public static final String RECOMMEND_TYPE_ID = "0";

    private static GameManager sInstance;

    private final List<GameType> mTypes = new ArrayList<GameType>();
    private final Map<String, List<Game>> mGamesOfType = new LinkedHashMap<String, List<Game>>();
    private final List<Game> mAllGames = new ArrayList<Game>();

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
    }

    private static Game game(int id, String name, String icon) {
        Game game = new Game(String.valueOf(id), name, true);
        game.iconUrl = icon;
        return game;
    }
}
