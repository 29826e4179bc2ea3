package common;

import com.duowan.ark.app.BaseApp;
import com.duowan.sdk.HelperModel;

/**
 * A while after the start: copies the system's ANR trace if one was marked ("copyanr"), and
 * sends an ANR marked for reporting ("reportanr").
 */
public class StartupTask implements Runnable {
    private final HelperModel mModel;

    public StartupTask(HelperModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        PreferenceStore store = PreferenceStore.getInstance(BaseApp.gContext);
        if (store.getBoolean("copyanr", false)) {
            HelperModel.copySystemAnrTrace(mModel);
        }
        if (store.getBoolean("reportanr", false)) {
            HelperModel.reportFeedback(mModel, "anr");
        }
    }
}
