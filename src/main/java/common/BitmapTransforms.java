/*
 * Builds bitmaps from a source. circle crops to the centred square, scale resizes unless a size is
 * not positive, grayscale drops saturation, and toBytes encodes; apply is circle with null passed
 * through.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap transforms of AsyncImageView's types: circle crop, scale, grayscale.
 */
public class BitmapTransforms {

    public static Bitmap circle(Bitmap src) {
        // The circle's diameter is the shorter side, so a 200x120 source gives a 120-pixel circle.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Shifts the shader so the crop is centred: for 200x120 the source moves (200-120)/2 = 40
        // pixels left and 0 up, so the middle 120 columns fill the circle.
        m.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** A size of 0 (view not laid out yet) keeps the bitmap. */
    public static Bitmap scale(Bitmap src, int width, int height) {
        if (width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    public static Bitmap grayscale(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, which gives gray.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** The signed-in user's portrait as shown: a circle. */
    public static Bitmap apply(Bitmap src) {
        return src == null ? null : circle(src);
    }

    /** Encodes a bitmap as PNG, or as JPEG when jpeg is set. */
    public static byte[] toBytes(Bitmap src, boolean jpeg) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Quality 100; PNG is lossless and ignores the quality value.
        src.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
