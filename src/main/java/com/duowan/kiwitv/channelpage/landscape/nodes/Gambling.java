/*
 * Makes the gambling panel an Attach node, so the landscape page can hide it with the other
 * panels. Showing and hiding go through the GamblingFragment superclass, after the animator has
 * been enabled or disabled. The fragment then builds its transition from the node's slide-in or
 * slide-out animator.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.channelpage.supernatant.gambling.GamblingFragment;

import ryxq.AnimationUtils;
import ryxq.GamblingAnimListener;
import ryxq.Node;

public class Gambling extends GamblingFragment implements Node {
    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public NodeType getType() {
        return NodeType.Attach;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean needAnim) {
        // The enable flag must be set before the visibility change so that the transition it
        // triggers uses the right choice.
        setAnimatorEnable(needAnim);
        super.setVisible(visible);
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
        return visible ? AnimationUtils.slideInPanel(view, true, new GamblingAnimListener(this)) : AnimationUtils.slideOutPanel(view, false, null);
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Once a view exists, the transition comes from mAnimator, with !isHidden() as the target
        // visibility. Before that, the superclass default is used.
        return (getView() == null) ? super.onCreateAnimator(transit, enter, nextAnim) : mAnimator.create(getView(), this, !isHidden());
    }
}
