/*
 * Shows a full-screen notice dialog with a title, typeset content text, a fixed image and a
 * confirm button. The constructor inflates and sizes the layout and stores the notice weight it is
 * given, and setDialogContent fills in the text afterwards. Clicking confirm closes the dialog and
 * saves that weight through PreferenceUtils.
 */
package com.duowan.base.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.base.R;
import com.duowan.base.utils.PreferenceUtils;

/**
 * <p>
 * 自定义弹窗dialog.
 * </p>
 */
public class TvNoticeDialog extends TvDialog implements View.OnClickListener {
    private TextView mNoticeTitleTv;
    private TypeSettingTextView mNoticeContentTv;
    private TextView mNoticeSureBtn;
    private String mNoticeWeight;
    public TvNoticeDialog(Activity context, String noticeWeight) {
        super(context);
        // initView binds the views, so setDialogContent only works after the constructor returns;
        // initView does not read mNoticeWeight, so assigning it afterwards is harmless.
        initView();
        mNoticeWeight = noticeWeight;
    }


    /**
     *
     * @param title 标题
     * @param content 内容
     *
     * 设置标题，内容
     */
    public void  setDialogContent(String title, String content){
        mNoticeTitleTv.setText(title);
        mNoticeContentTv.setText(content);
    }


    @Override
    public void onClick(View v) {
        dismiss();
        // Only the confirm button has this listener, so the weight is saved only on that click.
        PreferenceUtils.setNoticeWeight(mNoticeWeight);
    }


    private void initView(){
        mDialog.setContentView(R.layout.huya_notice_dialog_layout);
        DisplayMetrics dm = new DisplayMetrics();
        // The display size is read so the window can be stretched to fill the whole screen.
        mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mDialog.getWindow().setAttributes(lp);

        mNoticeTitleTv = (TextView) mDialog.findViewById(R.id.notice_title_tv);
        mNoticeContentTv = (TypeSettingTextView) mDialog.findViewById(R.id.notice_content_tv);
        mNoticeSureBtn = (TextView) mDialog.findViewById(R.id.notice_sure_btn);
        ImageView noticeLeftIv = (ImageView) mDialog.findViewById(R.id.notice_left_iv);
        noticeLeftIv.setImageResource(R.mipmap.huya_notice_img);

        mNoticeSureBtn.setOnClickListener(this);
    }
}
