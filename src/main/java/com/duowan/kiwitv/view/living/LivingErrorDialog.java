/*
 * Shows a live-stream error dialog with an icon, a message and an optional refresh button. init
 * runs in the constructor: it inflates the layout, keeps the views and wires the button. Clicking
 * the button dismisses the dialog and then asks the player proxy to start playback. setContent
 * fills the icon and text and shows or hides the button.
 */
package com.duowan.kiwitv.view.living;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.playerProxy.PlayerProxy;

public class LivingErrorDialog extends TvDialog {
    private TextView mFailDes;
    private ImageView mFailImg;
    private Button mRefreshButton;

    public LivingErrorDialog(Activity context) {
        super(context);
        init();
    }

    private void init() {
        mDialog.setContentView(R.layout.living_error_layout);
        mFailDes = (TextView) mDialog.findViewById(R.id.living_state_des);
        mFailImg = (ImageView) mDialog.findViewById(R.id.living_state_iv);
        mRefreshButton = (Button) mDialog.findViewById(R.id.living_state_button);
        mDialog.findViewById(R.id.living_state_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Posting delays the restart until after the click handler and the dismissal have
                // returned.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayerProxy.getInstance().startMedia();
                    }
                });
            }
        });
    }

    public void setContent(boolean showRefresh, String des) {
        // Uses the default load-failure icon.
        setContent(showRefresh, R.drawable.state_load_fail, des);
    }

    public void setContent(boolean showRefresh, @DrawableRes int icon, String des) {
        mFailImg.setImageResource(icon);
        mFailDes.setText(des);
        if (showRefresh) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also gives up the button's space in the layout.
            mRefreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getStyle() {
        // Supplies the error dialog's style resource to the base dialog.
        return R.style.living_error_dialog;
    }
}
