package ryxq;

import android.view.View;
import android.widget.EditText;

import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The profile's sign field: a click puts the cursor at the end of the text (it never selects all).
 */
public class SignClickListener implements View.OnClickListener {
    public SignClickListener(UserInfoActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EditText field = (EditText) v;
        field.setSelection(field.getText().length());
    }
}
