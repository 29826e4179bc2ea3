package ryxq;

import android.app.Activity;
import android.view.View;

/**
 * A LazyView under the older sdk screens' name.
 */
public class ViewRef<T extends View> extends LazyView<T> {
    public ViewRef(View root, int id) {
        super(root, id);
    }

    public ViewRef(Activity activity, int id) {
        super(activity, id);
    }
}
