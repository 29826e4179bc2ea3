package support;

import com.duowan.kiwitv.homepage.tab.Classification;

/**
 * Shows a game page's lives again from what it already holds.
 */
public class InitDataTask implements Runnable {
    private final Classification mClassification;

    public InitDataTask(Classification classification) {
        mClassification = classification;
    }

    @Override
    public void run() {
        Classification.dispatchRealRefreshData(mClassification);
    }
}
