package ryxq;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.mobileliving.livingfragment.InterationFragment;

/**
 * On each layout pass, gives the interaction fragment's gestures the head view's place on screen
 * (the shown head of the same window).
 */
public class HeadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final InterationFragment mFragment;
    private final View mRoot;

    public HeadLayoutListener(InterationFragment fragment, View root) {
        mFragment = fragment;
        mRoot = root;
    }

    @Override
    public void onGlobalLayout() {
        GestureHelper gesture = InterationFragment.getGesture(mFragment);
        View head = mRoot.getRootView().findViewById(R.id.show_head_fl);
        if (gesture == null || head == null) {
            return;
        }
        int[] location = new int[2];
        head.getLocationOnScreen(location);
        gesture.setHeadArea(new Rect(location[0], location[1], location[0] + head.getWidth(), location[1] + head.getHeight()));
    }
}
