package ryxq;

/**
 * An activity's lifecycle callbacks, handed to a view of it by LifeCycleManager.
 */
public interface LifeCycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
