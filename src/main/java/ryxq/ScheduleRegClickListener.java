package ryxq;

import android.view.View;

import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.ScheduleState;

/**
 * A schedule's state button before the match, not yet booked: books the match; the button
 * follows the answer (DataModel event 6).
 */
public class ScheduleRegClickListener implements View.OnClickListener {
    /** The booking kind of a match, as DataModel.reg sends it. */
    static final int REG_TYPE_SCHEDULE = 1;

    private final ScheduleState mState;

    public ScheduleRegClickListener(ScheduleState state) {
        mState = state;
    }

    @Override
    public void onClick(View v) {
        Model.Schedule schedule = ScheduleState.getSchedule(mState);
        ScheduleState.listenRegResult(mState);
        ModelBinding.getModel(DataModel.class).reg(schedule.baid, true, REG_TYPE_SCHEDULE);
    }
}
