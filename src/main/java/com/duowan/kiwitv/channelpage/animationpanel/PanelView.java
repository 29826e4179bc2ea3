/*
 * Queues and plays gift display animations on top of AnimationView. Send results and broadcasts
 * become PropsAnimatorObjects of type 0, 2 or 3. Each object gets High priority when its presenter
 * uid matches the current presenter's. runAnimation builds each object's view and animator through
 * prepareAnimation. Marquees are drawn into a bitmap and sent out on
 * Event_Axn.RequireMarqueeInSurface instead of staying as views. mCurrentAnimationType, which
 * prepareAnimation sets, decides whether the next queued animation starts alongside the current
 * one.
 */
package com.duowan.kiwitv.channelpage.animationpanel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.biz.props.PropsMgr;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.channelpage.animationpanel.items.BaseBannerItem;
import com.duowan.kiwitv.channelpage.animationpanel.items.BroadcastBannerItem;
import com.duowan.kiwitv.channelpage.animationpanel.items.InsideBannerItem;
import com.duowan.kiwitv.channelpage.animationpanel.items.MarqueeItem;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.flowcontrolanimation.AnimationView;
import com.duowan.kiwitv.channelpage.flowcontrolanimation.AnimatorObject;

import ryxq.AppDataHolder;
import ryxq.ConfigManager;
import ryxq.PropsAnimatorObject;
import ryxq.RemovePropsViewListener;

public class PanelView extends AnimationView
{
    /**
     * Set on every prop, marquee and banner view built here, so that removeTaggedViews can find
     * them.
     */
    private static final int KItemTag = 20150506;

    /**
     * Type of the most recently prepared animation, -1 until the first one.
     */
    private int mCurrentAnimationType = -1;

    /**
     * Banner timings in milliseconds: enter slide, exit slide, and the pause at the centre before
     * the exit.
     */
    private long mPropBannerStep1;
    private long mPropBannerStep2;
    private long mPropBannerStep2Delay;

