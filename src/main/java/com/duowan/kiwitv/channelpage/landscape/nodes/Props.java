/*
 * Builds the props input bar as an Attach node that slides in from the right. When the view is
 * created, the bar is sized to a fixed width and height, or, on short screens, its icons are
 * shrunk in proportion to the screen height. It is then filled with any props already held by
 * PropsMgr. On the first start while logged in, it asks for the user's cards, card package and
 * balance. Later bus events refresh the card package and the props list, or hide the props on
 * failure.
 */
package com.duowan.kiwitv.channelpage.landscape.nodes;

import android.animation.Animator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.model.pay.PayModel;
import com.duowan.biz.props.PropsMgr;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.channelpage.landscape.NodeType;
import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsInputBar;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.AnimationUtils;
import ryxq.EventSubscribe;
import ryxq.LoginState;
import ryxq.ModelBinding;
import ryxq.Node;
import ryxq.PropsAnimListener;
import ryxq.ScreenUtils;
import ryxq.DisplayUtils;

public class Props extends KiwiFragment implements Node {
    /**
     * 332 dp is both the bar's width and the divisor in the small-icon size formula.
     */
    private static final int MIN_SCREEN_WIDTH = 332;
    private static final int PROPS_BAR_WIDTH = ScreenUtils.dip2px(KiwiApplication.gContext, MIN_SCREEN_WIDTH);

    /**
     * 400 dp is the screen height below which icons are shrunk. It is also the height given to the
     * bar otherwise.
     */
    private static final int PROPS_BAR_MIN_HEIGHT = ScreenUtils.dip2px(KiwiApplication.gContext, 400);

    private static final int PROPS_ITEM_SMALL_SIZE = 40;

    private PropsInputBar mPropsInputBar = null;
    private Node.VisibleAnimator mAnimator = new Node.VisibleAnimator();

    /**
     * The flag is cleared only when the queries are actually sent. If the user is logged out at
     * the first start, they are retried at a later start.
     */
    private boolean mQueryAsset = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPropsInputBar = new PropsInputBar(inflater.getContext());
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mPropsInputBar.getLayoutParams();
        if (null == param) {
            // When the bar has no params yet, it fills the full height at 332 dp wide and is
            // pinned to the right edge, centred vertically.
            param = new FrameLayout.LayoutParams(PROPS_BAR_WIDTH, FrameLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }

        int realHeight = DisplayUtils.getScreenHeight(getActivity());
        // A result of -1 fails this test and takes the fixed-height branch. Every other height
        // under 400 dp takes the small-icon branch.
        if (realHeight < PROPS_BAR_MIN_HEIGHT && -1 != realHeight) {//屏幕高度不足时按比例缩小道具图标
            int dpHeight = ScreenUtils.px2dip(KiwiApplication.gContext, realHeight);
            // Example: a 300 dp tall screen gives 300 * 40 / 332 = 36 after integer division. That
            // 36 dp is converted back to px for both the icon width and the icon height.
            int pxSize = ScreenUtils.dip2px(KiwiApplication.gContext,
                            dpHeight * PROPS_ITEM_SMALL_SIZE / MIN_SCREEN_WIDTH);
            mPropsInputBar.setPropsIconSize(pxSize, pxSize);
        }
        else {
            // On tall screens, or when the height is unknown, the bar is capped at 400 dp high and
            // the icons keep their own size.
            param.height = PROPS_BAR_MIN_HEIGHT;
            mPropsInputBar.setLayoutParams(param);
        }

        mPropsInputBar.setLayoutParams(param);

        // Props that are already loaded are shown at once. Otherwise the list waits for
        // ActivePropsReady.
        if (PropsMgr.getInstance().hasProps()) {
            mPropsInputBar.setProps(PropsMgr.getInstance().getProps());
        }

        return mPropsInputBar;
    }

    @Override
    public void onStart() {
        super.onStart();

        // These three requests go out together, at most once per fragment instance.
        if (LoginState.isLoggedIn() && mQueryAsset) {
            mQueryAsset = false;

            LoginState.call(E_Interface_Game.E_queryUserCard);
            LoginState.call(E_Interface_Game.E_queryCardPackage);

            //查询余额
            ModelBinding.get(PayModel.class).queryBalance();
        }
    }

    @Override
    public NodeType getType() {
        return NodeType.Attach;
    }

    @Override
    public void setNodeVisible(boolean visible, boolean needAnim) {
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
        // The animation targets getView() rather than the view argument. Only the slide-in carries
        // a PropsAnimListener.
        return visible ? AnimationUtils.slideInPanel(getView(), true, new PropsAnimListener(this)) : AnimationUtils.slideOutPanel(getView(), false, null);
    }

    @Override
    public void setAnimatorEnable(boolean enable) {
        mAnimator.setEnabled(enable);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return (getView() == null) ? super.onCreateAnimator(transit, enter, nextAnim) : mAnimator.create(getView(), this, !isHidden());
    }

    //=====================================================================================
    @EventSubscribe(event = Event_Game.GetUserCardPackage, mainThread = true)
    public void onGetUserCardPackage(SparseArray<Integer> cardPackage) {
        // This assumes the view, and so mPropsInputBar, has been created before the event arrives.
        mPropsInputBar.setUserCardPackage(cardPackage);
    }

    //道具就绪时刷新
    @EventSubscribe(event = Event_Game.ActivePropsReady, mainThread = true)
    public void onActivePropsReady() {
        mPropsInputBar.setProps(PropsMgr.getInstance().getProps());
    }

    @EventSubscribe(event = Event_Game.ActivePropsFailed, mainThread = true)
    public void onActivePropsFailed(@SuppressWarnings("unused") Integer error) {
        // On failure the props are hidden, and the error code is not used to pick a message.
        mPropsInputBar.hideProps();
    }
}
