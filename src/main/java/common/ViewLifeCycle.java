package common;

/**
 * A view's share of its activity's lifecycle, with create and destroy beside the LifeCycle
 * callbacks.
 */
public abstract class ViewLifeCycle implements LifeCycle {
    public abstract void onCreate();

    public abstract void onDestroy();
}
