package ryxq;

/**
 * common.DisplayOptions under the name BaseFragment uses.
 */
public class DisplayOptions extends common.DisplayOptions {
    protected DisplayOptions() {
    }
}
