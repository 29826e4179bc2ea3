package ryxq;

import com.duowan.ark.ArkUtils;

/**
 * Event subscription of the older classes: ArkUtils' register/unregister under the older name.
 */
public class LiveEventRegistry extends ArkUtils {
}
