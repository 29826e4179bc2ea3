/*
 * Computes CPU usage as a percentage of all the machine's jiffies that passed since the previous
 * call. It reads the first line of /proc/stat and the utime and stime of /proc/self/stat, and a
 * shared singleton keeps the last sample.
 */
package com.duowan.ark.httpd;

import java.io.BufferedReader;
import java.io.FileReader;

/** CPU usage of this process and of the system since the previous call, in percent. */
public class ProcessManager {
    private static final ProcessManager sInstance = new ProcessManager();
    private long mLastTotal;
    private long mLastIdle;
    private long mLastProcess;

    public static class CpuUsage {
        public float current;
        public float system;
    }

    public static ProcessManager instance() {
        return sInstance;
    }

    public synchronized CpuUsage getCpuUsage() {
        CpuUsage usage = new CpuUsage();
        try {
            String[] cpu = readLine("/proc/stat").trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < cpu.length; i++) {
                total += Long.parseLong(cpu[i]);
            }
            // Field 4 of the "cpu" line is idle time; the total is the sum of every field after
            // the label.
            long idle = Long.parseLong(cpu[4]);
            String self = readLine("/proc/self/stat");
            // Fields are split after the closing parenthesis of the command name; st[0] is the
            // state, so st[11] and st[12] are utime and stime.
            String[] st = self.substring(self.lastIndexOf(')') + 2).split("\\s+");
            long process = Long.parseLong(st[11]) + Long.parseLong(st[12]);
            long dTotal = total - mLastTotal;
            // The first call has no previous sample and returns zeros. For example, if the total
            // grows by 200, idle by 150 and the process by 20, system is 25% and current is 10%.
            if (mLastTotal != 0 && dTotal > 0) {
                usage.system = 100f * (dTotal - (idle - mLastIdle)) / dTotal;
                usage.current = 100f * (process - mLastProcess) / dTotal;
            }
            // The sample is stored only after every parse has succeeded, so a failed read returns
            // zeros and leaves the previous sample for the next call.
            mLastTotal = total;
            mLastIdle = idle;
            mLastProcess = process;
        } catch (Exception ignored) {
        }
        return usage;
    }

    private static String readLine(String path) throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