    public PanelView(Context context)
    {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    {
        // Instance initializer, so every constructor gets the configured values; the defaults are
        // 300, 300 and 3400 ms.
        ConfigManager configs = ConfigManager.getInstance();
        mPropBannerStep1 = configs.getLong("duration/propBannerStep1", 300L);
        mPropBannerStep2 = configs.getLong("duration/propBannerStep2", 300L);
        mPropBannerStep2Delay = configs.getLong("duration/propBannerStep2Delay", 3400L);
    }

    public void sendProps(int propsId, int centerX, int centerY)
    {
        Bitmap bmp = PropsMgr.getInstance().getPropBitmap(propsId);
        if (null != bmp)
        {
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            iv.setImageBitmap(bmp);
            // A 0 spec is UNSPECIFIED, so the image measures at the bitmap's natural size. That
            // size then centres it on the given point: centre 960 and width 100 give translationX
            // 910.
            iv.measure(0, 0);
            iv.setTranslationX(centerX - iv.getMeasuredWidth() / 2);
            iv.setTranslationY(centerY - iv.getMeasuredHeight() / 2);
            iv.setTag(KItemTag);
            addView(iv);
            // Fades out while shrinking to half size over 800 ms; the listener receives both this
            // panel and the image.
            iv.animate()
                    .alpha(0)
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .setDuration(800)
                    .setListener(new RemovePropsViewListener(this, iv))
                    .start();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Banner placement depends on display width and orientation, so the views built for the
        // old configuration are removed.
        removeTaggedViews();
    }

    @Override
    protected void runAnimation(AnimatorObject ao)
    {
        prepareAnimation(ao);
        PropsAnimatorObject animationObject = (PropsAnimatorObject) ao;
        if (animationObject != null)
        {
            if (animationObject.getType() == 0)
            {
                // The marquee is not added as a child. It is laid out detached at its natural size
                // and drawn into its drawing cache, and a copy of that bitmap is sent out.
                MarqueeItem mi = (MarqueeItem) animationObject.getView();
                if (mi != null)
                {
                    mi.setGravity(Gravity.START | Gravity.TOP);
                    mi.setDrawingCacheEnabled(true);
                    int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mi.measure(measureWidth, measureWidth);
                    mi.layout(0, 0, mi.getMeasuredWidth(), mi.getMeasuredHeight());
                    mi.buildDrawingCache(false);
                    Bitmap drawingCache = mi.getDrawingCache();
                    // The copy keeps the sent bitmap independent of the cache that is destroyed
                    // next.
                    Bitmap copy = drawingCache.copy(drawingCache.getConfig(), drawingCache.isMutable());
                    mi.destroyDrawingCache();
                    Event_Axn.RequireMarqueeInSurface.send(copy);
                    ao.setView((View) null);
                }
            }
        }
        // The next queued object starts at once only when its type differs from the current one by
        // 2 or more. A marquee (0) pairs with either banner type (difference 2 or 3). An inside
        // banner (2) and a broadcast banner (3) differ by 1, so they do not overlap.
        AnimatorObject nextAO = super.getNextAnimation();
        if (nextAO != null)
        {
            PropsAnimatorObject nextAnimation = (PropsAnimatorObject) nextAO;
            if (nextAnimation != null)
            {
                if (Math.abs(mCurrentAnimationType - nextAnimation.getType()) >= 2)
                {
                    // This overwrites mCurrentAnimationType with the next object's type before
                    // that object leaves the queue and plays.
                    prepareAnimation(nextAO);
                    super.moveToNext();
                    super.playAnimation(nextAO);
                }
            }
        }
    }

    public void onSendGameItemSuccess(GamePacket.SendItemResult data)
    {
        // A null display type, or any type other than MARQUEE and INSIDE_BANNER, queues nothing.
        if (data.displayType != null)
        {
            if (GamePacket.DisplayType.MARQUEE == data.displayType)
            {
                addMarqueeAnimation(data);
            } else if (GamePacket.DisplayType.INSIDE_BANNER == data.displayType)
            {
                addInsideBannerAnimation(data);
            }
        }
    }

    public void onSendItemServiceBroadcast(GamePacket.ItemBroadcast data)
    {
        // Only flags with bit value 4 set produce a banner: flags 5 queue one, flags 3 do not.
        if ((data.displayFlags & 4) != 0)
        {
            addBroadcastAnimation(data);
        }
    }

    /**
     * 添加普通跑马灯动画
     */
    private void addMarqueeAnimation(GamePacket.SendItemResult data)
    {
        // Type 0 marks a marquee. Priority is High when the gift's presenter uid equals the
        // current presenter's, and Normal otherwise.
        addAnimation(new PropsAnimatorObject(data, 0, AppDataHolder.currentPresenterUid.get() == data.presenterUid ?
                AnimatorObject.Level.High : AnimatorObject.Level.Normal));
    }

    /**
     * 添加播内条幅
     */
    private void addInsideBannerAnimation(GamePacket.SendItemResult data)
    {
        addAnimation(new PropsAnimatorObject(data, 2, AppDataHolder.currentPresenterUid.get() == data.presenterUid ?
                AnimatorObject.Level.High : AnimatorObject.Level.Normal));
    }

    /**
     * 添加道具动画
     */
    private void addBroadcastAnimation(GamePacket.ItemBroadcast data)
    {
        addAnimation(new PropsAnimatorObject(data, 3, AppDataHolder.currentPresenterUid.get() == data.presenterUid ?
                AnimatorObject.Level.High : AnimatorObject.Level.Normal));
    }

    //处理动画开始前的准备工作
    private void prepareAnimation(AnimatorObject ao)
    {
        PropsAnimatorObject animationObject = (PropsAnimatorObject) ao;
        if (animationObject != null)
        {
            // The type is recorded before the switch. An unrecognised type therefore still becomes
            // the current type, but no view or animator is built for it.
            mCurrentAnimationType = animationObject.getType();
            // 0: marquee, 2: inside banner, 3: broadcast banner
            switch (mCurrentAnimationType)
            {
                case 0:
                    createMarqueeItem(animationObject);
                    break;
                case 2:
                case 3:
                    createBannerItem(animationObject);
                    break;
                default:
                    break;
            }
        }
    }

    private void createMarqueeItem(PropsAnimatorObject ao)
    {
        // A payload that is not a SendItemResult leaves the object without a view or an animator.
        if (ao.getData() instanceof GamePacket.SendItemResult)
        {
            MarqueeItem item = new MarqueeItem(getContext(), (GamePacket.SendItemResult) ao.getData());
            item.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.measure(0, 0);
            item.setTag(KItemTag);
            // Moves x linearly from the right screen edge until the item is fully past the left
            // edge, over 4 s. For example, screen 1920 and item 300 go from 1920 to -300.
            ObjectAnimator preparedAnimator = ObjectAnimator.ofFloat(item, "x",
                    getResources().getDisplayMetrics().widthPixels,
                    -item.getMeasuredWidth()).setDuration(4000);
            preparedAnimator.setInterpolator(new LinearInterpolator());
            ao.setView(item);
            ao.setAnimator(preparedAnimator);
        }
    }

    /**
     * 创建道具条幅动画
     */
    private void createBannerItem(PropsAnimatorObject ao)
    {
        BaseBannerItem item = null;
        // Type 2 needs a SendItemResult and any other type needs an ItemBroadcast. A mismatched
        // payload leaves item null, and nothing is set on the object.
        if (2 == ao.getType())
        {
            if (ao.getData() instanceof GamePacket.SendItemResult)
            {
                item = new InsideBannerItem(getContext(), (GamePacket.SendItemResult) ao.getData());
            }
        } else
        {
            if (ao.getData() instanceof GamePacket.ItemBroadcast)
            {
                item = new BroadcastBannerItem(getContext(), (GamePacket.ItemBroadcast) ao.getData());
            }
        }
        if (null != item)
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = isLandscape() ? Gravity.TOP
                    : Gravity.CENTER_VERTICAL;
            item.setLayoutParams(layoutParams);
            item.measure(0, 0);
            item.setTag(KItemTag);
            int w = getResources().getDisplayMetrics().widthPixels;
            int itemW = item.getMeasuredWidth();
            // Integer division happens before the float conversion, so width 1920 and item 601
            // give 659. An item wider than the screen is clamped to 0.
            float centerX = (w - itemW) / 2;
            if (0 > centerX)
            {
                centerX = 0;
            }
            ObjectAnimator enter = ObjectAnimator.ofFloat(item, "x", w, centerX)
                    .setDuration(mPropBannerStep1);
            enter.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator exit = ObjectAnimator.ofFloat(item, "x", centerX, -itemW)
                    .setDuration(mPropBannerStep2);
            // playSequentially starts exit only after enter ends, so this delay is the pause at
            // the centre. With the defaults the sequence is 300 ms in, 3400 ms at rest and 300 ms
            // out.
            exit.setStartDelay(mPropBannerStep2Delay);
            exit.setInterpolator(new AccelerateInterpolator(2));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(enter, exit);
            ao.setView(item);
            ao.setAnimator(animatorSet);
        }
    }

    private boolean isLandscape()
    {
        return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
    }

    private void removeTaggedViews()
    {
        // Runs once per child counted at the start, removing one tagged view found on each pass.
        int taggedCount = getChildCount();
        for (int i = 0; i < taggedCount; i++)
        {
            View taggedView = findViewWithTag(KItemTag);
            if (taggedView != null)
            {
                removeView(taggedView);
            }
        }
    }


}
