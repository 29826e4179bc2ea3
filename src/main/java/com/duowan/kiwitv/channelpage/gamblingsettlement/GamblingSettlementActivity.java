/*
 * Hosts the gambling settlement screen. onCreate and onNewIntent both pass their intent to
 * handleIntent, which finishes the activity at once when there is no intent and otherwise reads
 * four string extras. The activity then stays open until the GamblingSettlementDialogDismiss event
 * arrives, and its main-thread handler finishes it.
 */
package com.duowan.kiwitv.channelpage.gamblingsettlement;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.kiwitv.channelpage.channelwidgets.dialog.GamblingSettlementDialog;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.ui.KiwiActivity;

import ryxq.AxnEventHandler;

public class GamblingSettlementActivity extends KiwiActivity {

    /**
     * Keys of the extras that handleIntent reads with getStringExtra, so callers must put String
     * values under them; an extra under another type reads as null.
     */
    public static final String Key_Count = "count";

    public static final String Key_Type = "type";

    public static final String Key_Bet = "bet";

    public static final String Key_Name = "presenter";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        handleIntent( getIntent() );
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        handleIntent( intent );
    }

    private void handleIntent( Intent intent ) {
        if (intent == null) {
            finish();
            return;
        }

        String banCount = intent.getStringExtra( Key_Count );
        String type = intent.getStringExtra( Key_Type );
        String bet = intent.getStringExtra( Key_Bet );
        String presenterName = intent.getStringExtra( Key_Name );

        // showing the dialog from the intent is switched off
        if ( banCount != null && type != null && bet != null && presenterName != null && 0 != 0 ) {
            GamblingSettlementDialog.setInstanceVisible( this,true,null );
        }
    }

    /**
     * Runs on the main thread, because finish must be called there.
     */
    @AxnEventHandler( event = Event_Axn.GamblingSettlementDialogDismiss, mainThread = true )
    public void onGamblingSettlementDialogDismiss() {
        finish();
    }
}
