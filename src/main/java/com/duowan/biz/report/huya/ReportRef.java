/*
 * Keeps a process-wide path of ref names as a list, which callers set, extend, trim or pop and
 * read back joined with slashes. One lazily created instance is shared through getInstance.
 */
package com.duowan.biz.report.huya;

import java.util.ArrayList;
import java.util.List;

public class ReportRef {

    private static volatile ReportRef mReportRef = null;

    public int getSpliceCount() {
        return this.spliceRef.size();
    }

    private final List<String> spliceRef = new ArrayList<>();

    private static final Object lock = new Object();

    /**
     * Double-checked creation; the volatile field makes the created instance visible to other
     * threads.
     */
    public static ReportRef getInstance() {
        if (mReportRef == null) {
            synchronized (lock) {
                if (mReportRef == null) {
                    mReportRef = new ReportRef();
                }
            }
        }
        return mReportRef;
    }


    /**
     * 移除最后一个ref值
     */
    public void finish() {
        if (spliceRef.size() > 0) {
            spliceRef.remove(spliceRef.size() - 1);
        }
    }


    /**
     * 设置新的ref值
     */
    public void setRef(String ref) {
        spliceRef.clear();
        spliceRef.add(ref);
    }

    /**
     * 添加新的ref值
     */
    public void addRef(String ref) {
        spliceRef.add(ref);
    }

    /**
     * 只保留第一个ref值，再添加新的ref值
     */
    public void spliceRef(String ref) {
        // Keeps only the first entry, so ["a","b","c"] becomes ["a", ref]; on an empty list the
        // result is just [ref].
        subRef(0);
        spliceRef.add(ref);
    }


    public String getRef() {
        if (spliceRef.size() <= 0) {
            // An empty path returns this fixed text instead of an empty string.
            return "已退出直播间";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(spliceRef.get(0));
        // ["live","gift"] gives "live/gift".
        for (int i = 1; i < spliceRef.size(); i++) {
            builder.append("/");
            builder.append(spliceRef.get(i));
        }
        return builder.toString();
    }

    //清空所有ref值
    public void clearAll() {
        spliceRef.clear();
    }



    //移除fromPos之后的所有ref值
    public void subRef(int fromPos) {
        // Removes from the end down to index fromPos + 1, keeping entries 0 through fromPos: with
        // four entries subRef(1) keeps two, and a fromPos at or past the last index removes
        // nothing.
        for (int i = spliceRef.size() - 1; i > fromPos; i--) {
            spliceRef.remove(i);
        }
    }
}
