package ryxq;

import com.duowan.kiwitv.homepage.tab.MyRecord;

/**
 * After the balance is queried: shows the user's Y coins on the my-record page.
 */
public class QueryBalanceTask implements Runnable {
    private final MyRecord mRecord;

    public QueryBalanceTask(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void run() {
        if (mRecord.getActivity() != null) {
            QueryUserBeanTask.show(MyRecord.getPageYyCoin(mRecord), AppDataHolder.yyCoin.get());
        }
    }
}
