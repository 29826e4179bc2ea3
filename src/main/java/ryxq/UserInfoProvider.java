package ryxq;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.duowan.ark.app.BaseApp;

import java.io.File;

/**
 * The props' downloaded pictures, in the app's "props" folder: <id>.png (primary),
 * <id>_2.png (secondary), and <id>_p_<level>.png / <id>_s_<level>.png (nine-patch backgrounds
 * of a level range).
 */
public class UserInfoProvider {
    /** The props folder; null until it exists. */
    public static String getPropsDir() {
        if (BaseApp.gContext == null) {
            return null;
        }
        File dir = new File(BaseApp.gContext.getFilesDir(), "props");
        return dir.isDirectory() ? dir.getAbsolutePath() : null;
    }

    private static Bitmap load(String dir, String name) {
        File f = new File(dir, name);
        return f.isFile() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public static Bitmap loadImage(String dir, Prop prop) {
        return load(dir, prop.getId() + ".png");
    }

    public static Bitmap loadImageSecondary(String dir, Prop prop) {
        return load(dir, prop.getId() + "_2.png");
    }

    /** The background of a level range; null when missing or not a nine-patch. */
    public static NinePatchDrawable loadNinePatch(String dir, Prop prop, boolean primary, String level) {
        Bitmap bitmap = load(dir, prop.getId() + (primary ? "_p_" : "_s_") + level + ".png");
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            return null;
        }
        return new NinePatchDrawable(BaseApp.gContext.getResources(), bitmap, chunk, new Rect(), null);
    }
}
