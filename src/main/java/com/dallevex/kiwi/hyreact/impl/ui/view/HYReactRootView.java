/*
 * A React root view that holds a reference on its bridge while an app is mounted, and reports once
 * when content first appears. startReactApplication stores the bridge, starts the app on the
 * bridge's manager and adds a reference, and unmountReactApplication releases that reference. The
 * first child view added marks load success. Outside dev mode it records the appear time and sends
 * the bridge's report entry, then it tells the load listener if one is set.
 */
package com.dallevex.kiwi.hyreact.impl.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.hybrid.react.bridge.HYRNBridgeManager;
import com.facebook.react.ReactRootView;
import com.dallevex.kiwi.hyreact.impl.ui.OnReactLoadListener;

import javax.annotation.Nullable;

public class HYReactRootView extends ReactRootView {

    private static final String TAG = "HYReactRootView";

    /**
     * Stays null until startReactApplication runs; the report in onViewAdded is skipped while it
     * is null.
     */
    private HYRNBridge mBridge = null;
    /**
     * Set on the first child and never reset, so the report and the listener callback fire at most
     * once per view instance.
     */
    private boolean isRootViewAdded = false;
    private OnReactLoadListener mOnReactLoadListener;

    public HYReactRootView(Context context) {
        super(context);
    }

    public HYReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(HYRNBridge bridge, String moduleName, @Nullable Bundle initialProperties) {
        mBridge = bridge;
        super.startReactApplication(bridge.manager, moduleName, initialProperties);
        // The reference is taken after the app has started; unmountReactApplication releases it
        // with subRef.
        HYRNBridgeManager.instance().addRef(bridge);
    }

    @Override
    public void unmountReactApplication() {
        super.unmountReactApplication();
        HYRNBridgeManager.instance().subRef(mBridge);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);

        if(!isRootViewAdded) {
            isRootViewAdded = true;
            if(mBridge != null && !mBridge.isDev()) {
                // The appear time is taken when the first child is attached, not when the app was
                // started.
                mBridge.mReactReportEntry.viewAppear = System.currentTimeMillis();
                mBridge.mReactReportEntry.success = 1;
                HYReact.getReactReport().report(mBridge.mReactReportEntry);
            }

            if(mOnReactLoadListener != null) {
                ReactLog.info(TAG, "onLoadFinished");
                mOnReactLoadListener.onLoadFinished();
            }
        }
    }

    public void setOnReactLoadListener(OnReactLoadListener listener) {
        mOnReactLoadListener = listener;
    }
}
