/*
 * Builds a two-layer header whose contents come from subclasses: the first and second head views
 * are placed into two frame layouts from the inflated layout, and a LiveAnimationHelp slides the
 * second head over the first and back. Once both heads are attached, two runnables that receive
 * this fragment are posted after 1 and 5 seconds, and they can read its private state through the
 * static accessors at the bottom. A LivingHeadViewClick event, or a direct call to toggle, flips
 * between the heads through the same helper.
 */
package com.duowan.kiwitv.mobileliving.livingfragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

import ryxq.AxnEventHandler;
import ryxq.FirstHeadRunnable;
import ryxq.SecondHeadRunnable;

public abstract class BaseMobileLiveHeadFragment extends BaseLivingFragment {

    private FrameLayout secondHead_fl;
    private FrameLayout firstHead_fl;

    private boolean isHeadViewClicked = false;

    private LiveAnimationHelp mLiveAnimationHelp;

    /**
     * 创建Head布局
     */
    protected abstract View createSecondHeadView(LayoutInflater inflater);

    protected abstract View createFirstHeadView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the fragment container attaches the returned
        // root itself.
        return inflater.inflate(R.layout.pullheadview_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        secondHead_fl = (FrameLayout) view.findViewById(R.id.hide_head_fl);
        firstHead_fl = (FrameLayout) view.findViewById(R.id.show_head_fl);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //inflate second view first
        View secondHead = createSecondHeadView(inflater);
        if (secondHead != null) {
            // Clearing the container first keeps a repeated onViewCreated from stacking a second
            // copy of the head; a null head leaves the container as it was.
            if (secondHead_fl.getChildCount() > 0) {
                secondHead_fl.removeAllViews();
            }
            secondHead_fl.addView(secondHead);
        }

        View firstHead = createFirstHeadView(inflater);
        if (firstHead != null) {
            if (firstHead_fl.getChildCount() > 0) {
                firstHead_fl.removeAllViews();
            }
            firstHead_fl.addView(firstHead);
        }
        // The helper is built only after both containers are filled, with false as its
        // showFirstview flag; toggle and the two state queries rely on it, so they must not run
        // before this point.
        mLiveAnimationHelp = new LiveAnimationHelp(firstHead_fl, secondHead_fl, false);
        // Delays are in milliseconds, and each new Handler posts to the looper of the thread
        // running onViewCreated.
        postFirstHeadDelayed(1000);
        postSecondHeadDelayed(5000);
    }

    @AxnEventHandler(value = Event_Axn.LivingHeadViewClick)
    private void onHeadViewClick(){
        mLiveAnimationHelp.toggle();
    }

    public void toggle() {
        mLiveAnimationHelp.toggle();
    }

    public boolean isSecondViewShow(){
        // True only while the second head rests exactly at Y 0, so it reads false during a slide.
        return mLiveAnimationHelp.getSecondViewState() == LiveAnimationHelp.SecondViewState.SHOW;
    }

    public boolean isFirstViewShow(){
        // Checks the container's visibility, not its alpha, so a first head faded to alpha 0 still
        // counts as shown.
        return firstHead_fl.getVisibility() == View.VISIBLE;
    }

    private void postFirstHeadDelayed(int delayed){
        Handler handler = new Handler();
        FirstHeadRunnable firstHeadRunnable = new FirstHeadRunnable(this);
        handler.postDelayed(firstHeadRunnable, delayed);
    }

    private void postSecondHeadDelayed(int delayed){
        Handler handler = new Handler();
        SecondHeadRunnable secondHeadRunnable = new SecondHeadRunnable(this);
        handler.postDelayed(secondHeadRunnable, delayed);
    }

    /**
     * Static accessors let the posted runnables read private fields of a given fragment.
     */
    public static boolean isHeadViewClicked(BaseMobileLiveHeadFragment instance) {
        return instance.isHeadViewClicked;
    }

    public static LiveAnimationHelp getLiveAnimationHelp(BaseMobileLiveHeadFragment instance) {
        return instance.mLiveAnimationHelp;
    }
}
