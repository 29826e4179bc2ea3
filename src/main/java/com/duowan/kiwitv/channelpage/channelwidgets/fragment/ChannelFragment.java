/*
 * Base class for channel-page fragments that receive ChannelPageAboutToDestroy only while resumed.
 * onResume registers the handler, onPause unregisters it, and subclasses implement
 * onChannelPageAboutToDestroy.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.fragment;

import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.ui.KiwiFragment;

public abstract class ChannelFragment extends KiwiFragment {
	@Override
	public void onResume() {
		super.onResume();
        // The string must match the abstract method's name below.
        Event_Axn.ChannelPageAboutToDestroy.register(this, "onChannelPageAboutToDestroy", true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
        Event_Axn.ChannelPageAboutToDestroy.unregister(this, "onChannelPageAboutToDestroy");
	}
	
	public abstract void onChannelPageAboutToDestroy();
}
