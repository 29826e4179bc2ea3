/*
 * Static binders, overloaded by argument type, that fill discovery list rows. The plain entry
 * binder is the base: the video binder calls it before adding two videos, and the pair binder
 * calls it for each half. Images load through GameItemBinder, and views are found by fixed ids in
 * the row's layout.
 */
package ryxq;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;

import java.util.List;

/**
 * Fills the discovery list's items: an entry (icon, name, description), an entry with its two top
 * short videos, the recommended-apps row (the first apps' icons, a mark while one is new) and a
 * row of two entries.
 */
public class DiscoveryViewBinder {
    /**
     * The recommended-apps row has four icon slots; apps past the fourth get no icon but still
     * count toward the new mark.
     */
    private static final int[] APP_ICONS = {R.id.discovery_app_icon_1, R.id.discovery_app_icon_2,
            R.id.discovery_app_icon_3, R.id.discovery_app_icon_4};

    public static void bind(View view, Model.DiscoveryInfo info) {
        GameItemBinder.load(info.iconUrl, (ImageView) view.findViewById(R.id.discovery_icon));
        ((TextView) view.findViewById(R.id.discovery_name)).setText(info.name);
        ((TextView) view.findViewById(R.id.discovery_desc)).setText(info.description);
    }

    /**
     * Expects extra.data.svideo.top_video to hold at least two items; only the first two are
     * shown.
     */
    public static void bind(View view, Model.DiscoveryInfo info, Model.DiscoveryRespance extra) {
        bind(view, info);
        List<Model.VideoShowItem> videos = extra.data.svideo.top_video;
        bindVideo(view, R.id.discovery_video_image_1, R.id.discovery_video_title_1, videos.get(0));
        bindVideo(view, R.id.discovery_video_image_2, R.id.discovery_video_title_2, videos.get(1));
    }

    public static void bind(View view, List<Model.DiscoveryInfo> apps) {
        boolean hasNew = false;
        // Each slot shows the app at its index or goes INVISIBLE. For example, with two apps,
        // slots 0 and 1 load icons and slots 2 and 3 are hidden but keep their space.
        for (int i = 0; i < APP_ICONS.length; i++) {
            ImageView icon = (ImageView) view.findViewById(APP_ICONS[i]);
            if (i < apps.size()) {
                icon.setVisibility(View.VISIBLE);
                GameItemBinder.load(apps.get(i).iconUrl, icon);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }
        for (Model.DiscoveryInfo app : apps) {
            // The mark shows if any app in the list is new, including apps beyond the four slots;
            // an empty list hides it.
            hasNew |= app.isNew;
        }
        view.findViewById(R.id.discovery_new).setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    public static void bind(View view, Pair<Model.DiscoveryInfo, Model.DiscoveryInfo> pair) {
        bind(view.findViewById(R.id.discovery_first), pair.first);
        View second = view.findViewById(R.id.discovery_second);
        // A null second half is made INVISIBLE rather than GONE, so it still takes its space in
        // the row.
        if (pair.second == null) {
            second.setVisibility(View.INVISIBLE);
        } else {
            second.setVisibility(View.VISIBLE);
            bind(second, pair.second);
        }
    }

    private static void bindVideo(View view, int imageId, int titleId, Model.VideoShowItem video) {
        GameItemBinder.load(video.cover, (ImageView) view.findViewById(imageId));
        ((TextView) view.findViewById(titleId)).setText(video.video_title);
    }
}
