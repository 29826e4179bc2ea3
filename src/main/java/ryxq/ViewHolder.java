package ryxq;

import android.app.Activity;
import android.view.View;

/**
 * LazyView under the name the older activities give their view fields (filled by LazyView.inject).
 */
public class ViewHolder<T extends View> extends LazyView<T> {
    public ViewHolder(View root, int id) {
        super(root, id);
    }

    public ViewHolder(Activity activity, int id) {
        super(activity, id);
    }

    public boolean requestFocus() {
        T view = get();
        return view != null && view.requestFocus();
    }
}
