/*
 * Shows the viewing history in a pull-to-refresh list with a delete mode in which rows can be
 * ticked and removed. The activity hosts HistoryFragment and forwards its action-bar button clicks
 * to it. The static flags mMode and mSelectall are shared by the activity, the fragment and
 * HistoryFragmentHandler. Data is requested with DataModel.refresh("history") and arrives in
 * HistoryFragmentHandler, which fills mItemData with one unticked entry per item; bindView,
 * onItemClick and updateSelectionState then read and change those entries. resetMode puts every
 * flag and view back into the normal, non-delete state.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.LazyView;
import ryxq.LiveLauncher;
import ryxq.LoginState;
import ryxq.ModelBinding;
import ryxq.PageViewReporter;

public class History extends BaseActivity
{
    /**
     * Package-visible and static so HistoryFragmentHandler can read it; true means delete mode.
     * Being static, it outlives a single activity instance until resetMode clears it.
     */
    static boolean mMode = false;
    /**
     * True when every row is ticked; the select button toggles it, and updateSelectionState
     * recomputes it from the actual counts.
     */
    private static boolean mSelectall = false;
    private HistoryFragment mHistoryFragment;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mHistoryFragment = new HistoryFragment();
        getFragmentManager().beginTransaction().replace( android.R.id.content, mHistoryFragment ).commit();
        ActionBar actionBar = getActionBar();
        // Passing 0 as the value with these flags as the mask clears logo, home, up and title, so
        // only the custom view set below is shown.
        actionBar.setDisplayOptions( 0, ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE );
        actionBar.setDisplayShowCustomEnabled( true );
        actionBar.setCustomView( R.layout.history_actionbar );
    }

    /**
     * Flips delete mode, relabels the button to cancel while the mode is on, then lets the
     * fragment show or hide its bottom bar.
     */
    public void onModeChangeClick( View v )
    {
        Button delete = (Button) v;
        mMode = !mMode;
        delete.setText( mMode ? R.string.history_mode_cancel : R.string.history_mode_delete );
        mHistoryFragment.onDeleteModeChange();
    }

    /**
     * The flag is flipped before the fragment applies it to every entry, and updateSelectionState
     * may then set it again from the real counts.
     */
    public void onSelectClick( View v )
    {
        mSelectall = !mSelectall;
        Button button = (Button) v;
        button.setText( mSelectall ? getString( R.string.history_unselect_all ) : getString( R.string.history_select_all ) );
        mHistoryFragment.onSelect();
    }

    public void onBackClick( View v )
    {
        finish();
    }

    public void onDeleteClick( View v )
    {
        mHistoryFragment.onDetete();
    }

    @ContentLayout( value = R.layout.history )
    public static class HistoryFragment extends PullListFragment<Object>
    {
        /**
         * Tick state per list item, keyed by the item itself; false means not ticked. The handler
         * refills it on each result outside delete mode, and in delete mode its keys are used to
         * rebuild the rows.
         */
        Map<Object, Boolean> mItemData = new HashMap<Object, Boolean>();
        private LazyView<Button> mHistoryDelete;
        private LazyView<Button> mHistorySelectAll;
        private LazyView<LinearLayout> mHistoryDownBar;
        private Button mHistoryDeleteCoin;

        /**
         * Bottom padding in pixels for the list in delete mode, so the last row is not covered by
         * the bottom bar; it stays 50 until the bar is measured in onCreateView.
         */
        private int mHistroyDownBarHeight = 50;

        /**
         * Bound to DataModel so the handler's message methods receive results for this fragment.
         */
        @ModelBinding.Bind( value = DataModel.class )
        private CallbackHandler mHandler = new HistoryFragmentHandler( this );

        @Override
        protected void startRefresh( PullFragment.RefreshType refreshType )
        {
            ModelBinding.get( DataModel.class ).refresh( "history" );
        }

        @Override
        protected int[] getItemLayouts()
        {
            return new int[] { R.layout.history_item };
        }

        /**
         * Binds a row with the GameItemBinder method that matches its type, then shows the tick
         * icon only in delete mode.
         */
        @Override
        protected void bindView( View view, Object item )
        {
            if ( item instanceof Model.Live )
            {
                GameItemBinder.bindItem( view, (Model.Live) item );
            } else
            {
                GameItemBinder.bindHistory( view, (Model.LiveHistory) item );
            }

            ImageView deleteImg = (ImageView) view.findViewById( R.id.select_coin );
            // An item missing from mItemData means the rows changed without the map being
            // refilled, so the fragment falls back to normal mode.
            if ( !mItemData.containsKey( item ) )
            {
                resetMode();
            } else
            {
                if ( mMode )
                {
                    deleteImg.setVisibility( View.VISIBLE );
                    if ( mItemData.get( item ) )
                    {
                        deleteImg.setImageResource( R.drawable.icon_history_select );
                    } else
                    {
                        deleteImg.setImageResource( R.drawable.icon_history_unselect );
                    }
                } else
                {
                    deleteImg.setVisibility( View.GONE );
                }
            }
        }

        /**
         * Sets every entry to mSelectall, recounts to refresh the counter and select button, then
         * redraws the rows so the icons match.
         */
        public void onSelect()
        {
            if ( mSelectall )
            {
                selectAll();
            } else
            {
                deselectAll();
            }
            updateSelectionState();
            notifyDataSetChanged();

        }

        /**
         * 点击删除有两种状态：<br>
         * 1、没网络，删除按钮退出删除模式<br>
         * 2、有网络，删除选中的记录
         */
        public void onDetete()
        {
            if ( !mItemData.isEmpty() )
            {
                if ( LoginState.isNetworkAvailable() )
                {
                    // Only ticked entries are collected; for example with three rows of which two
                    // are ticked, removeHistory gets those two, both are removed from the list and
                    // the map, and the counter then shows 0.
                    List<Object> models = new ArrayList<Object>();
                    for ( Map.Entry<Object, Boolean> entry : mItemData.entrySet() )
                    {
                        if ( entry.getValue() )
                        {
                            models.add( entry.getKey() );
                        }
                    }

                    if ( !models.isEmpty() )
                    {
                        // The model is told first; the list and map are then pruned directly,
                        // without waiting for a reload.
                        ModelBinding.get( DataModel.class ).removeHistory( models );
                        for ( Object object : models )
                        {
                            removeItem( object );
                            mItemData.remove( object );
                        }
                        // Updates the "delete (n)" counter after removal. With every row removed,
                        // an empty map counts as nothing selected.
                        updateSelectionState();
                    }
                } else //直接退出删除模式
                {
                    resetMode();
                    // Reloads the whole list once delete mode is left.
                    refresh( PullFragment.RefreshType.ReplaceAll );
                }
            }
        }

        /**
         * Called after mMode flips. In delete mode the bottom bar shows and the list gets bottom
         * padding of mHistroyDownBarHeight; otherwise the bar turns invisible, keeping its layout
         * space, and pulling from the top works again.
         */
        public void onDeleteModeChange()
        {
            if ( mMode )
            {
                mHistoryDownBar.setVisibility( View.VISIBLE );
                // 删除模式下不支持下来
                setMode( PullToRefreshBase.Mode.DISABLED );
                mPullView.get().getRefreshableView().setPadding( 0, 0, 0, mHistroyDownBarHeight );
            } else
            {
                mHistoryDownBar.setVisibility( View.INVISIBLE );
                setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                mPullView.get().getRefreshableView().setPadding( 0, 0, 0, 0 );
            }
            updateSelectionState();
            notifyDataSetChanged();
        }

        private void selectAll()
        {
            for ( Map.Entry<Object, Boolean> entry : mItemData.entrySet() )
            {
                entry.setValue( true );
            }
        }

        private void deselectAll()
        {
            for ( Map.Entry<Object, Boolean> entry : mItemData.entrySet() )
            {
                entry.setValue( false );
            }
        }

        /**
         * Counts ticked entries for the "delete (n)" label and sets the select button from them.
         * With 3 of 3 ticked the button offers unselect-all and mSelectall is true; with 2 of 3 it
         * offers select-all and the flag is false.
         */
        private void updateSelectionState()
        {
            int num = 0;
            for ( Map.Entry<Object, Boolean> entry : mItemData.entrySet() )
            {
                if ( entry.getValue() )
                {
                    num++;
                }
            }
            Button delete = mHistoryDelete.get();
            delete.setText( getString( R.string.history_delete, num ) );
            // An empty map counts as nothing selected, so "select all" is shown and mSelectall is
            // false.
            if ( num < mItemData.size() || mItemData.isEmpty() )
            {
                mSelectall = false;
                mHistorySelectAll.get().setText( R.string.history_select_all );
            } else
            {
                mSelectall = true;
                mHistorySelectAll.get().setText( R.string.history_unselect_all );
            }
            // The delete button is marked selected only when at least one row is ticked.
            delete.setSelected( num != 0 ? true : false );
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
        {
            View v = super.onCreateView( inflater, container, savedInstanceState );

            Button delete = (Button) v.findViewById( R.id.history_delete );
            // The counter starts at 0 before any data has arrived.
            delete.setText( getString( R.string.history_delete, 0 ) );
            delete.setSelected( false );

            // The delete-mode toggle sits in the action bar's custom view set in History.onCreate,
            // not in this fragment's layout.
            mHistoryDeleteCoin = (Button) getActivity().getActionBar().getCustomView().findViewById( R.id.history_delete_coin );

            // Posting defers the read until after layout, when the bar has a real height.
            mHistoryDownBar.get().post( new Runnable()
            {

                @Override
                public void run()
                {
                    // measured height is used as list padding while in delete mode
                    mHistroyDownBarHeight = mHistoryDownBar.get().getHeight();
                }
            } );
            return v;
        }

        @Override
        public void onStop()
        {
            // Leaving the screen drops delete mode, so both static flags are false on return.
            resetMode();
            super.onStop();
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // resetMode in onStop hid the delete-mode toggle, so it is shown again when there are
            // rows.
            if ( !mItemData.isEmpty() )
            {
                mHistoryDeleteCoin.setVisibility( View.VISIBLE );
            }
            // Without network the delete action cannot remove anything, so delete mode is left.
            if ( !LoginState.isNetworkAvailable() )
            {
                resetMode();
            }
        }

        /**
         * Clears both static flags and restores all delete-mode views: toggle hidden and
         * relabelled, bottom bar gone, counter at 0 and not selected, pull enabled, padding
         * removed. mItemData itself is not changed. Called from the handler, onStop, onResume and
         * bindView.
         */
        final void resetMode()
        {
            mMode = false;
            mSelectall = false;
            mHistoryDeleteCoin.setVisibility( View.GONE );
            mHistoryDeleteCoin.setText( R.string.history_mode_delete );
            mHistoryDownBar.setVisibility( View.GONE );
            mHistoryDelete.get().setText( getString( R.string.history_delete, 0 ) );
            mHistoryDelete.get().setSelected( false );
            setMode( PullToRefreshBase.Mode.PULL_FROM_START );
            mPullView.get().getRefreshableView().setPadding( 0, 0, 0, 0 );
            notifyDataSetChanged();
        }

        @Override
        protected void onItemClick( Object item )
        {
            // In delete mode a click flips the item's tick instead of opening it; the item must
            // already be a key of mItemData.
            if ( mMode )
            {
                mItemData.put( item, !mItemData.get( item ) );
                updateSelectionState();
                notifyDataSetChanged();
            } else
            {
                // Only live items open a stream; clicks on other history entries do nothing.
                if ( item instanceof Model.Live )
                {
                    LiveLauncher.startLive( getActivity(), (Model.Live) item, "history" );
                    PageViewReporter.report( "Click/My/History/List" );
                }
            }
        }
    }
}
