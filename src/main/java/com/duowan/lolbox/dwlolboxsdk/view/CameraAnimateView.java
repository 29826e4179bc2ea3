/*
 * Draws a camera-style loading animation whose sizes all come from the declared layout_width and
 * layout_height, not from measurement. The stage counter currAnim decides what each onDraw pass
 * paints: an expanding dark rounded background, a growing white centre dot, a translucent fan, two
 * bottom dots, a top highlight and finally a clockwise progress arc. The flags and counters are
 * mutated inside onDraw itself, so the animation advances one step per redraw. Runnables posted
 * with postDelayed, and the handler's message 0, drive the later redraws and stages. reset()
 * restores the starting state and sends message 0 again to restart the sequence.
 */
package com.duowan.lolbox.dwlolboxsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import ryxq.BottomPointRunnable;
import ryxq.CameraAnimateHandler;
import ryxq.CompleteRunnable;
import ryxq.FanShapedRunnable;
import ryxq.TopPointRunnable;

public class CameraAnimateView extends View {
	/** 中心点初始大小 */
	final int CENTER_POINT_START = 2;
	/** 背景动画 */
	final int ANIM_BACKGROUND = 0;
	/** 原点动画 */
	final int ANIM_CENTER_POINT = 1;
	/** 扇形动画 */
	final int ANIM_FAN_SHAPED = 2;
	/** 底部亮点动画 */
	final int ANIM_BOTTOM_POINT = 3;
	/** 顶部闪光点动画 */
	final int ANIM_TOP_POINT = 4;
	/** 进度动画 */
	final int ANIM_PROGRESS = 5;
	/** 是否已绘制原点 */
	boolean hasDrawOriginalPoint = false;
	/** 是否已绘制扇形 */
	boolean hasDrawFanShaped = false;
	/** 是否已绘制底部亮点 */
	boolean hasDrawBottomPoint = false;
	/** 是否已绘制顶部闪光点 */
	boolean hasDrawTopPoint = false;
	/** 定义当前动画序号 */
	public int currAnim = ANIM_BACKGROUND;
	/** 当前进度 */
	int currProg = 0;
	/** 当前透明度 */
	int currAlpha = 1;
	/** 当前中心点大小 */
	int currCenterPoint = CENTER_POINT_START;
	/** 画笔 */
	Paint paint = null;

	/**
	 * 用于实现Handler的循环发送消息
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new CameraAnimateHandler(this);

	// 定义当前view及各子元素所要用到的多个边长
	final int[] attrsArray;// 定义属性
	/** 控件宽度 */
	final int VIEW_WIDTH;
	/** 控件高度 */
	final int VIEW_HEIGHT;
	/** View宽度中间位置 */
	final int MIDDLE_X;
	/** view高度中间位置 */
	final int MIDDLE_Y;
	/** 背景开始出现y轴长度 */
	final int START_HEIGHT;
	/** 中心点最终大小 */
	final int CENTER_POINT_END;
	/** y轴步进值 */
	final int STEP;
	/** 圆角背景y轴半径 */
	final int yRadius;
	/** 圆角背景x轴半径 */
	final int xRadius;
	// 声明背景
	RectF backgroundRectF;
	// 声明由顶部闪光点
	RectF topPointRectF;
	// 声明扇形形范围
	RectF fanShapedRectF;
	// 声明进度范围
	RectF progressRectF;

	public CameraAnimateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 设置画笔样式
		paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿

		// 定义属性常量
		attrsArray = new int[] { android.R.attr.layout_width,// 0
				android.R.attr.layout_height// 1
				};

		// 获取自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);
		// A missing attribute yields -1, which makes every size derived below zero or negative.
		VIEW_WIDTH = a.getDimensionPixelSize(0, -1);// 宽度
		VIEW_HEIGHT = a.getDimensionPixelSize(1, -1);// 高度
		a.recycle();

