package common;

/**
 * A view that holds its ViewLifeCycle.
 */
public interface LifeCycleHolder extends LifeCycleView {
    @Override
    ViewLifeCycle getLifeCycle();
}
