package ryxq;

import android.app.Application;
import android.os.Bundle;

import com.duowan.ark.module.ArkModule;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.util.KLog;

/**
 * Starts the older modules by class: one instance each, registered with ModuleCenter under "yy"
 * (which starts it after the modules its ModuleBinding names).
 */
public class ModuleLoader {
    private static final String TAG = "ModuleLoader";
    private static final String PREFIX = "yy";
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static <T extends ArkModule> T startModule(Class<T> cls) {
        return startModuleWithArgs(cls, null);
    }

    public static <T extends ArkModule> T startModuleWithArgs(Class<T> cls, Bundle arguments) {
        T module = ModuleCenter.getModule(cls);
        if (module != null) {
            return module;
        }
        try {
            module = cls.newInstance();
        } catch (Exception e) {
            KLog.error(TAG, "create " + cls.getName(), e);
            return null;
        }
        module.setArguments(arguments);
        ModuleCenter.register(module, PREFIX);
        return module;
    }
}
