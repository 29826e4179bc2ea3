/*
 * Business model whose start and stop hooks do nothing, carrying two integer render states:
 * started is 0 and stopped is 1.
 */
package com.duowan.kiwitv.glvideo;

import com.duowan.mobile.service.IBizModel;

public final class VideoRenderNotify extends IBizModel {

	public interface RenderState {
		/** 
		 * @brief 渲染状态-渲染开始
		 */
		int STATE_STARTED = 0;
		/** 
		 * @brief 渲染状态-渲染结束
		 */
		int STATE_STOPPED = 1;
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {
	}
}
