/*
 * Renders a text string as a square QR code bitmap with ZXing's QRCodeWriter. The text is encoded
 * as UTF-8 with a one-module quiet zone, and each set matrix cell becomes a black pixel.
 */
package com.duowan.QRCodeUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.duowan.ark.util.KLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    private static final String TAG = "QRCodeUtil";

    /**
     * A size x size black-on-white QR code of content, or null when it can't be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major buffer: cell (x, y) goes to index y * size + x, so with size 200 cell (3,
            // 2) lands at 403.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel, which is enough for two opaque colors.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565);
        } catch (WriterException | IllegalArgumentException e) {
            KLog.error(TAG, "createQRCodeBitmap error", e);
            return null;
        }
    }
}
