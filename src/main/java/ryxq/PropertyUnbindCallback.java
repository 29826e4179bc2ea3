package ryxq;

/**
 * The callback an unbind is made with: equal to the bind's, so it removes that one.
 */
public class PropertyUnbindCallback extends PropertyBindCallback {
    public PropertyUnbindCallback(Bindable bindable, ObserverBase observer) {
        super(bindable, observer);
    }
}
