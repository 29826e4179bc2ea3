/*
 * Lays out a fixed set of share targets as icon-over-label cells in a grid with evenly spaced
 * columns, and reports which cell was tapped. Both constructors install the inner ShareAdapter,
 * whose five positions index the parallel ShareIcon and ShareTitle arrays and match the Id_
 * constants. onMeasure asks the adapter for one sample cell to work out the height. onLayout
 * rebuilds every child from the adapter, measures it and passes the first row's total width to
 * layoutCells for positioning. Clicks pass the cell's position to the ItemClickListener set
 * through setItemEvent.
 */
package com.duowan.kiwitv.channelpage.share;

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
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;

import java.util.ArrayList;

import ryxq.ScreenUtils;

public class ShareGroupView extends ViewGroup {
	/**
	 * Position i of this array and of ShareTitle describe the same target, and the Id_ constants
	 * below are those positions.
	 */
	public static final int[] ShareIcon = {R.drawable.icon_share_weixin,R.drawable.icon_share_pengyouquan,R.drawable.icon_share_qq,R.drawable.icon_share_xinlangweibo,R.drawable.icon_share_qqkongjian};
	public static final int[] ShareTitle = {R.string.share_weixin, R.string.share_pengyouquan, R.string.share_qq, R.string.share_xinlangweibo,R.string.share_qqkongjian};
	public static final int Id_WeiXin = 0;
	public static final int Id_PengYouQuan = 1;
	public static final int Id_QQ = 2;
	public static final int Id_XinLangWeiBo = 3;
	public static final int Id_QQZnoe = 4;
	private BaseAdapter mAdapter;
	private ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();
	private int columns = 1;
	private int cellPaddingTop = 0;
	private int cellPaddingRight = 0;
	private int cellPaddingBottom = 0;
	private int cellPaddingLeft = 0;
	/**
	 * True only while onLayout runs; requestLayout checks it so the child removal, adding and
	 * measuring done there do not schedule another layout pass.
	 */
	private boolean isRequestLayout = false;
	private int mTextColor = 0xFFFFFFFF;
	/**
	 * Read when ShareAdapter creates a cell and applied in pixel units (COMPLEX_UNIT_PX); it is
	 * computed once at construction from the application context.
	 */
	private int mTextSize = ScreenUtils.sp2px(KiwiApplication.gContext, 16.0f);
	
	public interface ItemClickListener {
		boolean onItemClick(int id, View view);
	}
	
	private ItemClickListener mItemEvent;

	public ShareGroupView(Context context) {
		super(context);
		initAdapter();
	}

