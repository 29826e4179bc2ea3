/*
 * Gives the Hiido statistics listener the current uid, read from YY on every call instead of being
 * cached.
 */
package ryxq;

import com.duowan.sdk.YY;
import com.duowan.sdk.report.HiidoModule;
import com.yy.hiidostatis.api.OnStatisListener;

/**
 * Gives the Hiido statistics the signed-in uid.
 */
public class HiidoInitCallback implements OnStatisListener {
    private final HiidoModule mModule;

    public HiidoInitCallback(HiidoModule module) {
        mModule = module;
    }

    @Override
    public long getCurrentUid() {
        return YY.getUid();
    }
}
