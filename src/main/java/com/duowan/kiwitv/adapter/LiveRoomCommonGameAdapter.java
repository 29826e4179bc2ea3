/*
 * Binds each game entry of a list to a recycler item view, showing the game's name and a cover
 * picture fetched by the game's id.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.kiwitv.base.widget.TvImageView;
import com.duowan.kiwitv.base.widget.TvRecyclerAdapter;

public class LiveRoomCommonGameAdapter extends TvRecyclerAdapter<GameFixInfo> {
    public LiveRoomCommonGameAdapter( final Context context ) {
        super( context );
    }

    @Override
    protected int getItemLayout( final int type ) {
        return R.layout.huya_live_room_game_item_layout;
    }

    @Override
    protected void handleItem( final int type, final int pos, final GameFixInfo gFixInfo, final ViewHolder holder ) {
        String gameName = gFixInfo.sGameFullName;
        // The short name is used only when the full name is null or empty; it is then set as it
        // stands, even if it is empty too.
        if( TextUtils.isEmpty( gameName ) ) {
            gameName = gFixInfo.sGameShortName;
        }

        holder.get( R.id.game_name_tv, TextView.class ).setText( gameName );

        // The cover address is built from the numeric game id alone plus a fixed query suffix, so
        // two items with the same id always show the same picture.
        String gamePicCover = "http://img.live.yy.com/cdnimage/game/" + gFixInfo.iGameId + "-MS.jpg?t=1462506760";
        displayImage( (TvImageView) holder.get( R.id.game_pic_sdv ), gamePicCover );
    }
}
