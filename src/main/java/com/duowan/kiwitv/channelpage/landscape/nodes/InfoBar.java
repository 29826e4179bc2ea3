/*
 * Makes the landscape info bar a Base node, so it is shown on tap and auto-hidden by the page's
 * timer. AnimationUtils.setVisible receives this object as both fragment and node, and the
 * fragment transition then comes from mAnimator with slide-in or slide-out bar animations.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.channelpage.supernatant.infobar.PresenterInfoBarLandscape;

import ryxq.AnimationUtils;
import ryxq.Node;

public class InfoBar extends PresenterInfoBarLandscape implements Node {
    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public NodeType getType() {
        return NodeType.Base;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean needAnim) {
        // The same object is passed twice, because it is the fragment being shown and also the
        // node that supplies the animator.
        AnimationUtils.setVisible(visible, needAnim, this, this);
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
        // With no view yet, the superclass default animator is used. Otherwise mAnimator builds
        // the animator toward the !isHidden() state.
        return (getView() == null) ? super.onCreateAnimator(transit, enter, nextAnim) : mAnimator.create(getView(), this, !isHidden());
    }
}
