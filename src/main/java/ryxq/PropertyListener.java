package ryxq;

/**
 * A listener that PropertyBinder ties to a Property.
 */
public abstract class PropertyListener<T> extends BeanHandle<T> {
}
