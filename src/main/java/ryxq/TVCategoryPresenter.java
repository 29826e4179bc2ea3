package ryxq;

import android.view.ViewGroup;

import com.duowan.HUYA.GameInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * Shows games as a column of two cards: a hot game pair (with the row title on the first pairs),
 * a category, or a single game of a list.
 */
public class TVCategoryPresenter extends BaseItemPresenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_pair));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        GameInfo first;
        GameInfo second = null;
        boolean showTitle = false;
        if (item instanceof TVHomeDataModel.TVHotGamePairBean) {
            TVHomeDataModel.TVHotGamePairBean pair = (TVHomeDataModel.TVHotGamePairBean) item;
            first = pair.getFirst();
            second = pair.getSecond();
            showTitle = pair.isShowPiarTitle();
        } else if (item instanceof TVHomeDataModel.TVCategoryBean) {
            first = ((TVHomeDataModel.TVCategoryBean) item).getGame();
        } else {
            first = (GameInfo) item;
        }
        TVCards.bindPairTitle(viewHolder.itemView, showTitle, R.string.tv_hot_game);
        TVCards.bindGame(viewHolder.itemView.findViewById(R.id.tv_pair_first), first);
        TVCards.bindGame(viewHolder.itemView.findViewById(R.id.tv_pair_second), second);
    }
}
