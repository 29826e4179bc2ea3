package ryxq;

import android.support.v17.leanback.widget.ListRowPresenter;

/**
 * Presents the browse screen's rows: leanback's list rows.
 */
public class RowListPresenter extends ListRowPresenter {
}
