/*
 * Lays out share targets as a vertical stack of horizontal rows, each holding up to columns
 * equally weighted cells built from an adapter. By default that adapter is the five-entry
 * ShareAdapter, which takes its icons and titles from ShareIcon and ShareTitle. Rows are built
 * when setAdapter runs from the constructors, so XML column and padding values apply, while later
 * setColumns or setCellPadding calls only take effect on the next setAdapter. Each cell's click
 * listener reaches back through the static entry points to the item listener and to shareTo.
 * shareTo maps the cell id to a share type, fills in default content and starts the share.
 */
package com.duowan.kiwitv.channelpage.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.share.ShareHelper;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;

import ryxq.ScreenUtils;
import ryxq.Logger;
import ryxq.FeatureUtil;
import ryxq.ShareContent;
import ryxq.ShareItemClickListener;
import ryxq.StringUtils;

public class ShareGridView extends LinearLayout {
    private final static String TAG = "ShareGridView";

    public interface ItemEventListener {
        boolean onItemClick(int viewId, View view);
    }

    /**
     * These ids are also the positions in ShareIcon and ShareTitle and the cell ids, so all three
     * must stay in the same order.
     */
    public static final int Id_WeiXin = 0;
    public static final int Id_PengYouQuan = 1;
    public static final int Id_QQ = 2;
    public static final int Id_XinLangWeiBo = 3;
    public static final int Id_QQZnoe = 4;

    public static final int[] ShareIcon = new int[]{
            R.drawable.icon_share_weixin, R.drawable.icon_share_pengyouquan
            , R.drawable.icon_share_qq, R.drawable.icon_share_xinlangweibo, R.drawable.icon_share_qqkongjian};

    public static final int[] ShareTitle = new int[]{
            R.string.share_weixin, R.string.share_pengyouquan
            , R.string.share_qq, R.string.share_xinlangweibo, R.string.share_qqkongjian};

    /**
     * Keeps its own id in itemId instead of the View id, so getId returns the adapter position the
     * cell was built for.
     */
    public class ShareItem extends TextView {

        private int itemId = -1;

        public ShareItem(Context context, int id) {
            super(context);
            itemId = id;
        }

        @Override
        public void setId(int id) {
            itemId = id;
        }

        @Override
        public int getId() {
            return itemId;
        }
    }

    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ShareIcon.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // populateRows and measureGrid pass null for the recycled view, so a new styled item
            // is created each time; a non-null recycled view must be a ShareItem or the cast
            // throws.
            ShareItem item = (ShareItem) v;

            if (item == null) {
                item = new ShareItem(getContext(), position);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                item.setTextColor(mTextColor);
            }

