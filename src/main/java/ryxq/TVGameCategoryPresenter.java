/*
 * Supplies the game category grid with one presenter for every item. That presenter turns each
 * GameCategoryBean into a GameInfo and binds it as a single game card whose click opens that
 * category. Both constructors are empty and the fragment argument is not kept.
 */
package ryxq;

import android.view.ViewGroup;

import com.duowan.HUYA.GameInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVGameCategoryFragment;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * The game category grid's items: each game a card that opens its category.
 */
public class TVGameCategoryPresenter extends GridPresenterSelector {
    private final BaseItemPresenter mGamePresenter = new GameCategoryItemPresenter();

    public TVGameCategoryPresenter(TVGameCategoryFragment fragment) {
    }

    protected TVGameCategoryPresenter() {
    }

    @Override
    public BaseItemPresenter getPresenter(Object item) {
        // Every item goes to the same presenter, so every item must be a GameCategoryBean, as the
        // cast in its bind step requires.
        return mGamePresenter;
    }

    static class GameCategoryItemPresenter extends BaseItemPresenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_card));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            TVHomeDataModel.GameCategoryBean bean = (TVHomeDataModel.GameCategoryBean) item;
            // bindGame reads only the game's id, name and icon, so a GameInfo built from those
            // three values is all the card needs.
            TVCards.bindGame(viewHolder.itemView, new GameInfo(bean.getId(), bean.getName(), bean.getIcon()));
        }
    }
}
