package ryxq;

/**
 * A pager adapter whose text tabs carry an icon on their left.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
