package common;

import com.duowan.kiwitv.channelpage.widgets.core.NaughtyActivity;

/**
 * A view's lifecycle bound to its NaughtyActivity: the view is added to the activity's lifecycle
 * views, so the activity's start, resume, pause and stop reach it.
 */
public abstract class ActivityBoundLifeCycle extends ViewLifeCycle {
    protected final NaughtyActivity mActivity;
    protected final LifeCycleHolder mView;

    public ActivityBoundLifeCycle(NaughtyActivity activity, LifeCycleHolder view) {
        mActivity = activity;
        mView = view;
        activity.addLifeCycleView(view);
    }
}
