package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * The older tv live screen's settings, kept in PreferenceStore: decoder (DecodeSetting's), chosen
 * bit rate and line, barrage, the last live watched, and which users saw the first-subscribe tip.
 */
public class TVConfig {
    private static final String KEY_BIT_RATE = "tv_bit_rate";
    private static final String KEY_LINE_INDEX = "tv_line_index";
    private static final String KEY_BARRAGE = "tv_barrage_open";
    private static final String KEY_LAST_LIVE = "tv_last_live";
    private static final String KEY_FIRST_SUBSCRIBE = "tv_first_subscribe_";

    private static PreferenceStore store() {
        return PreferenceStore.getInstance(BaseApp.gContext);
    }

    public static boolean isHardDecode() {
        return DecodeSetting.isHardDecode();
    }

    public static void setHardDecode(boolean hard) {
        DecodeSetting.setHardDecode(hard);
    }

    public static void setBitRate(int bitRate) {
        store().putInt(KEY_BIT_RATE, bitRate);
    }

    public static void setLineIndex(int lineIndex) {
        store().putInt(KEY_LINE_INDEX, lineIndex);
    }

    public static void setBarrageOpen(boolean open) {
        store().putBoolean(KEY_BARRAGE, open);
    }

    /** The live just joined, as "uid,nick,sid,subSid,gameId,bitRate,line,hard,barrage". */
    public static void saveLiveInfo(long uid, String nick, long sid, long subSid, int gameId, int bitRate,
                                    int lineIndex, boolean hardDecode, boolean barrage) {
        store().putString(KEY_LAST_LIVE, uid + "," + nick + "," + sid + "," + subSid + "," + gameId + ","
                + bitRate + "," + lineIndex + "," + hardDecode + "," + barrage);
    }

    /** "1" once the user saw the first-subscribe tip, else "0". */
    public static String getFirstSubscribeFlag(String user) {
        return store().getString(KEY_FIRST_SUBSCRIBE + user, "0");
    }

    public static void setFirstSubscribed(String user) {
        store().putString(KEY_FIRST_SUBSCRIBE + user, "1");
    }
}
