/*
 * A vertical LinearLayout that lays out share targets as a grid of horizontal rows, built from a
 * BaseAdapter. By default it uses ShareAdapter over the parallel ShareIcon and ShareTitle arrays.
 * Each cell gets a ShareItemClickListener, and the static shareTo entry point lets outside code
 * start a share for a platform id. shareToPlatform finds the host Activity and maps the id to a
 * ShareHelper type. It lazily builds default content, then either copies the link to the clipboard
 * or hands the content to ShareHelper, and finally reports a feature event. The shared link comes
 * from getShareUrl.
 */
package com.duowan.kiwitv.mobileliving;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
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

import common.Logger;
import common.ScreenUtils;
import common.Toast2;
import common.FeatureUtil;
import common.ShareContent;
import common.ShareItemClickListener;
import common.LivingProperties;

public class LivingShare extends LinearLayout {
    private static final String TAG = "ShareGridView";

    /**
     * Used as a divisor when building rows, so it must be at least 1.
     */
    private int columns = 1;
    private int cellPaddingTop = 0;
    private int gapBetweenIconText = 0;
    private int mTextColor = 0xFFFFFFFF;
    /**
     * Default text size, 16sp converted to pixels through the application context when the view is
     * constructed.
     */
    private int mTextSize = ScreenUtils.sp2px(KiwiApplication.gContext, 16.0F);
    private ShareContent mContent;
    private ItemEventListener mItemEvent;
    private BaseAdapter mAdapter;

    private static final String Share_Url = "http://live.example/index.html?liveid=";
    private static final String Share_Url_Default = "http://www.live.example/";

    /**
     * These ids are both positions in ShareIcon and ShareTitle and the platform values accepted by
     * shareToPlatform.
     */
    public static final int Id_WeiXin = 0;
    public static final int Id_PengYouQuan = 1;
    public static final int Id_QQ = 2;
    public static final int Id_XinLangWeiBo = 3;
    public static final int Id_QQZnoe = 4;
    public static final int Id_Copy = 5;

    public enum SharePlatform {

        /**
         * 微信
         */
        WEIXIN(0, "WEIXIN"),

        /**
         * 朋友圈
         */
        PENGYOUQUAN(1, "PENGYOUQUAN"),

        /**
         * QQ
         */
        QQ(2, "QQ"),

        /**
         * 新浪微博
         */
        XINLANGWEIBO(3, "XINLANGWEIBO"),

        /**
         * QQ空间
         */
        QQZONE(4, "QQZONE"),

        /**
         * Copy
         */
        COPY(4, "COPY");

        private final int code;
        private final String label;

        private SharePlatform(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

    }

    /**
     * Held in mItemEvent and exposed through getItemEvent; this class never calls it itself.
     */
    public interface ItemEventListener {
        public boolean onItemClick(int position, View view);
    }

    /**
     * Cell view that keeps its adapter position in its own itemId field. The overridden setId does
     * not call super.setId, so View's own id is left unchanged.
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

    /**
     * Static accessors let code holding only the view, such as a click listener, reach its
     * listener or start a share.
     */
    public static ItemEventListener getItemEvent(LivingShare share) {
        return share.mItemEvent;
    }

    public static void shareTo(LivingShare share, int platform) {
        share.shareToPlatform(platform);
    }

    public void setShareContent(ShareContent content) {
        mContent = content;
    }

    public void setItemEvent(ItemEventListener listener) {
        mItemEvent = listener;
    }

    /**
     * Replaces the whole grid: the old rows are removed before refreshGrid appends the new ones.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        refreshGrid();
    }

    /**
     * Indexed in parallel with ShareTitle, so both arrays must keep the same length and order.
     * ShareAdapter takes its count from this array but reads titles from ShareTitle.
     */
    public final static int[] ShareIcon = new int[]{
            R.drawable.icon_share_weixin,
            R.drawable.icon_share_pengyouquan,
            R.drawable.icon_share_qq,
            R.drawable.icon_share_xinlangweibo,
            R.drawable.icon_share_qqkongjian,
            R.drawable.living_copy_normal,
    };
    public final static int[] ShareTitle = new int[]{R.string.share_weixinfriend, R.string.share_pengyouquan, R.string.share_qq,
            R.string.share_xinlangweibo, R.string.share_qqkongjian, R.string.living_copy_share};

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
        public View getView(int position, View recyleView, ViewGroup parent) {
            // refreshGrid always passes null here, so a new ShareItem is made for each cell; the
            // reuse branch only serves other callers.
            ShareItem item = null;

            if (null != recyleView) {
                item = (ShareItem) recyleView;
            } else {
                item = new ShareItem(getContext(), position);
                item.setCompoundDrawablePadding(gapBetweenIconText);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                item.setTextColor(mTextColor);
            }

            // Set again on reused views so the id always matches the current position.
            item.setId(position);

            item.setText(ShareTitle[position]);

            // The icon is placed above the text.
            item.setCompoundDrawablesWithIntrinsicBounds(0, ShareIcon[position], 0, 0);

            return item;
        }
    }

    public LivingShare(Context context) {
        super(context);
        initView();
    }

