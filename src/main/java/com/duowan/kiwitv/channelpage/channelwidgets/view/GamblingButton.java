/*
 * Image button that becomes visible when a gambling round starts and goes GONE on the all-end,
 * pause and leave-channel game events. When it is hosted by a NaughtyActivity, an inner lifecycle
 * object registers the button with EventCenter under its class name on activity start and
 * unregisters it on stop. Each constructor also attaches a GamblingClickListener.
 */
package com.duowan.kiwitv.channelpage.channelwidgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.channelpage.widgets.core.NaughtyActivity;

import java.util.List;

import common.BaseViewLifeCycle;
import common.EventCenter;
import common.GamblingClickListener;
import common.GamblingModule;
import common.GameEventHandler;
import common.LifeCycleHolder;
import common.ModuleInvoker;
import common.ViewLifeCycle;

public class GamblingButton extends ImageView implements LifeCycleHolder {
    /**
     * Stays null unless the context is a NaughtyActivity; in that case getLifeCycle returns null
     * and no registration happens here.
     */
    private GamblingLifeCycle mLifeCycleImpl = null;

    @Override
    public ViewLifeCycle getLifeCycle() {
        return mLifeCycleImpl;
    }

    @GameEventHandler(event = Event_Game.GamblingStart, mainThread = true)
    public void onGamblingStart(List<GamblingModule.GamblingItem> p) {
        // Any start event shows the button, whatever items the list holds.
        setVisibility(VISIBLE);
    }

    @GameEventHandler(event = Event_Game.GamblingAllEnd, mainThread = true)
    public void onGamblingAllEnd() {
        // The GONE check skips setVisibility when the button is already hidden; the pause and
        // leave-channel handlers below repeat the same pattern.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    @GameEventHandler(event = Event_Game.GamblingPause, mainThread = true)
    public void onGamblingPause() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    @GameEventHandler(event = Event_Game.GamblingEndLeaveChannel, mainThread = true)
    public void onGamblingEndLeaveChannel() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    public GamblingButton(Context context) {
        super(context);
        initLifeCycle(context);
    }

    public GamblingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLifeCycle(context);
    }

    public GamblingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLifeCycle(context);
    }

    private void initLifeCycle(Context context) {
        // Any other context type gets no lifecycle object, but the click listener is still
        // attached.
        if (context instanceof NaughtyActivity) {
            mLifeCycleImpl = new GamblingLifeCycle((NaughtyActivity) context, this);
        }
        setOnClickListener(new GamblingClickListener(this));
    }

    private void refreshVisibility() {
        // Asks the game module through ModuleInvoker, with no arguments, and casts the result to
        // Boolean. True shows the button and false leaves visibility unchanged, so this never
        // hides it. A null result throws on unboxing.
        if ((Boolean) ModuleInvoker.invoke(E_Interface_Game.E_HasGambling, new Object[0])) {
            setVisibility(VISIBLE);
        }
    }


    /**
     * Activity callbacks for the button; only start and stop do any work.
     */
    class GamblingLifeCycle extends BaseViewLifeCycle {


        public GamblingLifeCycle(NaughtyActivity activity, GamblingButton owner) {
            super(activity, owner);
        }

        @Override
        public void onActivityCreate() {

        }

        @Override
        public void onActivityResume() {

        }

        @Override
        public void onActivityStart() {
            // The tag is the class name, and onActivityStop passes the same tag to undo this
            // registration.
            EventCenter.registerWithTag(GamblingButton.this, GamblingButton.class.getName());

        }

        @Override
        public void onActivityStop() {
            EventCenter.unregisterWithTag(GamblingButton.this, GamblingButton.class.getName());
        }

        @Override
        public void onActivityDestroy() {

        }

        @Override
        public void onActivityRestart() {

        }

    }
}
