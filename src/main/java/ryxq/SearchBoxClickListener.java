package ryxq;

import android.view.View;

import com.duowan.kiwitv.homepage.Homepage;

/**
 * The older home page's action bar search (its search box): opens the search screen.
 */
public class SearchBoxClickListener implements View.OnClickListener {
    private final Homepage mHomepage;

    public SearchBoxClickListener(Homepage homepage) {
        mHomepage = homepage;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.toSearch(mHomepage);
        LoginState.report("Click/LiveShowPage/Search");
    }
}
