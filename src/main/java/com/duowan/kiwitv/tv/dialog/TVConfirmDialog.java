/*
 * Dialog fragment with confirm and cancel buttons, configured by chained setters that take string
 * resource ids and click listeners. The values are read only when the view is created: the title
 * and both labels are set, and each button gets a listener object built with this fragment. The
 * two static getters expose the stored listeners to code outside the class.
 */
package com.duowan.kiwitv.tv.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.ConfirmDialogConfirmClickListener;
import ryxq.ConfirmDialogCancelClickListener;

public class TVConfirmDialog extends TVBaseDialogFragment
{
    /**
     * String resource ids, all three required before the view is created, since setText(int) looks
     * each one up.
     */
    private int mTitle;
    private int mConfirm;
    private int mCancle;

    private View.OnClickListener mConfirmClick;
    private View.OnClickListener mCancleClick;

    public TVConfirmDialog setTitle( int title )
    {
        mTitle = title;
        return this;
    }

    public TVConfirmDialog setConfirmText( final int confirm )
    {
        mConfirm = confirm;
        return this;
    }

    public TVConfirmDialog setCancleText( final int cancle )
    {
        mCancle = cancle;
        return this;
    }

    public TVConfirmDialog onConfirm( View.OnClickListener confirmClick )
    {
        mConfirmClick = confirmClick;
        return this;
    }

    public TVConfirmDialog onCancle( View.OnClickListener cancleClick )
    {
        mCancleClick = cancleClick;
        return this;
    }

    /**
     * Static accessors, because the stored listeners have no instance getters.
     */
    public static View.OnClickListener getConfirmClick( TVConfirmDialog instance )
    {
        return instance.mConfirmClick;
    }

    public static View.OnClickListener getCancelClick( TVConfirmDialog instance )
    {
        return instance.mCancleClick;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.tvexitdialog_fragment, null );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        TextView surebt = (TextView) view.findViewById( R.id.sure_bt );
        TextView cannelbt = (TextView) view.findViewById( R.id.cancle_bt );

        TextView title = (TextView) view.findViewById( R.id.title_tv );
        title.setText( mTitle );
        surebt.setText( mConfirm );
        cannelbt.setText( mCancle );

        surebt.setOnClickListener( new ConfirmDialogConfirmClickListener( this ) );
        cannelbt.setOnClickListener( new ConfirmDialogCancelClickListener( this ) );
    }

}
