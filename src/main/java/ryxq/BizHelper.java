package ryxq;

import com.duowan.ark.util.KLog;

/**
 * The start and stop of an older business model: its keyed event handlers are registered
 * (LiveEventRegistry) while it runs.
 */
public class BizHelper<T> {
    private static final String TAG = "BizHelper";
    private final T mModel;
    private String mName;

    public BizHelper(T model) {
        mModel = model;
    }

    public void init(String name) {
        mName = name;
    }

    public void start() {
        KLog.info(TAG, "start %s (%s)", mModel.getClass().getSimpleName(), mName);
        LiveEventRegistry.register(mModel);
    }

    public void stop() {
        LiveEventRegistry.unregister(mModel);
        KLog.info(TAG, "stop %s (%s)", mModel.getClass().getSimpleName(), mName);
    }
}
