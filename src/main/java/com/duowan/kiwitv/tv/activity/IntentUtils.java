package com.duowan.kiwitv.tv.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen changes of the older tv screens.
 */
public class IntentUtils {

    /** The audience's page of favourites: the presenters the user subscribes to. */
    public static void toTVAudiencePageFromFavorite(Activity activity) {
        activity.startActivity(new Intent(activity, TVMyLive.class));
    }
}
