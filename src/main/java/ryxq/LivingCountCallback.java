package ryxq;
import com.duowan.kiwitv.homepage.tab.MyRecord;

/**
 * Hands changes of the count of subscribed presenters now live (AppDataHolder.liveCount) on to the my-record page.
 */
public class LivingCountCallback extends BeanHandle<Integer> {
    private final MyRecord mRecord;

    public LivingCountCallback(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void onPropChange(Integer value) {
        mRecord.livingCount(value);
    }
}
