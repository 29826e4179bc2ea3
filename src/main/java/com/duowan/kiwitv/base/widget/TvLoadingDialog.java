/*
 * A dialog showing optional text beside a frame animation. The animation is loaded in show,
 * started by the show listener once the window is visible, and stopped and released on dismiss.
 * Each show after a dismiss therefore loads a new drawable.
 */
package com.duowan.kiwitv.base.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.base.R;
import com.duowan.base.widget.TvDialog;

public class TvLoadingDialog extends TvDialog {

    private TextView mTextTv;
    private ImageView mIconIv;
    private AnimationDrawable mLoadAnim;

    public TvLoadingDialog(Activity context, String text) {
        super(context);

        mDialog.setContentView(R.layout.huya_loading_dialog_layout);
        mIconIv = (ImageView) mDialog.findViewById(R.id.loading_dialog_icon);
        mTextTv = (TextView) mDialog.findViewById(R.id.loading_dialog_text);
        // Null or empty text keeps the layout's default text.
        if (!TextUtils.isEmpty(text)) {
            mTextTv.setText(text);
        }

        // Stops the animation and drops the drawable, so the next show loads it again.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mLoadAnim != null) {
                    Log.e("LoadingDialog", "onDismiss");
                    mLoadAnim.stop();
                    mLoadAnim = null;
                    mIconIv.setImageDrawable(null);
                }
            }
        });

        // The animation starts here, after the window is shown, not in show().
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mLoadAnim != null) {
                    Log.e("LoadingDialog", "onShow");
                    mLoadAnim.start();
                }
            }
        });
    }

    /**
     * The cast requires the resource to be an animation-list drawable. The null check keeps a
     * second show before any dismiss from loading it again.
     */
    @Override
    public void show() {
        if (mLoadAnim == null) {
            mLoadAnim = (AnimationDrawable) mContext.getResources().
                    getDrawable(R.drawable.huya_op_loading_anim);
            mIconIv.setImageDrawable(mLoadAnim);
        }
        super.show();
    }

}
