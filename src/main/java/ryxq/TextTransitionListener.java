package ryxq;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.mobileliving.ui.PubTextView;

/**
 * PubTextView at its height limit: once a new line has appeared, the oldest line is removed and
 * kept in the view cache for reuse.
 */
public class TextTransitionListener implements LayoutTransition.TransitionListener {
    private final PubTextView mView;

    public TextTransitionListener(PubTextView view) {
        mView = view;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        if (transitionType != LayoutTransition.APPEARING || mView.getChildCount() == 0
                || PubTextView.getAddNum(mView) <= PubTextView.getMaxNum(mView)) {
            return;
        }
        View oldest = mView.getChildAt(0);
        mView.removeView(oldest);
        PubTextView.getTextViewQueue(mView).offer(oldest);
        PubTextView.decrementAddNum(mView);
    }
}
