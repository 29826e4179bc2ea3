/*
 * Receives PayModel's recharge failure and passes it to Recharge, which hides the progress dialog
 * before showing the error toast.
 */
package com.duowan.kiwitv.simpleactivity;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

class RechargeHandler extends CallbackHandler
{
    private Recharge fragment;
    RechargeHandler(Recharge recharge)
    {
        super();
        fragment = recharge;
    }

    @EventNotifyCenter.MessageHandler( message = 0 )
    public void onRechargeFail( int result, String msg )
    {
        fragment.dismissRecharging();
        fragment.showRechargeError( result, msg );
    }
}
