package ryxq;

import com.duowan.kiwitv.base.BasePresenter;

/**
 * The presenter of a tv grid page (TVBaseGridViewFragment): it lives with the page and picks the
 * item presenter for each item of the grid.
 */
public abstract class GridPresenterSelector extends BasePresenter {

    public abstract BaseItemPresenter getPresenter(Object item);
}
