package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

import ryxq.AnimatedNode;
import ryxq.AnimationHelper;

public class TitleBar extends ChannelTitleBarLandscape implements AnimatedNode {
    private NodeAnimator mAnimator = new NodeAnimator();

    @Override
    public NodeType getType() {
        return NodeType.Base;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean anim) {
        AnimationHelper.applyVisibility(visible, anim, this, this);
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
        // Showing slides the view in and hiding slides it out, each with the view being moved.
        return visible ? AnimationHelper.slideIn(view, true, null) : AnimationHelper.slideOut(view, false, null);
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Without a view the default transition is used. Otherwise the direction follows
        // isHidden(), not the enter flag, so it matches the node's own visibility.
        return getView() == null ? super.onCreateAnimator(transit, enter, nextAnim)
                : mAnimator.createAnimator(getView(), this, !isHidden());
    }
}
