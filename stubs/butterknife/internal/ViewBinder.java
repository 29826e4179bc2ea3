// A small replacement for ButterKnife 8.0's ViewBinder interface, beside ButterKnife 8.4.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
