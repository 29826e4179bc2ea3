/*
 * Holds checks that report a false condition through ArkUtils.crashIfDebug, plus helpers for the
 * process name, reading assets and hashing. The four check methods behave the same and exist only
 * to give different names.
 */
package ryxq;

import android.app.ActivityManager;
import android.content.Context;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks of the older classes (a failed one crashes only a debug build), and a few helpers.
 */
public class Preconditions {
    private static final String TAG = "Preconditions";

    public static void check(boolean condition) {
        if (!condition) {
            ArkUtils.crashIfDebug("check failed");
        }
    }

    public static void checkState(boolean condition) {
        check(condition);
    }

    public static void assertTrue(boolean condition) {
        check(condition);
    }

    public static void require(boolean condition) {
        check(condition);
    }

    /**
     * Finds the entry whose pid matches this process. If the system lists no processes or none
     * match, it returns the package name instead.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * Returns the whole asset as UTF-8 text, or null after logging an IOException.
     */
    public static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reads 4096-byte chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            KLog.error(TAG, "read asset " + name, e);
            return null;
        }
    }

    /** MD5 of the text, in hex. */
    public static String hash(String text) {
        try {
            // getBytes uses the platform's default charset, so the same text can hash differently
            // on devices with different defaults.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte 0 to 255, so a byte of -1 prints as "ff" and every byte
                // gives two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, it falls back to the String hash in hex, which is shorter and
            // easier to collide.
            return Integer.toHexString(text.hashCode());
        }
    }
}
