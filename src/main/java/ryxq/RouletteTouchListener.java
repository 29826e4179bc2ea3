/*
 * Maps each touch phase on the magazine to a roulette call. A press shows the roulette at the
 * touch point, a move reselects from the new point, a release commits the choice, and a cancel
 * hides it without choosing.
 */
package ryxq;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.magazine.MagazineView;

/**
 * Touches on the magazine: a press opens the roulette there, a move selects by direction, a
 * release chooses.
 */
public class RouletteTouchListener implements View.OnTouchListener {
    private final MagazineView mView;

    public RouletteTouchListener(MagazineView view) {
        mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mView.showRoulette(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mView.selectRoulette(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                mView.choseRoulette();
                break;
            // A cancelled gesture, for example one taken over by a parent view, hides the roulette
            // instead of choosing.
            case MotionEvent.ACTION_CANCEL:
                mView.hideRoulette();
                break;
            default:
                break;
        }
        // Returning true for every action, including the press, keeps the later moves and the
        // release of the gesture coming to this listener.
        return true;
    }
}
