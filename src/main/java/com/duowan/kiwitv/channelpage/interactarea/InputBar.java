/*
 * Chat input bar that keeps the soft keyboard and the shared DisplayUtils editing flag in step
 * with its own edit state. Rotating to portrait and releasing the back key both go through
 * setEdit(false).
 */
package com.duowan.kiwitv.channelpage.interactarea;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.duowan.kiwitv.channelpage.chatinputbar.InputBarSimple;

import ryxq.DisplayUtils;

public class InputBar extends InputBarSimple {

    public InputBar( Context context ) {
        super( context );
    }

    public InputBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public InputBar( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public void setEdit( boolean isEdit ) {
        // The keyboard and the shared flag change before the superclass updates its own edit
        // state.
        DisplayUtils.setSoftInputVisible( this, isEdit );
        DisplayUtils.setEditing( isEdit );
        super.setEdit( isEdit );
    }

    @Override
    protected void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        if ( Configuration.ORIENTATION_PORTRAIT == newConfig.orientation ) {
            // This goes through this class's setEdit, so turning to portrait also hides the keyboard
            // and clears the DisplayUtils editing flag.
            setEdit( false );
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme( KeyEvent event ) {
        // Both the down and the up events are consumed here, even when not editing, so the IME
        // never sees them. Only ACTION_UP calls setEdit(false), so one press closes editing once.
        if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            if ( event.getAction() == KeyEvent.ACTION_UP ) {
                setEdit( false );
            }
            return true; // the back key only closes the input
        }
        return super.dispatchKeyEventPreIme( event );
    }
}