            // Id, title and top icon are set on new and recycled items alike, so a recycled item
            // shows the new position's content.
            item.setId(position);
            item.setText(ShareTitle[position]);
            item.setCompoundDrawablesWithIntrinsicBounds(0, ShareIcon[position], 0, 0);
            return item;
        }
    }

    private BaseAdapter mAdapter;

    private ItemEventListener mItemEvent;

    /**
     * setColumns keeps this at 1 or more because populateRows, fillEmptyCells and isFirstInRow
     * divide or take remainders by it.
     */
    private int columns = 1;
    /**
     * Only the top padding is ever assigned, and the other three stay 0; it becomes the top margin
     * of every row after the first.
     */
    private int cellPaddingTop = 0;
    private int cellPaddingRight = 0;
    private int cellPaddingBottom = 0;
    private int cellPaddingLeft = 0;

    private int mTextColor = 0xffffffff;
    /**
     * Field initializers run before either constructor body, so these defaults are in place when
     * the XML constructor uses them as fallbacks.
     */
    private int mTextSize = ScreenUtils.sp2px(KiwiApplication.gContext, 16f);

    // Entry points used by the click listener class
    public static ItemEventListener getItemEvent(ShareGridView view) {
        return view.mItemEvent;
    }

    public static void startShare(ShareGridView view, int id) {
        view.shareTo(id);
    }

    public ShareGridView(Context context) {
        super(context);
        initView();
    }

    private ShareHelper.ShareListener mOnShareListener;
    private ShareContent mContent;


    public ShareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices read here are 0 for columns, 1 for cell padding, 3 for text colour and
        // 4 for text size, so the styleable's order must match.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.shareGridView);

        float pad = array.getDimension(1, 0);
        cellPaddingTop = Math.round(pad);

        // Read before initView so the first build of rows uses the XML column count.
        columns = array.getInt(0, 1);

        mTextColor = array.getColor(3, mTextColor);
        mTextSize = array.getDimensionPixelSize(4, mTextSize);

        array.recycle();

        initView();
    }

    public void setShareContent(ShareContent content) {
        mContent = content;
    }

    public void setOnShareListener(ShareHelper.ShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    public void setCellPadding(int padding) {
        cellPaddingTop = padding;
    }

    public void setCellPadding(float padding) {
        cellPaddingTop = dip2px(getContext(), padding);
    }

    public void setColumns(int columns) {

        // Values of 0 or below become 1, so setColumns(0) gives one column instead of a division
        // by zero; rows already built keep the old count.
        if (columns <= 1) {
            this.columns = 1;
        } else {
            this.columns = columns;
        }
    }

    public int getCellPaddding() {
        return cellPaddingTop;
    }

    public int getColumns() {
        return columns;
    }

    public void setItemEvent(ItemEventListener event) {
        mItemEvent = event;
    }

    private void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthSize;
        int heightSize;

        heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        if (mAdapter != null) {
            int count = mAdapter.getCount();
            // Height is the first cell's measured height once per row: 5 items in 3 columns loop
            // at i = 0 and 3, giving two rows.
            int rows = count / columns + ((count % columns == 0) ? 0 : 1);
            View v = mAdapter.getView(0, null, null);
            if (v != null) {
                measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, 0);
                int cH = v.getMeasuredHeight();
                v.getMeasuredWidth();

                heightSize = 0;
                for (int i = 0; i < count; i += columns) {
                    heightSize += cH;
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        // Existing rows are removed before rebuilding so a second call does not stack a second
        // grid.
        removeAllViews();
        populateRows();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setAdapter(new ShareAdapter());
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest: 3dp at density 1.5 is
        // 4.5, plus 0.5 gives 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private boolean isFirstInRow(int position) {
        // True only for positions in the first row, such as 0 to 2 with 3 columns; populateRows
        // uses it to leave the first row without margins.
        return (position / columns) == 0;
    }

    private void populateRows() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        LinearLayout row = null;
        int i = 0;
        for (; i < count; ++i) {
            // A new row starts every `columns` items and is appended after the rows before it.
            if ((i % columns) == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                if (!isFirstInRow(i)) {
                    rowParams.setMargins(cellPaddingLeft, cellPaddingTop, cellPaddingRight, cellPaddingBottom);
                }
                addView(row, getChildCount(), rowParams);
            }
            if (row != null) {
                View view = mAdapter.getView(i, null, null);
                LayoutParams params = new LayoutParams(0,
                        LayoutParams.WRAP_CONTENT,
                        1f);
                params.gravity = Gravity.CENTER_VERTICAL;
                row.addView(view, row.getChildCount(), params);
                // The listener gets this grid and the cell, whose getId is its position; shareTo
                // later maps that position to a share type.
                view.setOnClickListener(new ShareItemClickListener(this, view));
            }
        }
        // i equals count here, so the last row is padded. row is null only when count is 0, and
        // then count % columns is 0, so no padding is attempted.
        fillEmptyCells(i, row);
    }

    private void fillEmptyCells(int num, LinearLayout row) {
        // Adds blank weight-1 cells so a partial last row keeps the same cell widths: 5 items in 3
        // columns leaves offset 2, adding one blank cell.
        int offset = num % columns;
        if (offset != 0) {
            for (int k = offset; k < columns; ++k) {
                TextView cell = new TextView(getContext());

                final LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                row.addView(cell, row.getChildCount(), params);
            }
        }
    }

    /**
     * 开始分享
     */
    private void shareTo(int id) {
        // The context must be an Activity for ShareHelper; a null context is logged and the share
        // is skipped.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            Logger.error(TAG, "share activity null");
            return;
        }
        ShareHelper.Type type;
        // Any id outside the five constants falls back to the same type as id 0.
        switch (id) {
            case Id_WeiXin:
                type = ShareHelper.Type.WeiXin;
                break;
            case Id_PengYouQuan:
                type = ShareHelper.Type.Circle;
                break;
            case Id_QQ:
                type = ShareHelper.Type.QQ;
                break;
            case Id_XinLangWeiBo:
                type = ShareHelper.Type.SinaWeibo;
                break;
            case Id_QQZnoe:
                type = ShareHelper.Type.QZone;
                break;
            default:
                type = ShareHelper.Type.WeiXin;
                break;
        }

        // When no content was set, a default built from string resources is stored in mContent, so
        // later shares reuse it.
        if (mContent == null) {
            mContent = new ShareContent.Builder()
                    .setContent(getResources().getString(R.string.share_content))
                    .setTitle(getResources().getString(R.string.share_title))
                    .setUrl("http://www.live.example/")
                    .build();
        }
        ShareHelper.ShareParams sharePar = new ShareHelper.ShareParams(type);
        sharePar.title = mContent.title;
        sharePar.content = mContent.content;
        sharePar.targetUrl = mContent.url;
        // An empty image URL is replaced by a fixed default image.
        sharePar.imageUrl = StringUtils.isEmpty(mContent.imageUrl) ? "http://cdn.example/api/d/android/icon/share.png" : mContent.imageUrl;
        ShareHelper.share((Activity) getContext(), sharePar, mOnShareListener);
        // Reported once for each share that is started.
        FeatureUtil.report("10158");
    }
}
