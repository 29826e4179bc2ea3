package ryxq;

/**
 * The tab pages' name for TVCategoryPresenter.
 */
public class CategoryPresenter extends TVCategoryPresenter {
}
