/*
 * Adapts the base barrage GL surface view to the IBarrageViewController interface, mostly by
 * passing calls through to the superclass. The draw count and the fps are always reported as 0.
 * The view counts as ready while its render is not stopped. Render switching is handed to
 * queueEvent, so it runs later and not on the calling thread.
 */
package com.duowan.kiwitv.view.danmaku;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.barrage.BarrageGLSurfaceView;
import com.duowan.kiwi.barrage.GunPowder;
import com.duowan.kiwi.barrage.render.IBarrageRender;
import com.duowan.kiwi.barrage.view.IBarrageViewController;

import org.jetbrains.annotations.NotNull;

/**
 * Tv弹幕
 */
public class TVBarrageGLSurfaceView extends BarrageGLSurfaceView implements IBarrageViewController {

	public TVBarrageGLSurfaceView(Context context) {
		this(context, null);
	}

	public TVBarrageGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGLBarrageView(context);
		KLog.debug("[Barrage]view", "initGLBarrageView ");
	}

	@Override
	public IBarrageRender getRender() {
		return super.getRender();
	}

	@Override
	public long drawDanmakus() {
		return 0;
	}

	@Override
	public boolean isViewReady() {
		// Depends on getRender() returning a non-null render, or this throws.
		return !getRender().isStop();
	}

	@Override
	public void offerGunPowder(@NotNull final GunPowder danmu, final int priority) {
		super.offerGunPowder(danmu, priority);
	}

	@Override
	public synchronized void switchRender(final boolean on) {
		// The synchronized lock covers only queueing the Runnable, not the later switch.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				TVBarrageGLSurfaceView.super.switchRender(on);
			}
		});
	}

	@Override
	public void clearCanvas() {
		// Clearing is done by ceaseFire(true), not by drawing an empty frame.
		ceaseFire(true);
	}

	@Override
	public float getFps() {
		return 0f;
	}

}
