/*
 * Forwards the activity lifecycle to each BaseViewController passed to attachViewController, in
 * attach order. Start, resume and restart reach the controllers after the activity's own handling.
 * Pause, stop and destroy reach them before it, so controllers come up after their host and go
 * down before it.
 */
package com.duowan.base.app;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class MultiControllerActivity extends BaseActivity {
    /**
     * Null until the first attach, which is why each callback checks it. The LinkedList keeps
     * attach order.
     */
    private List<BaseViewController> mViewControllers;

    /**
     * Duplicates are not filtered, so a controller attached twice gets every callback twice. A
     * controller attached after onStart misses the events already delivered.
     */
    public void attachViewController(BaseViewController viewController) {
        if (mViewControllers == null) {
            mViewControllers = new LinkedList<>();
        }
        mViewControllers.add(viewController);
    }


    protected void onStart() {
        super.onStart();
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onStart();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onResume();
            }
        }
    }

    protected void onPause() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onPause();
            }
        }
        super.onPause();
    }

    protected void onStop() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onStop();
            }
        }
        super.onStop();
    }

    protected void onDestroy() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onDestroy();
            }
        }
        super.onDestroy();
    }

    protected void onRestart() {
        super.onRestart();
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onRestart();
            }
        }
    }
}
