package ryxq;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * What the older sdk fragments (BizFragment) do with their view: inflate the layout that their
 * ContentLayout names, fill their LazyView/ViewRef fields from it and register their event
 * handlers while the view lives.
 */
public class BizFragmentHelper {
    private final Fragment mFragment;

    public BizFragmentHelper(Fragment fragment) {
        mFragment = fragment;
    }

    /** The layout a class's ContentLayout (ryxq's or common's) names; 0 when none. */
    public static int layoutOf(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            ContentLayout a = c.getAnnotation(ContentLayout.class);
            if (a != null) {
                return a.value() != 0 ? a.value() : a.id() != 0 ? a.id() : a.layout();
            }
            common.ContentLayout b = c.getAnnotation(common.ContentLayout.class);
            if (b != null) {
                return b.value() != 0 ? b.value() : b.id() != 0 ? b.id() : b.layout();
            }
        }
        return 0;
    }

    public View handleCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = layoutOf(mFragment.getClass());
        if (layout == 0) {
            return null;
        }
        View view = inflater.inflate(layout, container, false);
        LazyView.inject(mFragment, view, null);
        ActivityStackHelper.register(mFragment);
        return view;
    }

    public void handleDestroyView() {
        ActivityStackHelper.unregister(mFragment);
    }
}
