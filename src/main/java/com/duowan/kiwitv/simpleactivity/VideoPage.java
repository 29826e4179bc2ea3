package com.duowan.kiwitv.simpleactivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;

import ryxq.ContentView;
import ryxq.LazyView;
import ryxq.Logger;
import ryxq.PageNavigator;
import ryxq.ScreenInfo;

@ContentView(value = R.layout.activity_videopage)
public class VideoPage extends BaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {
	private LazyView<ImageView> mTitle;
	private LazyView<VideoView> mVideoView;
	private LazyView<ImageButton> mButton;
	private String uri;
	private long DELAYED = 1000;
	private PlaybackTask mTask = new PlaybackTask();

	// 播放位置超过阈值时退出页面
	public class PlaybackTask implements Runnable {
		private boolean stopped = false;

		private static final int POSITION_THRESHOLD = 11200;

		private PlaybackTask() {
		}

		public void stop() {
			stopped = true;
		}

		@Override
		public void run() {
			while (!stopped) {
				try {
					if (POSITION_THRESHOLD < mVideoView.get()
							.getCurrentPosition()) {
						// exitPage finishes the activity and starts another page, so it is posted
						// to the main looper instead of running on the polling thread.
						new Handler(getMainLooper()).post(new Runnable() {

							@Override
							public void run() {
								exitPage(VideoPage.this);
							}
						});
						// Stops right after posting, so this loop queues exitPage only once.
						stop();
					}

					Thread.sleep(100);
				} catch (Exception e) {
					Logger.exception(this, e);
					stop();
				}
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uri = "android.resource://" + getPackageName() + "/2131230721";
		mVideoView.get().setOnErrorListener(this);
		mVideoView.get().setOnCompletionListener(this);
		// With no title view the page leaves at once through the same path as Back.
		if (mTitle.get() == null) {
			onBackPressed();
		} else {

			RelativeLayout.LayoutParams local = (RelativeLayout.LayoutParams) mTitle
					.get().getLayoutParams();
			// The top margin is 15% of the screen height. For example, a 1080 px screen gives 162
			// px.
			local.setMargins(0, (int) (ScreenInfo.screenHeight * 0.15), 0, 0);
			mTitle.get().setLayoutParams(local);
			mButton.get().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					exitPage(VideoPage.this);
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mVideoView.get().setVideoURI(Uri.parse(uri));
		mVideoView.get().requestFocus();
		mVideoView.get().start();
		// The poller runs until completion, Back, an error or its own threshold stops it.
		new Thread(mTask).start();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Exit waits DELAYED (1000 ms) after playback ends, but the poller is stopped at once.
		// Handler() binds to the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				exitPage(VideoPage.this);
			}
		}, DELAYED);
		mTask.stop();
	}

	@Override
	public void onBackPressed() {
		exit();
		mVideoView.get().stopPlayback();
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		exit();
		// Returning false makes MediaPlayer also call onCompletion, which schedules exitPage after
		// DELAYED.
		return false;
	}

	/**
	 * Shared exit path. overridePendingTransition comes after finish so the splash animations
	 * apply to this close.
	 */
	private void exit() {
		mTask.stop();
		PageNavigator.afterSplash(this);
		finish();
		overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
	}

	public static void exitPage(VideoPage page) {
		page.exit();
	}

	public static LazyView getTitleView(VideoPage page) {
		return page.mTitle;
	}

}
