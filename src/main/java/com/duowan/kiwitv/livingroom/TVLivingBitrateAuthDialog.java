/*
 * A two-button dialog that reports the user's choice through AuthResultCallback: the left button
 * calls onCommit, while the right button and a cancel, such as the back key, call onCancel. The
 * window is sized from the inflated layout's root, and show and dismiss are posted to the
 * activity's UI thread so callers on any thread can use them.
 */
package com.duowan.kiwitv.livingroom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.base.widget.TvDialog;
import com.duowan.kiwitv.R;

public class TVLivingBitrateAuthDialog extends TvDialog implements DialogInterface.OnCancelListener {

    private final AuthResultCallback mCallback;

    public interface AuthResultCallback {
        void onCommit();

        void onCancel();
    }

    /**
     * initView runs before the callback is stored, which works because the listeners read
     * mCallback only when clicked; a null callback makes every choice a no-op.
     */
    public TVLivingBitrateAuthDialog(Activity context, AuthResultCallback fragment) {
        super(context);
        initView();

        mCallback = fragment;
    }

    private void initView() {
        mDialog.setContentView(R.layout.dialog_bitrate_request_login);

        // Must follow setContentView, since it reads the inflated root view's layout params.
        initWindowParams();

        TextView left = (TextView) mDialog.findViewById(R.id.tv_dialog_left);
        TextView right = (TextView) mDialog.findViewById(R.id.tv_dialog_right);

        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(this);

        left.setOnClickListener(mOnClickListener);
        right.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_left:
                    if (mCallback != null) {
                        mCallback.onCommit();
                    }
                    break;
                case R.id.tv_dialog_right:
                    if (mCallback != null) {
                        mCallback.onCancel();
                    }
                    break;
            }
        }
    };

    /**
     * runOnUiThread runs the call at once on the UI thread and posts it otherwise, so dismiss and
     * show work from background threads.
     */
    @Override
    public void dismiss() {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TVLivingBitrateAuthDialog.super.dismiss();
            }
        });
    }

    @Override
    public void show() {
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TVLivingBitrateAuthDialog.super.show();
            }
        });
    }

    private void initWindowParams() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        ViewGroup contentLayout = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View rootView = contentLayout.getChildAt(0);
        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();

        // The window takes the root layout's width and height so the dialog keeps the size
        // declared in the layout.
        lp.width = rootLayoutParams.width;
        lp.height = rootLayoutParams.height;

        lp.dimAmount = 0.9f;
        window.setAttributes(lp);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }
}
