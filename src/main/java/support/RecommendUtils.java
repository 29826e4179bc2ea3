/*
 * Shapes data for the recommend tab and opens its pages. buildLiveItems returns one flat list: the
 * type first, then the lives in chunks of two. Both open methods hand a URL to UrlLauncher with
 * the flag set to true.
 */
package support;

import android.app.Activity;

import com.duowan.biz.data.Model;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.model.RecommendType;

import java.util.ArrayList;
import java.util.List;

import ryxq.UrlLauncher;

/**
 * The recommend tab's rows (a type's label, then its lives two by two) and the pages its notices
 * and types open.
 */
public class RecommendUtils {

    public static <T> ArrayList<T> toArrayList(List<T> list) {
        // Null input stays null instead of becoming an empty list; any other input yields a new
        // list.
        return list == null ? null : new ArrayList<T>(list);
    }

    public static List<Object> buildLiveItems(RecommendType type, List<Live> lives) {
        List<Object> items = new ArrayList<Object>();
        items.add(type);
        for (int i = 0; i < lives.size(); i += 2) {
            // For 5 lives the chunks are [0,2), [2,4) and [4,5), so only the last row can hold a
            // single live. An empty list gives just the type. Each chunk is copied out of the
            // subList view.
            items.add(new ArrayList<Live>(lives.subList(i, Math.min(i + 2, lives.size()))));
        }
        return items;
    }

    public static void openNotify(Activity activity, Model.NotifyElement element) {
        UrlLauncher.open(activity, element.url, true);
    }

    public static void openRecommendAction(Activity activity, String target, String title) {
        Logger.info("RecommendUtils", "open " + title);
        UrlLauncher.open(activity, target, true);
    }
}
