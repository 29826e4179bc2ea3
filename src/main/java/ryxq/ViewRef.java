package ryxq;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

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

    /** The pull-to-refresh view itself (the older screens' name for get()). */
    public T getPullToRefreshView() {
        return get();
    }

    /** A pull list's focus indicator (its list's selector) in one colour. */
    public void setIndicatorColor(int color) {
        View view = get();
        if (view instanceof PullToRefreshAdapterViewBase) {
            AbsListView list = (AbsListView) ((PullToRefreshAdapterViewBase<?>) view).getRefreshableView();
            list.setSelector(new ColorDrawable(color));
        }
    }
}
