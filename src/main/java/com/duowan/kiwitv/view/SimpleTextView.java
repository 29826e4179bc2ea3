/*
 * Draws a single line of text, which it may cut short, directly with Canvas.drawText. Results are
 * kept per text in an LRU cache of up to ten Layout entries keyed by the text. onMeasure sizes the
 * view and picks the text to draw through correctDrawText, onLayout places it through
 * measureTextAlign, and onDraw reads both back from the entry for mText. Because the paint is
 * center-aligned, the stored x is the text's horizontal midpoint. The setters for text, size,
 * bold, alignment, color and max width update the paint and request layout or redraw as needed,
 * and the color follows a ColorStateList re-resolved on drawable-state changes.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleTextView extends View {

    /**
     * Values for mTextAlign, interpreted by measureTextAlign; each picks a horizontal midpoint and
     * a baseline.
     */
    public static final int TEXT_ALIGN_CENTER = 1;

    public static final int TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL = 2;

    public static final int TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL = 3;

    public static final int TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL = 4;

    public static final int TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL = 5;

    public static final int TEXT_ALINE_TOP_AND_LEFT = 6;
    public static final int TEXT_ALINE_BOTTOM_AND_LEFT = 7;

    public static final int TEXT_ALINE_TOP_AND_RIGHT = 8;
    public static final int TEXT_ALINE_BOTTOM_AND_RIGHT = 9;

    private Context mContext;

    private int mCurTextColor = Color.BLACK;

    /**
     * -1 means unset: init() then leaves the paint's default size, and initAttrs passes -1 as the
     * default so a missing attribute keeps it.
     */
    private int mTextSize = -1;

    /**
     * Used by isEmoji to test two-char windows while the text is being cut to fit.
     */
    public static Pattern emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * Scratch results of measureTextAlign, copied into the cache entry in onLayout.
     */
    private float mTextBaseLineY;
    private float mTextCenterX;

    private TextPaint mPaint;

    @Nullable
    private ColorStateList mTextColor;

    private CharSequence mText;

    private int mTextAlign;

    /**
     * Becomes the available width only when the spec width is 0 or larger than this and the mode
     * is not EXACTLY.
     */
    private int mMaxWidth = Integer.MAX_VALUE;

    /**
     * Last measured size; mHeight also feeds the vertically centered baselines.
     */
    private int mWidth;
    private int mHeight;

    private boolean mIsBold = false;
    private Paint.FontMetrics mFontMetrics;

    private float mTotalWidth;

    /**
     * Keyed by text, so equal texts share one Layout. Every lookup keys on mText, which init() sets
     * to the empty text when no text attribute gave one.
     */
    private LruCache<CharSequence, Layout> mLayoutLruCache = new LruCache<CharSequence, Layout>(10);

    /**
     * Read from attribute index 5; when true, a cut text ends with "...".
     */
    private boolean mEllipsize;


    public SimpleTextView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs, 0);
        init();
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs, defStyleAttr);
        init();
    }

    /**
     * Attribute indices used: 0 size, 1 color, 2 text, 3 bold, 5 ellipsize. This runs before
     * init(), so mPaint is still null and the setters only store values; init() later applies
     * mTextSize and mIsBold to the new paint.
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            setWillNotDraw(false);
            Resources.Theme theme = mContext.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.SimpleTextView, defStyleAttr, 0);
            final boolean isBold = a.getBoolean(3, false);
            mTextColor = a.getColorStateList(1);
            CharSequence text = a.getText(2);
            int textSize = a.getDimensionPixelSize(0, mTextSize);

            mEllipsize = a.getBoolean(5, false);

            a.recycle();
            // A missing text attribute becomes "", so the view always has a non-null text with a
            // cache entry.
            if(text == null) {
                text = "";
            }

            setTextSizeInner(textSize, false);
            if (mTextColor != null) {
                setTextColor(mTextColor);
            }
            setTextInner(text.toString(), false);
            setTextBoldInner(isBold, false);
            invalidate();
        }
    }

    private void init() {
        mPaint = new TextPaint();

        // set default config
        mPaint.setAntiAlias(true);
        // Center alignment makes drawText's x the midpoint of the text, which is why every
        // alignment case computes a center x.
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Alignment is not read from attributes; it starts as left, vertically centered.
        mTextAlign = TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL;

        if (mTextColor == null) {
            mTextColor = ColorStateList.valueOf(mCurTextColor);
        }

        if (mTextSize != -1) {
            mPaint.setTextSize(mTextSize);
        }

        mPaint.setFakeBoldText(mIsBold);

        // Only the one-argument constructor arrives here without text; it gets the "" entry.
        if (mText == null) {
            setTextInner("", false);
        }

        updateTextColors();
    }

    private void updateTextColors() {
        boolean inval = false;
        // Resolves the color for the current drawable state, falling back to 0 when no state
        // matches.
        final int color = mTextColor.getColorForState(getDrawableState(), 0);
        if (color != mCurTextColor) {
            mCurTextColor = color;
            inval = true;
        }
        if (inval && mPaint != null) {
            mPaint.setColor(mCurTextColor);
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only a stateful list can resolve to a new color when the state changes.
        if (mTextColor != null && mTextColor.isStateful()) {
            updateTextColors();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Copies the measured size into the entry, where measureTextAlign reads it.
        mLayoutLruCache.get(mText).mViewWidth = mWidth;
        mLayoutLruCache.get(mText).mViewHeight = mHeight;

        // Position is computed only while both values are still -1. After that it is reused for
        // this text until onMeasure measures it again.
        if(mLayoutLruCache.get(mText).mTextCenterX == -1f && mLayoutLruCache.get(mText).mTextBaseLineY == -1f) {
            measureTextAlign();
            mLayoutLruCache.get(mText).mTextCenterX = mTextCenterX;
            mLayoutLruCache.get(mText).mTextBaseLineY = mTextBaseLineY;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Layout layout = mLayoutLruCache.get(mText);
        // A cached size is reused whenever the entry was measured and none of the max width, the
        // text size, the alignment and the text differs. The incoming specs are not compared.
        if(layout.mWidth != -1 && layout.mHeight != -1 && !hasChangedParam(layout)) {// old the text get different layout when different maxwidth or text
            setMeasuredDimension(layout.mWidth, layout.mHeight);
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            if (widthMode == MeasureSpec.EXACTLY) {
                // Both branches take the spec size; correctDrawText below then overwrites mWidth.
                mWidth = widthSize;
            } else {
                mWidth = widthSize;
            }

            correctDrawText(widthSize, widthMode);

            mFontMetrics = mPaint.getFontMetrics();

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.EXACTLY) {
                mHeight = heightSize;
            } else {
                // Without an exact height, the height is one line plus 2 px plus vertical padding,
                // e.g. top -30.2 and descent 7.5 give ceil(37.7)=38, then 40, plus padding 8 gives
                // 48.
                mHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top) + 2
                        + getPaddingTop() + getPaddingBottom();
            }
            layout.mWidth = mWidth;
            layout.mHeight = mHeight;
            // Resetting to -1 makes the next onLayout recompute the position for the new size.
            layout.mTextCenterX = -1f;
            layout.mTextBaseLineY = -1f;

            setMeasuredDimension(mWidth, mHeight);
        }


    }

    private boolean hasChangedParam(Layout layout) {
        // Text is compared with equals against the text stored by setTextInner; a null entry
        // counts as unchanged.
        return layout != null && (layout.mMaxWidth != mMaxWidth || layout.mTextSize != mTextSize || layout.mTextAlign != mTextAlign || !layout.mText.equals(mText));
    }

    /**
     * Width of "..." in the current paint; -1 means not yet measured, and setTextSizeInner resets
     * it.
     */
    private float mPointLength = -1;

    /**
     * Picks the text to draw and its width. When nothing fits, it walks back from the end and
     * subtracts each char's width, or a two-char window's width when the window matches the
     * pattern. Example with available width 100 and 13 chars of 10 px (no window matching): 130,
     * 120, 110, then 100 fits at index 10, so 10 chars are drawn.
     */
    private void correctDrawText(int width, int measureSpecMode) {
        mTotalWidth = mPaint.measureText(mText, 0, mText.length());

        int finalWidth = 0;
        // Only without an exact width does an unknown (0) or larger spec fall back to mMaxWidth.
        if ((width == 0 || width > mMaxWidth) && measureSpecMode != MeasureSpec.EXACTLY) {
            width = mMaxWidth;
            finalWidth = (int) mTotalWidth;
        } else {
            finalWidth = (int) mTotalWidth;
        }
        // The text gets what is left inside the horizontal padding.
        width -= getPaddingLeft() + getPaddingRight();

        if (mTotalWidth > width) {
            finalWidth = (int) mTotalWidth;
            for (int i = mText.length() - 1; i > 0; i--) {
                final CharSequence substring = mText.subSequence(i - 1, i + 1);
                final boolean emoji = isEmoji(substring);
                float w = 0;
                int index = 0;
                // A matching window is measured and skipped as one unit, so the cut lands before
                // its first char.
                if (emoji) {
                    w = mPaint.measureText(mText, i - 1, i + 1);
                    i--;
                    index = i;
                } else {
                    w = mPaint.measureText(mText, i, i + 1);
                    index = i;
                }
                finalWidth -= w;
                if (finalWidth > width) {
                    continue;
                }

                // Continuing the example with "..." at 15 px: 15+100 exceeds 104, so the cut steps
                // back to 9 chars (90); 15+90 still exceeds 100, so it steps to 8, drawing 8 chars
                // plus "...".
                if (mEllipsize && i > 3) {

                    if (mPointLength == -1) {
                        // The width of "..." is measured once per text size and reused.
                        mPointLength = mPaint.measureText("...");
                    }

                    if (mPointLength + finalWidth > width + 4) {
                        // drawtext + ... 计算消耗的长度 可能超过textview最大长度
                        boolean emojiCheck = isEmoji(mText.subSequence(index - 2, index));
                        if (emojiCheck) {
                            w = mPaint.measureText(mText, 0, index - 2);
                            index -= 2;
                        } else {
                            w = mPaint.measureText(mText, 0, index - 1);
                            index -= 1;
                        }
                        if (mPointLength + w > width) {
                            if (isEmoji(mText.subSequence(index - 2, index))) {
                                index -= 2;
                            } else {
                                index -= 1;
                            }
                        }
                    }
                    mLayoutLruCache.get(mText).mDrawText = mText.subSequence(0, index) + "...";
                } else {
                    mLayoutLruCache.get(mText).mDrawText = mText.subSequence(0, index);
                }
                break;
            }

            // When the walk ends without a cut and the entry has no draw text yet, the whole text
            // is used at its full width.
            if (mLayoutLruCache.get(mText).mDrawText == null) {
                mLayoutLruCache.get(mText).mDrawText = mText;
                finalWidth = (int) mTotalWidth;
            } else {
                // Remeasures the chosen text, including any "...", so alignment uses its real
                // width.
                finalWidth = (int) mPaint.measureText(mLayoutLruCache.get(mText).mDrawText.toString());
            }
        } else {
            mLayoutLruCache.get(mText).mDrawText = mText;
            finalWidth = (int) mTotalWidth;
        }

        // Stores the parameters that hasChangedParam compares before reusing this entry.
        mLayoutLruCache.get(mText).mDrawTextWidth = finalWidth;
        mLayoutLruCache.get(mText).mMaxWidth = mMaxWidth;
        mLayoutLruCache.get(mText).mTextSize = mTextSize;
        mLayoutLruCache.get(mText).mTextAlign = mTextAlign;

        // With an exact spec the width is the spec size (the padding removed above is added back);
        // otherwise it hugs the drawn text plus padding.
        if (measureSpecMode == MeasureSpec.EXACTLY) {
            mWidth = width + getPaddingLeft() + getPaddingRight();
        } else {
            mWidth = finalWidth + getPaddingLeft() + getPaddingRight();
        }
    }

    /**
     * find() reports a match anywhere in the given chars, not only a whole-sequence match.
     */
    private static boolean isEmoji(CharSequence source) {
        final Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.find();
    }

    /**
     * start and end count code points and are turned into char offsets, so surrogate pairs are not
     * split. Empty or null source gives ""; out-of-range positions are logged and the whole source
     * is returned.
     */
    public static String safelySubstring(String source, int start, int end) {
        String res = "";
        if (TextUtils.isEmpty(source)) {
            return res;
        }

        res = source;
        try {
            res = source.substring(source.offsetByCodePoints(0, start),
                    source.offsetByCodePoints(0, end));
        } catch (IndexOutOfBoundsException e) {
            KLog.info("TestNobleText", "[safelySubstring-IndexOutOfBoundsException] source=%s, start=%d, end=%d",
                    source, start, end);
        }
        return res;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null draw text is drawn as "", at the stored midpoint and baseline.
        canvas.drawText(mLayoutLruCache.get(mText).mDrawText == null ? "" : mLayoutLruCache.get(mText).mDrawText.toString(), mLayoutLruCache.get(mText).mTextCenterX, mLayoutLruCache.get(mText).mTextBaseLineY, mPaint);
    }

    /**
     * Vertically centered cases use mHeight/2 - (descent+ascent)/2, e.g. height 48, ascent -28,
     * descent 7 gives 24 + 10.5 = 34.5. Top cases put the ascent at y 0, bottom cases put the font
     * bottom at the view's bottom, and left cases offset by half the drawn width.
     */
    private void measureTextAlign() {
        switch (mTextAlign) {
            case TEXT_ALIGN_CENTER:
                mTextCenterX = (float) mLayoutLruCache.get(mText).mViewWidth / 2.0f + getPaddingLeft();
                mTextBaseLineY = (mHeight / 2) - (mFontMetrics.descent + mFontMetrics.ascent) / 2.0f;
                break;

            case TEXT_ALIGN_LEFT_OR_CENTER_VERTICAL:
                mTextCenterX =  mLayoutLruCache.get(mText).mDrawTextWidth / 2.0f + getPaddingLeft();
                mTextBaseLineY = (mHeight / 2) - (mFontMetrics.descent + mFontMetrics.ascent) / 2.0f;
                break;

            case TEXT_ALIGN_RIGHT_OR_CENTER_VERTICAL:
                mTextCenterX = mLayoutLruCache.get(mText).mViewWidth - mLayoutLruCache.get(mText).mDrawTextWidth / 2.0f;
                mTextBaseLineY = (mHeight / 2) - (mFontMetrics.descent + mFontMetrics.ascent) / 2.0f;
                break;

            case TEXT_ALIGN_TOP_OR_CENTER_HORIZONTAL:
                mTextCenterX = mLayoutLruCache.get(mText).mViewWidth / 2;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;

            case TEXT_ALIGN_BOTTOM_OR_CENTER_HORIZONTAL:
                mTextCenterX = (mLayoutLruCache.get(mText).mViewWidth / 2) + getPaddingLeft();
                mTextBaseLineY = mLayoutLruCache.get(mText).mViewHeight - mFontMetrics.bottom;
                break;

            case TEXT_ALINE_TOP_AND_LEFT:
                mTextCenterX =  mLayoutLruCache.get(mText).mDrawTextWidth / 2.0f ;
                mTextBaseLineY = - mFontMetrics.ascent;
                break;

            case TEXT_ALINE_BOTTOM_AND_LEFT:
                mTextCenterX =  mLayoutLruCache.get(mText).mDrawTextWidth / 2.0f;
                mTextBaseLineY = mLayoutLruCache.get(mText).mViewHeight - mFontMetrics.bottom;
                break;

            case TEXT_ALINE_TOP_AND_RIGHT:
                mTextCenterX = mLayoutLruCache.get(mText).mViewWidth - mLayoutLruCache.get(mText).mDrawTextWidth / 2.0f;
                mTextBaseLineY = -mFontMetrics.ascent;
                break;

            case TEXT_ALINE_BOTTOM_AND_RIGHT:
                mTextCenterX = mLayoutLruCache.get(mText).mViewWidth - mLayoutLruCache.get(mText).mDrawTextWidth / 2.0f;
                mTextBaseLineY = mLayoutLruCache.get(mText).mViewHeight - mFontMetrics.bottom;
                break;

            default:
                break;
        }
    }

    public void setText(String text) {
        // Null becomes "" so the text and its cache key are never null.
        setTextInner(text == null ? "" : text, true);
    }

    private void setTextInner(String text, boolean shouldRequest) {
        // Compares references; an equal but distinct string still becomes mText, and the lookup
        // below finds its existing entry by equality.
        if(text != mText) {
            mText = text;
            if (mLayoutLruCache.get(text) == null) {
                mLayoutLruCache.put(text, new Layout());
                // The entry keeps its text so hasChangedParam can compare it later.
                mLayoutLruCache.get(text).mText = text;
            }
            if (shouldRequest) {
                requestLayout();
                invalidate();
            }
        }
    }

    public void setTextBold(boolean isBold) {
        setTextBoldInner(isBold, true);
    }

    private void setTextBoldInner(boolean isBold, boolean shouldRequest) {
        if(isBold != mIsBold) {
            mIsBold = isBold;

            if (mPaint != null) {
                mPaint.setFakeBoldText(mIsBold);
            }
            // Bold only changes the paint and redraws; it does not request a new layout.
            if (shouldRequest) {
                invalidate();
            }
        }
    }

    public void setTextSize(int textsize) {
        // The size is given in sp and converted to pixels before it reaches the paint.
        setTextSizeInner((int) DensityUtil.sp2px(mContext, textsize), true);
    }

    private void setTextSizeInner(int textSize, boolean shouldRequest) {
        if(textSize != mTextSize) {
            mTextSize = textSize;
            // "..." must be remeasured at the new size.
            mPointLength = -1;
            if (mPaint != null) {
                mPaint.setTextSize(mTextSize);
            }
            if (shouldRequest) {
                requestLayout();
                invalidate();
            }
        }
    }

    public void setTextAlign(int align) {
        if(mTextAlign != align) {
            mTextAlign = align;
            requestLayout();
            invalidate();
        }
    }

    public void setTextColor(int textColor) {
        setTextColorInner(textColor, true);
    }

    public void setTextColor(ColorStateList textColor) {
        // Compares references, so an equal but separate list is still applied.
        if(textColor != mTextColor) {
            mTextColor = textColor;
            updateTextColors();
        }
    }

    public void setTextColorInner(int textColor, boolean shouldRequest) {
        // Skipped when the int equals the color currently shown; otherwise it is wrapped as a
        // single-color list.
        if(textColor != mCurTextColor) {
            mTextColor = ColorStateList.valueOf(textColor);
            updateTextColors();
        }
    }

    public void setMaxWidth(int maxWidth) {
        // Always requests layout; hasChangedParam then sees the new limit and bypasses the cached
        // size.
        mMaxWidth = maxWidth;
        requestLayout();
        invalidate();
    }

    /**
     * Cache entry for one text: measured size, draw position, draw text and its width, and the max
     * width, size and alignment they were computed with. -1 marks a size or position not yet
     * computed.
     */
    public static class Layout {
        public CharSequence mText;
        public int  mViewWidth       = -1;
        public int  mViewHeight      = -1;
        public float  mTextCenterX     = -1f;
        public float mTextBaseLineY   = -1f;
        public CharSequence mDrawText;
        public float mDrawTextWidth;
        public int mWidth = -1;
        public int mHeight = -1;
        public float mMaxWidth;
        public int mTextSize;
        public int mTextAlign;
    }

}
