package common;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its view.
 */
public class ImageDisplayer {
    public void display(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }
}
