package ryxq;

/**
 * The head card of a home row: its title only, as HomeActionPresenter shows it.
 */
public class TVHomeHeadPresenter extends HomeActionPresenter {
}
