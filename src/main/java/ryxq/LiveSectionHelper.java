package ryxq;

import android.util.SparseIntArray;

/**
 * The live list section the tv channel bar pages through (0: all lives), and the page of each
 * section being loaded (-1: none).
 */
public class LiveSectionHelper {
    private static final SparseIntArray sLoadingPages = new SparseIntArray();
    private static volatile int sSectionId = 0;

    public static int getSectionId() {
        return sSectionId;
    }

    public static void setSectionId(int sectionId) {
        sSectionId = sectionId;
    }

    public static synchronized int getLoadingPage(int sectionId) {
        return sLoadingPages.get(sectionId, -1);
    }

    public static synchronized void setLoadingPage(int sectionId, int page) {
        sLoadingPages.put(sectionId, page);
    }
}
