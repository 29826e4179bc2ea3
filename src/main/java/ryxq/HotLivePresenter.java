package ryxq;

/**
 * The tab pages' name for TVHotLivePresenter.
 */
public class HotLivePresenter extends TVHotLivePresenter {
}
