// A small replacement for the DanmakuFlameMaster library (not served): scrolls, lays out and draws the danmakus it is given.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_SHADOW = 1;
    /** Time a scrolling danmaku takes to cross the view, before the speed factor. */
    public static final long BASE_SCROLL_DURATION_MS = 3800;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public float scrollSpeedFactor = 1.0f;
    public float shadowRadius;
    public boolean duplicateMergingEnabled;
    public int maximumVisibleSizeInScreen = -1;
    public final Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();
    public BaseCacheStuffer cacheStuffer = new BaseCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;
    public float transparency = 1.0f;
    public boolean r2lVisible = true;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        // Only the shadow style has an effect in this stub. Any other style, such as stroke or
        // projection, just sets the shadow radius to 0, while DanmakuFlameMaster draws those
        // styles too.
        shadowRadius = style == DANMAKU_STYLE_SHADOW && values.length > 0 ? values[0] : 0;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        maximumVisibleSizeInScreen = maxSize;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) {
            maximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pair) {
        preventOverlapping.clear();
        if (pair != null) {
            preventOverlapping.putAll(pair);
        }
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = Math.min(Math.max(p, 0f), 1f);
        return this;
    }

    public DanmakuContext setR2LDanmakuVisibility(boolean visible) {
        r2lVisible = visible;
        return this;
    }
}
