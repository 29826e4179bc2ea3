package ryxq;

/**
 * A banner pager adapter: it supplies its tabs' views, so FixedTabPageIndicator shows them as
 * view tabs.
 */
public interface TabViewProvider extends DrawablePagerAdapter {
}
