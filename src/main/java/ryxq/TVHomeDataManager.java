/*
 * Keeps one process-wide cache of category and detail lists, each keyed by page index in a
 * SparseArray. The setters store a copy of the given list. The getters return that stored copy, or
 * null for a page never set. All four methods are synchronized on the singleton, so pages can be
 * read and written from different threads.
 */
package ryxq;

import android.util.SparseArray;

import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tv home pages' last lists, by page index: what a page shows again without a network.
 */
public class TVHomeDataManager {
    private static final TVHomeDataManager sInstance = new TVHomeDataManager();

    private final SparseArray<List<TVHomeDataModel.TVCategoryBean>> mCategoryLists = new SparseArray<List<TVHomeDataModel.TVCategoryBean>>();
    private final SparseArray<List<TVHomeDataModel.TVDetailListBean>> mDetailLists = new SparseArray<List<TVHomeDataModel.TVDetailListBean>>();

    public static TVHomeDataManager getInstance() {
        return sInstance;
    }

    public synchronized List<TVHomeDataModel.TVCategoryBean> getCategoryList(int pageIndex) {
        // Returns the stored list itself rather than a copy, so a caller's changes alter the
        // cache.
        return mCategoryLists.get(pageIndex);
    }

    public synchronized void setCategoryList(int pageIndex, List<TVHomeDataModel.TVCategoryBean> list) {
        // Copying keeps later changes to the caller's list out of the cache; a null list throws
        // here, and a second set for the same page replaces the first.
        mCategoryLists.put(pageIndex, new ArrayList<TVHomeDataModel.TVCategoryBean>(list));
    }

    public synchronized List<TVHomeDataModel.TVDetailListBean> getDetailList(int pageIndex) {
        return mDetailLists.get(pageIndex);
    }

    public synchronized void setDetailList(int pageIndex, List<TVHomeDataModel.TVDetailListBean> list) {
        mDetailLists.put(pageIndex, new ArrayList<TVHomeDataModel.TVDetailListBean>(list));
    }
}
