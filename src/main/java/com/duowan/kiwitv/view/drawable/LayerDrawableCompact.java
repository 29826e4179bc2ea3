/*
 * Gives layers gravity and intrinsic size on every API level. From API 23 (M) it turns each
 * layer's margin and size into LayerDrawable insets and sizes. Below M it keeps gravity per index
 * and sets each child's bounds itself with Gravity.apply, once the container has a size. addLayer
 * fills pre-created slots in order and counts them in mTrueLayerCount. On M and later, updates are
 * deferred through mNeedUpdateBound until draw or a level change. cleanLayer resets the used slots
 * so a pooled instance can be reused.
 */
package com.duowan.kiwitv.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

/**
 * 用来兼容API < 23的LayerDrawable{setLayerGravity, setLayerSize}实现<br/>
 * 为了使用无参数构造调用 LayerDrawable.addLayer(Drawable), 因此需要提前初始化大小<br/>
 * 在设置ID之后addLayer(Drawable, Id)只能复用已经添加的Drawable,因此最后 在增加size后最好调用 forceUpdateBound()<br/>
 * 不一定需要与{@link LayerDrawableCompact#cleanLayer()}配对使用,但是好的使用习惯是: 每次使用完LayerDrawable后要清理资源<br/>
 */
public class LayerDrawableCompact extends LayerDrawable implements MarginLabel {
    private static Method mAddLayer;
    private static final String TAG = LayerDrawableCompact.class.getSimpleName();
    /**
     * Shared placeholder for unused slots; code skips it by identity, so it is never positioned.
     */
    private static final EmptyDrawable EMPTY_DRAWABLE = new EmptyDrawable();

    /**
     * Scratch rects reused by each bound computation instead of allocating per layout pass.
     */
    private Rect mTmpBound = new Rect();
    private Rect mTmpBound2 = new Rect();
    private Rect mTmpContainer = new Rect();
    /**
     * Slots holding caller drawables; onBoundsChange, cleanLayer and the pre-M findIndexByLayerId
     * look only below this index.
     */
    private int mTrueLayerCount;
    /**
     * Pre-M gravity by layer index. A missing index reads as 0, which resolveGravity turns into
     * fill on both axes.
     */
    private SparseIntArray mGravity = new SparseIntArray();
    private final Rect mMargin = new Rect();
    /**
     * On M, marks geometry as stale so the next draw reruns onBoundsChange.
     */
    private boolean mNeedUpdateBound = false;

    public LayerDrawableCompact() {
        // Below M there is no fallback to a real addLayer, so at most eight layers can be added
        // there; a ninth addLayer returns -1.
        this(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new Drawable[]{}
                : new Drawable[]{EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE,
                EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE, EMPTY_DRAWABLE});
    }

    public LayerDrawableCompact(@NonNull Drawable[] layers) {
        super(layers);
        init();
    }

    private void init() {
        // Ids equal indexes so that addLayer can reach slot i below M through
        // setDrawableByLayerId(getId(i)). The placeholders are not counted as real layers.
        for (int i = 0; i < getNumberOfLayers(); i++) {
            setId(i, i);
        }
        mTrueLayerCount = 0;
    }

