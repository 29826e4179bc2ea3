/*
 * Reads device and process figures for a status display. Memory comes from /proc/meminfo and
 * ActivityManager, and CPU times from /proc/stat and this process's stat file. Network, app and OS
 * version strings come from helpers. The two usage methods keep the previous totals in static
 * fields and return the share over the interval since their own last call, so the first call
 * measures from the counters' start. Both are synchronized so that each reading and its stored
 * baseline are updated together. File reads go through readLine, which returns only the first
 * line, or null when the file can't be read.
 */
package ryxq;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The figures of the living status bar: memory (bytes), CPU from /proc (jiffies; usage since the
 * last call), network, app and system versions.
 */
public class SystemMonitor {
    private static final String TAG = "SystemMonitor";
    /**
     * Baselines for getCpuUsage; 0 until its first call.
     */
    private static long sLastTotal = 0;
    private static long sLastIdle = 0;
    /**
     * Baselines for getProcessCpuUsage, kept apart from the system ones so that calling one method
     * doesn't shorten the other's interval.
     */
    private static long sLastProcessTotal = 0;
    private static long sLastProcess = 0;

    public static long getTotalMemory() {
        String line = readLine("/proc/meminfo");
        if (line == null) {
            return 0;
        }
        // "MemTotal:  2048000 kB"
        String[] parts = line.trim().split("\\s+");
        try {
            // Field 1 is the kB figure, so 2048000 kB gives 2097152000 bytes; a missing or
            // non-numeric field yields 0.
            return Long.parseLong(parts[1]) * 1024L;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getProcessMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        // Total PSS is given in kB, hence the multiplication by 1024; no entries gives 0.
        return infos != null && infos.length > 0 ? infos[0].getTotalPss() * 1024L : 0;
    }

    public static long getUnusedMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is already in bytes, so no scaling is needed.
        return info.availMem;
    }

    /** Busy share of all CPUs since the last call, as "12.50%". */
    public static synchronized String getCpuUsage() {
        long[] cpu = readCpu();
        long total = cpu[0] - sLastTotal;
        long idle = cpu[1] - sLastIdle;
        sLastTotal = cpu[0];
        sLastIdle = cpu[1];
        // Example: total goes from 1000 to 1400 and idle from 800 to 1100, so the deltas are 400
        // and 300, and usage is (400-300)*100/400, shown as 25.00%. A delta of zero or less gives
        // 0.
        float usage = total > 0 ? (total - idle) * 100f / total : 0f;
        return String.format("%.2f%%", usage);
    }

    /** This process's share of all CPU time since the last call, in percent. */
    public static synchronized float getProcessCpuUsage() {
        long total = readCpu()[0];
        long process = getProcessCpuTime();
        long totalDelta = total - sLastProcessTotal;
        long processDelta = process - sLastProcess;
        sLastProcessTotal = total;
        sLastProcess = process;
        // Example: 500 system jiffies and 20 process jiffies elapsed since the last call give
        // 20*100/500 = 4.0.
        return totalDelta > 0 ? processDelta * 100f / totalDelta : 0f;
    }

    public static long getTotalCpuTime() {
        return readCpu()[0];
    }

    /** utime + stime of this process, from /proc/self/stat. */
    public static long getProcessCpuTime() {
        String line = readLine("/proc/" + Process.myPid() + "/stat");
        if (line == null) {
            return 0;
        }
        // The command name may hold spaces: the fields are counted after its closing ')'.
        String[] parts = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        try {
            return Long.parseLong(parts[11]) + Long.parseLong(parts[12]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getNetworkName() {
        return NetworkUtil.getNetWorkType(AppContextHolder.context);
    }

    public static String getAppVersion() {
        return VersionUtil.getVersionName(AppContextHolder.context);
    }

    public static String getSdkVersion() {
        return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /** {total, idle} jiffies of the "cpu" line of /proc/stat. */
    private static long[] readCpu() {
        String line = readLine("/proc/stat");
        long total = 0;
        long idle = 0;
        if (line != null) {
            String[] parts = line.trim().split("\\s+");
            // Index 1 on skips the "cpu" label; all numeric columns are summed into total, and
            // column 4 (after user, nice, system) is idle.
            for (int i = 1; i < parts.length; i++) {
                try {
                    long value = Long.parseLong(parts[i]);
                    total += value;
                    if (i == 4) {
                        idle = value;
                    }
                } catch (NumberFormatException e) {
                    // Parsing stops at the first non-numeric token and keeps what was summed so
                    // far.
                    break;
                }
            }
        }
        // An unreadable file yields {0, 0}; the usage methods then report 0 and store 0 as their
        // new baseline.
        return new long[]{total, idle};
    }

    private static String readLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            // Only the first line is read: the MemTotal line of meminfo, the aggregate cpu line of
            // stat, and the single line of the process stat file.
            return reader.readLine();
        } catch (IOException e) {
            Logger.debug(TAG, "read " + path + " failed: " + e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
