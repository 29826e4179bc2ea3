/*
 * Builds a three-column tag picker for remote-control navigation: a left column of root tags, a
 * middle column of the focused root's children, and a five-column right grid of a middle item's
 * children. setTagNode turns a flat FilterTag list into FilterTagNode trees, and the adapters'
 * focus and select callbacks drive slide animations that show or hide columns. Picking a leaf
 * marks it in all three adapters and reports it to the IControlledView given by setControlledView.
 * The host must pass key events to onKeyEvent, which swallows keys while an animation runs and
 * moves focus between columns on BACK and LEFT.
 */
package com.duowan.kiwitv.gamelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.HUYA.FilterTag;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GameTabView extends LinearLayout {

    /**
     * Width in px of the left and middle columns, and the distance they slide when hidden or
     * shown.
     */
    public static final int LEFT_MID_TAB_WIDTH = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw280);

    /**
     * Right grid width, the sum of two dimens; the constructor applies it to the right view's
     * layout params and the animations slide the grid by this amount.
     */
    public static final int RIGHT_TAB_WIDTH = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw609)
            + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw500);

    private VerticalGridView mLeftView;
    private VerticalGridView mMidView;
    private VerticalGridView mRightView;
    private View mSplit;

    private GameLeftAdapter mGameLeftAdapter;
    private GameLeftAdapter mMidAdapter;
    private GameRightAdapter mRightAdapter;

    private IControlledView mContentView;
    private ArrayList<FilterTag> mFilterTags;
    private ImageView mBackIcon;

    /**
     * Set by each animation method and cleared in its end listener; while true, onKeyEvent
     * consumes every key so focus cannot move during a slide.
     */
    private boolean mIsMoving;
    /**
     * 标记是否已经拦截了一个事件,如果已经拦截了事件,事件的抬起事件也要拦截
     */
    private boolean mIsIntercepted = false;

    /**
     * Inflates the layout, gives each column its own adapter and wires their callbacks, then seeds
     * the left column and sets how focus may leave each column.
     */
    public GameTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.game_tab_layout, this);
        mLeftView = (VerticalGridView) findViewById(R.id.tab_left_view);
        mMidView = (VerticalGridView) findViewById(R.id.tab_mid_view);
        mRightView = (VerticalGridView) findViewById(R.id.tab_right_view);
        mBackIcon = (ImageView) findViewById(R.id.back_icon);
        ViewGroup.LayoutParams mRightParams = mRightView.getLayoutParams();
        mRightParams.width = RIGHT_TAB_WIDTH;

        mSplit = findViewById(R.id.mid_split_view);

        mGameLeftAdapter = new GameLeftAdapter(context);
        mMidAdapter = new GameLeftAdapter(context);
        mRightAdapter = new GameRightAdapter(context);
        mLeftView.setAdapter(mGameLeftAdapter);
        mMidView.setAdapter(mMidAdapter);
        mRightView.setAdapter(mRightAdapter);

        mGameLeftAdapter.setOnTagSelectListener(new BaseTabAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelect(FilterTagNode filterTagNode) {
                // Only leaves select a filter; a node with children is expanded through focus
                // instead.
                if (FP.empty(filterTagNode.mChildren)) {
                    onFilterSelect(filterTagNode);
                }
            }

            @Override
            public void onTagFocusChange(FilterTagNode filterTagNode, boolean hasFocus) {
                // Focusing a parent shows its children in the middle column; losing focus, or
                // focusing a leaf, hides the middle column unless focus has just moved into it.
                if (hasFocus && !FP.empty(filterTagNode.mChildren)) {
                    updateAndShowMidTab(filterTagNode.mChildren);
                } else if (!mMidView.hasFocus()) {
                    hideMidTab();
                }
            }
        });
        mMidAdapter.setOnTagSelectListener(new BaseTabAdapter.OnTagSelectListener() {

            // Last middle node whose children were shown, so the right grid scrolls back to the
            // top only when a different node is expanded.
            private FilterTagNode lastExpandItem;

            @Override
            public void onTagSelect(FilterTagNode filterTagNode) {
                if (FP.empty(filterTagNode.mChildren)) {
                    onFilterSelect(filterTagNode);
                    // After a leaf is picked in the middle column, the left column collapses so
                    // the middle column becomes leftmost.
                    if (mLeftView.isShown()) {
                        hideLeftTab();
                    }
                }
            }

            @Override
            public void onTagFocusChange(FilterTagNode filterTagNode, boolean hasFocus) {
                if (hasFocus && !FP.empty(filterTagNode.mChildren)) {
                    // 当切换目标分类时，滚到第一个
                    updateAndShowRightTab(filterTagNode, filterTagNode != lastExpandItem);
                    lastExpandItem = filterTagNode;
                }
            }
        });
        mRightAdapter.setOnTagSelectListener(new BaseTabAdapter.OnTagSelectListener() {

            @Override
            public void onTagSelect(FilterTagNode filterTagNode) {
                onFilterSelect(filterTagNode);
            }

            @Override
            public void onTagFocusChange(FilterTagNode filterTagNode, boolean hasFocus) {

            }
        });

        // The left column starts with this single tag, also marked selected; setTagNode replaces
        // the list once it is given root tags.
        FilterTag tag = new FilterTag();
        tag.sName = "全部";
        tag.sId = "";
        ArrayList<FilterTagNode> arrayList = new ArrayList<>();
        arrayList.add(new FilterTagNode(tag));
        mGameLeftAdapter.setItems(arrayList);
        mGameLeftAdapter.setSelectedTag(tag);

        GridLayoutManager leftLayoutManager = mLeftView.getLayoutManager();
        leftLayoutManager.setFocusOutAllowed(false, true, true, false);
        // RIGHT from the left column goes to the middle column if shown, otherwise to the
        // controlled content view, so mContentView must be set by then; other directions return
        // null.
        leftLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                return direction == View.FOCUS_RIGHT ?
                        mMidView.isShown() ? mMidView : mContentView.getControlledView()
                        : null;
            }
        });

        GridLayoutManager midLayoutManager = mMidView.getLayoutManager();
        midLayoutManager.setFocusOutAllowed(true, false, true, false);
        midLayoutManager.setFocusOutId(R.id.tab_left_view, -1, R.id.tab_right_view, -1);
        midLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                return direction == View.FOCUS_RIGHT ?
                        mRightView
                        : direction == View.FOCUS_LEFT ? mLeftView
                        : null;
            }
        });

        GridLayoutManager rightLayoutManager = mRightView.getLayoutManager();
        // The right grid hands focus only leftward, back to the middle column.
        rightLayoutManager.setFocusOutAllowed(true, false, false, false);
        rightLayoutManager.setFocusOutId(R.id.tab_left_view, -1, -1, -1);
        rightLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                return direction == View.FOCUS_LEFT ?
                        mMidView
                        : null;
            }
        });

        // Five columns; rightViewConsumedKeyEvent relies on this count (position % 5) to detect
        // the first column.
        mRightView.setNumColumns(5);
        rightLayoutManager.setHorizontalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw20));
        rightLayoutManager.setVerticalSpacing(BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw10));

    }

    /**
     * Adds an upward exit to the view with this id: from the left column directly, and from the
     * middle column only when neither of the other columns is shown. It replaces the middle
     * column's focus-out listener and casts the context to Activity, so the view must live in an
     * Activity.
     */
    public void setTopFocusID(@IdRes final int id) {
        GridLayoutManager leftLayoutManager = mLeftView.getLayoutManager();
        leftLayoutManager.setFocusOutAllowed(false, true, true, false);
        leftLayoutManager.setFocusOutId(-1, id, R.id.tab_mid_view, -1);
        GridLayoutManager midLayoutManager = mMidView.getLayoutManager();
        midLayoutManager.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                return direction == View.FOCUS_RIGHT ?
                        mRightView
                        : direction == View.FOCUS_LEFT ?
                        mLeftView
                        : direction == View.FOCUS_UP && !mLeftView.isShown() && !mRightView.isShown() ?
                        ((Activity) getContext()).findViewById(id) : null;
            }
        });
    }

    /**
     * Slides the right grid out over 300 ms, then hides it and the split line and gives focus to
     * the controlled view. The grid keeps its -RIGHT_TAB_WIDTH translation; updateAndShowRightTab
     * animates from that offset anyway.
     */
    public void hideRightTab() {
        if (mRightView.getVisibility() != View.GONE) {
            mIsMoving = true;
            mRightView.animate().translationX(0 - RIGHT_TAB_WIDTH).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRightView.setVisibility(GONE);
                    mSplit.setVisibility(GONE);
                    mContentView.getControlledView().requestFocus();
                    mIsMoving = false;
                }
            }).start();
        }
    }

    /**
     * 关闭左侧列，只保留中间列
     * 副作用：左侧Tab消失，需要焦点转移到其他位置
     */
    private void hideLeftTab() {
        // Skipped while the left column has focus, since hiding it would drop the focused view.
        if (mLeftView.isShown() && !mLeftView.hasFocus()) {
            mLeftView.setVisibility(GONE);
            mSplit.setVisibility(GONE);
            // The back icon is cleared during the slide and set in the end listener, so it shows
            // only once the left column is collapsed.
            mBackIcon.setImageBitmap(null);
            AnimatorSet animSet = new AnimatorSet();

            ObjectAnimator animLeft = ObjectAnimator.ofFloat(mLeftView, "translationX", 0, 0 - LEFT_MID_TAB_WIDTH);
            ObjectAnimator animMid = ObjectAnimator.ofFloat(mMidView, "translationX", 0, 0 - LEFT_MID_TAB_WIDTH);
            animSet.playTogether(animLeft, animMid);
            animSet.setDuration(200);
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Translations are reset because, with the left column GONE, the LinearLayout
                    // already places the middle column in its slot; keeping the
                    // -LEFT_MID_TAB_WIDTH shift would push it off-screen.
                    mLeftView.setTranslationX(0);
                    mMidView.setTranslationX(0);
                    mRightView.setTranslationX(0);
                    mLeftView.setVisibility(GONE);
                    mSplit.setVisibility(GONE);
                    mBackIcon.setImageResource(R.drawable.game_tab_back_icon);
                    mIsMoving = false;
                }
            });
            mIsMoving = true;
            animSet.start();
        }
    }

    /**
     * 更新右侧标签，并进行显示
     */
    private void updateAndShowRightTab(FilterTagNode filterTagNode, boolean needToScrollHome) {
        // Items are refreshed on every call, even when the grid is already visible.
        mRightAdapter.setItems(filterTagNode.mChildren);
        if (needToScrollHome) {
            mRightView.scrollToPosition(0);
        }
        // Already visible: only the content changes and no animation runs.
        if(mRightView.getVisibility() == View.VISIBLE){
            return;
        }
        mRightView.setVisibility(VISIBLE);
        mSplit.setVisibility(View.GONE);

        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLeftView.setTranslationX(0);
                mMidView.setTranslationX(0);
                mRightView.setTranslationX(0);
                mLeftView.setVisibility(GONE);
                mBackIcon.setImageResource(R.drawable.game_tab_back_icon);
                mSplit.setVisibility(VISIBLE);
                mIsMoving = false;
            }
        };
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animRight = ObjectAnimator.ofFloat(mRightView, "translationX", 0 - RIGHT_TAB_WIDTH, 0);
        // With the left column visible, left and middle slide left by one column width while the
        // right grid slides in, so the middle column ends up leftmost; the end listener then hides
        // the left column and resets every translation.
        if (mLeftView.getVisibility() == VISIBLE) {
            ObjectAnimator animLeft = ObjectAnimator.ofFloat(mLeftView, "translationX", 0, 0 - LEFT_MID_TAB_WIDTH);
            ObjectAnimator animMid = ObjectAnimator.ofFloat(mMidView, "translationX", 0, 0 - LEFT_MID_TAB_WIDTH);
            animSet.playTogether(animLeft, animMid, animRight);
        } else {
            animSet.play(animRight);
        }
        animSet.setDuration(300);
        animSet.addListener(listener);

        mIsMoving = true;
        animSet.start();
    }

    /**
     * 显示左侧列，并收起右侧列
     */
    private void showLeftTab() {
        // The reverse of the right-grid slide: left and middle come back from -LEFT_MID_TAB_WIDTH
        // while the right grid slides out, and the end listener hides the right grid.
        if (!mLeftView.isShown()) {
            mLeftView.setVisibility(VISIBLE);
            mSplit.setVisibility(View.GONE);
            mBackIcon.setImageBitmap(null);

            AnimatorSet animSet = new AnimatorSet();

            ObjectAnimator animLeft = ObjectAnimator.ofFloat(mLeftView, "translationX", 0 - LEFT_MID_TAB_WIDTH, 0);
            ObjectAnimator animMid = ObjectAnimator.ofFloat(mMidView, "translationX", 0 - LEFT_MID_TAB_WIDTH, 0);
            ObjectAnimator animRight = ObjectAnimator.ofFloat(mRightView, "translationX", 0, 0 - RIGHT_TAB_WIDTH);
            animSet.playTogether(animLeft, animMid, animRight);
            animSet.setDuration(200);
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLeftView.setTranslationX(0);
                    mMidView.setTranslationX(0);
                    mRightView.setTranslationX(0);
                    mLeftView.setVisibility(VISIBLE);
                    mSplit.setVisibility(VISIBLE);
                    mRightView.setVisibility(GONE);
                    mIsMoving = false;
                }
            });
            mIsMoving = true;
            animSet.start();
        }
    }

    /**
     * 将中间列直接折叠起来，不影响其他区域的显示
     */
    private void hideMidTab() {
        // Only the middle column moves; its translation is reset at the end so the next show
        // starts from a known offset.
        if (mMidView.getVisibility() != View.GONE) {
            mIsMoving = true;
            mMidView.animate().translationX(0 - LEFT_MID_TAB_WIDTH).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mMidView.setTranslationX(0);
                    mMidView.setVisibility(GONE);
                    mSplit.setVisibility(GONE);
                    mIsMoving = false;
                }
            }).start();
        }
    }

    /**
     * 更新中间列的标签内容，然后再显示出来
     * 显示效果：从外侧标签展开处开始展开
     */
    private void updateAndShowMidTab(List<FilterTagNode> item) {
        mMidAdapter.setItems(item);
        if (mMidView.getVisibility() == View.GONE) {
            mIsMoving = true;
            mMidView.setVisibility(View.VISIBLE);
            mSplit.setVisibility(View.VISIBLE);
            // Starting one column width to the left makes the middle column appear to unfold from
            // behind the left column.
            mMidView.setTranslationX(0 - LEFT_MID_TAB_WIDTH);
            mMidView.animate().translationX(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsMoving = false;
                }
            }).start();
        }
    }

    /**
     * The tag is compared by reference with the left adapter's selection, which all three adapters
     * share, so picking the tag already selected neither touches the adapters nor notifies the
     * content view.
     */
    private void onFilterSelect(FilterTagNode filterTagNode) {
        if (filterTagNode.mFilterTag != mGameLeftAdapter.getSelectedTag()) {
            mRightAdapter.setSelectedTag(filterTagNode.mFilterTag);
            mMidAdapter.setSelectedTag(filterTagNode.mFilterTag);
            mGameLeftAdapter.setSelectedTag(filterTagNode.mFilterTag);
            if (mContentView != null) {
                mContentView.onFilterSelected(filterTagNode.mFilterTag);
            }
        }
    }

    /**
     * An empty or null list leaves the current items. Tags with an empty sParentTagId are roots;
     * the rest are attached breadth-first by matching sParentTagId to a parent's sId. Example: A
     * (root), B (parent A), C (parent B) gives queue [A]; polling A attaches B, polling B attaches
     * C, so the left column shows [A] with A→B→C. Tags whose parent never appears are left out,
     * and the first root becomes selected.
     */
    public void setTagNode(@Nullable ArrayList<FilterTag> tags) {
        if (FP.empty(tags)) {
            return;
        }
        mFilterTags = tags;

        ArrayList<FilterTagNode> subTags = new ArrayList<FilterTagNode>();
        for(FilterTag tag : tags){
            subTags.add(new FilterTagNode(tag));
        }
        LinkedList<FilterTagNode> queue = new LinkedList<>();
        // 添加根节点
        for (FilterTagNode tag : subTags) {
            if (FP.empty(tag.mFilterTag.sParentTagId)) {
                queue.add(tag);
            }
        }

        // No roots: return without touching the adapters, though mFilterTags already holds the new
        // list.
        if (FP.empty(queue)) {
            return;
        }
        mGameLeftAdapter.setSelectedTag(queue.peek().mFilterTag);
        // Copied before the queue is drained, so result keeps only the roots.
        List<FilterTagNode> result = new ArrayList<>(queue);
        subTags.removeAll(queue);

        // 构建子树
        while (!FP.empty(queue)) {
            FilterTagNode tag = queue.poll();
            if (tag == null) {
                ArkUtils.crashIfDebug("不可能为空！");
                continue;
            }
            subTags.remove(tag);
            for (FilterTagNode subTag : subTags) {
                if (!FP.empty(subTag.mFilterTag.sParentTagId) && subTag.mFilterTag.sParentTagId.equals(tag.mFilterTag.sId)) {
                    tag.mChildren.add(subTag);
                    queue.offer(subTag);
                }
            }
            // Matched children leave the pool, so a tag is attached to at most one parent and
            // later scans get shorter.
            subTags.removeAll(tag.mChildren);
        }

        mGameLeftAdapter.setItems(result);
    }

    public FilterTag getSelectedFilter() {
        return mGameLeftAdapter.getSelectedTag();
    }

    /**
     * Joins the selected item names of the three adapters with "/", skipping empty middle and
     * right names; for example, "A/B/C", or just "A".
     */
    public String getSelectedFilterFullName() {
        StringBuilder name = new StringBuilder(mGameLeftAdapter.getSelectedPositionItemName());

        if (!FP.empty(mMidAdapter.getSelectedPositionItemName())) {
            name.append("/").append(mMidAdapter.getSelectedPositionItemName());
        }

        if (!FP.empty(mRightAdapter.getSelectedPositionItemName())) {
            name.append("/").append(mRightAdapter.getSelectedPositionItemName());
        }

        return name.toString();
    }

    public ArrayList<FilterTag> getFilterTags() {
        return mFilterTags;
    }

    public void setTopHeight(int topHeight) {
        mLeftView.setPadding(mLeftView.getPaddingLeft(), topHeight, mLeftView.getPaddingRight(), mLeftView.getPaddingBottom());
        mMidView.setPadding(mMidView.getPaddingLeft(), topHeight, mMidView.getPaddingRight(), mMidView.getPaddingBottom());
        // The right grid gets an extra dph10 of top padding, and the split line gets topHeight as
        // its top margin.
        mRightView.setPadding(mRightView.getPaddingLeft(), topHeight + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph10), mRightView.getPaddingRight(), mRightView.getPaddingBottom());

        setViewHeight(mSplit, topHeight);
    }

    private void setViewHeight(View view, int height) {
        // The cast requires the split view's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = height;
    }

    public VerticalGridView getLeftView() {
        // Returns the leftmost visible column, which is the middle one once the left column has
        // collapsed.
        return mLeftView.getVisibility() == VISIBLE ? mLeftView : mMidView;
    }

    /**
     * Returns true when the key is consumed. Order matters: keys during animation are swallowed,
     * then a focused right grid's adapter gets first chance, then an UP event is consumed only if
     * its DOWN was intercepted, so press and release stay paired. Only DOWN events reach the
     * column moves.
     */
    public boolean onKeyEvent(KeyEvent keyEvent) {
        if (mIsMoving) {
            return true;
        }
        if (mRightView.hasFocus() && mRightAdapter.onKeyEvent(keyEvent)) {
            return true;
        }
        boolean result = false;
        int keyCode = keyEvent.getKeyCode();
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (mIsIntercepted) {
                mIsIntercepted = false;
                result = true;
            }
            return result;
        }
        // 当MidView的右侧没有东西，而且按下了右方向键时，要交出焦点
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mMidView.hasFocus()
                && !mRightView.isShown() && !mLeftView.isShown()) {
            mContentView.getControlledView().requestFocus();
            mIsIntercepted = true;
            result = true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Both checks are evaluated before branching; the right-grid move wins if both hold.
            boolean rightViewConsumedKeyEvent = rightViewConsumedKeyEvent(keyCode);
            boolean midViewConsumedKeyEvent = midViewConsumedKeyEvent(keyCode);
            if (rightViewConsumedKeyEvent) {
                //左移一个单位
                mMidView.requestFocus();
                mIsIntercepted = true;
                result = true;
            } else if (midViewConsumedKeyEvent) {
                showLeftTab();
                // Focus is requested in a post, so it runs after this key event is handled and the
                // left column has been made visible.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mLeftView.requestFocus();
                    }
                });
                mIsIntercepted = true;
                result = true;
            }
        }

        return result;
    }

    /**
     * True when the right grid has focus and the key is BACK, or LEFT from the first column:
     * position 10 (10 % 5 == 0) returns true and focus moves to the middle column, while position
     * 7 returns false and the grid moves within its row. Only BACK or LEFT is passed in.
     */
    private boolean rightViewConsumedKeyEvent(int keyCode) {
        if (!mRightView.hasFocus()) {
            return false;
        }

        return keyCode == KeyEvent.KEYCODE_BACK
                || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || (mRightView.getSelectedPosition()) % 5 == 0);
    }

    /**
     * True when the middle column has focus, the key is LEFT or BACK, and the left column is
     * hidden; if the right adapter has items, the right grid must also be shown. Example: right
     * list empty and left hidden gives true, so showLeftTab runs.
     */
    private boolean midViewConsumedKeyEvent(int keyCode) {
        return mMidView.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) && (FP.empty(mRightAdapter.getItems()) ? !mLeftView.isShown() : !mLeftView.isShown() && mRightView.isShown());
    }


    /**
     * The constructor's focus rules, hideRightTab and onKeyEvent call getControlledView without a
     * null check, so this must be set before the user navigates.
     */
    public void setControlledView(IControlledView contentView) {
        mContentView = contentView;
    }


    /**
     * Implemented by the host: it receives each new filter and supplies the view that takes focus
     * when it leaves the tabs.
     */
    public interface IControlledView {
        void onFilterSelected(FilterTag filterTag);

        View getControlledView();
    }

}
