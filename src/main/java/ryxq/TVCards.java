/*
 * Static helpers that inflate a card layout and bind it for the tv grids. bindLive and bindGame
 * mark a card INVISIBLE when handed null. Otherwise they fill in the title, subtitle and image and
 * set a click that opens the live room or the game's category. bindHead clears the subtitle, image
 * and click, so a recycled card keeps nothing from a live or game bound to it before.
 * bindPairTitle shows or hides a pair's title the same way.
 */
package ryxq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.GameInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The cards of the tv grids (tv_grid_card, tv_grid_pair): a live card opens the live room, a game
 * card its category, a head card only shows its title.
 */
public class TVCards {

    public static View inflate(ViewGroup parent, int layout) {
        // attachToRoot is false, so the caller's view holder takes the view, while passing parent
        // still applies its layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public static void bindHead(View card, int title) {
        card.setVisibility(View.VISIBLE);
        ((TextView) card.findViewById(R.id.tv_card_title)).setText(title);
        ((TextView) card.findViewById(R.id.tv_card_sub)).setText("");
        ((ImageView) card.findViewById(R.id.tv_card_image)).setImageDrawable(null);
        // Removes any listener left on this recycled view by an earlier live or game bind.
        card.setOnClickListener(null);
    }

    public static void bindLive(View card, final GameLiveInfo live) {
        // INVISIBLE rather than GONE keeps the slot's space, so a pair with a single item stays
        // aligned.
        card.setVisibility(live == null ? View.INVISIBLE : View.VISIBLE);
        if (live == null) {
            return;
        }
        ((TextView) card.findViewById(R.id.tv_card_title)).setText(live.sLiveDesc);
        ((TextView) card.findViewById(R.id.tv_card_sub)).setText(live.sNick + " " + live.iAttendeeCount);
        // The capture image loads through the shared image loader with the default options.
        ImageLoader.getInstance().display(live.sVideoCaptureUrl, (ImageView) card.findViewById(R.id.tv_card_image), ImageOptions.DEFAULT_IMAGE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the room by the presenter uid of the live captured for this bind.
                ActivityNavigation.toLiveRoom(v.getContext(), live.lUid, true);
            }
        });
    }

    public static void bindGame(View card, final GameInfo game) {
        card.setVisibility(game == null ? View.INVISIBLE : View.VISIBLE);
        if (game == null) {
            return;
        }
        ((TextView) card.findViewById(R.id.tv_card_title)).setText(game.getGameName());
        ((TextView) card.findViewById(R.id.tv_card_sub)).setText("");
        ImageLoader.getInstance().display(game.getGameIcon(), (ImageView) card.findViewById(R.id.tv_card_image), ImageOptions.DEFAULT_IMAGE);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Category navigation needs an Activity; from any other context the click does
                // nothing.
                if (context instanceof Activity) {
                    // The category page takes a GameFixInfo, so one is built from the game's id,
                    // name and icon.
                    GameFixInfo info = new GameFixInfo();
                    info.iGameId = game.getGameId();
                    info.sGameFullName = game.getGameName();
                    info.sImageUrl = game.getGameIcon();
                    ActivityNavigation.toCategoryDetail((Activity) context, info);
                }
            }
        });
    }

    public static void bindPairTitle(View pair, boolean show, int title) {
        TextView titleView = (TextView) pair.findViewById(R.id.tv_pair_title);
        // INVISIBLE keeps the title's height, so pairs with and without a title line up.
        titleView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // The text is set even when hidden, so it is ready once the title is shown.
        titleView.setText(title);
    }
}
