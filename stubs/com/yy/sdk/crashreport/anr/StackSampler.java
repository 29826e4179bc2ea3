// A stand-in for the crash SDK's stack sampler: keeps the last sampled stacks of a thread, by time.
package com.yy.sdk.crashreport.anr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class StackSampler extends AbstractSampler {
    private static final int MAX_ENTRIES = 100;

    private final Thread mThread;
    private final LinkedHashMap<Long, String> mStacks = new LinkedHashMap<Long, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    StackSampler(Thread thread, long sampleInterval) {
        super(sampleInterval);
        mThread = thread;
    }

    @Override
    void doSample() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : mThread.getStackTrace()) {
            sb.append(e).append('\n');
        }
        synchronized (mStacks) {
            mStacks.put(System.currentTimeMillis(), sb.toString());
        }
    }

    ArrayList<String> getThreadStackEntries(long stMillis, long mdMillis) {
        return entries(stMillis, mdMillis, true);
    }

    ArrayList<String> getOriStackEntries(long stMillis, long mdMillis) {
        return entries(stMillis, mdMillis, false);
    }

    private ArrayList<String> entries(long stMillis, long mdMillis, boolean withTime) {
        ArrayList<String> list = new ArrayList<String>();
        synchronized (mStacks) {
            for (Map.Entry<Long, String> e : mStacks.entrySet()) {
                if (e.getKey() >= stMillis && e.getKey() <= mdMillis) {
                    list.add(withTime ? e.getKey() + "\n" + e.getValue() : e.getValue());
                }
            }
        }
        return list;
    }
}
