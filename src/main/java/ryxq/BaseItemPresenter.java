package ryxq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the item views of a tv grid (TVBaseGridViewFragment's adapter): one presenter
 * per kind of item.
 */
public abstract class BaseItemPresenter {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public void onViewRecycled(ViewHolder viewHolder) {
    }
}
