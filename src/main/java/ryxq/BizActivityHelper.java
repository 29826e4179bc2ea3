package ryxq;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * What the older sdk screens (BizActivity) do at each step: show the layout that their
 * ContentView (or LayoutId) names and fill their LazyView fields; register their event handlers from start to
 * stop; the action bar's home item closes the screen.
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
