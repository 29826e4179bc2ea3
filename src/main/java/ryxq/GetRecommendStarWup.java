/*
 * Asks for recommended stars of a game.
 */
package ryxq;

import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's GetRecommendStar call: liveui/getRecommendStar.
 */
public class GetRecommendStarWup extends GameLiveWup<JceStruct> {
    private final int mGameId;
    private final int mCount;

    public GetRecommendStarWup(GameLiveWupModule module, int gameId, int count) {
        super(module, "liveui", "getRecommendStar");
        mGameId = gameId;
        mCount = count;
    }

    @Override
    protected JceStruct request(Map<String, Object> v) {
        // Both values travel only through the map v, under iGameId and iCount; no request struct
        // is built, so null is returned.
        v.put("iGameId", mGameId);
        v.put("iCount", mCount);
        return null;
    }
}
