/*
 * Presents the settings panel as an Attach node that slides in and out like the other panels. It
 * also forwards show, resume and hide moments to a StatisticsAgent obtained from the activity,
 * including each time the node's visibility is changed.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;
import com.duowan.kiwitv.channelpage.landscape.NodeType;

import ryxq.AnimationUtils;
import ryxq.Node;
import ryxq.SettingAnimListener;
import ryxq.SettingListener;
import ryxq.StatisticsAgent;
import ryxq.StatsListener;

public class Setting extends SettingFragment implements Node {
    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatisticsAgent agent = StatisticsAgent.get(getActivity());
        // The agent's listener is installed before super.onViewCreated runs. The settings listener
        // is installed only after it.
        agent.setListener(new StatsListener(this, agent));

        super.onViewCreated(view, savedInstanceState);

        setSettingListener(new ryxq.SettingListener(this));
        // The first show is reported here, because the panel is on screen as soon as its view
        // exists.
        StatisticsAgent.get(getActivity()).onShow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume is forwarded to the agent after the superclass has resumed.
        StatisticsAgent.get(getActivity()).onResume();
    }

    @Override
    public NodeType getType() {
        return NodeType.Attach;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean needAnim) {
        AnimationUtils.setVisible(visible, needAnim, this, this);

        // The agent is told after the visibility change has been requested, so one show or hide
        // event is reported for every node call, whether or not it is animated.
        if (visible) {
            StatisticsAgent.get(getActivity()).onShow();
        }
        else {
            StatisticsAgent.get(getActivity()).onHide();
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
        return visible ? AnimationUtils.slideInPanel(view, true, new SettingAnimListener(this)) : AnimationUtils.slideOutPanel(view, false, null);
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return (getView() == null) ? super.onCreateAnimator(transit, enter, nextAnim) : mAnimator.create(getView(), this, !isHidden());
    }
}
