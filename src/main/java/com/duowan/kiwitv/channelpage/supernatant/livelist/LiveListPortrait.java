/*
 * Portrait version of the live list, reusing all of LiveList's data, selection and switching logic
 * with a different look. After the view is inflated it recolors the list and its dividers. Each
 * row bind repaints the text colors, icon and background, then fills in the data, then applies the
 * portrait selected or normal background.
 */
package com.duowan.kiwitv.channelpage.supernatant.livelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import ryxq.ContentLayout;
import ryxq.GameItemBinder;

@ContentLayout(R.layout.channelpage_live_list_pull_refresh)
public class LiveListPortrait extends LiveList {
    /**
     * Read once when the class loads, from the application context, so KiwiApplication.gContext
     * must be set before this class is first used.
     */
    private static final int NAME_COLOR = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_black_base);
    private static final int COUNT_COLOR = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_live_list_portrait_gray);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LiveList and its superclass inflate the shared pull-refresh layout first; setupListView
        // needs that view to style it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupListView(view);
        return view;
    }

    @Override
    protected int[] getItemLayouts() {
        return new int[]{R.layout.channelpage_live_list_item};
    }

    @Override
    protected void bindItemView(View view, Model.Live liveData) {
        if (null == view || null == liveData) {
            return;
        }
        // Repainting every bind keeps the colors and icon fixed, whatever an earlier bind left on
        // the row. GameItemBinder then fills in the text.
        bindItemViews(view);
        GameItemBinder.bind(view, liveData);
        // select or not
        view.setBackgroundResource(
                liveData.subSid == getClickedItemId() ? R.drawable.background_live_list_item_portrait_selected : R.drawable.background_live_list_item_portrait);
    }

    /**
     * The layout must contain a PullToRefreshListView with id pull_view; the inner ListView gets
     * the portrait divider.
     */
    private void setupListView(View contentView) {
        contentView.setBackgroundColor(getResources().getColor(R.color.channel_background_live_list_portrait));
        PullToRefreshListView ptrListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_view);
        ListView listView = ptrListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.divider_channel_portrait));
        // Header and footer get no divider, so lines appear only between live rows.
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
    }

    private void bindItemViews(View root) {
        TextView liveName = (TextView) root.findViewById(R.id.live_name);
        TextView liveCount = (TextView) root.findViewById(R.id.live_count);
        ImageView liveCountIcon = (ImageView) root.findViewById(R.id.live_count_icon);

        // This background is a default that bindItemView replaces right after with the selected or
        // normal portrait background.
        root.setBackgroundResource(R.drawable.background_live_list_item_portrait);
        liveName.setTextColor(NAME_COLOR);
        liveCount.setTextColor(COUNT_COLOR);
        liveCountIcon.setImageResource(R.drawable.icon_user_count_portrait_other);
    }
}
