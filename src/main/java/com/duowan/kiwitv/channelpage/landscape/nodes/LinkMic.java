/*
 * Shows the mic-queue strip only while LiveProperties.micAvatar is non-empty. Each change of that
 * property, received while the fragment is started, reports a page view, fades the strip in and
 * loads the avatar image. An empty value fades the strip out and restores the default icon. Its
 * BaseShowWith type lets the page's node helper toggle it together with the Base nodes, but
 * setNodeVisible itself refuses to show the strip while the avatar is empty.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.AnimationUtils;
import ryxq.ContentLayout;
import ryxq.EventBus;
import ryxq.GameItemBinder;
import ryxq.LazyView;
import ryxq.LiveProperties;
import ryxq.Logger;
import ryxq.MethodEventHandler;
import ryxq.MicBlockListener;
import ryxq.Node;
import ryxq.PageViewReporter;
import ryxq.Response;

@ContentLayout(R.layout.channelpage_linkmic_fragment)
public class LinkMic extends KiwiFragment implements Node {

    private LazyView<View> mMicBlock;
    private LazyView<ImageView> mMicAvatar;

    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached after super.onViewCreated, which is where the content layout
        // has been set up.
        mMicBlock.setOnClickListener(new MicBlockListener(this));
    }

    @MethodEventHandler(property = "micAvatar", threadMode = 1)
    public void onMicAvatarChanged(@SuppressWarnings("unused") Response<String> res) {
        Logger.debug("GameLinkMicModule", "  " + LiveProperties.micAvatar.get());

        // Both branches read the property again rather than using res, so the current value always
        // decides.
        if (!TextUtils.isEmpty(LiveProperties.micAvatar.get())) {
            PageViewReporter.report("pageview/HorizontalLive/Microphone");

            //显示麦序栏|麦序栏是可隐藏的
            setNodeVisible(true, true);

            //更新麦序图像
            GameItemBinder.loadImage(LiveProperties.micAvatar.get(), mMicAvatar.get());

        }
        else {
            //隐藏麦序栏
            setNodeVisible(false, true);
            // Resetting the image means that a later, non-empty value always loads over the
            // default icon instead of a stale avatar.
            mMicAvatar.get().setImageResource(R.drawable.icon_mic_avatar_default);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Property change events are handled only while the fragment is started.
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.unregister(this);
    }

    @Override
    public NodeType getType() {
        return NodeType.BaseShowWith;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean needAnim) {
        //只有不为空时才显示
        if (visible && !TextUtils.isEmpty(LiveProperties.micAvatar.get())) {

            // Because of the emptiness check above, any show request, including one from the node
            // helper, hides the strip while micAvatar is empty.
            AnimationUtils.setVisible(true, needAnim, this, this);

        }
        else {

            AnimationUtils.setVisible(false, needAnim, this, this);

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
        // Both directions use the same fade, with the target direction set by the visible flag.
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
}
