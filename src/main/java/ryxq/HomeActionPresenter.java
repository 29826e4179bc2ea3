/*
 * Draws the recommend page's actions card from the shared tv_grid_card layout. Binding ignores the
 * item and only sets the head text from tv_home_actions.
 */
package ryxq;

import android.view.ViewGroup;

import com.duowan.kiwitv.R;

/**
 * The recommend page's actions card: its title only.
 */
public class HomeActionPresenter extends BaseItemPresenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(TVCards.inflate(parent, R.layout.tv_grid_card));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TVCards.bindHead(viewHolder.itemView, R.string.tv_home_actions);
    }
}
