/*
 * Lists the user's subscribed channels and lets them open one or unsubscribe. MyLiveFragment
 * requests the list with DataModel.refreshReg and MyLiveFragmentHandler fills the rows. The
 * unsubscribe button opens a confirm dialog with a CancelRegListener, and unregister sends
 * DataModel.reg with false; the row goes away only when the handler sees a successful result. The
 * activity reloads the list whenever a launched activity returns.
 */
package com.duowan.kiwitv.simpleactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.kiwitv.ui.widget.LoginedActivity;
import com.duowan.mobile.service.CallbackHandler;

import ryxq.ActivityHelper;
import ryxq.AppDataHolder;
import ryxq.CancelRegListener;
import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.LiveLauncher;
import ryxq.ModelBinding;
import ryxq.PageViewReporter;

public class MyLive extends LoginedActivity
{
    private MyLiveFragment mFragment;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mFragment = new MyLiveFragment();
        getFragmentManager().beginTransaction().replace( android.R.id.content, mFragment ).commit();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Every returned result reloads the list, whatever the request or result code.
        mFragment.refresh();
    }

    @ContentLayout( value = R.layout.pull_list_fragment )
    public static class MyLiveFragment extends PullListFragment<Model.Reg>
    {
        @ModelBinding.Bind( value = DataModel.class )
        private CallbackHandler mHandler = new MyLiveFragmentHandler( this );

        /**
         * Static entry that lets outside classes such as the dialog listener reach the private
         * unregister.
         */
        public static void cancelReg( MyLiveFragment fragment, Model.Reg reg )
        {
            fragment.unregister( reg );
        }

        @Override
        public void onCreate( Bundle savedInstanceState )
        {
            super.onCreate( savedInstanceState );
            setValidTime( 0 );
        }

        @Override
        protected void startRefresh( PullFragment.RefreshType refreshType )
        {
            ModelBinding.get( DataModel.class ).refreshReg();
            
        }

        @Override
        protected int[] getItemLayouts()
        {
            return new int[] { R.layout.my_live_reg };
        }

        @Override
        protected void bindView( View view, Model.Reg data )
        {
            GameItemBinder.bindItem( view, (Object) data );
            Button unsubscribe = (Button) view.findViewById( R.id.cancel_reg );
            // The tag carries the row's item, so the listener reads the reg of the row as
            // currently bound even after the view is recycled.
            unsubscribe.setTag( data );
            unsubscribe.setOnClickListener( new View.OnClickListener()
            {

                @Override
                public void onClick( View v )
                {
                    Model.Reg reg = (Model.Reg) v.getTag();
                    openCancelDialog( reg );
                }
            } );
            // The unsubscribe button can take focus only when the channel is not live.
            unsubscribe.setFocusable( !data.isLiving );
        }

        @Override
        protected void onItemClick( Model.Reg data )
        {
            // Launching needs an attached activity, so a null item or detached fragment does
            // nothing.
            if ( data != null && getActivity() != null )
            {
                ActivityHelper.reportChannelClick( AppDataHolder.uid.get().toString(), String.valueOf( data.gameId ), "10", String.valueOf( data.channelId ), String.valueOf( data.subChannelId ) );
                PageViewReporter.report( "Click/My/MySubscribe/List" );
                LiveLauncher.startRegLive( getActivity(), data, false );
            }
        }

        private void openCancelDialog( Model.Reg reg )
        {
            String message = getString( R.string.format_cancel_reg, reg.name );
            new KiwiAlert.Builder( getActivity() ).setMessage( message ).setNegativeButton( R.string.cancel ).setPositiveButton( R.string.confirm ).setOnClickListener( new CancelRegListener( this, reg ) ).show();
        }

        /**
         * Only sends the request; the row stays until MyLiveFragmentHandler gets a successful
         * result for this aid.
         */
        private void unregister( Model.Reg reg )
        {
            ModelBinding.get( DataModel.class ).reg( reg.aid, false, reg.type );
        }
    }
}
