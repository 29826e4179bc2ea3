/*
 * A button that shows the registration state of one scheduled broadcast and changes its text,
 * color, background and click action to match. setSchedule works out the state from the current
 * time against the schedule's start and end times. For an upcoming broadcast it uses the
 * registration state cached in DataModel, and asks DataModel to check when none is cached. Answers
 * arrive through two callback handlers registered with EventNotifyCenter; each one removes itself
 * on a message for this schedule's baid and then redraws the button. listenRegResult lets outside
 * code wait for the result of a register or unregister request.
 */
package com.duowan.kiwitv.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import ryxq.ModelBinding;
import ryxq.FeatureUtil;
import ryxq.ScheduleLiveClickListener;
import ryxq.ScheduleUnregClickListener;
import ryxq.ScheduleRegClickListener;

/**
 * register state button
 */
public class ScheduleState extends Button {
    /**
     * State codes passed to applyState; STATE_FINISH has no case there and falls to the default
     * branch.
     */
    private final static int STATE_FINISH = 0;
    private final static int STATE_LIVING = 1;
    private final static int STATE_QUERYING = 2;
    private final static int STATE_REG = 3;
    private final static int STATE_UNREG = 4;

    /**
     * Must be set through setSchedule before any state or callback code runs, since they read its
     * times and baid.
     */
    private Model.Schedule mSchedule;
    private CallbackHandler mCheckRegCallBack;
    private CallbackHandler mRegCallBack;

    public static Model.Schedule getSchedule(ScheduleState state) {
        return state.mSchedule;
    }

    public static void listenRegResult(ScheduleState state) {
        state.addRegListener();
    }

    public ScheduleState(Context context) {
        super(context);
    }

    public ScheduleState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleState(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSchedule(Model.Schedule schedule) {
        this.mSchedule = schedule;
        refreshState();
    }

    private void refreshState() {
        int state;
        long now = FeatureUtil.getCurrentTime();
        // Checked in order. Example with startTime 100 and endTime 200: now 250 is finished, now
        // 150 is living, and now 50 goes on to the registration lookup.
        if (now >= mSchedule.endTime) {
            state = STATE_FINISH;
        } else if (now >= mSchedule.startTime) {
            state = STATE_LIVING;
        } else {
            DataModel dataModel = ModelBinding.getModel(DataModel.class);
            int baid = mSchedule.baid;
            if (dataModel.hasRegState(baid)) {
                state = dataModel.getRegState(baid) ? STATE_REG : STATE_UNREG;
            } else {
                // The listener is added before checkReg so that an answer delivered at once is not
                // missed; until then the button looks the same as unregistered.
                addCheckRegListener();
                dataModel.checkReg(baid);
                state = STATE_QUERYING;
            }
        }
        applyState(state);
    }

    private void applyState(int state) {
        int text;
        int textColor;
        int background;
        View.OnClickListener onClickListener;

        switch (state) {
            case STATE_LIVING:
                text = R.string.look_live;
                textColor = R.color.text_orange;
                background = R.drawable.state_button_living;
                onClickListener = new ScheduleLiveClickListener(this);
                break;
            case STATE_REG:
                text = R.string.regged;
                textColor = R.color.text_green;
                background = R.drawable.state_button_regged;
                onClickListener = new ScheduleUnregClickListener(this);
                break;

            case STATE_QUERYING:
            case STATE_UNREG:
                text = R.string.reg_schedule;
                textColor = R.color.text_blue;
                background = R.drawable.state_button_reg;
                onClickListener = new ScheduleRegClickListener(this);
                break;
            // STATE_FINISH lands here: the button becomes invisible but keeps its space, and its
            // previous text and listener are left in place.
            default:
                setVisibility(INVISIBLE);
                return;
        }
        setText(text);
        setTextColor(getResources().getColor(textColor));
        setBackgroundResource(background);
        setOnClickListener(onClickListener);
        setVisibility(VISIBLE);
    }

    /**
     * The handler is created once and reused, but it is added again on each call. Only a message
     * for the current schedule's baid removes it and updates the button; messages for other baids
     * are ignored.
     */
    private void addCheckRegListener() {
        if (mCheckRegCallBack == null) {
            mCheckRegCallBack = new CallbackHandler() {
                @EventNotifyCenter.MessageHandler(message = 7)
                public void onRegState(int baid, boolean checked) {
                    if (baid == mSchedule.baid) {
                        removeCheckRegListener();
                        applyState(checked ? STATE_REG : STATE_UNREG);
                    }
                }
            };
        }
        EventNotifyCenter.add(DataModel.class, mCheckRegCallBack);
    }

    final void removeCheckRegListener() {
        EventNotifyCenter.remove(mCheckRegCallBack);
    }

    /**
     * On success the button takes the new state and shows a success toast. On failure it keeps its
     * current state and shows a failure toast for the action that was attempted.
     */
    private void addRegListener() {
        if (mRegCallBack == null) {
            mRegCallBack = new CallbackHandler() {
                @EventNotifyCenter.MessageHandler(message = 6)
                public void onRegResult(int baid, boolean reg, boolean success) {
                    if (baid == mSchedule.baid) {
                        removeRegListener();
                        if (success) {
                            applyState(reg ? STATE_REG : STATE_UNREG);
                            FeatureUtil.showToast(reg ? R.string.subscribe_success : R.string.unsubscribe_success);
                        } else {
                            FeatureUtil.showToast(reg ? R.string.reg_fail : R.string.unreg_fail);
                        }
                    }
                }
            };
        }
        EventNotifyCenter.add(DataModel.class, mRegCallBack);
    }

    final void removeRegListener() {
        EventNotifyCenter.remove(mRegCallBack);
    }

}
