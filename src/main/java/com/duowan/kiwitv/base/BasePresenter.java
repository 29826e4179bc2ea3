/*
 * Presenter base that forwards each lifecycle callback to a LifeCycleManager constructed with this
 * presenter. onCreate sets the message lifecycle mode before forwarding creation, so an override
 * of getMessageLifeCycle changes the mode used from creation onward. The state-saving and
 * visibility hooks are empty defaults for subclasses to override.
 */
package com.duowan.kiwitv.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.ark.ui.LifeCycleManager;

public abstract class BasePresenter implements ILifeCycle{

    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Set before the manager's onCreate runs, so the mode is already in place when creation is
		// handled.
		mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
		mLifeCycleManager.onCreate(savedInstanceState);
    }

	// message lifecycle mode handed to LifeCycleManager
	protected int getMessageLifeCycle() {
		return 5;
	}

	@Override
	public void onStart() {
        mLifeCycleManager.onStart();
	}

	@Override
	public void onStop() {
        mLifeCycleManager.onStop();
	}
	
	@Override
	public void onDestroy() {
		mLifeCycleManager.onDestroy();
	}

    @Override
    public void onResume() {
        mLifeCycleManager.onResume();
    }

    @Override
    public void onPause() {
        mLifeCycleManager.onPause();
    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(@Nullable Bundle outState) {
    }

    public void onInVisibleToUser() {
    }

    public void onVisibleToUser() {
    }
}
