/*
 * Lets the user edit their sign text. onCreate loads the current value from AppDataHolder.sign,
 * puts the cursor at its end and attaches a SignTextWatcher that holds this activity; the watcher
 * can reach the private byte counter and the edit field through the two static accessors. The save
 * handler stores the text, submits it and closes the screen.
 */
package com.duowan.kiwitv.simpleactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;

import ryxq.AppDataHolder;
import ryxq.ContentView;
import ryxq.LazyView;
import ryxq.ModelBinding;
import ryxq.SignTextWatcher;

@ContentView(R.layout.activity_sign)
public class SignActivity extends BaseActivity {

    public static final int SIGN_MAX_LENGTH = 40;

    private LazyView<EditText> mSign;

    public static int invokeComputeByteLength(SignActivity activity, CharSequence text) {
        return activity.computeByteLength(text);
    }

    public static LazyView getSignView(SignActivity activity) {
        return activity.mSign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSign.get().setText(AppDataHolder.sign.get());
        mSign.get().setSelectAllOnFocus(false);
        // Puts the cursor after the loaded text instead of selecting it, so typing appends.
        mSign.get().setSelection(mSign.get().getText().toString().length());
        mSign.get().addTextChangedListener(new SignTextWatcher(this));
    }

    /**
     * Stores the sign, submits it through LoginBizModel, then closes the screen.
     */
    public void onSaveSign(View v) {
        saveSign();
        finish();
    }

    /**
     * Stores the sign and submits the user's info.
     */
    private void saveSign() {
        AppDataHolder.sign.set(mSign.get().getText().toString());
        ModelBinding.getModel(LoginBizModel.class).modifyMyInfo();
    }

    // Latin-1 code points count as one, all others as two.
    private int computeByteLength(CharSequence text) {
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            int c = Character.codePointAt(text, i);
            // Moves past the low surrogate of a supplementary code point; together with the loop's
            // i++, each code point is counted once. Example: "a中" plus one emoji gives 1 + 2 + 2 =
            // 5.
            i += Character.charCount(c) - 1;
            if (c >= 0 && c <= 255) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return len;
    }
}
