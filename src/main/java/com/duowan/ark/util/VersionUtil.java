package com.duowan.ark.util;

import android.content.Context;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtil {
    private static final Pattern VER = Pattern.compile("(\\d+)\\.(\\d+)(?:\\.(\\d+))?");

    public static String getLocalName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static Ver getLocalVer(Context context) {
        Ver ver = getVerFromStr(getLocalName(context));
        return ver != null ? ver : new Ver();
    }

    /** Parses "major.minor[.build]" at the start of the string; null when it does not fit. */
    public static Ver getVerFromStr(String str) {
        if (str == null) {
            return null;
        }
        Matcher m = VER.matcher(str);
        if (!m.lookingAt()) {
            return null;
        }
        Ver ver = new Ver();
        ver.mMajor = Integer.parseInt(m.group(1));
        ver.mMinor = Integer.parseInt(m.group(2));
        ver.mBuild = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        return ver;
    }

    public static boolean isSupportNestedFragment() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
