package ryxq;

import android.view.View;

/**
 * A pager adapter that also gives each page's tab view and lets its owner dress it.
 */
public interface PageViewProvider {
    View getPageView(int position);

    void configurePage(int position, CharSequence title, View root);
}
