/*
 * Maps the asset folder's PNG file names to smile keys and back, decoding a key's image on demand.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ryxq.Logger;

/**
 * Smiles of the chat panel: one PNG each under the assets' image/smile/, the key being "/{" and
 * the file's name ("/{dx" for dx.png), as barrage text writes them.
 */
public class SmileManager {
    private static final String TAG = "SmileManager";
    private static final String DIR = "image/smile";
    private static final String PREFIX = "/{";
    private static final String SUFFIX = ".png";

    public static List<String> getSmileKeys(Context context) {
        List<String> keys = new ArrayList<String>();
        try {
            String[] files = context.getAssets().list(DIR);
            // AssetManager.list may return null, and that case yields an empty list.
            if (null != files) {
                for (String file : files) {
                    if (file.endsWith(SUFFIX)) {
                        // For example, "dx.png" becomes "/{dx". Files without the .png ending are
                        // skipped.
                        keys.add(PREFIX + file.substring(0, file.length() - SUFFIX.length()));
                    }
                }
            }
        } catch (IOException e) {
            // A failed listing is logged and the empty list is returned.
            Logger.error(TAG, e);
        }
        return keys;
    }

    public static Bitmap getSmileBitmap(Context context, String key) {
        // A null key, or one without the "/{" prefix, gets null without touching the assets.
        if (null == key || !key.startsWith(PREFIX)) {
            return null;
        }
        // For example, "/{dx" resolves to "image/smile/dx.png".
        String path = DIR + "/" + key.substring(PREFIX.length()) + SUFFIX;
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // BitmapFactory returns null when the data can't be decoded.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            // The stream is closed whether decoding succeeded or not. A failure while closing is
            // ignored.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
