/*
 * Recharge screen: the user picks a preset amount from a grid or types one, sees balance and
 * account, and starts payment through PayModel. Static setAmount, getInputAmount and getAmountGrid
 * expose private state to outside classes, and updateAmount keeps mAmountValue, the amount label
 * and the recharge button in step. onRechargeClick shows a progress dialog and calls
 * PayModel.recharge; a failure comes back through RechargeHandler, which dismisses the dialog and
 * shows the error. onResume binds the balance text and resets to the default amount; onPause
 * unbinds it and dismisses the dialog.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.sdk.model.pay.PayModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.widget.LoginedActivity;
import com.duowan.mobile.service.CallbackHandler;

import ryxq.ActivityHelper;
import ryxq.AmountFocusListener;
import ryxq.AmountItemClickListener;
import ryxq.AmountTextWatcher;
import ryxq.AppDataHolder;
import ryxq.ContentView;
import ryxq.FeatureUtil;
import ryxq.LazyView;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.ModelBinding;
import ryxq.Response;

@ContentView( value = R.layout.activity_recharge )
public class Recharge extends LoginedActivity
{

    private LazyView<TextView> mAmount, mBalance, mAccount;

    private LazyView<AsyncImageView> mAvatar;

    private LazyView<EditText> mInputAmount;

    private LazyView<GridView> mAmountGrid;

    private LazyView<Button> mRecharge;

    private double mAmountValue;    //充值金额

    @ModelBinding.Bind( value = PayModel.class )
    private CallbackHandler mPayModelCallback = new RechargeHandler( this );

    /**
     * Static wrapper around the private updateAmount.
     */
    public static void setAmount( Recharge recharge, double amount )
    {
        recharge.updateAmount( amount );
    }

    // Nothing else sets this field, so it takes the model here.
    private PayModel mPayModel = ModelBinding.getModel( PayModel.class );

    /**
     * Created on the first recharge click and reused afterwards.
     */
    private ProgressDialog mRecharging;

    /**
     * Result 1 and result 3 pick specific toasts, result 3 showing the message passed in; every
     * other value shows the generic failure text.
     */
    void showRechargeError( int result, String msg )
    {
        switch ( result )
        {
            case 1:
                FeatureUtil.toast( R.string.can_not_recharge );
                break;
            case 3:
                FeatureUtil.toastText( msg );
                break;
            default:
                FeatureUtil.toast( R.string.recharge_failed );
                break;
        }
    }

    public static LazyView getInputAmount( Recharge recharge )
    {
        return recharge.mInputAmount;
    }

    public static LazyView getAmountGrid( Recharge recharge )
    {
        return recharge.mAmountGrid;
    }

    @MethodEventHandler( key = "yyPortrait", mode = 1 )
    public void onPortrait( Response<Bitmap> response )
    {
        ActivityHelper.loadAvatar( mAvatar.get() );
    }

    /**
     * The dialog is shown before the call and stays until RechargeHandler reports a failure or
     * onPause dismisses it.
     */
    public void onRechargeClick( View view )
    {
        if ( mRecharging == null )
        {
            mRecharging = FeatureUtil.createProgressDialog( this, R.string.recharging, null );
        }
        mRecharging.show();
        mPayModel.recharge( this, mAmountValue );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // preRecharge is only called for a logged-in user.
        if ( LoginState.isLoggedIn() )
        {
            mPayModel.preRecharge();
        }

        mAmountGrid.get().setAdapter( new AmountAdapter() );

        bindListeners();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Text bindings are set again on each resume because onPause removes them; the balance is
        // then queried and the input reset to the default amount.
        refreshBalance();
        mPayModel.queryBalance();
        resetInput();
    }

    @Override
    public void onPause()
    {
        // Unbinding pairs with refreshBalance in onResume, and any open progress dialog is closed
        // when the screen goes away.
        hideBalance();
        dismissRecharging();
        super.onPause();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Returning from any activity while logged out closes this screen; otherwise recharge is
        // prepared again before the normal handling.
        if ( !LoginState.isLoggedIn() )
        {
            finish();
        } else
        {
            mPayModel.preRecharge();
            super.onActivityResult( requestCode, resultCode, data );
        }
    }

    final void dismissRecharging()
    {
        if ( mRecharging != null && mRecharging.isShowing() )
        {
            mRecharging.dismiss();
        }
    }

    private void refreshBalance()
    {
        FeatureUtil.bindText( mBalance, AppDataHolder.balance, R.string.balance );
        FeatureUtil.bindText( mAccount, AppDataHolder.account );
    }

    private void hideBalance()
    {
        FeatureUtil.unbindText( mBalance, AppDataHolder.balance );
        FeatureUtil.unbindText( mAccount, AppDataHolder.account );
    }

    private void bindListeners()
    {
        mAmountGrid.get().setOnItemClickListener( new AmountItemClickListener( this ) );

        EditText input = mInputAmount.get();
        input.setOnFocusChangeListener( new AmountFocusListener( this ) );

        input.addTextChangedListener( new AmountTextWatcher( this ) );
    }

    private void resetInput()
    {
        mInputAmount.get().clearFocus();
        // Grid cell 0 is 5 (getItemId(0) = 5), so the checked cell and the default amount of 5
        // agree.
        mAmountGrid.get().setItemChecked( 0, true );
        updateAmount( 5 );  //默认充值金额5
    }

    /**
     * Stores the amount, shows it as yuan, and enables the recharge button only for values above
     * 0.
     */
    private void updateAmount( double value )
    {
        mAmountValue = value;
        mAmount.get().setText( getString( R.string.yuan, value ) );
        mRecharge.setEnabled( value > 0 );
    }

    class AmountAdapter extends BaseAdapter
    {

        private AmountAdapter()
        {
        }

        @Override
        public int getCount()
        {
            // Nine presets: three powers of ten, each times 1, 2 and 4...
            return 9;
        }

        @Override
        public Object getItem( int position )
        {
            return position;
        }

        @Override
        public long getItemId( int position )
        {
            // 5 × 10^(position/3) × 2^(position%3); position 4 gives 5 × 10 × 2 = 100, and
            // positions 0 to 8 give 5, 10, 20, 50, 100, 200, 500, 1000, 2000.
            return ( (long) ( 5 * Math.pow( 10, position / 3 ) * Math.pow( 2, position % 3 ) ) );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            TextView view;
            // Reuses the recycled view when the grid passes one in, otherwise creates a TextView.
            if ( convertView == null )
            {
                view = new TextView( Recharge.this );
            } else
            {
                view = (TextView) convertView;
            }
            view.setGravity( Gravity.CENTER );
            // The label shows the preset as an int taken from getItemId.
            view.setText( getString( R.string.amount, (int) getItemId( position ) ) );
            view.setBackgroundResource( R.drawable.state_background_amount );
            return view;
        }

    }
}
