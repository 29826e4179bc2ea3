/*
 * Base for dialog fragments: it sets a frameless style with a shared theme and reports resume and
 * pause to ActivityStackHelper and ActivityTracker.
 */
package com.duowan.kiwitv.tv.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.duowan.kiwitv.R;

import ryxq.ActivityTracker;
import ryxq.Subscribe;
import ryxq.ActivityStackHelper;

@Subscribe(mode = 1)
public class TVBaseDialogFragment extends DialogFragment
{
    public final String TAG = getClass().getName();

    public TVBaseDialogFragment()
    {
        setStyle( STYLE_NO_FRAME, R.style.Theme_Dialog_Kiwi_livingShareDialog );
    }



    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
    }

    @Override
    public void onResume()
    {
        // The helpers are told before super.onResume and after super.onPause, in mirrored order,
        // so their calls sit inside the fragment's own resumed span.
        ActivityStackHelper.onResume( this );
        ActivityTracker.onResume( this );
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ActivityTracker.onPause( this );
        ActivityStackHelper.onPause( this );
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
