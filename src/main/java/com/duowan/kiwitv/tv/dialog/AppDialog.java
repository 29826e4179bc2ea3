/*
 * Alert dialog with an optional title, a scrolling message, up to three buttons and a custom
 * content slot, made only through the nested Builder because both constructors are private. The
 * Builder collects texts, listeners and flags, then create sets the layout and hides each part
 * whose text was not given. create also restyles a lone button, sets the dividers between visible
 * buttons and, for a non-Activity context, changes the window type. Each button gets a listener
 * object built with the dialog, and the stored click listener is exposed through the static
 * getListener.
 */
package com.duowan.kiwitv.tv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.AppDialogNegativeClickListener;
import ryxq.AppDialogNeutralClickListener;
import ryxq.AppDialogPositiveClickListener;

public class AppDialog extends Dialog
{
    private TextView mTitle;

    private View mTitleDivider;

    private TextView mMessage;

    private Button mButtonNegative;

    private Button mButtonNeutral;

    private Button mButtonPositive;

    private FrameLayout mCustomView;

    /**
     * Set by the Builder and only held here; it is read back through getListener.
     */
    private DialogInterface.OnClickListener mListener;

    private View mButtonDividerA;

    private View mButtonDividerB;

    private View mMessageDivider;

    /**
     * Theme 0 makes Dialog fall back to the context's default dialog theme.
     */
    private AppDialog( Context context )
    {
        this( context, 0 );
    }

    private AppDialog( Context context, int theme )
    {
        super( context, theme );
        // The content view is set before initViews so that the findViewById calls find the views.
        setContentView( R.layout.dialog_alert_kiwi );

        initViews();
    }

    private void initViews()
    {
        mTitle = (TextView) findViewById( R.id.title );
        mTitleDivider = findViewById( R.id.title_divider );

        mMessage = (TextView) findViewById( R.id.message );
        mMessageDivider = findViewById( R.id.message_divider );
        mButtonNegative = (Button) findViewById( R.id.button_negative );
        mButtonDividerA = findViewById( R.id.button_divider_a );
        mButtonNeutral = (Button) findViewById( R.id.button_neutral );
        mButtonDividerB = findViewById( R.id.button_divider_b );
        mButtonPositive = (Button) findViewById( R.id.button_positive );
        mCustomView = (FrameLayout) findViewById( R.id.custom_view );

        // Lets a message longer than its view scroll instead of being cut off.
        mMessage.setMovementMethod( ScrollingMovementMethod.getInstance() );

        // Each button gets its own listener object built with this dialog.
        mButtonNegative.setOnClickListener( new AppDialogNegativeClickListener( this ) );
        mButtonNeutral.setOnClickListener( new AppDialogNeutralClickListener( this ) );
        mButtonPositive.setOnClickListener( new AppDialogPositiveClickListener( this ) );
    }

    @Override
    public void setTitle( CharSequence title )
    {
        mTitle.setText( title );
    }

    public void setMessage( CharSequence message )
    {
        mMessage.setText( message );
    }

    public void setNegative( CharSequence text )
    {
        mButtonNegative.setText( text );
    }

    public void setNeutral( CharSequence text )
    {
        mButtonNeutral.setText( text );
    }

    public void setPositive( CharSequence text )
    {
        mButtonPositive.setText( text );
    }

    public void setOnClickListener( DialogInterface.OnClickListener listener )
    {
        mListener = listener;
    }