    /**
     * 为了达到addLayer()方法时, 不占用新的ID,复用相同的Drawable
     * 那么在设置setLayerIntrinsicHeight之前决定setLayerId
     * 最后调用{@link LayerDrawableCompact#forceUpdateBound()}
     */
    @Override
    public void setLayerGravity(int index, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setLayerGravity(index, gravity);
            this.mNeedUpdateBound = true;
        } else {
            mGravity.put(index, gravity);
        }
        // Below M this only applies once the container has a size; otherwise onBoundsChange
        // applies it later.
        updateLayerBound(index);
    }

    /**
     * 在完成setLayerGravity、addLayer操作后,如果需要重新计算Bound,需要调用该方法,为了在Bound确定时减少回调
     */
    public void forceUpdateBound() {
        mNeedUpdateBound = true;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        boolean changed = super.onLevelChange(level);
        // On M every level change recomputes insets and sizes, since a level change can change a
        // child's intrinsic size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onBoundsChange(getBounds());
        }
        return changed;
    }

    /**
     * 更新图层Bound <br/>
     * 1. 如果容器大小未知,则不能计算绝对Bound,则等到{@link LayerDrawableCompact#onBoundsChange(Rect)}时才计算<br/>
     */
    private void updateLayerBound(int index) {
        Drawable dr = getDrawable(index);
        if (dr == null) return;
        // On M the margin becomes the layer inset and the intrinsic size becomes the layer size,
        // and LayerDrawable places the layer from those.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTmpBound.setEmpty();
            if (dr instanceof MarginLabel) {
                ((MarginLabel) dr).getMargin(mTmpBound);
                setLayerInset(index, mTmpBound.left, mTmpBound.top, mTmpBound.right, mTmpBound.bottom);
            }
            setLayerSize(index, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        } else {
            Rect container = getBounds();
            // A zero-width or zero-height container gives no basis for absolute child bounds.
            if (container.width() == 0 || container.height() == 0) {
                // 如果容器无宽高, 则无法计算绝对位置, 则延迟到 onBoundsChange()时计算
                return;
            }
            updateDrawableBoundByIndexInternal(index, container);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        KLog.debug(TAG, "setBounds %s", bounds.toShortString());
    }

    public void setBoundsAndForceUpdate(@NonNull  Rect bounds) {
        // The flag is set first because setBounds with unchanged bounds does not call
        // onBoundsChange, so draw still recomputes on M.
        mNeedUpdateBound = true;
        setBounds(bounds);
    }

    /**
     * Shrinks the container by the child's margin and by this drawable's padding, then places the
     * child with Gravity.apply. Example: container (0,0,100,100), margin left 10, 20x20 child, no
     * gravity: the gravity resolves to fill, so the child's bounds are (10,0,100,100).
     */
    private void updateDrawableBoundByIndexInternal(int index, Rect usableContainerPadding) {
        int gra = mGravity.get(index);

        Drawable dr = getDrawable(index);
        if (dr == EMPTY_DRAWABLE) return;
        if (dr == null) return;

        mTmpBound.setEmpty();
        if (dr instanceof MarginLabel) {
            ((MarginLabel) dr).getMargin(mTmpBound);
        }
        int w = dr.getIntrinsicWidth();
        int h = dr.getIntrinsicHeight();
        // Width and height are passed as -1, so any axis without gravity is filled; the START/TOP
        // branches are never taken from here.
        gra = resolveGravity(gra, -1, -1, w, h);

        mTmpBound2.setEmpty();
        getPadding(mTmpBound2);
        mTmpContainer.set(usableContainerPadding.left + mTmpBound.left + mTmpBound2.left,
                usableContainerPadding.top + mTmpBound.top + mTmpBound2.top,
                usableContainerPadding.right - mTmpBound.right - mTmpBound2.right,
                usableContainerPadding.bottom - mTmpBound.bottom - mTmpBound2.bottom);

        mTmpBound.setEmpty();
        Gravity.apply(gra, dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), mTmpContainer, mTmpBound);
        dr.setBounds(mTmpBound);
    }

    /**
     * 补全未指定的水平/垂直gravity
     */
    private static int resolveGravity(int gravity, int width, int height, int intrinsicWidth, int intrinsicHeight) {
        // An axis with no gravity gets FILL when the requested size is negative, otherwise START
        // or TOP. A negative requested size together with a negative intrinsic size also forces
        // fill.
        gravity = !Gravity.isHorizontal(gravity) ?
                (width < 0 ? gravity | Gravity.FILL_HORIZONTAL : gravity | Gravity.START)
                : gravity;
        gravity = !Gravity.isVertical(gravity) ?
                (height < 0 ? gravity | Gravity.FILL_VERTICAL : gravity | Gravity.TOP)
                : gravity;

        // 没有宽高信息时填充
        gravity = width < 0 && intrinsicWidth < 0 ? gravity | Gravity.FILL_HORIZONTAL : gravity;
        gravity = height < 0 && intrinsicHeight < 0 ? gravity | Gravity.FILL_VERTICAL : gravity;
        return gravity;
    }

    /**
     * 一般外层需要对象复用,那么如果需要把LayerDrawable放到缓存池中,应该调一遍该方法,及时清除无用的引用(避免内存泄露)
     */
    public void cleanLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < mTrueLayerCount; i++) {
                setId(i, i);
                setDrawable(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
                // A size of -1 removes the fixed size, so the slot falls back to the intrinsic
                // size.
                setLayerSize(i, -1, -1);
                super.setLayerGravity(i, Gravity.NO_GRAVITY);
            }
        } else {
            for (int i = 0; i < mTrueLayerCount; i++) {
                // The id is restored before setDrawableByLayerId, so the lookup finds slot i and
                // not a caller id.
                setId(i, i);
                setDrawableByLayerId(i, EMPTY_DRAWABLE);
                setLayerInset(i, 0, 0, 0, 0);
            }
            mGravity.clear();
        }
        mTrueLayerCount = 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        KLog.debug(TAG, "layer size %d onBoundsChange size %s ", mTrueLayerCount, bounds.toShortString());
        // The flag is cleared before recomputing, so draw does not loop back here.
        mNeedUpdateBound = false;
        for (int i = 0; i < mTrueLayerCount; i++) {
            updateLayerBound(i);
        }
        // Below M the superclass is skipped, so LayerDrawable does not overwrite the bounds that
        // Gravity.apply set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onBoundsChange(bounds);
        }
    }

    @Override
    public Drawable mutate() {
        // Mutation is not isolated; it changes this same instance, and no ConstantState copies can
        // be made.
        return this;
    }

    @Override
    public ConstantState getConstantState() {
        return null;
    }

    @Override
    public void getMargin(Rect margin) {
        if (margin != null) margin.set(mMargin);
    }

    public void setMargin(Rect margin) {
        if (margin != null) mMargin.set(margin);
    }

    /**
     * 复用已有图层添加Drawable
     *
     * @return the index of the layer add
     */
    public int addLayer(@NonNull Drawable dr, int id) {
        // A free pre-created slot is reused before anything is appended. Example below M: after
        // three adds, mTrueLayerCount is 3 and the drawable goes into slot 3 by that slot's id.
        int maxCount = getNumberOfLayers();
        mTmpBound.setEmpty();
        if (dr instanceof MarginLabel) {
            ((MarginLabel) dr).getMargin(mTmpBound);
        }
        int index = -1;
        if (mTrueLayerCount < maxCount) {
            boolean success = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDrawable(mTrueLayerCount, dr);
                success = true;
            } else {
                // The success result is only logged; the slot is counted either way.
                success = setDrawableByLayerId(getId(mTrueLayerCount), dr);
            }
            KLog.debug(TAG, "addLayer use preview success %s", success);
            index = mTrueLayerCount;
            mTrueLayerCount ++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mNeedUpdateBound = true;
            }
            updateLayerBound(index);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            index = super.addLayer(dr);
            KLog.debug(TAG, "addLayer add new index %d", index);
            mTrueLayerCount = getNumberOfLayers();
        }
        // The inset is zeroed here. On the slot path under M, mNeedUpdateBound is set, so the next
        // draw reruns updateLayerBound and restores the margin inset.
        if (index >= 0) {
            // 重置图层inset
            setLayerInset(index, 0, 0, 0, 0);
            // The caller id replaces the slot's index id; cleanLayer sets it back to the index.
            setId(index, id);
        }
        return index;
    }

    @Override
    public int addLayer(@NonNull Drawable dr) {
        // Adds with layer id -1.
        return addLayer(dr, -1);
    }

    @Override
    public void draw(Canvas canvas) {
        KLog.debug(TAG, "draw child count %d | bounds %s ", mTrueLayerCount, getBounds().toShortString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Deferred recompute, so several adds and gravity changes cost only one layout pass.
            if (mNeedUpdateBound) {
                onBoundsChange(getBounds());
            }
        }
        super.draw(canvas);
    }

    @Override
    public int findIndexByLayerId(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.findIndexByLayerId(id);
        } else {
            // Only used slots are searched, so placeholder ids never match.
            for (int i = 0; i < mTrueLayerCount; i++) {
                if (getId(i) == id) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Draws nothing and keeps Drawable's default intrinsic size of -1.
     */
    private static final class EmptyDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public boolean isStateful() {
            return false;
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Nullable
        @Override
        public ConstantState getConstantState() {
            KLog.debug(TAG, "EmptyDrawable getConstantState  ");
            return null;
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    static class LayerStateWraper extends ConstantState {

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return null;
        }
    }
}
