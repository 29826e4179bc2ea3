package ryxq;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.tab.MyRecord;

import java.util.List;

/**
 * Hands changes of the watch history (BeanAssets.historyBean) on to the my-record page.
 */
public class HistoryChangeCallback extends BeanHandle<List<Model.Reg>> {
    private final MyRecord mRecord;

    public HistoryChangeCallback(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void onPropChange(List<Model.Reg> value) {
        mRecord.onHistroyChange(value);
    }
}
