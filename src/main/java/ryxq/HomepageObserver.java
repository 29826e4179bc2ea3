package ryxq;

/**
 * A tab of the older home page that takes part in its back key and tab clicks.
 */
public interface HomepageObserver {
    /** The back key: true where the tab used it up. */
    boolean onChange();

    void onTabClick(int position);
}
