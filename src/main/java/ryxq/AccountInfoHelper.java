package ryxq;

/**
 * The login panels' reads of AccountCache.
 */
public class AccountInfoHelper {

    public static String getAvatarPath(String account) {
        return AccountCache.getAvatarPath(account);
    }

    public static String getNickName(String account) {
        return AccountCache.getNickName(account);
    }
}
