package ryxq;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import java.lang.reflect.Field;

/**
 * What the older sdk screens (BizActivity) do at each step: show the layout that their
 * ContentView (or LayoutId) names and fill their LazyView fields and fragment fields; register
 * their event handlers from start to stop; the action bar's home item closes the screen.
 */
public class BizActivityHelper {
    private final Activity mActivity;

    public BizActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean handleOptionsItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mActivity.finish();
            return true;
        }
        return false;
    }

    public void handleCreate(Bundle savedInstanceState) {
        ContentView content = mActivity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            int layout = content.value() != 0 ? content.value() : content.layout();
            if (layout != 0) {
                mActivity.setContentView(layout);
            }
        }
        LayoutId layoutId = mActivity.getClass().getAnnotation(LayoutId.class);
        if (layoutId != null) {
            mActivity.setContentView(layoutId.value());
        }
        LazyView.inject(mActivity, null, mActivity);
        injectFragments();
    }

    /** Fills the screen's Fragment fields marked ContentLayout(id) with the fragments its layout holds. */
    private void injectFragments() {
        for (Field f : mActivity.getClass().getDeclaredFields()) {
            ContentLayout id = f.getAnnotation(ContentLayout.class);
            if (id == null || !Fragment.class.isAssignableFrom(f.getType())) {
                continue;
            }
            try {
                f.setAccessible(true);
                f.set(mActivity, mActivity.getFragmentManager().findFragmentById(id.value()));
            } catch (IllegalAccessException e) {
                AppLogger.error("BizActivityHelper", "inject " + f.getName(), e);
            }
        }
    }

    public void handleStart() {
        ActivityStackHelper.register(mActivity);
    }

    public void handleResume() {
    }

    public void handlePause() {
    }

    public void handleStop() {
        ActivityStackHelper.unregister(mActivity);
    }
}
