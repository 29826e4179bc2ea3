/*
 * Lengthens or shortens every scroll that a pager starts by multiplying the duration it asks for.
 */
package common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A ViewPager scroller whose scroll durations are scaled by a factor.
 */
public class FixedSpeedScroller extends Scroller {
    private double mDurationFactor = 1;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationFactor(double factor) {
        mDurationFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, a 250 ms scroll with factor 2 runs for 500 ms. The product is cast to int,
        // so fractions are dropped, and the default factor of 1 leaves durations unchanged.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mDurationFactor));
    }
}
