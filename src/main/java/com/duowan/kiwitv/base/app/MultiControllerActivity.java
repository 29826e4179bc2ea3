/*
 * Forwards activity lifecycle callbacks to every attached view controller in attach order. Start,
 * resume and restart reach the controllers after the superclass handles them, while pause, stop
 * and destroy reach them before. Controllers therefore come up after the activity and go down
 * ahead of it.
 */
package com.duowan.kiwitv.base.app;

import java.util.LinkedList;
import java.util.List;
import com.duowan.base.app.BaseViewController;

/**
 * 当一个Activity有多个ViewController时，统一向它们分发生命周期
 */
public class MultiControllerActivity extends BaseActivity {
    private List<BaseViewController> mViewControllers;

    /**
     * 将该ViewController绑定到该Activity，会自动触发生命周期相关的方法
     * 注意：需要在Activity的基本生命周期回调函数执行前调用该函数
     */
    public void attachViewController(BaseViewController viewController) {
        // The list is created on the first attach and duplicates are not filtered, so a controller
        // attached twice receives every callback twice. A controller attached after onStart misses
        // that onStart.
        if (null == mViewControllers) {
            mViewControllers = new LinkedList<BaseViewController>();
        }
        mViewControllers.add(viewController);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mViewControllers) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onStart();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mViewControllers) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        // Controllers pause before BaseActivity reports the pause to ReportModule.
        if (null != mViewControllers) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onPause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (null != mViewControllers) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onStop();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Controllers are destroyed before BaseActivity unregisters its WUP client.
        if (null != mViewControllers) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != mViewControllers) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onRestart();
            }
        }
    }
}
