package ryxq;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The items of an older list screen (an ArrayAdapter over its own list).
 */
public class ItemAdapter<T> extends ArrayAdapter<T> {
    public ItemAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<T>());
    }

    public int indexOf(T item) {
        return getPosition(item);
    }
}
