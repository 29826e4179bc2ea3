/*
 * Shows a dialog for a network error during live playback and lets the user retry. The constructor
 * puts the error layout into mDialog, binds the image, text and button, and ends with
 * setContent(true, 0), so building the dialog also shows it with the default failure image and a
 * visible button. Pressing the button dismisses the dialog and posts a playback restart to the
 * main handler. The alert-interface methods map onto show and dismiss, and setParams and
 * refreshView do nothing.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.IAlertDialog;
import com.duowan.kiwitv.playerProxy.PlayerProxy;

public class AlertNotNetWorkDialog extends TvDialog implements AlertBase, IAlertDialog {

    private static final String TAG = AlertNotNetWorkDialog.class.getSimpleName();

    private Button mRefreshButton;

    private TextView mFailDes;

    private ImageView mFailImg;

    public AlertNotNetWorkDialog(Activity context) {
        super(context);
        init();
    }

    private void init() {
        // The content view must be set before the findViewById lookups below, or they would not
        // find these views.
        mDialog.setContentView(R.layout.living_net_work_error_layout);

        mFailDes = (TextView) mDialog.findViewById(R.id.living_state_des);
        mFailImg = (ImageView) mDialog.findViewById(R.id.living_state_iv);
        mRefreshButton = (Button) mDialog.findViewById(R.id.living_state_button);
        // The click listener goes on the same view as mRefreshButton, found again by the same id.
        mDialog.findViewById(R.id.living_state_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, and startMedia is posted rather than
                        // called, so the restart runs on a later pass of the main loop after this
                        // click callback has returned.
                        dismiss();
                        BaseApp.gMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PlayerProxy.getInstance().startMedia();
                            }
                        });
                    }
                });

        // A tips value of 0 leaves the layout's own text in place, so the first display keeps its
        // default message.
        setContent(true, 0);
    }

    /**
     * Uses the default failure drawable; tips is a string resource id.
     */
    public void setContent(boolean showBtn, int tips) {
        setContent(showBtn, R.drawable.state_load_fail, tips);
    }

    public void setContent(boolean showBtn, @DrawableRes int resId, int tips) {
        mFailImg.setImageResource(resId);
        // Only a positive id replaces the text; 0 leaves whatever an earlier call or the layout
        // set. For example, setContent(false, 0) hides the button and keeps the current message.
        if (tips > 0) {
            mFailDes.setText(tips);
        }
        if (showBtn) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.GONE);
        }
        // Every setContent call ends by showing the dialog, so calling it on a dismissed dialog
        // brings it back.
        requestLayout();
        show();
    }

    @Override
    public int getStyle() {
        return R.style.living_error_dialog;
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.NetWorkError;
    }

    @Override
    public void setParams(AlertParamBase alertParams) {

    }

    @Override
    public void refreshView(Object params) {

    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void hideDialog() {
        dismiss();
    }
}
