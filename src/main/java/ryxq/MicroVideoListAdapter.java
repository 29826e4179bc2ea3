/*
 * Shows each moment's text in a plain TextView and tracks which row counts as playing. onScroll
 * records the first visible row. When scrolling stops and auto play is on, that row becomes the
 * playing one; any other scroll state clears it through pauseVideo.
 */
package ryxq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.lolbox.dwlolboxsdk.entity.BoxMoment;
import com.duowan.lolbox.dwlolboxsdk.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The micro video list's rows: each moment's text. Videos play only while the list rests, when
 * auto play is on; scrolling, or pauseVideo, stops the playing one.
 */
public class MicroVideoListAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final int mFrom;
    private List<BoxMoment> mMoments;
    private LoadingView mLoadingView;
    private boolean mAutoPlay;
    private boolean mLoop;
    /**
     * Index of the playing row, or -1 when there is none.
     */
    private int mPlaying = -1;
    private int mFirstVisible;

    public MicroVideoListAdapter(Activity activity, ArrayList<BoxMoment> moments, int from) {
        mActivity = activity;
        mMoments = moments;
        mFrom = from;
    }

    public void setLoadingView(LoadingView loadingView) {
        mLoadingView = loadingView;
    }

    public void setAutoPlayEnabled(boolean enabled) {
        mAutoPlay = enabled;
    }

    public void setLoopEnabled(boolean enabled) {
        mLoop = enabled;
    }

    public void setMoments(List<BoxMoment> moments) {
        mMoments = moments;
    }

    public void pauseVideo() {
        if (mPlaying >= 0) {
            Logger.info("MicroVideoListAdapter", "pause video %d", mPlaying);
            mPlaying = -1;
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The bounds check keeps a stale first-visible index from pointing past a shorter
            // list. With 3 moments and the first visible row at 1, row 1 plays; if the list has
            // shrunk to 1 moment, nothing changes. With auto play off, any earlier index stays as
            // it is.
            if (mAutoPlay && mFirstVisible < getCount()) {
                mPlaying = mFirstVisible;
            }
        } else {
            pauseVideo();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisible = firstVisibleItem;
    }

    @Override
    public int getCount() {
        // A null list reports no rows; getItem itself has no null check.
        return mMoments == null ? 0 : mMoments.size();
    }

    @Override
    public BoxMoment getItem(int position) {
        return mMoments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getMomId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView and otherwise makes a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        view.setText(getItem(position).getContent());
        return view;
    }
}
