/*
 * Base fragment that delivers a dynamic-activity callback. Subclasses override
 * onDynamicActivityGot, which runs when the bound model's handler for message 0 fires, or at view
 * creation if the model is already in the Got state. The fragment is registered with EventBus only
 * between onResume and onPause.
 */
package com.duowan.kiwitv.ui;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.sdk.model.ui.BizFragment;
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
public class BaseFragment extends BizFragment {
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
        // Registration is paired with the unregister in onPause, so annotated handlers get events
        // only while the fragment is resumed.
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        EventBus.unregister(this);
        super.onPause();
    }
}
