/*
 * Every binder funnels into setText and find, which look a view up by its resource name at run
 * time, so one helper serves any item layout. The list forms bind only the first element and
 * ignore the rest.
 */
package ryxq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biz.data.Model;

import java.util.List;

/**
 * Fills the older list items: a live's picture, name, presenter and viewer count go into the
 * item's views named live_snapshot, live_name, live_nick and live_users (each only where the
 * item's layout has it); other records fill the same views with their own picture and names.
 */
public class GameItemBinder {
    /**
     * Stands in for a count of zero viewers in bindLive.
     */
    private static final int DEFAULT_ONLINE_COUNT = 1;

    /** The count shown where a live reports no viewers. */
    public static int getDefaultOnlineCount() {
        return DEFAULT_ONLINE_COUNT;
    }

    public static void load(String url, ImageView view) {
        // With a null view or a null or empty url nothing loads, and the view keeps whatever image
        // it already had.
        if (view != null && url != null && url.length() > 0) {
            ImageLoader.loadImage(url, view);
        }
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view);
    }

    public static void bind(View view, Object item) {
        // An item that is neither a Live nor a Reg is ignored and leaves the view unchanged.
        if (item instanceof Model.Live) {
            bindLive(view, (Model.Live) item);
        } else if (item instanceof Model.Reg) {
            Model.Reg reg = (Model.Reg) item;
            setText(view, "live_name", reg.name);
            setText(view, "live_nick", reg.gameName);
            View image = find(view, "live_snapshot");
            if (image instanceof ImageView) {
                load(reg.thumb, (ImageView) image);
            }
        }
    }

    public static void bindItem(View view, Object item) {
        bind(view, item);
    }

    public static void bindLives(View view, List<Object> items) {
        // A null or empty list leaves the view untouched. The first element goes through bind, so
        // it shows only if it is a Live or a Reg.
        if (items != null && !items.isEmpty()) {
            bind(view, items.get(0));
        }
    }

    /**
     * Only the two text views are set here, and the picture and viewer-count views keep their
     * earlier content.
     */
    public static void bindHistory(View view, Model.LiveHistory history) {
        setText(view, "live_name", history.liveName);
        setText(view, "live_nick", history.liveNick);
    }

    public static void bindAnchor(View view, Model.Anchor anchor) {
        setText(view, "live_name", anchor.gameName);
        setText(view, "live_nick", anchor.nick);
        View image = find(view, "live_snapshot");
        if (image instanceof ImageView) {
            load(anchor.avatar, (ImageView) image);
        }
    }

    public static void bindVideoShow(View view, Model.VideoShowItem item) {
        setText(view, "live_name", item.video_title);
        setText(view, "live_nick", item.nick_name);
        setText(view, "live_users", item.play_sum);
        View image = find(view, "live_snapshot");
        if (image instanceof ImageView) {
            load(item.cover, (ImageView) image);
        }
    }

    /** A search result's section title, with the searched text. */
    public static void bindTitle(View view, Model.SearchTitle title, String searchText) {
        // The string resource title.resId receives searchText as its format argument.
        setText(view, "live_name", view.getContext().getString(title.resId, searchText));
    }

    /** A row of several results: the first is shown. */
    public static void bindGames(View view, List<Object> items) {
        bindLives(view, items);
    }

    public static void bindAnchors(View view, List<Object> items) {
        // An empty list, or a first element of another type, leaves the view as it was.
        if (items != null && !items.isEmpty() && items.get(0) instanceof Model.Anchor) {
            bindAnchor(view, (Model.Anchor) items.get(0));
        }
    }

    public static void bindSVideos(View view, List<Object> items) {
        if (items != null && !items.isEmpty() && items.get(0) instanceof Model.VideoShowItem) {
            bindVideoShow(view, (Model.VideoShowItem) items.get(0));
        }
    }

    private static void bindLive(View view, Model.Live live) {
        setText(view, "live_name", live.liveName);
        setText(view, "live_nick", live.liveNick);
        // Zero viewers is shown as the default count, so users 0 gives "1" and users 57 gives
        // "57". Any other value, negative included, is shown unchanged.
        setText(view, "live_users", String.valueOf(live.users == 0 ? DEFAULT_ONLINE_COUNT : live.users));
        View image = find(view, "live_snapshot");
        if (image instanceof ImageView) {
            load(live.snapshot, (ImageView) image);
        }
    }

    private static View find(View root, String name) {
        // getIdentifier returns 0 when the package has no id of that name. Returning null in that
        // case makes every caller skip the view.
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void setText(View root, String name, String text) {
        View v = find(root, name);
        // A missing view, or one that is not a TextView, is skipped, and null text is set as an
        // empty string.
        if (v instanceof TextView) {
            ((TextView) v).setText(text == null ? "" : text);
        }
    }
}
