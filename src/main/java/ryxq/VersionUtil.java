package ryxq;

import android.content.Context;

/**
 * com.duowan.ark.util.VersionUtil under the name the older classes import; getVersionName is the
 * app's version name; parse and getAppVersion give an AppVersion.
 */
public class VersionUtil extends com.duowan.ark.util.VersionUtil {
    public static String getVersionName(Context context) {
        return getLocalName(context);
    }

    /** "1.2.3" (or "1.2") as an AppVersion; null when it is no version. */
    public static AppVersion parse(String text) {
        com.duowan.ark.util.Ver ver = text == null ? null : getVerFromStr(text.trim());
        if (ver == null) {
            return null;
        }
        AppVersion version = new AppVersion();
        version.major = ver.mMajor;
        version.minor = ver.mMinor;
        version.patch = ver.mBuild;
        return version;
    }

    /** The app's own version (0.0.0 when its name is no version). */
    public static AppVersion getAppVersion(Context context) {
        AppVersion version = parse(getVersionName(context));
        return version != null ? version : new AppVersion();
    }
}
