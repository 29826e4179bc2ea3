/*
 * Pull-list counterpart of BaseFragment. It forwards the dynamic-activity model's message-0
 * notification, or an already-Got state found at view creation, to the overridable
 * onDynamicActivityGot. It registers with EventBus in onResume and unregisters in onPause, so
 * annotated event handlers run only while the fragment is resumed.
 */
package com.duowan.kiwitv.ui;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.BeanAssets;
import ryxq.EventBus;
import ryxq.MethodEventHandler;
import ryxq.ModelBinding;

/**
 * Dynamic Activity的事件
 */
@MethodEventHandler(threadMode = 1)
public abstract class BasePullListFragment<T> extends PullListFragment<T> {
    /**
     * The handler is bound to DynamicActivityModel through ModelBinding, and its message-0 handler
     * forwards to onDynamicActivityGot.
     */
    @ModelBinding.Binding(DynamicActivityModel.class)
    private CallbackHandler mDynamicActivityHandler  = new CallbackHandler() {
        @EventNotifyCenter.MessageHandler( message = 0)
        public void onNewTaskGot() {
            onDynamicActivityGot();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Catches a task that was fetched before this view existed, so subclasses still get the
        // callback.
        if (BeanAssets.dynamicActivity.getState() == DynamicActivityModel.State.Got) {
            onDynamicActivityGot();
        }
    }

    /**
     * 当Dynamic Activity的任务拉取到时回调。如果onViewCreated时已经拉取到，也会触发该回调
     */
    public void onDynamicActivityGot() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, which runs before super.onPause.
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        EventBus.unregister(this);
        super.onPause();
    }
}