	public ShareGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Styleable index 0 holds the column count (default 1) and index 1 the vertical gap
		// between rows, rounded to whole pixels.
		TypedArray attributeSet = context.obtainStyledAttributes(attrs,R.styleable.shareGridView);
		float padding = attributeSet.getDimension(1, 0);
		this.cellPaddingTop = Math.round(padding);
		this.columns = attributeSet.getInt(0, 1);
		attributeSet.recycle();
		initAdapter();
	}

	/**
	 * Takes pixels; like the other setters it only stores the value, which is used on the next
	 * measure and layout.
	 */
	public void setCellPadding(int paddding) {
		this.cellPaddingTop = paddding;
	}

	/**
	 * Takes density-independent units, converted by dip2px.
	 */
	public void setCellPadding(float padding) {
		this.cellPaddingTop = dip2px(getContext(), padding);
	}

	public void setColumns(int columns) {
		// Clamped to at least 1 because measuring and layout divide by the column count.
		this.columns = columns <= 1 ? 1 : columns;
	}

	public int getCellPaddding() {
		return this.cellPaddingTop;
	}

	public int getColumns() {
		return this.columns;
	}
	
	public void setItemEvent(ItemClickListener itemEvent){
		this.mItemEvent = itemEvent;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureCells(widthMeasureSpec, heightMeasureSpec);
	}

	private boolean isRowStart(int index) {
		// True for every index in the first row, not just the first cell of a row; measureCells
		// relies on this to skip the gap above the first row only.
		return index / this.columns == 0;
	}

	private void measureCells(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (this.mAdapter != null) {
			int count = this.mAdapter.getCount();
			int rowcount = ((count % this.columns == 0) ? 0 : 1)
					+ count / this.columns;
			// Only position 0 is created and measured, and its height is assumed for every row.
			View viewTemp = this.mAdapter.getView(0, null, null);
			if (viewTemp != null) {
				if (viewTemp.getLayoutParams() == null) {
					viewTemp.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				measureChild(viewTemp, widthMeasureSpec, heightMeasureSpec);
				height = 0;

				int itemHeight = viewTemp.getMeasuredHeight();
				int itemWidth = viewTemp.getMeasuredWidth();

				// calculate the total height of group bounds
				for (int i = 0; i < count; i += this.columns) {
					// The loop steps one row at a time, so the result is rows × itemHeight plus
					// one cellPaddingTop per row after the first; 5 cells in 3 columns give i = 0
					// and 3, so 2 × itemHeight + cellPaddingTop.
					height = height + itemHeight;
					if (!isRowStart(i)) {
						height += cellPaddingTop;
					}
				}
			}
		}
		// Without an adapter or sample cell the height stays the size from the measure spec.
		setMeasuredDimension(width,
				height + (getPaddingBottom() + getPaddingTop()));

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		this.isRequestLayout = true;
		int gridWidth = r - l;
		int maxShareWidth = 0;
		// Children are discarded and recreated from the adapter on every layout pass, so click
		// listeners and indices are rebound each time.
		this.removeAllViewsInLayout();
		if (this.mAdapter != null) {
			int viewCount = this.mAdapter.getCount();
			for (int i = 0; i < viewCount; i++) {
				View viewTemp = this.mAdapter.getView(i, null, null);
				ViewGroup.LayoutParams params = viewTemp.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				this.addViewInLayout(viewTemp, i, params);
				// Height is left unconstrained, while a wrap-content width is bounded by an equal
				// share of the grid, at most gridWidth / columns.
				int heightSpec = getChildMeasureSpec(
						MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT,
								MeasureSpec.UNSPECIFIED), 0, params.height);
				int widthSpec = getChildMeasureSpec(
						MeasureSpec.makeMeasureSpec(gridWidth / this.columns,
								MeasureSpec.EXACTLY), 0, params.width);
				viewTemp.measure(widthSpec, heightSpec);

				if (i /this.columns == 0) //maxShareWidth is the sum of the first row's widths
					maxShareWidth+=viewTemp.getMeasuredWidth();
				
				// Copied into a final local so each listener reports its own position, which
				// ShareAdapter also uses as the item id.
				final int index = i;
				viewTemp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mItemEvent != null && view != null) {
							mItemEvent.onItemClick(index, view);
						}
					}
				});
			}
			// The first row's summed widths become the used width from which layoutCells derives
			// the gaps.
			layoutCells(gridWidth,maxShareWidth);
		}
		
		this.isRequestLayout = false;
	}
	
	private void layoutCells(int contentWidth,int columnWidth) {
		// Leftover width is split into columns + 1 equal gaps, one at each edge and one between
		// neighbours; a 1000 px grid with five 100 px cells gives (1000 − 500) / 6 = 83 px.
		int cellGapH = (contentWidth - columnWidth) / (this.columns+1);
		int usedWidth = 0;
		int childTop = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			int childLeft;
			if (i % this.columns == 0) {
				// A new row starts at the top padding plus one row height and one row gap per
				// earlier row, using this cell's height for all earlier rows.
				childTop = (this.getPaddingTop()
						+ i / this.columns
						* this.cellPaddingTop
						+ (i / this.columns * child
								.getMeasuredHeight()));
				usedWidth = 0;
				childLeft = cellGapH;
			} else {
				// Each later cell sits after all earlier gaps and the widths already placed in
				// this row; with the example above the second cell starts at 83 × 2 + 100 = 266.
				childLeft = (cellGapH * ((i % this.columns)+1) + usedWidth);
			}
			usedWidth+=child.getMeasuredWidth();
			child.layout(childLeft , childTop, childLeft + child.getMeasuredWidth(),
					child.getMeasuredHeight() + childTop );

		}
	}
	
	@Override
	public void requestLayout() {
		// Calls made from inside onLayout are dropped.
		if (!this.isRequestLayout) {
			super.requestLayout();
		}
	}

	public void setmAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
		// A new adapter is only picked up through this layout request.
		this.requestLayout();
	}
	
	private void initAdapter(){
		setmAdapter(new ShareAdapter());
	}

	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * setId and getId here read and write only itemId, not the View's own id.
	 */
	class ShareItem extends TextView {
		private int itemId = -1;
		public ShareItem(Context context, int id){
			super(context);
			itemId = id;
		}
		
		public void setId(int id){
			itemId = id;
		}
		
		public int getId(){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Both callers in this class pass a null convertView, so a new cell is created and
			// styled each time; a reused one would only get its id, text and icon updated.
			ShareItem shareItem = (ShareItem)convertView;
			if(shareItem == null){
				shareItem = new ShareItem(getContext(), position);
				shareItem.setGravity(Gravity.CENTER);
				shareItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
				shareItem.setTextColor(mTextColor);
			}
			shareItem.setId(position);
			shareItem.setText(ShareTitle[position]);

			// The icon goes in the top compound drawable slot, above the label text.
			shareItem.setCompoundDrawablesWithIntrinsicBounds(0,ShareIcon[position],0,0);
			return shareItem;
		}
	}
}
