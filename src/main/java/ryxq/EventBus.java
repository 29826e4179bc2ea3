package ryxq;

import com.duowan.ark.ArkUtils;

/**
 * The app's event bus (ArkUtils) under the older name; post delivers like send.
 */
public class EventBus extends ArkUtils {
    public static void post(Object event) {
        send(event);
    }
}
