package ryxq;

import android.view.View;

import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.ScheduleState;

/**
 * A schedule's state button of a booked match: cancels the booking; the button follows the
 * answer (DataModel event 6).
 */
public class ScheduleUnregClickListener implements View.OnClickListener {
    private final ScheduleState mState;

    public ScheduleUnregClickListener(ScheduleState state) {
        mState = state;
    }

    @Override
    public void onClick(View v) {
        Model.Schedule schedule = ScheduleState.getSchedule(mState);
        ScheduleState.listenRegResult(mState);
        ModelBinding.getModel(DataModel.class).reg(schedule.baid, false, ScheduleRegClickListener.REG_TYPE_SCHEDULE);
    }
}
