/*
 * Binds a tv_grid_pair with up to two lives. A TVLivingPairBean supplies both lives and whether to
 * show the hot-live title. Detail, recommend or bare GameLiveInfo items fill only the first card.
 * For those the second slot stays null, so bindLive hides it and the column keeps the pair's
 * layout.
 */
package ryxq;

import android.view.ViewGroup;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.module.bean.TVHomeDataModel;

/**
 * Shows lives as a column of two cards: a live pair (with the row title on the first pairs), or a
 * single live of a list.
 */
public class TVHotLivePresenter extends BaseItemPresenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_pair));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        GameLiveInfo first;
        GameLiveInfo second = null;
        // Defaults used by every item that isn't a pair: no title and no second live.
        boolean showTitle = false;
        if (item instanceof TVHomeDataModel.TVLivingPairBean) {
            TVHomeDataModel.TVLivingPairBean pair = (TVHomeDataModel.TVLivingPairBean) item;
            first = pair.getFirst();
            second = pair.getSecond();
            showTitle = pair.isShowPiarTitle();
        } else if (item instanceof TVHomeDataModel.TVDetailListBean) {
            first = ((TVHomeDataModel.TVDetailListBean) item).getInfo();
        } else if (item instanceof TVHomeDataModel.TVRecommendLivingBean) {
            first = ((TVHomeDataModel.TVRecommendLivingBean) item).getInfo();
        } else {
            // Any other item must be a GameLiveInfo, or this cast fails.
            first = (GameLiveInfo) item;
        }
        // The title is set on every bind, so a recycled pair drops a title shown for an earlier
        // item.
        TVCards.bindPairTitle(viewHolder.itemView, showTitle, R.string.tv_hot_live);
        TVCards.bindLive(viewHolder.itemView.findViewById(R.id.tv_pair_first), first);
        TVCards.bindLive(viewHolder.itemView.findViewById(R.id.tv_pair_second), second);
    }
}
