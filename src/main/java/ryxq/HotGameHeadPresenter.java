package ryxq;

/**
 * The tab pages' name for TVHotGameHeadPresenter.
 */
public class HotGameHeadPresenter extends TVHotGameHeadPresenter {
}
