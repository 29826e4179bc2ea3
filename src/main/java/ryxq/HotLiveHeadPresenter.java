package ryxq;

/**
 * The tab pages' name for TVHotLiveHeadPresenter.
 */
public class HotLiveHeadPresenter extends TVHotLiveHeadPresenter {
}
