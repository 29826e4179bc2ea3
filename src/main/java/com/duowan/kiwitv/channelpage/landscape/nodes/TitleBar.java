/*
 * Makes the landscape channel title bar a node of type Base. AnimationUtils.setVisible, given this
 * instance in two roles, drives its visibility. Showing slides the bar in and hiding slides it
 * out, instead of a fade. Fragment transitions go through the shared VisibleAnimator, which
 * setAnimatorEnable toggles.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.ChannelTitleBarLandscape;

import ryxq.AnimationUtils;
import ryxq.Node;

public class TitleBar extends ChannelTitleBarLandscape implements Node {
    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public NodeType getType() {
        return NodeType.Base;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean anim) {
        AnimationUtils.setVisible(visible, anim, this, this);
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
        return visible ? AnimationUtils.slideInBar(view, true, null) : AnimationUtils.slideOutBar(view, false, null);
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // With no view yet the default fragment animator is used; otherwise the visible flag
        // passed to VisibleAnimator is the inverse of isHidden().
        return getView() == null ? super.onCreateAnimator(transit, enter, nextAnim)
                : mAnimator.create(getView(), this, !isHidden());
    }
}
