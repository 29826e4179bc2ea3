package ryxq;

/**
 * A channel to join: its ids, game, the kick message, the video rate and (from the older channel
 * bar) the rate carried over and the live's description.
 */
public class ChannelInfo {
    public long sid;
    public long subSid;
    public int gameId;
    public String kickContent = "";
    public int videoRate;
    public int rate;
    public String liveDesc = "";
    // The older tv control bar's: the bit rate watched, presenter's nick, live id, topic, game and
    // audience.
    public int bitRate;
    public String nick = "";
    public long liveId;
    public String topic = "";
    public String gameName = "";
    public long attendeeCount;
    // The older tv living screen's: leave the media on the next resume (after opening another screen).
    public boolean leaveMediaOnResume;

    public ChannelInfo() {
    }

    public ChannelInfo(long sid, long subSid, int gameId, String kickContent, int videoRate) {
        this.sid = sid;
        this.subSid = subSid;
        this.gameId = gameId;
        this.kickContent = kickContent;
        this.videoRate = videoRate;
    }

    /** The older tv channel bar's way to make the channel to switch to. */
    public static class Builder {
        private final ChannelInfo mInfo = new ChannelInfo();

        public Builder gameId(int gameId) {
            mInfo.gameId = gameId;
            return this;
        }

        public Builder sid(long sid) {
            mInfo.sid = sid;
            return this;
        }

        public Builder subSid(long subSid) {
            mInfo.subSid = subSid;
            return this;
        }

        public Builder rate(int rate) {
            mInfo.rate = rate;
            return this;
        }

        public Builder liveDesc(String liveDesc) {
            mInfo.liveDesc = liveDesc;
            return this;
        }

        public ChannelInfo build() {
            return mInfo;
        }
    }
}
