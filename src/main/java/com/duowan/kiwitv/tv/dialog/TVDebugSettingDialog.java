/*
 * Debug dialog fragment whose checkbox switches Logger.LOG_LEVEL to DEBUG when checked and to INFO
 * when not. The box starts from the stored boolean under log_switch, false when absent. Later
 * toggles go to a listener built with this fragment, which can reach the private level setter
 * through the static setLogEnabled.
 */
package com.duowan.kiwitv.tv.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.duowan.kiwitv.R;

import ryxq.AppContext;
import ryxq.Preferences;
import ryxq.Logger;
import ryxq.LogSwitchCheckedChangeListener;

public class TVDebugSettingDialog extends TVBaseDialogFragment
{
    private CheckBox mLogSwitch;
    /**
     * Preference key read in onViewCreated; nothing in this class writes it.
     */
    private final String LOG_SWITCH_KEY = "log_switch";

    public TVDebugSettingDialog()
    {
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.tv_debug_dialog, null );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        boolean switchVlue = Preferences.getInstance( AppContext.context ).getBoolean( LOG_SWITCH_KEY, false );
        mLogSwitch = (CheckBox) view.findViewById( R.id.log_cb );
        mLogSwitch.setChecked( switchVlue );
        // The stored level is applied at once, so Logger.LOG_LEVEL matches the box before any toggle.
        applyLogLevel( switchVlue );
        mLogSwitch.setOnCheckedChangeListener( new LogSwitchCheckedChangeListener( this ) );
    }

    /**
     * Sets a process-wide static, so the level stays in effect after the dialog closes.
     */
    private void applyLogLevel( boolean checked )
    {
        if( checked )
        {
            Logger.LOG_LEVEL = Log.DEBUG;
        }
        else
        {
            Logger.LOG_LEVEL = Log.INFO;
        }
    }

    /**
     * Static entry point to the private applyLogLevel for code outside the class.
     */
    public static void setLogEnabled( TVDebugSettingDialog dialog, boolean isChecked )
    {
        dialog.applyLogLevel( isChecked );
    }
}
