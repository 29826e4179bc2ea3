/*
 * Binds GameLiveInfo items into fixed-size card views and sets up D-pad focus rules for each grid
 * position. onCreateViewHolder inflates a card and sizes its inner content layout to the width and
 * height given at construction. onBindViewHolder fills the title, nick, attendee count and capture
 * image, and attaches a click listener that is given this presenter. It then chooses focus rules
 * from getPosition, which subclasses must supply. The static getChannel and getActivity accessors
 * expose the channel mode and the owning activity.
 */
package com.duowan.kiwitv.tv.present;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.R;

import ryxq.BaseItemPresenter;
import ryxq.FocusHelper;
import ryxq.ImageLoader;
import ryxq.ImageOptions;
import ryxq.Logger;
import ryxq.OnGameClickListener;
import ryxq.StatusEvents;

public abstract class LivingCategoryPresenter extends BaseItemPresenter {

    public static enum Channel {
        LIVE, GAME
    }

    /**
     * The tag comes from the runtime class, so log lines name the concrete subclass.
     */
    public final String tag = getClass().getName();

    private final int itemWidth;
    private final int itemHeight;

    private final Activity activity;
    private LayoutInflater inflater;

    /**
     * The mode stays LIVE until setChannel changes it.
     */
    private Channel channel = Channel.LIVE;

    private boolean titleVisible = true;

    public static Channel getChannel(LivingCategoryPresenter p) {
        return p.channel;
    }

    public static Activity getActivity(LivingCategoryPresenter p) {
        return p.activity;
    }

    public LivingCategoryPresenter(Activity activity, int imgWidth, int imgHeight) {
        super();
        // One inflater is created from the activity and reused for every card.
        inflater = LayoutInflater.from(activity);
        itemWidth = imgWidth;
        itemHeight = imgHeight;
        this.activity = activity;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public static class GameViewHolder extends BaseItemPresenter.ViewHolder {
        public GameViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Subclasses map an item to its index in the grid. Binding relies on this index to pick edge
     * focus rules.
     */
    public abstract int getPosition(final Object item) ;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent drops the root's XML layout parameters. Only the inner
        // item_content_rl is sized explicitly, to the values given at construction.
        View gameItem = inflater.inflate(R.layout.tv_home_game_item_cardview, null);
        View relativeLayout = gameItem.findViewById(R.id.item_content_rl);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;
        relativeLayout.setLayoutParams(layoutParams);
        // Cards must be focusable so that D-pad navigation can land on them.
        gameItem.setFocusable(true);
        gameItem.setFocusableInTouchMode(true);
        return new GameViewHolder(gameItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final Object item) {
        // The cast assumes every bound item is a GameLiveInfo; any other type throws
        // ClassCastException.
        final GameLiveInfo tvGameInfo = (GameLiveInfo) item;
        final View itemView = viewHolder.itemView;
        final ImageView gameImageView = (ImageView) itemView.findViewById(R.id.game_item_image);
        final TextView gameTitleView = (TextView) itemView.findViewById(R.id.game_item_title);
        final TextView gameContentView = (TextView) itemView.findViewById(R.id.content);
        final TextView gameWatcherView = (TextView) itemView.findViewById(R.id.game_item_watcher);
        //更新UI
        if (titleVisible) {
            gameTitleView.setVisibility(View.VISIBLE);
            gameTitleView.setText(tvGameInfo.sLiveDesc);
        } else {
            gameTitleView.setVisibility(View.GONE);
        }
        gameContentView.setText(tvGameInfo.sNick);
        // Appending "" turns the count into text. Passing the bare int to setText would be read as
        // a string resource id.
        gameWatcherView.setText(tvGameInfo.iAttendeeCount + "");
        ImageLoader.getInstance().display(tvGameInfo.sVideoCaptureUrl, gameImageView, ImageOptions.DEFAULT_IMAGE);
        itemView.setOnClickListener((new OnGameClickListener(this, tvGameInfo)));
        final int pos = getPosition(item);
        Logger.info(tag, "focus-info LivingCategoryPresenter pos:" + pos + ", current focus:" + itemView);
        // The checks treat the grid as three columns. For example, pos 0 (top-left) gets UP and
        // LEFT rules with a RestoreStatusEvent, pos 1 and 2 get only UP, and pos 3, 6, 9 get LEFT
        // with the restore event. Any other position, such as 4, gets the default rule.
        if (pos == 0) {
            FocusHelper.setNextFocus(itemView, new StatusEvents.RestoreStatusEvent(), KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        } else if (pos == 1 || pos == 2) {
            FocusHelper.setNextFocus(itemView, KeyEvent.KEYCODE_DPAD_UP);
        } else if (pos % 3 == 0) {
            FocusHelper.setNextFocus(itemView, new StatusEvents.RestoreStatusEvent(), KeyEvent.KEYCODE_DPAD_LEFT);
        } else {
            FocusHelper.setNextFocus(itemView);
        }
    }

    @Override
    public void onViewRecycled(final ViewHolder viewHolder) {
    }
}
