/*
 * Handles DataModel replies for MyLiveFragment: reg list results fill the rows, and registration
 * results with reg false finish an unsubscribe. A successful unsubscribe also drops the entry from
 * the shared BeanAssets.regList, lowers AppDataHolder.livingRegCount when the channel was live,
 * and removes the row; a failed one only shows a toast.
 */
package com.duowan.kiwitv.simpleactivity;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.List;

import ryxq.AppDataHolder;
import ryxq.BeanAssets;
import ryxq.FeatureUtil;

class MyLiveFragmentHandler extends CallbackHandler
{
    private MyLive.MyLiveFragment fragment;
    MyLiveFragmentHandler(MyLive.MyLiveFragment myLiveFragment)
    {
        super();
        fragment = myLiveFragment;
    }

    @EventNotifyCenter.MessageHandler( message = 12 )
    public void onDataResult( DataModel.DataResult<Model.Reg> result )
    {
        if ( "reg".equals( result.type ) )
        {
            fragment.setEmptyResId( result.success ? R.string.empty_reg : R.string.wrong_list_my_live );
            fragment.updateItems( result.items );
        }
    }

    @EventNotifyCenter.MessageHandler( message = 6 )
    public void onRegResult( int aid, boolean reg, boolean success )
    {
        // Only unsubscribe results are handled; subscribe results are ignored.
        if ( !reg )
        {
            // Linear search for the row with this aid; a result for an aid not on screen shows no
            // toast and changes nothing.
            int num = fragment.getItemCount();
            for ( int i = 0; i < num; i++ )
            {
                Model.Reg item = fragment.getItem( i );
                if ( item.aid == aid )
                {
                    if ( success )
                    {
                        FeatureUtil.toast( R.string.unsubscribe_success );

                        // The shared list is edited and set back so the holder sees the change;
                        // the break right after removal stops the for-each from going on over the
                        // changed list.
                        List<Model.Reg> data = BeanAssets.regList.get();
                        for ( Model.Reg regItem : data )
                        {
                            if ( regItem.aid == aid )
                            {
                                data.remove( regItem );
                                BeanAssets.regList.set( data );
                                break;
                            }
                        }

                        if ( item.isLiving )
                        {
                            AppDataHolder.livingRegCount.set( AppDataHolder.livingRegCount.get() - 1 );
                        }
                        fragment.removeItem( item );
                    } else
                    {
                        FeatureUtil.toast( R.string.unreg_fail );
                    }
                    // At most one row is handled per result, the first with a matching aid.
                    break;
                }
            }
        }
    }
}
