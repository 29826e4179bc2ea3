/*
 * Loading step of the recommend tab that builds the hot and recommended rows from the lives
 * GameManager keeps per type identifier. execute delivers at once from held lives when
 * prepare(true) allowed it and hot lives exist. Otherwise it subscribes to DataModel event 2 and
 * refreshes "recommend"; on the answer both converted lists are stored in GameManager and then
 * delivered. deliver includes a type only when it has lives.
 */
package support;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.model.RecommendType;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.GameManager;
import common.ModelBinding;

/**
 * The recommend tab's types and their lives: DataModel's "recommend" page (event 2) gives the hot
 * and the recommended lives, each a type whose lives GameManager keeps. Prepared to use what
 * GameManager already holds, it asks only when that is empty.
 */
public class LoadLivesTask extends AsyncLoadTask {
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_RECOMMEND = "recommend";

    private final RecommendFragment mFragment;
    private final LivesLoadCallback mCallback;
    /**
     * False until prepare(true) is called; without it execute always sends a request.
     */
    private boolean mUseHeld;

    private final CallbackHandler mHandler = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler(message = DataModel.Event.EVENT_2)
        public void onRecommend(boolean success, Model.Recommend recommend) {
            EventNotifyCenter.remove(this);
            if (success && recommend != null) {
                // On failure nothing is stored, and deliver shows whatever GameManager already
                // held.
                GameManager.getInstance().setLives(TYPE_HOT, lives(recommend.hot));
                GameManager.getInstance().setLives(TYPE_RECOMMEND, lives(recommend.recommend));
            }
            deliver();
        }
    };

    public LoadLivesTask(RecommendFragment fragment, LivesLoadCallback callback) {
        mFragment = fragment;
        mCallback = callback;
    }

    /** useHeld: the lives GameManager holds may be shown without asking again. */
    public LoadLivesTask prepare(boolean useHeld) {
        mUseHeld = useHeld;
        return this;
    }

    @Override
    public void execute() {
        List<Live> held = GameManager.getInstance().getLives(TYPE_HOT);
        // Only the hot list is checked; held recommended lives alone do not avoid a request.
        if (mUseHeld && held != null && !held.isEmpty()) {
            deliver();
            return;
        }
        EventNotifyCenter.add(DataModel.class, mHandler);
        ModelBinding.getModel(DataModel.class).refresh("recommend");
    }

    private void deliver() {
        List<RecommendType> types = new ArrayList<RecommendType>();
        // A LinkedHashMap keeps the rows in type order, hot before recommend.
        Map<String, List<Object>> items = new LinkedHashMap<String, List<Object>>();
        add(types, items, new RecommendType(TYPE_HOT, BaseApp.gContext.getString(R.string.recommend_hot), "",
                RecommendType.ActionType.Exchange, ""));
        add(types, items, new RecommendType(TYPE_RECOMMEND, BaseApp.gContext.getString(R.string.recommend_recommend), "",
                RecommendType.ActionType.Exchange, ""));
        // With no lives for either type, the callback receives null types and an empty map.
        mCallback.onLoaded(this, types.isEmpty() ? null : types, items);
    }

    private static void add(List<RecommendType> types, Map<String, List<Object>> items, RecommendType type) {
        List<Live> lives = GameManager.getInstance().getLives(type.identifier);
        if (lives != null && !lives.isEmpty()) {
            types.add(type);
            items.put(type.identifier, RecommendUtils.buildLiveItems(type, lives));
        }
    }

    private static List<Live> lives(List<Model.Live> models) {
        // A null list from the answer becomes an empty one, so add leaves that type out.
        List<Live> lives = new ArrayList<Live>();
        if (models != null) {
            for (Model.Live m : models) {
                // sid and subSid are cast to int, and gameId becomes its decimal string.
                lives.add(new Live((int) m.sid, (int) m.subSid, String.valueOf(m.gameId), m.gameName, m.liveNick, m.users));
            }
        }
        return lives;
    }
}
