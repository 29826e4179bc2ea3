package ryxq;

import com.duowan.biz.wup.GameLiveWupModule;

/**
 * GameLiveWupModule's TopNLive call: the same liveui/getMGameLiveList request as MGetLiveByGame.
 */
public class TopNLiveWup extends MGetLiveByGameWup {
    public TopNLiveWup(GameLiveWupModule module, int page, int pageSize, int gameId, int sortType) {
        super(module, gameId, page, pageSize, sortType);
    }
}
