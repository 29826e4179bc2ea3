package ryxq;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

/**
 * The browse screen's rows and row items: leanback's ArrayObjectAdapter, with its range
 * notification open to the screen.
 */
public class ObjectListAdapter extends ArrayObjectAdapter {

    public ObjectListAdapter(Presenter presenter) {
        super(presenter);
    }

    public ObjectListAdapter(PresenterSelector selector) {
        super(selector);
    }

    public void notifyRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }
}
