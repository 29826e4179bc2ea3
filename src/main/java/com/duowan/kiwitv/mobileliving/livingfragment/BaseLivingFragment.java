/*
 * Base fragment that ties three registrations to the view's lifetime: the activity stack helper,
 * the live event registry and the network-status event. onViewCreated sets up all three and
 * onDestroyView undoes them in the same order. The other lifecycle callbacks only log.
 * onNetworkStatusChanged is the target connected by name and does nothing here, so subclasses can
 * override it to react.
 */
package com.duowan.kiwitv.mobileliving.livingfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.duowan.ark.def.Event;

import ryxq.ActivityStackHelper;
import ryxq.LiveEventRegistry;
import ryxq.Logger;
import ryxq.Subscribe;

@Subscribe(mode = 1)
public class BaseLivingFragment extends Fragment{
	/**
	 * Always this base class's name, passed to the stack helper, while TAG holds the runtime
	 * subclass name.
	 */
	private static final String BASE_CLASS_NAME = BaseLivingFragment.class.getName();
	public final String TAG = getClass().getName();
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ActivityStackHelper.onViewCreated(this, BASE_CLASS_NAME);
		LiveEventRegistry.register(this);
        // The method is connected through its name string, so that string must match
        // onNetworkStatusChanged below. The disconnect call uses the same string.
        Event.NetworkStatusChanged.connect(this, "onNetworkStatusChanged");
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
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug(this, "onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.debug(this, "onPause");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ActivityStackHelper.onDestroyView(this, BASE_CLASS_NAME);
		LiveEventRegistry.unregister(this);
        Event.NetworkStatusChanged.disconnect(this, "onNetworkStatusChanged");
		Logger.debug(this, "onDestroyView");
	}

    public void onNetworkStatusChanged(Boolean data) {
        // nothing to do
    }
}
