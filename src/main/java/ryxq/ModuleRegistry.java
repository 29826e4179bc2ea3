package ryxq;

import com.duowan.mobile.service.IBizModel;
import com.duowan.mobile.service.YService;

/**
 * The older tv pages' way to a business model: YService's instance of that class.
 */
public class ModuleRegistry {

    public static <T extends IBizModel> T get(Class<T> cls) {
        return YService.getInstance().getBizModel(cls);
    }
}
