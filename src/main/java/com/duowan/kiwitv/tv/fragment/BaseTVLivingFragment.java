/*
 * Base fragment for the live TV screens. It logs its lifecycle and, only while resumed, is
 * registered with the activity stack helper, the live event registry and the network status event.
 * Each registration in onResume has a matching removal in onPause, so subclasses that override
 * these must call super to keep them paired.
 */
package com.duowan.kiwitv.tv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.duowan.ark.def.Event;

import common.ActivityStackHelper;
import common.LiveEventRegistry;
import common.Logger;
import ryxq.Subscribe;

@Subscribe(mode = 1)
public class BaseTVLivingFragment extends Fragment {

    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(this, "onViewCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(this, "onStop");
    }

    private static final String BASE_CLASS_NAME = BaseTVLivingFragment.class.getName();

    @Override
    public void onResume() {
        super.onResume();
        ActivityStackHelper.onResume(this, BASE_CLASS_NAME);
        LiveEventRegistry.register(this);
        // The handler is named by string, so it must match onNetworkStatusChanged exactly.
        Event.NetworkStatusChanged.connect(this, "onNetworkStatusChanged");
        Logger.debug(this, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityStackHelper.onPause(this, BASE_CLASS_NAME);
        LiveEventRegistry.unregister(this);
        Event.NetworkStatusChanged.disconnect(this, "onNetworkStatusChanged");
        Logger.debug(this, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(this, "onDestroyView");
    }

    // Invoked by name on network status changes; subclasses override it.
    public void onNetworkStatusChanged(Boolean event) {

    }
}
