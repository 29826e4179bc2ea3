/*
 * Extends the game live list call with location: it builds the parent's request unchanged, then
 * adds the caller's location settings to it.
 */
package ryxq;

import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.biz.wup.GameLiveWupModule;

import java.util.Map;

/**
 * GameLiveWupModule's MGetLiveList call: liveui/getMGameLiveList, MGetLiveByGameWup's request
 * with the caller's location.
 */
public class MGetLiveListWup extends MGetLiveByGameWup {
    private final WupProtocol.MGetLiveListReq mParams;

    public MGetLiveListWup(GameLiveWupModule module, int page, int pageSize, int gameId, int sortType, WupProtocol.MGetLiveListReq params) {
        // This constructor takes page before game id while the parent takes game id first, so the
        // arguments are reordered here.
        super(module, gameId, page, pageSize, sortType);
        mParams = params;
    }

    @Override
    protected MGetLiveListReq request(Map<String, Object> v) {
        MGetLiveListReq r = super.request(v);
        // mParams is dereferenced without a check, so it must be non-null by now; the boolean
        // useLocation goes out as 1 or 0.
        r.iUseLocation = mParams.useLocation ? 1 : 0;
        r.dLatitude = mParams.latitude;
        r.dLongitude = mParams.longitude;
        return r;
    }
}
