package ryxq;

/**
 * ToastUtil under the older data model's name.
 */
public class Toasts extends ToastUtil {
}
