package common;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is shown (DisplayOptions' pre-processor).
 */
public interface BitmapProcessor {
    Bitmap process(Bitmap src);
}
