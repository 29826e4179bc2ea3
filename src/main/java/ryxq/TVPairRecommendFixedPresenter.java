package ryxq;

/**
 * The new recommend page's recommended lives, one card each.
 */
public class TVPairRecommendFixedPresenter extends TVHotLivePresenter {
}
