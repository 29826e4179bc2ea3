/*
 * Dialog that sets the hint_dialog layout in every constructor, so the setters can find its views
 * by id. Each setter looks up its view on every call and fills in a string, an image or a click
 * listener. setTitle(int) writes to the layout's title TextView and does not call Dialog's own
 * title handling.
 */
package com.duowan.kiwitv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;

public class HintDialog extends Dialog {

    public HintDialog(Context context) {
        super(context);
        this.setContentView(R.layout.hint_dialog);
    }
    
    public HintDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.hint_dialog);
    }

    protected HintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.setContentView(R.layout.hint_dialog);
    }
    
    @Override
    public void setTitle(int resid) {
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText(resid);
    }

    public void setSubTitle(int resid) {
        TextView subTitle = (TextView) this.findViewById(R.id.sub_title);
        subTitle.setText(resid);
    }

    public void setImage(int resid) {
        ImageView image = (ImageView) this.findViewById(R.id.dialog_image);
        image.setImageResource(resid);
    }

    public void setConfirm(View.OnClickListener listener) {
        // The confirm view is found by the id comfirm_button, spelled as it stands, and the
        // listener is attached directly.
        View confirm = this.findViewById(R.id.comfirm_button);
        confirm.setOnClickListener(listener);
    }
}
