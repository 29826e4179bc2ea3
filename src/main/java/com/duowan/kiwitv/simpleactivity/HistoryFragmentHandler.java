/*
 * Receives the history load result from DataModel and puts it into History's fragment. In delete
 * mode the new result is ignored and the rows are rebuilt from mItemData's keys, so ticks survive.
 * Otherwise the map is refilled with every item unticked, and the delete-mode toggle is shown, or
 * the mode reset when nothing came back.
 */
package com.duowan.kiwitv.simpleactivity;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.ArrayList;
import java.util.List;

class HistoryFragmentHandler extends CallbackHandler
{
    private History.HistoryFragment fragment;
    HistoryFragmentHandler(History.HistoryFragment historyFragment)
    {
        super();
        fragment = historyFragment;
    }

    @EventNotifyCenter.MessageHandler( message = 3 )
    public void onDataGame( List<Object> result, boolean success )
    {
        if ( History.mMode )
        {
            // Rows rebuilt from the map's keys follow HashMap iteration order, not the order of
            // any result.
            fragment.updateItems( new ArrayList<Object>( fragment.mItemData.keySet() ) );
        } else
        {
            // The empty-list text tells a real empty history apart from a failed load.
            fragment.setEmptyResId( success ? R.string.empty_history : R.string.wrong_list );
            fragment.mItemData.clear();
            fragment.updateItems( result );
            final View customeDelete = fragment.getActivity().getActionBar().getCustomView().findViewById( R.id.history_delete_coin );
            if ( result.isEmpty() )
            {
                fragment.resetMode();
            } else
            {
                for ( Object item : result )
                {
                    fragment.mItemData.put( item, false );
                }
                customeDelete.setVisibility( View.VISIBLE );
            }
        }
    }
}
