package ryxq;

import android.graphics.Bitmap;

/**
 * The picture a list item asked to preview: show hands it on to the preview's listeners (null: an
 * item whose picture has not loaded).
 */
public class ImagePreviewHolder {

    public static final Preview preview = new Preview();

    public static class Preview extends Property<Bitmap> {

        Preview() {
            super(null);
        }

        public void show(Bitmap bitmap) {
            set(bitmap);
        }
    }
}
