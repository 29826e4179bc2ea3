/*
 * Keeps one call tree per thread: each thread lazily gets its own DurationTreeRecorder, which is
 * also added to a shared list so toString and clear can reach every thread's tree. Calls on a tree
 * lock that tree, and the shared list is guarded by this object.
 */
package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多线程进行采集
 */
public class DurationMultiThreadRecorder {

    private ThreadLocal<DurationTreeRecorder> mThreadLocal = new ThreadLocal<>();

    private List<DurationTreeRecorder> mTraceTree = new ArrayList<>();


    /**
     * The thread-local lookup needs no lock; only the list add does, because toString and clear
     * iterate the list under the same monitor.
     */
    private DurationTreeRecorder ensureStack() {
        DurationTreeRecorder result = mThreadLocal.get();

        if (result == null) {
            result = new DurationTreeRecorder();
            mThreadLocal.set(result);
            synchronized (this) {
                mTraceTree.add(result);
            }
        }
        return result;
    }


    public void enter(String tag) {
        DurationTreeRecorder result = ensureStack();
        synchronized (result) {
            result.enter(tag);
        }
    }

    /**
     * A leave on a thread that never entered still creates that thread's tree.
     */
    public void leave() {
        DurationTreeRecorder result = ensureStack();
        synchronized (result) {
            result.leave();
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < mTraceTree.size(); i++) {
            DurationTreeRecorder tree = mTraceTree.get(i);
            synchronized (tree) {
                result.append(" TraceMultiThreadRecorder:").append(tree).append("\n");
            }
        }
        return result.toString();
    }

    public synchronized void clear() {
        for (int i = 0; i < mTraceTree.size(); i++) {
            DurationTreeRecorder tree = mTraceTree.get(i);
            synchronized (tree) {
                tree.clear();
            }
        }
    }
}
