package ryxq;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.duowan.kiwitv.simpleactivity.Login;

/**
 * A click on the user name field opens the drop-down of saved accounts, when there are any.
 */
public class UserNameClickListener implements View.OnClickListener {
    public UserNameClickListener(Login login) {
    }

    @Override
    public void onClick(View v) {
        AutoCompleteTextView userName = (AutoCompleteTextView) v;
        if (userName.getAdapter() != null && userName.getAdapter().getCount() > 0) {
            userName.showDropDown();
        }
    }
}
