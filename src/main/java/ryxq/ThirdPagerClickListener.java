package ryxq;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.channelpage.thirdlaunch.ThirdPager;
import com.duowan.kiwitv.homepage.Homepage;

/**
 * A button of the pager shown when another app started the channel page: reports the button and
 * opens the home page at its tab (the button's tag is its index among the pager items).
 */
public class ThirdPagerClickListener implements View.OnClickListener {
    private final ThirdPager mPager;

    public ThirdPagerClickListener(ThirdPager pager) {
        mPager = pager;
    }

    @Override
    public void onClick(View v) {
        ThirdPager.PagerItem item = ThirdPager.getPagerItems()[(Integer) v.getTag()];
        LoginState.report(ThirdPager.PagerItem.getUrl(item));
        Context context = mPager.getContext();
        Intent intent = new Intent(context, Homepage.class);
        intent.putExtra(Homepage.PagerDefault, ThirdPager.PagerItem.getTabId(item));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
