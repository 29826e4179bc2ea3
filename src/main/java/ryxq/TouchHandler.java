package ryxq;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwitv.channelpage.mediaarea.MediaArea;
import com.duowan.kiwitv.channelpage.utils.BrightnessVolume;

/**
 * Touches on the media area go to its gesture detector; the end of a touch ends the
 * brightness/volume slide.
 */
public class TouchHandler implements View.OnTouchListener {
    private final MediaArea mMediaArea;

    public TouchHandler(MediaArea mediaArea) {
        mMediaArea = mediaArea;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            BrightnessVolume brightnessVolume = MediaArea.getBrightnessVolume(mMediaArea);
            if (null != brightnessVolume) {
                brightnessVolume.onTouchEnd();
            }
        }
        return MediaArea.getClickGestureListener(mMediaArea).onTouchEvent(event);
    }
}
