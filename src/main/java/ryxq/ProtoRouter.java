package ryxq;

import com.duowan.ark.module.ModuleCenter;

/**
 * Calls a module interface (E_Interface_Game, ...) on its registered module: ModuleCenter's call
 * under the name the older game modules use.
 */
public class ProtoRouter {
    public static Object call(ModuleInterface method, Object... args) {
        return ModuleCenter.callInterface(method, args);
    }
}
