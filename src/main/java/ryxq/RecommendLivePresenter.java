package ryxq;

/**
 * The recommend page's recommended lives, one card each.
 */
public class RecommendLivePresenter extends TVHotLivePresenter {
}
