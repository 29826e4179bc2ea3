package ryxq;

import android.support.v4.app.Fragment;

/**
 * A my-record page's common games card: opens the common games screen.
 */
public class CommonlyGameClickListener extends CommonlyClickListener {

    public CommonlyGameClickListener(Fragment fragment) {
        super(fragment);
    }
}
