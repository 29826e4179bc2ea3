package ryxq;

/**
 * A value that observers (a target's method) can be bound to.
 */
public interface Bindable {
    Class<?>[] getClassTypes();

    void bindObserver(ObserverBase observer);

    void unbindObserver(ObserverBase observer);
}