		// 初始化所有边长
		MIDDLE_X = VIEW_WIDTH / 2;// View宽度中间位置
		MIDDLE_Y = VIEW_HEIGHT / 2;// view高度中间位置
		START_HEIGHT = VIEW_HEIGHT / 8;// 背景开始出现y轴长度
		CENTER_POINT_END = VIEW_HEIGHT / 10;// 中心点最终大小
		// Ten steps cover the gap between the starting strip and full height; for example, with a
		// height of 240 the strip is 30 and the step is 21.
		STEP = (VIEW_HEIGHT - START_HEIGHT) / 10;// y轴步进值
		yRadius = VIEW_HEIGHT / 6;// 圆角背景y轴半径
		xRadius = yRadius;// 圆角背景x轴半径
		// 声明背景
		backgroundRectF = new RectF(0, MIDDLE_Y - START_HEIGHT / 2, VIEW_WIDTH,
				MIDDLE_Y + START_HEIGHT / 2);
		// 声明由顶部闪光点
		int offerX = VIEW_WIDTH / 10;// x轴偏移量
		int offerY = VIEW_HEIGHT / 11;// y轴偏移量
		topPointRectF = new RectF(VIEW_WIDTH - VIEW_HEIGHT / 7 - offerX,
				VIEW_HEIGHT / 7, VIEW_WIDTH - VIEW_HEIGHT / 7, VIEW_HEIGHT / 7
						+ offerY);
		// 声明扇形形范围
		int fanShapedLength = VIEW_HEIGHT * 3 / 8;// 扇形边长
		int offerY2 = 3;// 扇形y轴偏移量
		fanShapedRectF = new RectF(MIDDLE_X - fanShapedLength / 2, MIDDLE_Y
				- fanShapedLength / 2 - offerY2, MIDDLE_X + fanShapedLength / 2,
				fanShapedLength / 2 + MIDDLE_Y - offerY2);
		// 声明进度范围
		int progressLength = VIEW_HEIGHT * 17 / 30;
		progressRectF = new RectF(MIDDLE_X - progressLength / 2, MIDDLE_Y
				- progressLength / 2, MIDDLE_X + progressLength / 2,
				progressLength / 2 + MIDDLE_Y);
		// Starts the cycle. The progress stage later removes any pending message 0.
		handler.sendEmptyMessageDelayed(0, 30);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.BLACK);// 画笔颜色
		// Alpha has to be set after setColor, because setColor replaces the alpha with the
		// colour's own value.
		paint.setAlpha(currAlpha);
		// The rectangle is changed in place on every pass, which is why reset() builds a new one.
		backgroundRectF.top -= STEP;
		backgroundRectF.bottom += STEP;
		// Alpha climbs 1, 9, 17 and so on, and stops at 97, the first value not below 95.
		if (currAlpha < 80 + 15) {
			currAlpha += 8;
		}
		// 背景展开到控件高度后固定边界
		if (backgroundRectF.bottom > VIEW_HEIGHT) {
			backgroundRectF.top = 0;
			backgroundRectF.bottom = VIEW_HEIGHT;
			if (currAnim == ANIM_BACKGROUND) {
				currAnim++;
			}
		}
		Log.d("DEBUG", "alpha: " + currAlpha);
		canvas.drawRoundRect(backgroundRectF, xRadius, yRadius, paint);
		paint.setAlpha(255);

		// 绘制中心相机原点
		if (currAnim > ANIM_BACKGROUND) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(MIDDLE_X, MIDDLE_Y, currCenterPoint, paint);
			if (currCenterPoint < CENTER_POINT_END) {
				currCenterPoint += 2;
			}
			// The check comes after the increment; with CENTER_POINT_END 24 the threshold is 11,
			// so the stage advances on the fifth pass, when the radius reaches 12.
			if (currCenterPoint > (CENTER_POINT_END - 2) / 2
					&& !hasDrawOriginalPoint) {
				hasDrawOriginalPoint = true;
				currAnim++;
			}
		}
		// 绘制扇形
		if (currAnim > ANIM_CENTER_POINT) {
			paint.setColor(0x4fffffff);// 画笔颜色
			// Draws a 200° wedge starting at 170°, closed through the centre because useCenter is
			// true.
			canvas.drawArc(fanShapedRectF, 170, 200, true, paint);
			// The flag makes the runnable post only once per reset, even though the wedge is
			// redrawn every pass.
			if (!hasDrawFanShaped) {
				hasDrawFanShaped = true;
				postDelayed(new FanShapedRunnable(this), 50);
			}
		}
		// 绘制底部亮点
		if (currAnim > ANIM_FAN_SHAPED) {
			paint.setColor(Color.WHITE);// 画笔颜色
			// 底部小圆点半径
			int radius = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
							.getDisplayMetrics());
			canvas.drawCircle(MIDDLE_X * 5 / 4, MIDDLE_Y * 5 / 4, radius, paint);
			canvas.drawCircle(MIDDLE_X * 5 / 4 - radius * 3 / 4, MIDDLE_Y * 5
					/ 4 + radius * 3 / 4, radius, paint);
			if (!hasDrawBottomPoint) {
				hasDrawBottomPoint = true;
				postDelayed(new BottomPointRunnable(this), 50);
			}
		}
		// 绘制顶部闪光点
		if (currAnim > ANIM_BOTTOM_POINT) {
			paint.setColor(Color.WHITE);// 画笔颜色
			int rx = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
							.getDisplayMetrics());
			canvas.drawRoundRect(topPointRectF, rx, rx, paint);
			if (!hasDrawTopPoint) {
				hasDrawTopPoint = true;
				postDelayed(new TopPointRunnable(this), 50);
			}
		}
		// 绘制进度条
		if (currAnim > ANIM_TOP_POINT) {
			handler.removeMessages(0);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(VIEW_HEIGHT / 20);
			// Sweeps currProg degrees clockwise, starting from the top at -90°.
			canvas.drawArc(progressRectF, -90, currProg, false, paint);
			// 改变画笔样式
			paint.setStyle(Paint.Style.FILL);
			// This adds 12 on every redraw, on top of whatever setProgress last set.
			currProg += 12;// 控制进度增长速度

		}

	}

	/**
	 * 设置进度
	 */
	public void setProgress(int progress) {
		// Maps a percentage to degrees: 50 gives 180. Values above 100 are capped at 360, while
		// negative values pass through.
		currProg = progress * 360 / 100;
		if (currProg >= 360) {
			currProg = 360;
		}
		postInvalidate();// 每修改一次progress值就重绘一次
	}

	/**
	 * 设置加载完成
	 */
	public void setComplete() {
		// 先显示完整进度
		setProgress(100);
		// The full ring stays visible for 500 ms before CompleteRunnable runs.
		postDelayed(new CompleteRunnable(this), 500);
	}

	/**
	 * 重置动画
	 */
	public void reset(int delay) {
		hasDrawOriginalPoint = false;
		hasDrawFanShaped = false;
		hasDrawBottomPoint = false;
		hasDrawTopPoint = false;
		this.currAnim = ANIM_BACKGROUND;
		this.currProg = 0;
		this.currCenterPoint = CENTER_POINT_START;
		this.currAlpha = 1;
		// 重置背景大小
		backgroundRectF = new RectF(0, MIDDLE_Y - START_HEIGHT / 2, VIEW_WIDTH,
				MIDDLE_Y + START_HEIGHT / 2);
		// A delay of 0 restarts the cycle as soon as the handler runs.
		handler.sendEmptyMessageDelayed(0, delay);
	}

	/**
	 * 重置动画
	 */
	public void reset() {
		reset(0);
	}

}
