/*
 * Holds the values of one report against a live presenter, passing the names "liveui" and
 * "illegalLiveReport" to GameLiveWup, and builds the request from them when asked.
 */
package ryxq;

import com.duowan.HUYA.IllegalLiveReportReq;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's IllegalLiveReport call: liveui/illegalLiveReport.
 */
public class IllegalLiveReportWup extends GameLiveWup<JceStruct> {
    private final long mPresenterUid;
    private final long mChannelId;
    private final long mSubChannelId;
    private final int mReportType;
    private final String mReason;
    private final int mGameId;
    private final String mScreenshotUrl;

    public IllegalLiveReportWup(GameLiveWupModule module, long presenterUid, long channelId, long subChannelId, int reportType, String reason, int gameId, String screenshotUrl) {
        super(module, "liveui", "illegalLiveReport");
        mPresenterUid = presenterUid;
        mChannelId = channelId;
        mSubChannelId = subChannelId;
        mReportType = reportType;
        mReason = reason;
        mGameId = gameId;
        mScreenshotUrl = screenshotUrl;
    }

    /**
     * Splits the values in two: presenter, report type, reason and screenshot URL go into the
     * IllegalLiveReportReq struct, while channel, sub channel and game id go into the map v under
     * the keys lTopSid, lSubSid and iGameId.
     */
    @Override
    protected IllegalLiveReportReq request(Map<String, Object> v) {
        IllegalLiveReportReq r = new IllegalLiveReportReq();
        // The user id is read each time the request is built, not when the report object is made.
        r.userId = WupHelper.getUserId();
        r.presenterUid = mPresenterUid;
        r.newReportType = mReportType;
        r.abstractText = mReason;
        r.captureUrl = mScreenshotUrl;
        v.put("lTopSid", mChannelId);
        v.put("lSubSid", mSubChannelId);
        v.put("iGameId", mGameId);
        return r;
    }
}
