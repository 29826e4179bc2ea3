package ryxq;

import android.support.v17.leanback.widget.HeaderItem;

/**
 * The header of one browse row: its id and title.
 */
public class RowHeader extends HeaderItem {

    public RowHeader(long id, String name) {
        super(id, name);
    }
}
