package ryxq;

import android.support.v17.leanback.widget.VerticalGridPresenter;

/**
 * The grid presenter of the tv grid screens: leanback's, with a zoom factor and focus dimmer.
 */
public class TVVerticalGridPresenter extends VerticalGridPresenter {

    public TVVerticalGridPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
    }

    public void setColumnCount(int count) {
        setNumberOfColumns(count);
    }
}
