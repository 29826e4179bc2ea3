package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.homepage.tab.MyRecord;
import com.duowan.kiwitv.simpleactivity.WebActivity;

/**
 * A dynamic activity's row on the my-record page: reports the activity's key and opens its page
 * in the app's web screen under its title.
 */
public class ItemClickListener implements View.OnClickListener {
    private final MyRecord mRecord;
    private final String mConfigId;
    private final String mTitle;
    private final String mUrl;

    public ItemClickListener(MyRecord record, String configId, String title, String url) {
        mRecord = record;
        mConfigId = configId;
        mTitle = title;
        mUrl = url;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mRecord.getActivity();
        if (activity == null || TextUtil.isEmpty(mUrl)) {
            return;
        }
        PageViewReporter.report("Click/MyRecord/Activity", mConfigId);
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.URL, mUrl);
        intent.putExtra(WebActivity.TITLE, mTitle);
        intent.putExtra(WebActivity.IS_ACTIVITY, true);
        activity.startActivity(intent);
    }
}
