/*
 * Binds each MainCategoryEntity to a list item whose first child is the category header and whose
 * remaining children are game slots filled from top5GameInfos. Each bound child carries its data
 * object under the attach_data tag. onCreatedViewHolder makes the adapter the click listener for
 * every child, and onClick reads that tag back to pick reporting and navigation. A shared focus
 * listener ties a game slot's focus to the selected state of its title text.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.entity.MainCategoryEntity;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class CategoryListAdapter extends TvRecyclerAdapter<MainCategoryEntity> implements View.OnClickListener {

    public CategoryListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_category_list_item;
    }

    @Override
    protected void handleItem(int viewType, int position, MainCategoryEntity entity, ViewHolder holder) {
        holder.get(R.id.category_tv, TextView.class).setText(entity.name);
        ImageUtils.setImageResource(mContext, holder.get(R.id.category_bg, ImageView.class), entity.iconId);
        // The game count is shown wrapped in full-width parentheses, e.g. 12 becomes "（12）".
        holder.get(R.id.num_tv , TextView.class).setText("（" + entity.gameCount + "）");

        ViewGroup parent = (ViewGroup) holder.getItemView();
        int count = parent.getChildCount();
        int gameCount = entity.top5GameInfos.size();
        // The loop starts at 1 because child 0 is the header, so child i shows game i-1; with 5
        // children and 2 games, children 1 and 2 are filled and 3 and 4 are hidden.
        for (int i = 1 ; i < count ; i++) {
            ViewGroup child = (ViewGroup) parent.getChildAt(i);
            if (i - 1 < gameCount) {
                GameFixInfo gameInfo = entity.top5GameInfos.get(i - 1);
                child.setVisibility(View.VISIBLE);
                String url = "http://images.example/cdnimage/game/" + gameInfo.iGameId + "-MS.jpg?t=1462506760";
                // Assumes each slot nests its TvImageView as the first child of its first child,
                // with the title TextView as the slot's second child.
                TvImageView tvImageView = (TvImageView) ((ViewGroup)child.getChildAt(0)).getChildAt(0);
                displayImage(tvImageView, url);
                ((TextView)child.getChildAt(1)).setText(gameInfo.sGameFullName);
                // onClick reads this tag back to open the game's detail page.
                child.setTag(R.id.attach_data, gameInfo);
                child.setOnFocusChangeListener(mOnFocusChangeListener);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining slots
                // do not shift.
                child.setVisibility(View.INVISIBLE);
            }
        }
        // Tagging the header with the entity makes its click open the category page.
        parent.getChildAt(0).setTag(R.id.attach_data , entity);
    }

    /**
     * Registered only on game slots; casts the focused view to ViewGroup and mirrors focus onto
     * its title at child index 1.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ViewGroup viewGroup = (ViewGroup) v;
            viewGroup.getChildAt(1).setSelected(hasFocus);
        }
    };

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder holder) {
        super.onCreatedViewHolder(viewType, holder);
        ViewGroup parent = (ViewGroup) holder.getItemView();
        int count = parent.getChildCount();
        // Every child, header included, gets the adapter as its click listener; the tag alone
        // decides what a click does.
        for (int i = 0 ; i < count ; i ++) {
            parent.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Tags of any other type, or no tag, make the click do nothing.
        Object object = v.getTag(R.id.attach_data);
        if (object instanceof MainCategoryEntity) {
            reportEvent(((MainCategoryEntity) object).name);
            ActivityNavigation.toCategoryMain((Activity) mContext, ((MainCategoryEntity) object).name);
        } else if (object instanceof GameFixInfo) {
            ModuleManager.get(ReportModule.class).onReportValue("Click/CategoryPage/CategoryList", ((GameFixInfo) object).sGameFullName, "首页", "首页/分类");
            ActivityNavigation.toCategoryDetail((Activity) mContext, (GameFixInfo) object, "首页/分类");
        }
    }

    /**
     * Only the five category names listed below send an event; any other name sends nothing before
     * navigation.
     */
    private void reportEvent(String categoryName) {
        if(categoryName.equals("全部分类")) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/CategoryPage/AllCategory", "首页","首页/分类");
        } else if(categoryName.equals("网游竞技")) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/CategaryPage/wyjj", "首页","首页/分类");
        } else if(categoryName.equals("单机热游")) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/CategaryPage/djry", "首页","首页/分类");
        } else if(categoryName.equals("娱乐综艺")) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/CategaryPage/ylzy", "首页","首页/分类");
        } else if(categoryName.equals("手游休闲")) {
            ModuleManager.get(ReportModule.class).onReportEvent("Click/CategaryPage/syxx", "首页","首页/分类");
        }
    }
}
