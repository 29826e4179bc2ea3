package support;

import com.duowan.kiwitv.homepage.tab.Classification;

/**
 * A game page's labels did not come in time: the page shows its failure.
 */
public class LabelTimeoutCallback implements Classification.Clock.TimeoutCallback {
    private final Classification mClassification;

    public LabelTimeoutCallback(Classification classification) {
        mClassification = classification;
    }

    @Override
    public void onTimeout() {
        Classification.dispatchLabelFailure(mClassification);
    }
}