    /**
     * Replaces any earlier custom view and shows both the slot and the message divider, even when
     * no message is set.
     */
    public void setCustomView( View view )
    {
        mCustomView.removeAllViews();
        mCustomView.addView( view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
        mCustomView.setVisibility( View.VISIBLE );
        mMessageDivider.setVisibility( View.VISIBLE );
    }

    /**
     * Static accessor for the stored click listener, which has no instance getter.
     */
    public static DialogInterface.OnClickListener getListener( AppDialog dialog )
    {
        return dialog.mListener;
    }

    public static class Builder
    {
        private Context context;

        private CharSequence title;

        private CharSequence message;

        private CharSequence negativeText;

        private CharSequence neutralText;

        private CharSequence positiveText;

        private DialogInterface.OnClickListener clickListener;

        private DialogInterface.OnCancelListener cancelListener;

        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        private View customView;

        public Builder( Context context )
        {
            this.context = context;
        }

        /**
         * The int overloads here and below resolve the string through the builder's context at
         * call time.
         */
        public Builder setTitle( int resId )
        {
            return setTitle( context.getString( resId ) );
        }

        public Builder setTitle( CharSequence title )
        {
            this.title = title;
            return this;
        }

        public Builder setMessage( int resId )
        {
            return setMessage( context.getString( resId ) );
        }

        public Builder setMessage( CharSequence message )
        {
            this.message = message;
            return this;
        }

        public Builder setNegative( int resId )
        {
            return setNegative( context.getString( resId ) );
        }

        public Builder setNegative( CharSequence text )
        {
            negativeText = text;
            return this;
        }

        public Builder setNeutral( int resId )
        {
            return setNeutral( context.getString( resId ) );
        }

        public Builder setNeutral( CharSequence text )
        {
            neutralText = text;
            return this;
        }

        public Builder setPositive( int resId )
        {
            return setPositive( context.getString( resId ) );
        }

        public Builder setPositive( CharSequence text )
        {
            positiveText = text;
            return this;
        }

        public Builder setOnClickListener( DialogInterface.OnClickListener listener )
        {
            clickListener = listener;
            return this;
        }

        public Builder setOnCancelListener( DialogInterface.OnCancelListener listener )
        {
            cancelListener = listener;
            return this;
        }

        public Builder setCustomView( View customView )
        {
            this.customView = customView;
            return this;
        }

        public Builder setCancelable( boolean cancelable )
        {
            this.cancelable = cancelable;
            return this;
        }

        public AppDialog create()
        {
            // Window type used only for a non-Activity context; on KitKat and later it is replaced
            // by another value.
            int type = 2002;
            AppDialog dialog = new AppDialog( context, R.style.Widget_AlertDialog );
            // Title
            if( title == null )
            {
                dialog.mTitle.setVisibility( View.GONE );
                dialog.mTitleDivider.setVisibility( View.GONE );
            }
            else
            {
                dialog.setTitle( title );
            }

            // Message
            if( message == null )
            {
                dialog.mMessage.setVisibility( View.GONE );
                dialog.mMessageDivider.setVisibility( View.GONE );
            }
            else
            {
                dialog.setMessage( message );
            }

            // Buttons
            int btnSize = 0;
            // btnSize counts the given buttons, and lastButton ends as the last given of negative,
            // neutral and positive. With exactly one, that button gets the single-button
            // background.
            Button lastButton = null;
            if( negativeText == null )
                dialog.mButtonNegative.setVisibility( View.GONE );
            else
            {
                btnSize++;
                dialog.setNegative( negativeText );
                lastButton = dialog.mButtonNegative;
            }

            if( neutralText == null )
                dialog.mButtonNeutral.setVisibility( View.GONE );
            else
            {
                btnSize++;
                dialog.setNeutral( neutralText );
                lastButton = dialog.mButtonNeutral;
            }

            if( positiveText == null )
                dialog.mButtonPositive.setVisibility( View.GONE );
            else
            {
                btnSize++;
                dialog.setPositive( positiveText );
                lastButton = dialog.mButtonPositive;
            }

            if( btnSize == 1 && lastButton != null )
                lastButton.setBackgroundResource( R.drawable.selector_dialog_btn_single );

            // Dividers
            if( ( negativeText == null ) || ( neutralText == null && positiveText == null ) )
                dialog.mButtonDividerA.setVisibility( View.GONE );
            else
                dialog.mButtonDividerA.setVisibility( View.VISIBLE );

            // Divider A, above, shows only when negative and at least one other button are given;
            // divider B shows only when neutral and positive are both given. For example, negative
            // plus positive shows A and hides B, and all three show both.
            if( ( neutralText == null ) || ( positiveText == null ) )
                dialog.mButtonDividerB.setVisibility( View.GONE );
            else
                dialog.mButtonDividerB.setVisibility( View.VISIBLE );

            // Listeners & requests.
            dialog.setOnClickListener( clickListener );
            dialog.setOnCancelListener( cancelListener );
            dialog.setCancelable( cancelable );

            // A custom view also reveals the message divider, as setCustomView does.
            if( customView != null )
                dialog.setCustomView( customView );
            // Only a dialog from a non-Activity context gets an explicit window type; an Activity
            // context keeps the default.
            if( !( context instanceof Activity ) )
            {
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
                {
                    type = 2005;
                }
                dialog.getWindow().setType( type );
            }

            return dialog;
        }

        /**
         * Creates and shows in one step; use create when the dialog should be shown later.
         */
        public AppDialog show()
        {
            AppDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
