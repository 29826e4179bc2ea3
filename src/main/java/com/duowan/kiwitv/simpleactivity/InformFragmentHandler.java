/*
 * Passes DataModel's reg list results to InformFragment; on failure the list shows the my-live
 * error text instead of the empty-notice text.
 */
package com.duowan.kiwitv.simpleactivity;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

class InformFragmentHandler extends CallbackHandler
{
    private InformActivity.InformFragment fragment;
    InformFragmentHandler(InformActivity.InformFragment informFragment)
    {
        super();
        fragment = informFragment;
    }

    @EventNotifyCenter.MessageHandler ( message = 12 )
    public void onDataResult( DataModel.DataResult<Model.Reg> result )
    {
        // The same message carries results of other types; only "reg" results are used here.
        if ( "reg".equals( result.type ) )
        {
            fragment.setEmptyResId( result.success ? R.string.empty_notification : R.string.wrong_list_my_live );
            fragment.updateItems( result.items );
        }
    }
}
