/*
 * Final screen of the flow: shows the registration or password-reset success message by the "type"
 * extra, then on click hands over to login.
 */
package com.duowan.kiwitv.udb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiActivity;

import ryxq.ContentLayout;
import ryxq.UdbRouter;
import ryxq.ViewHolder;

@ContentLayout(R.layout.activity_success)
public class UdbVerifySuccess extends KiwiActivity {

    private ViewHolder<TextView> mSuccessText;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = getIntent().getIntExtra("type", 1);
        switch (mType) {
            case 1:
                setTitle(R.string.label_register);
                mSuccessText.get().setText(R.string.success_register);
                break;
            case 2:
                setTitle(R.string.label_reset_pwd);
                mSuccessText.get().setText(R.string.success_reset_pwd);
                break;
        }
    }

    public void onClick(View view) {
        // Phone and password come from the "phone" and "pwd" extras of the launching intent at
        // click time. If an extra is absent, getStringExtra returns null and null is passed on.
        Intent intent = getIntent();
        UdbRouter.toLogin(this, intent.getStringExtra("phone"),
                intent.getStringExtra("pwd"), true);
    }
}
