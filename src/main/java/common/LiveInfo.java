package common;

/**
 * What the joining alert tells of a live: its description, its game and its viewers.
 */
public class LiveInfo {
    public final String liveDesc;
    public final String gameName;
    public final int count;

    public LiveInfo(String liveDesc, String gameName, int count) {
        this.liveDesc = liveDesc;
        this.gameName = gameName;
        this.count = count;
    }
}
