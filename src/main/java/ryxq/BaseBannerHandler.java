package ryxq;

import android.app.Activity;

import java.util.Map;

/**
 * A banner link handler by its prefix ("news://", "game://"...): the parsed parameters go to
 * handle(activity, params).
 */
public abstract class BaseBannerHandler extends BannerHandler {

    protected BaseBannerHandler(String prefix) {
        super(prefix);
    }

    @Override
    protected void openLive(Activity activity, Map<String, String> kvs) {
        handle(activity, kvs);
    }

    protected abstract void handle(Activity activity, Map<String, String> params);
}
