package ryxq;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.Presenter;

/**
 * The adapter of the tv grid screens: leanback's ArrayObjectAdapter over one presenter.
 */
public class TVObjectAdapter extends ArrayObjectAdapter {

    public TVObjectAdapter(Presenter presenter) {
        super(presenter);
    }

}
