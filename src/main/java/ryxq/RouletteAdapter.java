package ryxq;

import java.util.List;

/**
 * Roulette data of the magazine: up to four items (top, right, bottom, left), chosen by the angle
 * of the touch from the centre, clockwise from straight up; a negative angle selects none.
 */
public class RouletteAdapter extends common.RouletteAdapter {

    public static class RouletteItem implements common.RouletteAdapter.Item {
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

    public RouletteAdapter(List<RouletteItem> items, int centerImage, int rimImage) {
        mItems = items;
        mCenterImage = centerImage;
        mRimImage = rimImage;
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
            notifySelectionChanged();
        }
    }

    public int getSelectedIndex() {
        return mSelection;
    }

    @Override
    public int getSelection() {
        return mSelection;
    }

    @Override
    public int getCenterImage() {
        return mCenterImage;
    }

    @Override
    public int getRimImage() {
        return mRimImage;
    }

    @Override
    public int getItemCount() {
        return Math.min(mItems.size(), 4);
    }

    @Override
    public RouletteItem getItem(int index) {
        return mItems.get(index);
    }
}
