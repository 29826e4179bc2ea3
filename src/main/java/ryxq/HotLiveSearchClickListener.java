package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.Homepage;

/**
 * The older home page's action bar search (on the hot live tab): opens the search screen.
 */
public class HotLiveSearchClickListener implements View.OnClickListener {
    private final Homepage mHomepage;

    public HotLiveSearchClickListener(Homepage homepage) {
        mHomepage = homepage;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.toSearch(mHomepage);
        LoginState.report("Click/LiveShowPage/Search");
    }
}
