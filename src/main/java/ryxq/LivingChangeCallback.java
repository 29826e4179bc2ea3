package ryxq;

import com.duowan.biz.data.Model;
import com.duowan.kiwitv.homepage.tab.MyRecord;

import java.util.List;

/**
 * Hands changes of the subscriptions (BeanAssets.liveBean) on to the my-record page.
 */
public class LivingChangeCallback extends BeanHandle<List<Model.Reg>> {
    private final MyRecord mRecord;

    public LivingChangeCallback(MyRecord record) {
        mRecord = record;
    }

    @Override
    public void onPropChange(List<Model.Reg> value) {
        mRecord.onLivingChange(value);
    }
}
