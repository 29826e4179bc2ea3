/*
 * Binds a horizontally scrolling row of topic covers and opens a topic page when a cover is
 * clicked. bindViewHolder gives the row's grid view a TopicAdapter the first time it binds it,
 * refreshes the adapter's list only when the topic list differs, restores the row's saved
 * horizontal offset and writes later scrolling back into the item. On a click, the adapter turns
 * every list entry into a RecommentTopicInfo, sets a report reference, navigates to the clicked
 * topic together with the full list, and reports an event tagged with the row position.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.Constants;
import com.duowan.kiwitv.main.recommend.holder.TopicThemeViewHolder;
import com.duowan.kiwitv.main.recommend.model.TopicThemeItem;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.ArrayList;
import java.util.List;

public class TopicBindStrategy extends BindStrategy<TopicThemeViewHolder, TopicThemeItem> {
    @Override
    public void bindViewHolder(RecyclerView holder, TopicThemeViewHolder topicThemeViewHolder, final int i, final TopicThemeItem topicThemeItem) {
        // A recycled row already has its adapter, so the spacing, padding and layout-manager setup
        // run only the first time this grid view is bound.
        if (topicThemeViewHolder.mHorizontalGridView.getAdapter() == null){
            topicThemeViewHolder.mHorizontalGridView.setAdapter(new TopicAdapter());
            topicThemeViewHolder.mHorizontalGridView.setHorizontalSpacing(Constants.ROW_MIDDLE_SPACE);
            topicThemeViewHolder.mHorizontalGridView.setPadding(Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE, Constants.ROW_EDGE_SPACE, Constants.COLUMN_EDGE_SPACE);
            GridLayoutManager manager = topicThemeViewHolder.mHorizontalGridView.getLayoutManager();
            manager.setFocusOutAllowed(true, false, true, false);
            manager.setLoadAllData(true);
            manager.setFocusScrollStrategy(1);
        }
        GridLayoutManager manager = topicThemeViewHolder.mHorizontalGridView.getLayoutManager();
        manager.setFocusOutAllowed(true, false, true, false);
        manager.setLoadAllData(true);
        // The cast relies on the adapter having been set by the block above.
        final TopicAdapter adapter = (TopicAdapter)topicThemeViewHolder.mHorizontalGridView.getAdapter();
        // List equals compares the elements in order. An unchanged topic list therefore skips the
        // clear and the notifyDataSetChanged, and the covers are not redrawn when the row is only
        // rebound.
        if (!adapter.mLiveItems.equals(topicThemeItem.<TVRecTheme>getContent().vItems)) {
            adapter.mLiveItems.clear();
            adapter.mLiveItems.addAll(topicThemeItem.<TVRecTheme>getContent().vItems);
            adapter.notifyDataSetChanged();
        }
        // Earlier listeners are removed first; otherwise a listener from a previous bind would
        // keep adding offsets to the item that this row showed before.
        topicThemeViewHolder.mHorizontalGridView.clearOnScrollListeners();
        // Replays the stored offset so that a recycled row shows the horizontal position its item
        // had before. The new listener is added only after this, so the restoring scroll is not
        // added to the stored offset again.
        topicThemeViewHolder.mHorizontalGridView.scrollBy(topicThemeItem.mHorizontalScrolled, 0);
        topicThemeViewHolder.mHorizontalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adds up dx so that mHorizontalScrolled holds the total horizontal offset.
                // Example: scrolls of 200 and -50 leave 150.
                topicThemeItem.mHorizontalScrolled += dx;
            }
        });
        // Stores this row's position in the outer list; clicks use it in the reported event name.
        adapter.mCurrentPos = i;
    }

    /**
     * Each grid view has its own adapter. bindViewHolder fills mLiveItems, and onBindViewHolder,
     * getItemCount and the click handler read it.
     */
    private static class TopicAdapter extends RecyclerView.Adapter<TopicHolder>{

        private final List<TVListItem> mLiveItems = new ArrayList<>();

        /**
         * The outer row position from the latest bind, read at click time so that the event names
         * the row now shown.
         */
        private int mCurrentPos;

        @Override
        public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.huya_topic_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final TopicHolder holder, int position) {
            holder.mCover.display(mLiveItems.get(position).sCoverUrl);
            holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is converted on each click so the destination page receives
                    // every topic in the row, not only the clicked one.
                    List<RecommentTopicInfo> recommendTopicInfos = new ArrayList<RecommentTopicInfo>();
                    for(TVListItem item: mLiveItems){
                        RecommentTopicInfo recommentTopicInfo = new RecommentTopicInfo();
                        // An sId that is not numeric becomes topic id 0 instead of throwing.
                        recommentTopicInfo.iTopicId = DecimalUtils.safelyParseInt(item.sId, 0);
                        recommentTopicInfo.sImage = item.sCoverUrl;
                        recommentTopicInfo.sTitle = item.sTitle;
                        recommentTopicInfo.sActionUrl = item.sAction;
                        recommendTopicInfos.add(recommentTopicInfo);
                    }
                    // Positions are reported 1-based: the third cover gives suffix 3.
                    ReportRef.getInstance().setRef("首页/推荐/爆款专题/"+(holder.getAdapterPosition()+1));
                    // The index into recommendTopicInfos matches the adapter position because both
                    // follow the order of mLiveItems. The context cast requires the grid to sit in
                    // an Activity.
                    ActivityNavigation.toRecommendPlate((Activity) holder.itemView.getContext(), recommendTopicInfos.get(holder.getAdapterPosition()),recommendTopicInfos);
                    Report.event("Click/Home/Recommend/"+mCurrentPos,String.valueOf(holder.getAdapterPosition()+1));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLiveItems.size();
        }
    }

    /**
     * Holds the cover image view, which is looked up once when the item view is created.
     */
    public static class TopicHolder extends RecyclerView.ViewHolder{
        TvCoverImageView mCover;

        public TopicHolder(View itemView) {
            super(itemView);
            mCover = (TvCoverImageView) itemView.findViewById(R.id.topic_cover_iv);
        }
    }
}
