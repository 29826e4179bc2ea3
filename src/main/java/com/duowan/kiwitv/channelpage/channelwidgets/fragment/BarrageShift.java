/*
 * Shows a single image button whose drawable level follows a three-way barrage setting: on (0),
 * half (1) and off (2). onCreateView maps the mode from BarrageModeProvider into mCurrentState and
 * applies the matching level. Clicks go to a BarrageClickListener that holds this fragment. The
 * static advanceState and getCurrentState give outside code access to the private state.
 * cycleState changes only the field, not the ImageView's level.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.fragment;

import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.BarrageClickListener;
import ryxq.BarrageModeProvider;
import ryxq.FragmentTracer;

public class BarrageShift extends KiwiFragment {

	private static final int StateOn = 0;
	private static final int StateHalf = 1;
	private static final int StateOff = 2;

	/**
	 * Stays -1 until onCreateView runs.
	 */
	private int mCurrentState = -1;

	public static void advanceState(BarrageShift shift) {
		shift.cycleState();
	}

	public static int getCurrentState(BarrageShift shift) {
		return shift.mCurrentState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FragmentTracer.trace("onCreateView", this);
		LevelListDrawable drawable = new LevelListDrawable();
		// Each level is added with an equal minimum and maximum, so each state selects exactly one
		// drawable.
		drawable.addLevel(StateOn, StateOn, getResources().getDrawable(
				R.drawable.button_barrage_on));
		drawable.addLevel(StateOff, StateOff, getResources().getDrawable(
				R.drawable.button_barrage_off));
		drawable.addLevel(StateHalf, StateHalf, getResources().getDrawable(
				R.drawable.button_barrage_half));
		ImageView shift = new ImageView(inflater.getContext());
		shift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		shift.setImageDrawable(drawable);
		int mode = BarrageModeProvider.getMode();
		// map the barrage mode to a drawable level
		switch (mode) {
		case 5:
			mCurrentState = StateOn;
			break;
		case 2:
			mCurrentState = StateHalf;
			break;
		default:
			mCurrentState = StateOff;
		}
		shift.setImageLevel(mCurrentState);
		shift.setOnClickListener(new BarrageClickListener(this));
		return shift;
	}

	private void cycleState() {
		// Steps 0 to 1 to 2 and then wraps to 0. The initial -1 advances to 0.
		if (mCurrentState < StateOff) {
			++mCurrentState;
		} else {
			mCurrentState = StateOn;
		}
	}

}
