package ryxq;

import com.duowan.ark.bind.DependencyProperty;

/**
 * Receives a Property's changes (on the main thread) once added through EventBinder or the
 * property's addListener.
 */
public abstract class BeanHandle<T> extends DependencyProperty.Observer<T> {
}
