package ryxq;

import com.duowan.kiwitv.R;

/**
 * How an image view looks while its image loads: the placeholder shown first.
 */
public class ImageOptions {
    public static final ImageOptions DEFAULT_IMAGE = new ImageOptions(R.drawable.default_corner_bg);

    public final int placeholderResId;

    public ImageOptions(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }
}
