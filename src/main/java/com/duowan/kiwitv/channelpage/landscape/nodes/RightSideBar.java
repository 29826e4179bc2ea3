/*
 * Runs the right side tool bar as a Base node holding the props button and treasure box. Whether
 * the bar can ever be shown depends on ActivityHelper.isSideBarEnabled. When the side bar is
 * disabled, setNodeVisible does nothing at all, and live types that the bar does not support hide
 * it at once. Clicks are routed through listener objects that read the outer listener set by the
 * page. Visibility changes also set the treasure box's visible flag, so the box tracks the bar.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.biz.game.model.Live;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.channelwidgets.view.TreasureBox;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.ActivityHelper;
import ryxq.AnimationUtils;
import ryxq.AxnEventHandler;
import ryxq.ContentLayout;
import ryxq.LazyView;
import ryxq.LiveTypeListener;
import ryxq.Node;
import ryxq.PropsClickListener;
import ryxq.TreasureBoxListener;

@ContentLayout(R.layout.channelpage_landscape_right_sidebar)
public class RightSideBar extends KiwiFragment implements Node, LiveTypeListener {
    private LazyView<TreasureBox> mTreasure;
    private LazyView<ImageView> mProps;

    private RightSideBarListener mRightSideBarListener = null;

    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is made VISIBLE here only when the side bar is enabled. When it is disabled,
        // the view keeps the visibility given by its layout.
        if (ActivityHelper.isSideBarEnabled(getActivity())) {
            view.setVisibility(View.VISIBLE);
        }
        // Both click listeners receive this fragment and get the page callback through
        // getListener, so they see whichever listener was set last.
        mProps.setOnClickListener(new PropsClickListener(this));
        mTreasure.get().setBoxListener(new TreasureBoxListener(this));
    }

    @Override
    public NodeType getType() {
        return NodeType.Base;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean animFlag) {
        // When the side bar is disabled, neither the treasure flag nor the view changes, so the
        // node helper cannot show the bar.
        if (ActivityHelper.isSideBarEnabled(getActivity())) {
            //同步宝箱可见标记
            mTreasure.get().setVisibleFlag(visible);

            AnimationUtils.setVisible(visible, animFlag, this, this);
        }
    }

    @Override
    public boolean isNodeVisible() {
        return isVisible();
    }

    @Override
    public String getNodeTag() {
        return getTag();
    }

    @Override
    public Animator visibleAnimator(View view, boolean visible) {
        // Showing and hiding use the same fade, with the direction set by the visible flag.
        return AnimationUtils.fade(visible, null);
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return (getView() == null) ? super.onCreateAnimator(transit, enter, nextAnim) : mAnimator.create(getView(), this, !isHidden());
    }

    public void setRightSideBarListener(RightSideBarListener listener) {
        // This stays null until the page sets it. The landscape page sets it while it initialises
        // the side bar.
        mRightSideBarListener = listener;
    }

    // Accessor used by the button listener classes.
    public static RightSideBarListener getListener(RightSideBar sideBar) {
        return sideBar.mRightSideBarListener;
    }

    @Override
    @AxnEventHandler(event = Event_Axn.LiveTypeChanged)
    public void onLiveTypeChanged(Live.Type type) {
        // Unsupported live types hide the bar at once without animation. Supported types set
        // VISIBLE directly, bypassing the animator, when the side bar is enabled.
        if (!ActivityHelper.supportsSideBar(type)) {
            setNodeVisible(false, false);
        }
        else {
            View view = getView();
            if (null != view && ActivityHelper.isSideBarEnabled(getActivity())) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface RightSideBarListener {
        void onPropsClick();

        void onTreasureClick();

        void onSettingClick();
    }
}
