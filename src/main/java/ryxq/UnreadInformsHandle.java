package ryxq;

import com.duowan.kiwitv.homepage.Homepage;

/**
 * Unread notices changed: the older home page's bottom bar redraws its tips.
 */
public class UnreadInformsHandle extends BeanHandle<Integer> {
    private final Homepage mHomepage;

    public UnreadInformsHandle(Homepage homepage) {
        mHomepage = homepage;
    }

    @Override
    public void onPropChange(Integer count) {
        if (Homepage.getBottomBar(mHomepage) != null) {
            Homepage.getBottomBar(mHomepage).refreshShowTips();
        }
    }
}
