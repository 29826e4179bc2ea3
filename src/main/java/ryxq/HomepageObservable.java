package ryxq;

/**
 * The older home page as its tabs see it: they add themselves to hear its back key and tab clicks.
 */
public interface HomepageObservable {
    void addObserver(HomepageObserver observer);

    void removeObserver(HomepageObserver observer);

    boolean onHomePageBackPressed();

    void onHomePageTabClick(int position);
}
