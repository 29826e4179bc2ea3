package ryxq;

import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.homepage.tab.MyRecord;

/**
 * After the user's beans are queried: shows the green and white beans on the my-record page.
 */
public class QueryUserBeanTask implements Runnable {
    private final MyRecord mRecord;

    public QueryUserBeanTask(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void run() {
        if (mRecord.getActivity() == null) {
            return;
        }
        show(MyRecord.getPageGreenBean(mRecord), BeanAssets.greenBean.get());
        show(MyRecord.getPageWhiteBean(mRecord), BeanAssets.whiteBean.get());
    }

    static void show(LazyView view, Object value) {
        TextView text = (TextView) view.get();
        text.setText(text.getContext().getString(R.string.format_to_string, value));
    }
}
