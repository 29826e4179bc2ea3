package ryxq;

import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ObjectAdapter;

/**
 * One browse row: a header and the adapter of its items.
 */
public class HeaderRow extends ListRow {

    public HeaderRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }
}
