/*
 * A full-screen notice dialog with a title, content and a single confirm button. setDialogContent
 * fills the text after construction. Pressing confirm dismisses the dialog and stores the weight
 * given at construction in preferences.
 */
package com.duowan.kiwitv.base.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.base.R;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvDialog;

/**
 * TvNoticeDialog
 * 公告弹框
 */
public class TvNoticeDialog extends TvDialog implements View.OnClickListener{

    private TextView mNoticeTitleTv;
    private TypeSettingTextView mNoticeContentTv;
    private TextView mNoticeSureBtn;

    /**
     * Saved only from onClick, so closing the dialog any other way does not store it.
     */
    private String mNoticeWeight;

    public TvNoticeDialog(Activity context, String weight) {
        super(context);

        initView();

        mNoticeWeight = weight;
    }



    /**
     * 设置TextView的文本内容
     * @param title 标题
     * @param content 页面内容
     */
    public void setDialogContent(String title, String content){
        mNoticeTitleTv.setText(title);
        mNoticeContentTv.setText(content);
    }

    /**
     * Only the confirm button has this listener, so any call here is a confirmation.
     */
    @Override
    public void onClick(View v) {
        dismiss();

        PreferenceUtils.setNoticeWeight(mNoticeWeight);
    }

    private void initView(){
        mDialog.setContentView(R.layout.huya_notice_dialog_layout);

        // Sizes the window to the full display.
        DisplayMetrics dm = new DisplayMetrics();
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mDialog.getWindow().setAttributes(lp);


        mNoticeTitleTv = (TextView)mDialog.findViewById(R.id.notice_title_tv);
        mNoticeContentTv = (TypeSettingTextView)mDialog.findViewById(R.id.notice_content_tv);
        mNoticeSureBtn = (TextView)mDialog.findViewById(R.id.notice_sure_btn);
        ImageView left_iv =  mDialog.findViewById(R.id.notice_left_iv);
        ImageUtils.setImageResource(mContext,left_iv,R.mipmap.huya_notice_img);
        mNoticeSureBtn.setOnClickListener(this);

    }
}
