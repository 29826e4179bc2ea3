package ryxq;

import android.view.View;

/**
 * A click on a splash picture, handed to its owner when the owner is a Host.
 */
public class SplashClickListener implements View.OnClickListener {
    /** What a screen does when its splash (and the widget showing it) is clicked. */
    public interface Host {
        void onSplashClick(Object splash, View widget);
    }

    private final Object mOwner;
    private final Object mSplash;
    private final View mWidget;

    public SplashClickListener(Object owner, Object splash) {
        this(owner, splash, (View) null);
    }

    public SplashClickListener(Object owner, Object splash, View widget) {
        mOwner = owner;
        mSplash = splash;
        mWidget = widget;
    }

    /** The splash shows in a dialog (the older tv home's SplashWidget): the click view is passed. */
    public SplashClickListener(Object owner, Object splash, android.app.Dialog widget) {
        this(owner, splash, (View) null);
    }

    @Override
    public void onClick(View v) {
        if (mOwner instanceof Host) {
            ((Host) mOwner).onSplashClick(mSplash, mWidget != null ? mWidget : v);
        }
    }
}
