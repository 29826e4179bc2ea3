package common;

/**
 * Data of a Roulette: its centre and rim images, its items and the selected one (-1 for none).
 * The observer is told when the selection or the items change.
 */
public abstract class RouletteAdapter {

    public interface Item {
        String getText();

        int getRimImage();
    }

    public interface Observer {
        void onSelectionChanged();

        void onItemsChanged();
    }

    private Observer mObserver;

    /**
     * The observer is told of the items at once, so the roulette builds their views.
     */
    public void setObserver(Observer observer) {
        mObserver = observer;
        notifyItemsChanged();
    }

    public abstract int getSelection();

    public abstract int getCenterImage();

    public abstract int getRimImage();

    public abstract int getItemCount();

    public abstract Item getItem(int index);

    protected void notifySelectionChanged() {
        if (null != mObserver) {
            mObserver.onSelectionChanged();
        }
    }

    protected void notifyItemsChanged() {
        if (null != mObserver) {
            mObserver.onItemsChanged();
        }
    }
}
