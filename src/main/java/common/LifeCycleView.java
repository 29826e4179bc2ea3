package common;

/**
 * A view whose LifeCycle receives its activity's lifecycle callbacks.
 */
public interface LifeCycleView {
    LifeCycle getLifeCycle();
}
