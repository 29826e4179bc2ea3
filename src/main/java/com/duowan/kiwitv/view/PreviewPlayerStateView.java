/*
 * Serves as the container an alert helper attaches to. The owner can install a helper, or connect
 * falls back to a floating helper created on this view, and the same helper is then started and
 * stopped through connect and destroy.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.kiwitv.livingroom.status.BaseAlertHelper;
import com.duowan.kiwitv.livingroom.status.FloatingAlertHelper;

public class PreviewPlayerStateView extends FrameLayout {

    private static final String TAG = PreviewPlayerStateView.class.getSimpleName();

    private BaseAlertHelper mBaseAlertHelper;

    public PreviewPlayerStateView(@NonNull Context context) {
        super(context);
    }

    public PreviewPlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewPlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlertHelper(BaseAlertHelper baseAlertHelper) {
        mBaseAlertHelper = baseAlertHelper;
    }

    /**
     * Disconnects but keeps the helper, so a later connect reuses it.
     */
    public void destroy() {
        if (mBaseAlertHelper != null) {
            mBaseAlertHelper.disConnect();
        }
    }

    public void connect() {
        if (mBaseAlertHelper == null) {
            mBaseAlertHelper = new FloatingAlertHelper(this);
        }
        // Each connect first disconnects, so repeated calls restart the helper from a disconnected
        // state.
        mBaseAlertHelper.disConnect();
        mBaseAlertHelper.connect();
    }
}
