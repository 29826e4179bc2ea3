package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.share.ShareGridView;

/**
 * A share target of the grid: the grid's item listener may take the click; otherwise the share
 * to that target starts.
 */
public class ShareItemClickListener implements View.OnClickListener {
    private final ShareGridView mGrid;
    private final View mItem;

    public ShareItemClickListener(ShareGridView grid, View item) {
        mGrid = grid;
        mItem = item;
    }

    @Override
    public void onClick(View v) {
        ShareGridView.ItemEventListener listener = ShareGridView.getItemEvent(mGrid);
        if (null != listener && listener.onItemClick(mItem.getId(), mItem)) {
            return;
        }
        ShareGridView.startShare(mGrid, mItem.getId());
    }
}
