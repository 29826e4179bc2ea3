package support;

import com.duowan.kiwitv.homepage.tab.Classification;

/**
 * A game page's lives did not come in time: the page shows its failure.
 */
public class LiveTimeoutCallback implements Classification.Clock.TimeoutCallback {
    private final Classification mClassification;

    public LiveTimeoutCallback(Classification classification) {
        mClassification = classification;
    }

    @Override
    public void onTimeout() {
        Classification.dispatchLiveFailure(mClassification);
    }
}
