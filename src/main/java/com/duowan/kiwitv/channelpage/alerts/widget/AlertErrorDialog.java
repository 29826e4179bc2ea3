/*
 * Shows a live-stream error message in a TvDialog, with a refresh button that can be shown or
 * hidden. Pressing refresh dismisses the dialog and posts a playback restart through PlayerProxy
 * to the main handler. setParams takes a ProgressParam to choose the message resource and whether
 * the button is visible. The window is sized to match the layout's root view.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.duowan.kiwitv.channelpage.alerts.base.IAlertDialog;
import com.duowan.kiwitv.playerProxy.PlayerProxy;

public class AlertErrorDialog extends TvDialog implements AlertBase, IAlertDialog {

    private TextView mFailDes;
    private ImageView mFailImg;
    private Button mRefreshButton;

    public AlertErrorDialog(Activity context){
        super(context);
        init();
    }

    private void init(){
        // The content view must be set before initWindowParams, which reads the first child of the
        // content root.
        mDialog.setContentView(R.layout.living_error_layout);
        initWindowParams();
        mFailDes = (TextView) mDialog.findViewById(R.id.living_state_des);
        mFailImg = (ImageView) mDialog.findViewById(R.id.living_state_iv);
        mRefreshButton = (Button) mDialog.findViewById(R.id.living_state_button);
        mDialog.findViewById(R.id.living_state_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                KLog.info("REFRESH", "refresh and startMeai");
                // Posting runs startMedia in a later main-thread message, after the click handler
                // and dismiss have returned.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayerProxy.getInstance().startMedia();
                    }
                });
            }
        });
    }

    /**
     * Copies the width and height declared on the layout's root view into the window attributes,
     * so the dialog window takes the layout's size rather than the default dialog size.
     */
    private void initWindowParams(){
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        ViewGroup rootView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View child = rootView.getChildAt(0);
        ViewGroup.LayoutParams oldParams = child.getLayoutParams();
        lp.width = oldParams.width;
        lp.height = oldParams.height;
        window.setAttributes(lp);
    }

    @Override
    public int getStyle() {
        return R.style.living_error_dialog;
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.LivingError;
    }

    /**
     * Any other param type, or null, leaves des at 0 and showRefresh false. In that case the
     * message text is unchanged and the refresh button is hidden. Only a positive resource id
     * replaces the text.
     */
    @Override
    public void setParams(AlertParamBase params) {
        int des = 0;
        boolean showRefresh = false;
        if(params instanceof ProgressParam){
            des = ((ProgressParam)params).mTipsRes;
            showRefresh = ((ProgressParam)params).mShowRefresh;
        }
        if(des > 0){
            mFailDes.setText(des);
        }
        if(showRefresh){
            mRefreshButton.setVisibility(View.VISIBLE);
        }else{
            mRefreshButton.setVisibility(View.GONE);
        }
        requestLayout();
    }

    @Override
    public void refreshView(Object obj) {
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


    /**
     * mTipsRes is a string resource id for the message, and mShowRefresh controls whether the
     * refresh button is visible.
     */
    public static class ProgressParam implements AlertParamBase{
        public int mTipsRes;
        public boolean mShowRefresh;
        public ProgressParam(int txtId, boolean showRefresh){
            this.mTipsRes = txtId;
            this.mShowRefresh = showRefresh;
        }
    }
}
