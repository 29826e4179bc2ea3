/*
 * Static helpers with no state of their own; upgrade and quitting delegate to UpgradeHelper and
 * ActivityHelper.
 */
package ryxq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.duowan.sdk.YY;

/**
 * The older tv home's shortcuts: the signed-in user's portrait, the forced upgrade, quitting.
 */
public class KW {

    /**
     * An already loaded portrait bitmap wins; otherwise a stored URL loads with the default
     * placeholder; with neither, the view is left unchanged.
     */
    public static void showUserPortrait(ImageView view) {
        Bitmap portrait = YY.portrait.get();
        if (portrait != null) {
            view.setImageBitmap(portrait);
        } else if (!TextUtils.isEmpty(YY.portraitUrl.get())) {
            ImageLoader.getInstance().display(YY.portraitUrl.get(), view, ImageOptions.DEFAULT_IMAGE);
        }
    }

    public static boolean showForceUpgradeIfNeed(Activity activity) {
        return UpgradeHelper.showForceUpgradeIfNeed(activity);
    }

    public static void quitApp() {
        ActivityHelper.exitApp();
    }
}
