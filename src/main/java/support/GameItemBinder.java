/*
 * Static helpers that fill already-inflated rows of the game and recommend screens from model
 * records: banner, label grid, single label, live pairs, notice and recommend-type header. Each
 * looks up child views by id and sets text, visibility and click listeners. Picks are handed to
 * PageViewReporter, UrlLauncher, the fragment or RecommendUtils. The views passed must be the
 * matching layouts, or the casts fail.
 */
package support;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.biz.data.Model;
import com.duowan.biz.game.model.GameLabel;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.game.model.RecommendType;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.RecommendFragment;
import com.duowan.kiwitv.homepage.tab.widget.BannerView;
import com.duowan.kiwitv.ui.widget.NoScrollGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ryxq.PageViewReporter;
import ryxq.UrlLauncher;

/**
 * Fills the rows of a game's page: its banner (pictures and titles; a picked one opens its page),
 * its label grid, a label, and a pair of lives; the recommend tab's notice and recommend types.
 */
public class GameItemBinder {

    public static void bindBanner(final Activity activity, View view, Model.Banner banner, final GameLabel current) {
        // A banner without data becomes an empty list, so the view gets no pages instead of
        // failing on null.
        final List<Model.BannerElement> elements = banner.data == null
                ? new ArrayList<Model.BannerElement>() : banner.data;
        // paths and titles are filled in the same order as elements, so a clicked position indexes
        // straight back into elements.
        List<String> paths = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        for (Model.BannerElement element : elements) {
            paths.add(element.image);
            titles.add(element.subject);
        }
        BannerView bannerView = (BannerView) view;
        bannerView.init(paths, titles);
        bannerView.setOnItemClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the list, such as -1, are ignored instead of throwing.
                if (position >= 0 && position < elements.size()) {
                    // With no current label, an empty string is reported as the label name.
                    PageViewReporter.report("Click/CategoryPage/Banner", current == null ? "" : current.labelName);
                    UrlLauncher.open(activity, elements.get(position).url, false);
                }
            }
        });
    }

    public static void bindLabels(View view, List<Object> labels, NoScrollGridView.ItemAdapter adapter) {
        GridView grid = (GridView) view.findViewById(R.id.labels);
        adapter.setItems(labels);
        grid.setAdapter(adapter);
    }

    public static void bindLabel(View view, GameLabel label, View.OnClickListener listener) {
        TextView text = (TextView) view.findViewById(R.id.label);
        text.setText(label.labelName);
        // The label's selected flag drives the view's selected state, which is how the picked
        // label stands out in the grid.
        text.setSelected(label.selected);
        text.setOnClickListener(listener);
    }

    /** One or two lives; with one, the second place is hidden. gameName is shown where showOwnGame is false. */
    public static void bindLives(View view, List<Live> lives, boolean showOwnGame, String gameName) {
        // An empty list hides both places and one live hides only the second; lives past the
        // second are not shown, so three lives show the first two.
        bindLive(view.findViewById(R.id.live_a), lives.isEmpty() ? null : lives.get(0), showOwnGame, gameName);
        bindLive(view.findViewById(R.id.live_b), lives.size() < 2 ? null : lives.get(1), showOwnGame, gameName);
    }

    private static void bindLive(View view, Live live, boolean showOwnGame, String gameName) {
        if (live == null) {
            // INVISIBLE rather than GONE keeps the space, so a lone live stays in its place in the
            // pair.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ryxq.GameItemBinder.load(live.snapshotUrl, (ImageView) view.findViewById(R.id.live_snapshot));
        ((TextView) view.findViewById(R.id.live_name)).setText(live.nickName);
        ((TextView) view.findViewById(R.id.game_name)).setText(showOwnGame ? live.gameName : gameName);
        ((TextView) view.findViewById(R.id.live_users)).setText(String.valueOf(live.viewerCount));
    }

    /** The first notice's title; its close button only where the notice may be closed. */
    public static void bindNotify(View view, Model.Notify notify, View.OnClickListener closeListener) {
        // Only the first notice is shown; a null or empty data list fails here, and LoadNotifyTask
        // hands over only notices with data.
        Model.NotifyElement element = notify.data.get(0);
        ((TextView) view.findViewById(R.id.notify_title)).setText(element.title);
        View close = view.findViewById(R.id.notify_close);
        // The listener is set in both cases; while the button is GONE it cannot be clicked.
        close.setVisibility(element.canClose() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(closeListener);
    }

    /** A type's title, and its action (another group of lives, or its page) where it has one. */
    public static void bindRecommendType(View view, final RecommendType type, final WeakReference<RecommendFragment> fragmentRef) {
        ((TextView) view.findViewById(R.id.recommend_title)).setText(type.title);
        TextView action = (TextView) view.findViewById(R.id.recommend_action);
        // ActionType.Null hides the action; any other type shows either the exchange or the more
        // label.
        if (type.actionType == RecommendType.ActionType.Null) {
            action.setVisibility(View.GONE);
            return;
        }
        action.setVisibility(View.VISIBLE);
        action.setText(type.actionType == RecommendType.ActionType.Exchange ? R.string.recommend_exchange : R.string.recommend_more);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is held weakly, so a click after it has been collected does
                // nothing.
                RecommendFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // Exchange reloads this type's lives in place by identifier; any other action
                // opens the type's target through RecommendUtils with its title.
                if (type.actionType == RecommendType.ActionType.Exchange) {
                    fragment.refreshRecommendLivesById(type.identifier);
                } else {
                    RecommendUtils.openRecommendAction(fragment.getActivity(), type.target, type.title);
                }
            }
        });
    }

    public static void bindLivePair(View view, List<Live> lives) {
        // Passing true shows each live's own game name, so the null gameName is never displayed.
        bindLives(view, lives, true, null);
    }
}
