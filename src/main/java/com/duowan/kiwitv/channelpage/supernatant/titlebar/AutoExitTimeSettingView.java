/*
 * Builds the auto-exit time picker from a layout holding a switch, a seek bar, a remaining-time
 * label and a picker container, and hands user input to separate switch and seek-bar listener
 * objects. Those listeners reach back into the view only through the static accessors, which
 * expose the owner's callback, the picker container and two flags. setSwitch clears mCheckedByUser
 * before changing the switch, and takeCheckedByUser reads the flag and restores it to true. This
 * lets a listener tell a change made by code from a user tap.
 */
package com.duowan.kiwitv.channelpage.supernatant.titlebar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;

import ryxq.AutoExitSeekBarListener;
import ryxq.AutoExitSwitchListener;
import ryxq.Logger;
import ryxq.ScreenUtils;

public class AutoExitTimeSettingView extends LinearLayout
{

    private TimeSettingViewListener mTimeSettingViewListener;

    private Switch                  mSwitch;
    private SeekBar                 mSeekBar;
    private TextView                mRemainingTextView;
    private View                    mPickerLayout;
    /**
     * Starts true and is set false only by setSwitch; takeCheckedByUser consumes it.
     */
    private boolean                 mCheckedByUser        = true;
    private boolean                 mNeedHideView         = true;

    public AutoExitTimeSettingView( Context context )
    {
        super(context);
        initView(context);
    }

    public AutoExitTimeSettingView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        initView(context);
    }

    public AutoExitTimeSettingView( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView( Context context )
    {
        inflate(context, R.layout.channel_page_title_bar_time_picker, this);

        mSwitch = (Switch) findViewById(R.id.auto_exit_switch);
        try
        {
            // The thumb, track and thumb-padding setters on Switch exist from API 16, so older
            // devices skip them; the NoSuchMethodError catch logs instead of crashing if a device
            // still lacks them.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
            {
                mSwitch.setThumbResource(R.drawable.background_setting_switch_thumb);
                mSwitch.setTrackResource(R.drawable.background_setting_switch);
                // A 10 dp padding is converted to pixels through the application context.
                mSwitch.setThumbTextPadding(ScreenUtils.dip2px(KiwiApplication.gContext, 10f));
            }
        }

        catch ( NoSuchMethodError err )
        {
            Logger.error(AutoExitTimeSettingView.this, "NoSuchMethodError");
        }
        mSeekBar = (SeekBar) findViewById(R.id.auto_exit_time_picker);
        mRemainingTextView = (TextView) findViewById(R.id.auto_exit_remaining);
        mPickerLayout = findViewById(R.id.time_picker_layout);

        mSeekBar.setOnSeekBarChangeListener(new AutoExitSeekBarListener(this));

        mSwitch.setOnCheckedChangeListener(new AutoExitSwitchListener(this));
    }

    // Give the listener classes access to the view's state.
    public static TimeSettingViewListener getListener( AutoExitTimeSettingView view ) { return view.mTimeSettingViewListener; }
    /**
     * Returns the current flag and resets it to true, so a false set by setSwitch is seen by at
     * most one call.
     */
    public static boolean takeCheckedByUser( AutoExitTimeSettingView view ) { boolean byUser = view.mCheckedByUser; view.mCheckedByUser = true; return byUser; }
    public static boolean needHideView( AutoExitTimeSettingView view ) { return view.mNeedHideView; }
    public static View getPickerLayout( AutoExitTimeSettingView view ) { return view.mPickerLayout; }

    public void setTimeSettingViewListener( TimeSettingViewListener l )
    {
        mTimeSettingViewListener = l;
    }

    public void setRemainingText( String text )
    {
        mRemainingTextView.setText(text);
    }

    public void setSwitch( boolean isOn )
    {
        // The flag is cleared before setChecked so the switch listener, if fired by this change,
        // sees false. CompoundButton notifies only when the checked state actually changes, so a
        // call that repeats the current state leaves the flag false until the next
        // takeCheckedByUser.
        mCheckedByUser = false;
        mSwitch.setChecked(isOn);
    }

    public void setSeekBarPos( int seekBarPos )
    {
        // Android delivers a progress change set here to the seek-bar listener with fromUser
        // false.
        mSeekBar.setProgress(seekBarPos);
    }

    public void setHideViewWhenSwitchOff( boolean needHide )
    {
        mNeedHideView = needHide;
    }

    public interface TimeSettingViewListener
    {

        public void onSwitchChanged( boolean isCheck );

        public void onSeekPositionChanged( int seekBarPos );
    }
}
