package ryxq;

/**
 * A channel to join: its ids, game, the kick message and the video rate.
 */
public class ChannelInfo {
    public long sid;
    public long subSid;
    public int gameId;
    public String kickContent = "";
    public int videoRate;

    public ChannelInfo() {
    }

    public ChannelInfo(long sid, long subSid, int gameId, String kickContent, int videoRate) {
        this.sid = sid;
        this.subSid = subSid;
        this.gameId = gameId;
        this.kickContent = kickContent;
        this.videoRate = videoRate;
    }
}
