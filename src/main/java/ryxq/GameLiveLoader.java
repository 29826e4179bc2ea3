package ryxq;

import com.duowan.biz.data.Model;

import java.util.List;

/**
 * One game's lives, page by page: the list is named by the game id, and each live learns its game.
 */
public class GameLiveLoader extends ListLoader<Model.Live> {
    private final int mGameId;

    public GameLiveLoader(Integer gameId) {
        super(String.valueOf(gameId), Model.LiveListData.class, Urls.GAME_LIVE);
        mGameId = gameId;
    }

    @Override
    protected void onItems(List<Model.Live> items) {
        for (Model.Live live : items) {
            if (live != null && live.gameId == -1) {
                live.gameId = mGameId;
            }
        }
    }
}
