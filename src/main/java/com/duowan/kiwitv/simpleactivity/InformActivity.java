/*
 * Shows the user's subscription notices in a pull-to-refresh list fed by DataModel's reg data.
 * Each refresh clears InformBadge and calls DataModel.refreshReg; the reply arrives in
 * InformFragmentHandler, which sets the empty text and the items. Rows are bound with
 * GameItemBinder, and clicking a row does nothing.
 */
package com.duowan.kiwitv.simpleactivity;

import android.os.Bundle;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullListFragment;
import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.widget.LoginedActivity;
import com.duowan.mobile.service.CallbackHandler;

import ryxq.ContentLayout;
import ryxq.GameItemBinder;
import ryxq.InformBadge;
import ryxq.ModelBinding;

public class InformActivity extends LoginedActivity
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        getFragmentManager().beginTransaction().replace( android.R.id.content, new InformFragment() ).commit();
    }

    @ContentLayout( value = R.layout.pull_list_fragment )
    public static class InformFragment extends PullListFragment<Model.Reg>
    {
        /**
         * Bound to DataModel so InformFragmentHandler receives its result messages.
         */
        @ModelBinding.Bind ( value = DataModel.class )
        private CallbackHandler mHandler = new InformFragmentHandler( this );

        @Override
        public void onCreate( Bundle savedInstanceState )
        {
            super.onCreate( savedInstanceState );
            setEmptyResId( R.string.empty_notification );
            setValidTime( 0 );
        }

        @Override
        protected void startRefresh( PullFragment.RefreshType refreshType )
        {
            // The badge is cleared as soon as the list is requested, before any result arrives.
            InformBadge.clear();
            ModelBinding.get ( DataModel.class ).refreshReg();
        }

        @Override
        protected int[] getItemLayouts()
        {
            return new int[] { R.layout.my_live_reg };
        }

        @Override
        protected void bindView( View view, Model.Reg data )
        {
            GameItemBinder.bindItem( view, data );
        }

        /**
         * Rows do not react to clicks.
         */
        @Override
        protected void onItemClick( Model.Reg item )
        {
        }

    }
}
