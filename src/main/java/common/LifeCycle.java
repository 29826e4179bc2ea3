package common;

/**
 * Activity lifecycle callbacks forwarded to a view (see NaughtyActivity).
 */
public interface LifeCycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
