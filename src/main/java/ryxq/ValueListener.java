package ryxq;

/**
 * Receives a bound property's values (DataBinder).
 */
public abstract class ValueListener<T> extends BeanHandle<T> {
}
