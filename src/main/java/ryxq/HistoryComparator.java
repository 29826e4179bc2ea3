/*
 * Orders search history entries by time, descending, so the newest comes first.
 */
package ryxq;

import com.duowan.kiwi.data.Model;

import java.util.Comparator;

/**
 * Search history, newest first.
 */
public class HistoryComparator implements Comparator<Model.Search> {
    public HistoryComparator(Object owner) {
    }

    @Override
    public int compare(Model.Search a, Model.Search b) {
        // For example, times 5 and 9 return 1, so 9 sorts before 5.
        return a.time < b.time ? 1 : a.time > b.time ? -1 : 0;
    }
}
