package ryxq;

import com.duowan.mobile.service.IBizModel;
import com.duowan.mobile.service.YService;

/**
 * The older business modules (sdk BizModels), by class: those YService holds.
 */
public class ModuleManager {

    public static <T extends IBizModel> T getModule(Class<T> cls) {
        return YService.getInstance().getBizModel(cls);
    }
}
