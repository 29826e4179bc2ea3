/*
 * Feeds each touch on the attached view into one GestureDetector. A confirmed single tap is tested
 * against the head rectangle set through setHeadArea, and the chosen area code goes to the
 * listener, which may be null. The listener's return value becomes the gesture's handled result,
 * and false is returned while no listener is set.
 */
package ryxq;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into area clicks: a double tap is a praise (area 1), a single tap in the
 * head area is area 2, elsewhere area 0.
 */
public class GestureHelper {
    public static final int AREA_FULL = 0;
    public static final int AREA_PRAISE = 1;
    public static final int AREA_HEAD = 2;

    public interface Listener {
        boolean onPraiseClick(int areaPos);

        boolean onAreaClick(int areaPos);
    }

    private final GestureDetector mDetector;
    private final Rect mHeadArea = new Rect();
    private Listener mListener;

    public GestureHelper(Context context) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event keeps the detector, and the touch listener,
                // receiving the rest of the gesture; without it no tap would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once the double-tap timeout passes, so a double tap never also
                // yields a single tap. Raw coordinates are truncated to int and tested against
                // mHeadArea, which stays empty and matches nothing until setHeadArea is called.
                int area = mHeadArea.contains((int) e.getRawX(), (int) e.getRawY()) ? AREA_HEAD : AREA_FULL;
                return mListener != null && mListener.onAreaClick(area);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mListener != null && mListener.onPraiseClick(AREA_PRAISE);
            }
        });
    }

    public void attach(View view) {
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** The head area, in screen coordinates. */
    public void setHeadArea(Rect area) {
        // Copies the rectangle's values, so later changes to the caller's Rect have no effect
        // here.
        mHeadArea.set(area);
    }
}