    /**
     * Styleable entries are read by index: 0 columns, 1 cell top spacing, 2 icon-text gap, 3 text
     * color, 4 text size. Each one falls back to the field's current value.
     */
    public LivingShare(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.shareGridView);
        float cellPT = a.getDimension(1, 0);
        gapBetweenIconText = a.getDimensionPixelSize(2, gapBetweenIconText);
        cellPaddingTop = Math.round(cellPT);
        columns = a.getInt(0, 1);

        mTextColor = a.getColor(3, mTextColor);
        mTextSize = a.getDimensionPixelSize(4, mTextSize);

        a.recycle();

        // Must come after the attributes are read, because initView builds the grid immediately
        // with these values.
        initView();
    }

    /**
     * Installing the default adapter here means the grid already exists when construction returns.
     */
    private void initView() {
        this.setOrientation(VERTICAL);

        setAdapter(new ShareAdapter());
    }

    /**
     * True only for indexes in the first row (index < columns), so only the first row gets no top
     * margin.
     */
    private boolean isRowStart(int index) {
        return (index / columns == 0);
    }

    /**
     * Rows are appended after any existing children; setAdapter removes the old rows first.
     */
    private void refreshGrid() {
        if (null == mAdapter) {
            return;
        }

        int count = mAdapter.getCount();

        int index = 0;
        LinearLayout rowLL = null;
        // Example with 6 items and 3 columns: rows start at index 0 and index 3, and the second
        // row gets a top margin of cellPaddingTop.
        for (index = 0; index < count; index++) {
            if (index % columns == 0) {
                rowLL = new LinearLayout(getContext());
                rowLL.setOrientation(HORIZONTAL);
                LayoutParams rowParas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (!isRowStart(index)) {
                    rowParas.setMargins(0, cellPaddingTop, 0, 0);
                }
                this.addView(rowLL, this.getChildCount(), rowParas);
            }

            if (null != rowLL) {
                View item = mAdapter.getView(index, null, null);
                // Zero width with weight 1 makes all cells in a row share its width equally.
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lp.gravity = Gravity.CENTER_VERTICAL;
                rowLL.addView(item, rowLL.getChildCount(), lp);

                item.setOnClickListener(new ShareItemClickListener(this, item));
            }
        }

        // After the loop, index equals count, so this pads a final row that is only partly filled.
        fillEmptyCells(index, rowLL);
    }

    /**
     * Example: 6 items and 4 columns give tail 2, so two empty TextViews are added and the last
     * row's two real cells keep the same width as those above. With zero items, tail is 0 and the
     * null parent is never touched.
     */
    private void fillEmptyCells(int index, LinearLayout parent) {
        int tail = index % columns;
        if (tail != 0) {
            for (int i = tail; i < columns; i++) {
                TextView emptyItem = new TextView(getContext());
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                parent.addView(emptyItem, parent.getChildCount(), lp);
            }
        }
    }

    /**
     * Walks the ContextWrapper chain down to the first Activity. Returns null if the chain ends
     * without finding one.
     */
    private Activity findActivity(Context context) {
        Context ctx = context;

        while (ctx != null) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            } else if (ctx instanceof ContextWrapper) {
                ctx = ((ContextWrapper) ctx).getBaseContext();
            } else {
                break;
            }
        }

        return null;
    }

    /**
     * If no Activity can be found, it logs and returns without sharing or reporting.
     */
    private void shareToPlatform(int platform) {
        Activity curActivity = findActivity(getContext());
        if (null == curActivity) {
            Logger.error(TAG, "share activity null");
            return;
        }

        // WeiXin is the fallback type for Id_WeiXin, for Id_Copy (which never uses the type) and
        // for any unknown value.
        ShareHelper.Type type = ShareHelper.Type.WeiXin;
        switch (platform) {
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
                break;
        }

        // Built once and kept in mContent, so later shares reuse this title, text and URL.
        if (null == mContent) {
            mContent = new ShareContent.Builder().content(getResources().getString(R.string.share_content))
                    .title(getResources().getString(R.string.share_title)).url(getShareUrl()).build();
        }

        // Copying uses getShareUrl, which returns mContent.url when that URL is not empty.
        if (Id_Copy == platform) {
            copyShareLink();
        } else {
            ShareHelper.ShareParams shareData = new ShareHelper.ShareParams(type);
            shareData.title = mContent.title;
            shareData.content = mContent.content;
            shareData.url = mContent.url;
            shareData.imageUrl = "http://share.example/api/d/android/icon/share.png";

            ShareHelper.share(curActivity, shareData, null);
        }

        // Reported after both the copy path and the share path.
        FeatureUtil.report("10158");
    }

    private void copyShareLink() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("simple text", getShareUrl()));
        Toast2.showToast(R.string.share_copy_succeed);
    }


    /**
     * Starts from the default URL and switches to the live page when liveId is set and positive;
     * for example, liveId 123 gives Share_Url followed by "123". A non-empty URL in mContent
     * overrides both.
     */
    private String getShareUrl() {
        String shareUrl = Share_Url_Default;
        long liveId = LivingProperties.liveId.get().longValue();
        if (!LivingProperties.liveId.isDefault() && 0 < liveId) {
            shareUrl = Share_Url + liveId;
        }

        if (null != mContent && !TextUtils.isEmpty(mContent.url)) {
            shareUrl = mContent.url;
        }

        return shareUrl;
    }
}
