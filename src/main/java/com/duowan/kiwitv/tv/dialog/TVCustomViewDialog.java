/*
 * Dialog with an optional title, a custom content slot and up to two buttons, made only through
 * its Builder. create sets the collected title and button texts and hides each part left unset. It
 * then stores the click listener, applies cancelability and the cancel listener, inserts the
 * custom view, and sets a window type when the context is not an Activity. The stored click
 * listener is reachable only through the static getListener.
 */
package com.duowan.kiwitv.tv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.CustomDialogSureClickListener;
import ryxq.CustomDialogCancelClickListener;

public class TVCustomViewDialog extends Dialog
{
    private FrameLayout mCustomView;
    private DialogInterface.OnClickListener mListener;
    private TextView mTitleView;
    private Button mSureButton;
    private Button mCancelButton;

    /**
     * Theme 0 makes Dialog fall back to the context's default dialog theme; the Builder uses the
     * other constructor with its own theme.
     */
    private TVCustomViewDialog( Context context )
    {
        this( context, 0 );
    }

    private TVCustomViewDialog( Context context, int theme )
    {
        super( context, theme );
        // The layout is set before initViews so that the views exist for lookup.
        setContentView( R.layout.tv_custom_dialog );
        initViews();
    }

    private void initViews()
    {
        mTitleView = (TextView) findViewById( R.id.custom_title_tv );
        mSureButton = (Button) findViewById( R.id.custom_sure_bt );
        mCancelButton = (Button) findViewById( R.id.custom_cancel_bt );
        mCustomView = (FrameLayout) findViewById( R.id.custom_custom_view );
        // The sure and cancel buttons each get a listener object built with this dialog.
        mSureButton.setOnClickListener( new CustomDialogSureClickListener( this ) );
        mCancelButton.setOnClickListener( new CustomDialogCancelClickListener( this ) );
    }

    /**
     * Replaces any earlier custom view and makes the slot visible.
     */
    public void setCustomView( View view )
    {
        mCustomView.removeAllViews();
        mCustomView.addView( view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
        mCustomView.setVisibility( View.VISIBLE );
    }

    @Override
    public void setTitle( CharSequence title )
    {
        mTitleView.setText( title );
    }

    public void setPositive( CharSequence text )
    {
        mSureButton.setText( text );
    }

    public void setNegative( CharSequence text )
    {
        mCancelButton.setText( text );
    }

    public void setOnClickListener( DialogInterface.OnClickListener listener )
    {
        mListener = listener;
    }

    /**
     * Static accessor for the stored click listener; there is no instance getter.
     */
    public static DialogInterface.OnClickListener getListener( TVCustomViewDialog dialog )
    {
        return dialog.mListener;
    }

    public static class Builder
    {
        private Context context;

        private CharSequence title;

        private CharSequence positiveText;

        private CharSequence negativeText;

        private DialogInterface.OnClickListener clickListener;

        private DialogInterface.OnCancelListener cancelListener;

        /**
         * Cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        private View customView;

        public Builder( Context context )
        {
            this.context = context;
        }

        /**
         * The int overloads resolve the string through the builder's context at call time; the
         * text overloads take String, not CharSequence.
         */
        public Builder setTitle( int resId )
        {
            return setTitle( context.getString( resId ) );
        }

        public Builder setTitle( String title )
        {
            this.title = title;
            return this;
        }

        public Builder setNegative( int resId )
        {
            return setNegative( context.getString( resId ) );
        }

        public Builder setNegative( String text )
        {
            negativeText = text;
            return this;
        }

        public Builder setPositive( int resId )
        {
            return setPositive( context.getString( resId ) );
        }

        public Builder setPositive( String text )
        {
            positiveText = text;
            return this;
        }

        public Builder setOnClickListener( DialogInterface.OnClickListener listener )
        {
            clickListener = listener;
            return this;
        }

        public Builder setCancelable( boolean cancelable )
        {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView( View customView )
        {
            this.customView = customView;
            return this;
        }

        public Builder setOnCancelListener( DialogInterface.OnCancelListener listener )
        {
            cancelListener = listener;
            return this;
        }

        public TVCustomViewDialog create()
        {
            // Window type used only for a non-Activity context; on KitKat and later it is replaced
            // by another value.
            int type = 2002;
            // Same theme as the style set in TVBaseDialogFragment.
            TVCustomViewDialog dialog = new TVCustomViewDialog( context, R.style.Theme_Dialog_Kiwi_livingShareDialog );
            // Title
            if( title == null )
            {
                // With no title, only the title view is hidden; there is no title divider here.
                dialog.mTitleView.setVisibility( View.GONE );
            }
            else
            {
                dialog.setTitle( title );
            }

            // Buttons
            if( negativeText == null )
                dialog.mCancelButton.setVisibility( View.GONE );
            else
            {
                // Negative text goes to the cancel button and positive text to the sure button,
                // and a null text hides that button. A lone button keeps its normal background.
                dialog.setNegative( negativeText );
            }

            if( positiveText == null )
                dialog.mSureButton.setVisibility( View.GONE );
            else
            {
                dialog.setPositive( positiveText );
            }

            // Listeners & requests.
            dialog.setOnClickListener( clickListener );
            dialog.setCancelable( cancelable );
            dialog.setOnCancelListener( cancelListener );

            if( customView != null )
                dialog.setCustomView( customView );
            // An Activity context keeps the default window type.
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
         * Creates and shows at once; use create to show later.
         */
        public TVCustomViewDialog show()
        {
            TVCustomViewDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
