/*
 * Builds each row of the combined search results screen. handleItem shows or hides the category
 * header, empties the row's item_ll container and refills it with one inflated cell per detail
 * entry; the row title picks the cell kind and each entry's type is checked before casting. Game
 * and presenter rows can end with an "all" cell, and blank placeholders pad them so each row fills
 * a fixed number of weighted slots; live rows get no padding and no weight. Data cells carry their
 * entry and index as view tags, which the adapter, acting as click and focus listener, reads back
 * to navigate or toggle selection. The "all" cells instead call back through the AllClickListener
 * given to setOnAllInfoListener.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.entity.SearchResultAllEntity;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.ArrayList;

public class SearchResultAllInfoAdapter extends TvRecyclerAdapter<SearchResultAllEntity> implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Callbacks fired by the trailing "all" cells of the game, presenter and live rows; the host
     * screen supplies the implementation.
     */
    public interface AllClickListener {
        void clickAllGameView();

        void clickAllPresenterView();

        void clickAllLiveView();
    }

    /**
     * May be null; every "all" cell checks it before calling, so clicks before
     * setOnAllInfoListener (or after setting null) do nothing.
     */
    private AllClickListener mListener;

    public SearchResultAllInfoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_search_result_all_info_item;
    }

    @Override
    protected void handleItem(int viewType, int position, SearchResultAllEntity item, ViewHolder holder) {
        // A titleNum of -1 marks a row without a header, so both the title block and bg_view are
        // hidden; any other value shows them again, which matters because holders are reused.
        if (item.titleNum == -1) {
            holder.get(R.id.title_ll).setVisibility(View.GONE);
            holder.get(R.id.bg_view).setVisibility(View.GONE);
        } else {
            holder.get(R.id.title_ll).setVisibility(View.VISIBLE);
            holder.get(R.id.bg_view).setVisibility(View.VISIBLE);
            holder.get(R.id.category_tv, TextView.class).setText(item.title);
            // The count is formatted by NumberUtil.getSearchCategoryNum and wrapped in full-width
            // parentheses.
            holder.get(R.id.category_num_tv, TextView.class).setText("（" + NumberUtil.getSearchCategoryNum(item.titleNum) + "）");
        }

        ArrayList<Object> detailItem = item.detail;

        // Holders are recycled, so the container must be emptied before rebuilding; otherwise
        // cells from the row previously bound to this holder would stay and the new ones would be
        // appended after them.
        LinearLayout rootView = holder.get(R.id.item_ll, LinearLayout.class);
        rootView.removeAllViews();
        // An empty detail list returns after item_ll is cleared, so no cells are rebuilt for that
        // row.
        if (detailItem.size() == 0) {
            return ;
        }
        // count is the slot index up to which blank placeholders are added; each weighted branch
        // resets it.
        int count = 3;
        // Game branch: the row is split into four equal weighted slots. Entries that are not
        // SSGameInfo are skipped, but they still count toward detailItem.size() and so reduce the
        // padding.
        if ("游戏".equals(item.title)) {
            rootView.setWeightSum(4.0f);
            for (int i = 0; i < detailItem.size(); i++) {
                if (detailItem.get(i) instanceof SSGameInfo) {
                    SSGameInfo detail = (SSGameInfo) detailItem.get(i);
                    addGameView(rootView, detail, i);
                }
            }
            if (item.isShowAll) {
                addAllGameView(rootView);
            }
            // With the "all" cell taking the last slot, only three remain for games and blanks.
            // Example: two games with isShowAll gives 2 game cells, 1 "all" cell and 1 blank (i
            // runs from 2 to 2), 4 slots in total; without isShowAll the loop adds 2 blanks for
            // slots 3 and 4.
            if (item.isShowAll) {
                count = 3;
            } else {
                count = 4;
            }
            // pad the row with blank placeholders
            for (int i = detailItem.size(); i < count; i++) {
                // Inflating with a null parent drops the layout's root params, so each blank gets
                // explicit size, right margin and weight 1. When detailItem.size() already reaches
                // count, no blanks are added.
                View view = LayoutInflater.from(mContext).inflate(R.layout.huya_blank_item_layout, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.dpw230), mContext.getResources().
                        getDimensionPixelSize(R.dimen.dph298));
                params.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dpw35), 0);
                params.weight = 1;
                view.setLayoutParams(params);
                rootView.addView(view);
            }
        } else if ("主播".equals(item.title)) {
            // Presenter branch: five equal weighted slots, using the same entry-type filtering as
            // the game row.
            rootView.setWeightSum(5.0f);
            for (int i = 0; i < detailItem.size(); i++) {
                if (detailItem.get(i) instanceof MPresenterInfo) {
                    MPresenterInfo detail = (MPresenterInfo) detailItem.get(i);
                    addPresenterView(rootView, detail, i);
                }
            }
            if (item.isShowAll) {
                addAllPresenterView(rootView);
            }
            // Same arithmetic as the game row. Example: three presenters with isShowAll gives 3
            // cells, the "all" cell and 1 blank (i = 3), filling all 5 slots.
            if (item.isShowAll) {
                count = 4;
            } else {
                count = 5;
            }
            for (int i = detailItem.size(); i < count; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.huya_blank_item_layout, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.dpw166),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dpw166));
                params.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dpw43), 0);
                params.weight = 1;
                view.setLayoutParams(params);
                rootView.addView(view);
            }
        } else if ("直播".equals(item.title)) {
            // Live branch: no weightSum and no padding, so the cells keep the fixed width from
            // initLiveView.
            for (int i = 0; i < detailItem.size(); i++) {
                if (detailItem.get(i) instanceof LiveChannelInfo) {
                    LiveChannelInfo detail = (LiveChannelInfo) detailItem.get(i);
                    addLiveView(rootView, detail, i);
                }
            }
            if (item.isShowAll) {
                addAllLiveView(rootView);
            }
        }
    }

    /**
     * Replaces any earlier listener; only the "all" cells use it.
     */
    public void setOnAllInfoListener(AllClickListener listener) {
        mListener = listener;
    }

    /**
     * The game "all" cell is built with index 4, so initGameView gives it the left margin. It
     * shows a bundled drawable instead of a loaded image. It has no data tag, so the adapter's
     * onFocusChange ignores it, and its own listener raises clickAllGameView.
     */
    private void addAllGameView(LinearLayout rootView) {
        View view = initGameView(4);
        ((TextView) view.findViewById(R.id.title_tv)).setText("全部游戏");
        ((ImageView) view.findViewById(R.id.img_iv)).setImageResource(R.drawable.huya_search_result_all_game_bg);
        rootView.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickAllGameView();
                }
            }
        });
        view.setOnFocusChangeListener(SearchResultAllInfoAdapter.this);
        LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        allParams.weight = 1;
    }

    private void addAllPresenterView(LinearLayout rootView) {
        // The presenter "all" cell uses index 3, so it also gets the left margin. The avatar is
        // tagged with an empty SSPresenterInfo and uses the adapter as focus listener;
        // onFocusChange matches only game and live tags, so focus does not change its selection.
        View view = initPresenterView(3);
        View avatarLayout = view.findViewById(R.id.avatar_rl);
        avatarLayout.setTag(R.id.search_result_all_data, new SSPresenterInfo());
        avatarLayout.setOnFocusChangeListener(this);
        ((ImageView) view.findViewById(R.id.avatar_sdv)).setImageResource(R.drawable.huya_search_result_all_presenter_bg);
        view.findViewById(R.id.live_status_tv).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.nickname_tv)).setText("全部主播");
        view.findViewById(R.id.game_name_tv).setVisibility(View.GONE);
        rootView.addView(view);
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickAllPresenterView();
                }
            }
        });
        // Clicks on the whole cell are forwarded to the avatar, so both trigger
        // clickAllPresenterView.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarLayout.performClick();
            }
        });
        LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        allParams.weight = 1;
    }

    private void addAllLiveView(LinearLayout rootView) {
        // The live "all" cell reuses the live layout with a bundled cover and a centered caption,
        // and calls clickAllLiveView when clicked.
        View view = initLiveView(4);
        ((ImageView) view.findViewById(R.id.live_cover_sdv)).setImageResource(R.drawable.huya_search_result_all_live_bg);
        ((TextView) view.findViewById(R.id.live_desc_tv)).setText("全部直播");
        ((TextView) view.findViewById(R.id.live_desc_tv)).setGravity(Gravity.CENTER);
        // The casts require the live item layout's root, and that root's first child, to be
        // RelativeLayouts; only the group's first child stays visible.
        RelativeLayout group = (RelativeLayout) ((RelativeLayout) view).getChildAt(0);
        // hide everything in the cover group except the first child
        for (int i = 1; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(View.GONE);
        }
        rootView.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickAllLiveView();
                }
            }
        });
        LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        allParams.weight = 1;
    }

    /**
     * Game data cell: the entry and its index are stored as tags so onClick and onFocusChange can
     * recognise it; the cover is loaded through displayImage.
     */
    private void addGameView(LinearLayout rootView, SSGameInfo detail, final int position) {
        View view = initGameView(position);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setTag(R.id.search_result_all_data, detail);
        view.setTag(R.id.report_position, position);
        ((TextView) view.findViewById(R.id.title_tv)).setText(detail.sGameName);
        displayImage((TvImageView) view.findViewById(R.id.img_iv), detail.sImgUrl);
        rootView.addView(view);
        LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        allParams.weight = 1;
    }

    /**
     * Presenter data cell: the avatar, not the outer view, holds the tags and the adapter's
     * listeners, so onClick sees an SSPresenterInfo there. The outer view forwards clicks to the
     * avatar and handles its own focus by selecting the nickname.
     */
    private void addPresenterView(LinearLayout rootView, MPresenterInfo detail, final int position) {
        final SSPresenterInfo tDetail = detail.tPresenterInfo;
        View view = initPresenterView(position);
        TextView nameTV = (TextView) view.findViewById(R.id.nickname_tv);
        final View avatarLayout = view.findViewById(R.id.avatar_rl);
        avatarLayout.setOnFocusChangeListener(this);
        avatarLayout.setOnClickListener(this);
        avatarLayout.setTag(R.id.search_result_all_data, tDetail);
        avatarLayout.setTag(R.id.report_position, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarLayout.performClick();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.findViewById(R.id.nickname_tv).setSelected(hasFocus);
            }
        });
        TvImageView avatar = (TvImageView) view.findViewById(R.id.avatar_sdv);
        displayImage(avatar, tDetail.sAvatarUrl);

        // A live presenter shows the live badge and calls changeSaturation(false); an offline one
        // hides the badge and passes true. Both branches set the state, so a reused view never
        // keeps a stale state.
        if (tDetail.bLive) {
            view.findViewById(R.id.live_status_tv).setVisibility(View.VISIBLE);
            avatar.changeSaturation(false);
        } else {
            view.findViewById(R.id.live_status_tv).setVisibility(View.GONE);
            avatar.changeSaturation(true);
        }
        nameTV.setText(tDetail.sNickName);
        view.findViewById(R.id.game_name_tv).setVisibility(View.GONE);
        rootView.addView(view);
        LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        allParams.weight = 1;
    }

    /**
     * Live data cell: it is tagged like the game cell, but unlike the other cells it gets no
     * weight and keeps its fixed size.
     */
    private void addLiveView(LinearLayout rootView, LiveChannelInfo detail, final int position) {
        View view = initLiveView(position);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setTag(R.id.search_result_all_data, detail);
        view.setTag(R.id.report_position, position);
        displayImage((TvImageView) view.findViewById(R.id.live_cover_sdv), detail.sScreenshot);
        ((TextView) view.findViewById(R.id.nickname_tv)).setText(detail.sNick);
        ((TextView) view.findViewById(R.id.audience_count_tv)).setText(NumberUtil.getNum(detail.lAttendeeCount));
        ((TextView) view.findViewById(R.id.live_desc_tv)).setText(detail.sLiveIntro);
        rootView.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * The view is inflated without a parent, so the layout's root params are replaced here. The
     * first child is forced to dpw180 × dph270, the cell wraps its content, and every cell except
     * index 0 gets a dpw59 left margin.
     */
    private View initGameView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.huya_search_game_item_layout, null);
        LinearLayout vLl = (LinearLayout) view;
        ViewGroup.LayoutParams params1 = vLl.getChildAt(0).getLayoutParams();
        params1.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw180);
        params1.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph270);
        vLl.getChildAt(0).setLayoutParams(params1);
        LinearLayout.LayoutParams allParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position != 0) {
            allParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dpw59), 0, 0, 0);
        }
        view.setLayoutParams(allParams);
        return view;
    }

    /**
     * The avatar is forced to a dpw130 square. Every cell except index 0 gets a dpw62 left margin,
     * which is what spaces the presenter row.
     */
    private View initPresenterView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.huya_subscription_list_item_layout, null);
        View avatarLayout = view.findViewById(R.id.avatar_rl);
        int w = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);
        int h = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);
        avatarLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));

        LinearLayout.LayoutParams allParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position != 0) {
            allParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dpw62), 0, 0, 0);
        }
        view.setLayoutParams(allParams);
        return view;
    }

    /**
     * Live cells have a fixed dpw280 × dph220 size; every cell except index 0 gets a dpw30 left
     * margin.
     */
    private View initLiveView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.huya_live_item_layout, null);
        int w = mContext.getResources().getDimensionPixelSize(R.dimen.dpw280);
        int h = mContext.getResources().getDimensionPixelSize(R.dimen.dph220);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        if (position != 0) {
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dpw30), 0, 0, 0);
        }
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Object object = v.getTag(R.id.search_result_all_data);
        if (null != object) {
            if (object instanceof SSGameInfo) {
                v.findViewById(R.id.title_tv).setSelected(hasFocus);
            } else if (object instanceof LiveChannelInfo) {
                ((ViewGroup)v).getChildAt(1).setSelected(hasFocus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag(R.id.search_result_all_data);
        if (object != null) {
            // Every view that reaches this listener with a data tag also had report_position set
            // in its add*View method, so the unboxing cast has a value.
            int position = (int) v.getTag(R.id.report_position);
            if (object instanceof SSGameInfo) {
                SSGameInfo info = (SSGameInfo) object;
                ActivityNavigation.toCategoryDetail((Activity) mContext, info);
            } else if (object instanceof SSPresenterInfo) {
                SSPresenterInfo info = (SSPresenterInfo) object;
                ActivityNavigation.toLiveRoom((Activity) mContext, info.lPresenterId, info.bLive);
                ReportRef.getInstance().setRef("搜索/全部/主播/" + position);
            } else if (object instanceof LiveChannelInfo) {
                LiveChannelInfo info = (LiveChannelInfo) object;
                ActivityNavigation.toLiveRoom((Activity) mContext, info.lPresenterUid, true);
                ReportRef.getInstance().setRef("搜索/全部/直播/" + position);
            }
        }
    }
}
