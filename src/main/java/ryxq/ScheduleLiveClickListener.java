/*
 * On click, reads the schedule the state currently holds and opens that match's channel and
 * sub-channel.
 */
package ryxq;

import android.app.Activity;
import android.view.View;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.ScheduleState;

/**
 * A schedule's state button while the match is live: opens the match's channel.
 */
public class ScheduleLiveClickListener implements View.OnClickListener {
    private final ScheduleState mState;

    public ScheduleLiveClickListener(ScheduleState state) {
        mState = state;
    }

    @Override
    public void onClick(View v) {
        Model.Schedule schedule = ScheduleState.getSchedule(mState);
        // Nothing happens when no schedule is set or when the view's context is not an activity,
        // because navigation needs an activity.
        if (schedule != null && v.getContext() instanceof Activity) {
            PageNavigator.toChannel((Activity) v.getContext(), schedule.channel, schedule.subChannel);
        }
    }
}
