package common;

import com.duowan.mobile.service.IBizModel;

import ryxq.ModelBinding;

/**
 * The older screens' models, by class (ModelBinding's).
 */
public class ModelLocator {
    public static <T extends IBizModel> T getModel(Class<T> cls) {
        return ModelBinding.getModel(cls);
    }
}
