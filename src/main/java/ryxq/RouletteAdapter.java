package ryxq;

import java.util.List;

/**
 * Roulette data of the magazine: its centre and rim images and up to four items (top, right,
 * bottom, left), chosen by the angle of the touch from the centre, clockwise from straight up; a
 * negative angle selects none (-1). The observer is told when the selection or the items change.
 */
public class RouletteAdapter {

    public interface Item {
        String getText();

        int getRimImage();
    }

    public interface Observer {
        void onSelectionChanged();

        void onItemsChanged();
    }

    public static class RouletteItem implements Item {
        private final String mKey;
        private final String mText;
        private final int mRimImage;

        public RouletteItem(String key, String text, int rimImage) {
            mKey = key;
            mText = text;
            mRimImage = rimImage;
        }

        public String getKey() {
            return mKey;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getRimImage() {
            return mRimImage;
        }
    }

    private final List<RouletteItem> mItems;
    private final int mCenterImage;
    private final int mRimImage;
    private int mSelection = -1;
    private Observer mObserver;

    public RouletteAdapter(List<RouletteItem> items, int centerImage, int rimImage) {
        mItems = items;
        mCenterImage = centerImage;
        mRimImage = rimImage;
    }

    /**
     * The observer is told of the items at once, so the roulette builds their views.
     */
    public void setObserver(Observer observer) {
        mObserver = observer;
        if (null != mObserver) {
            mObserver.onItemsChanged();
        }
    }

    /**
     * Each item owns the quarter centred on its direction: 0 owns 315..45 degrees, 1 45..135 and
     * so on.
     */
    public void setAngle(float angle) {
        int selection = -1;
        if (angle >= 0 && !mItems.isEmpty()) {
            int quarter = (int) (((angle + 45) % 360) / 90);
            selection = quarter < mItems.size() ? quarter : -1;
        }
        if (selection != mSelection) {
            mSelection = selection;
            if (null != mObserver) {
                mObserver.onSelectionChanged();
            }
        }
    }

    public int getSelectedIndex() {
        return mSelection;
    }

    public int getSelection() {
        return mSelection;
    }

    public int getCenterImage() {
        return mCenterImage;
    }

    public int getRimImage() {
        return mRimImage;
    }

    public int getItemCount() {
        return Math.min(mItems.size(), 4);
    }

    public RouletteItem getItem(int index) {
        return mItems.get(index);
    }
}
