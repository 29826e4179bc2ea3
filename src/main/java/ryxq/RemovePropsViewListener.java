package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a sent prop's picture off the panel when its animation ends.
 */
public class RemovePropsViewListener extends AnimatorListenerAdapter {
    private final ViewGroup mPanel;
    private final View mView;

    public RemovePropsViewListener(ViewGroup panel, View view) {
        mPanel = panel;
        mView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mPanel.removeView(mView);
    }
}
