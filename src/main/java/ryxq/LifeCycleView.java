package ryxq;

/**
 * A view whose LifeCycle follows its activity's.
 */
public interface LifeCycleView {
    LifeCycle getLifeCycle();
}
