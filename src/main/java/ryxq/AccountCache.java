/*
 * Keeps per-account profile strings (avatar path and URL, nick, imid) in the app's
 * PreferenceStore, one key per field and account. Every getter and setter goes through get and
 * put, which build the key the same way, so a read and a write of the same field and account meet
 * on one entry.
 */
package ryxq;

/**
 * What the device keeps of each account that signed in here: its avatar file and URL, nick and
 * imid, in the app's preferences.
 */
public class AccountCache {
    private static final String PREFIX = "account_info_";

    /**
     * The key is prefix, field, underscore, account: account "abc" and field "nick" give
     * "account_info_nick_abc". A value never written reads back as the empty string, not null.
     */
    private static String get(String account, String key) {
        return PreferenceStore.getInstance(AppContextHolder.context).getString(PREFIX + key + "_" + account, "");
    }

    private static void put(String account, String key, String value) {
        PreferenceStore.getInstance(AppContextHolder.context).putString(PREFIX + key + "_" + account, value);
    }

    public static String getAvatarPath(String account) {
        return get(account, "avatar_path");
    }

    public static void setAvatarPath(String account, String path) {
        put(account, "avatar_path", path);
    }

    public static String getAvatarUrl(String account) {
        return get(account, "avatar_url");
    }

    public static void setAvatarUrl(String account, String url) {
        put(account, "avatar_url", url);
    }

    public static String getNickName(String account) {
        return get(account, "nick");
    }

    public static void setNickName(String account, String nick) {
        put(account, "nick", nick);
    }

    public static String getImid(String account) {
        return get(account, "imid");
    }

    public static void setImid(String account, String imid) {
        put(account, "imid", imid);
    }
}
