package ryxq;

import android.view.View;
import android.widget.EditText;

import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The profile's nickname field: a click puts the cursor at the end of the text (it never selects all).
 */
public class NicknameClickListener implements View.OnClickListener {
    public NicknameClickListener(UserInfoActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EditText field = (EditText) v;
        field.setSelection(field.getText().length());
    }
}
