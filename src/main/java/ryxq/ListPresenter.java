package ryxq;

/**
 * The presenter of a tv page that shows one kind of item in its grid.
 */
public abstract class ListPresenter extends GridPresenterSelector {
}
