/*
 * Makes the ticket fragment a landscape-page node of type BaseShowWith. AnimationUtils.setVisible,
 * given this instance in two roles, drives its visibility. Its show and hide animation is a plain
 * fade that ignores the view. Fragment transitions reuse the shared VisibleAnimator, which
 * setAnimatorEnable toggles.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.channelpage.supernatant.ticket.TicketFragment;

import ryxq.AnimationUtils;
import ryxq.Node;

public class Ticket extends TicketFragment implements Node {
    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public NodeType getType() {
        return NodeType.BaseShowWith;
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
        Animator visibilityAnimator = AnimationUtils.fade(visible, null);
        return visibilityAnimator;
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Before the fragment has a view there is nothing to animate, so the default fragment
        // animator is used. Otherwise the visible flag passed to VisibleAnimator is the inverse of
        // the hidden state.
        return getView() == null ? super.onCreateAnimator(transit, enter, nextAnim)
                : mAnimator.create(getView(), this, !isHidden());
    }
}
