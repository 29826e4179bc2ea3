package common;

import com.duowan.ark.app.BaseApp;
import com.duowan.sdk.HelperModel;

/**
 * An ANR: writes the main thread's stack, and marks the system trace to be copied and the ANR
 * to be reported at the next start.
 */
public class AnrReportTask implements Runnable {
    private final HelperModel mModel;

    public AnrReportTask(HelperModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        HelperModel.writeStackTrace(mModel);
        PreferenceStore store = PreferenceStore.getInstance(BaseApp.gContext);
        store.putBoolean("copyanr", true);
        store.putBoolean("reportanr", true);
    }
}
