/*
 * Wraps a native live publisher that sends pure audio over UDP, and can also drive video, camera
 * preview, screen capture and background music. All public calls except setAecType and
 * setMicVolume post their work to the supplied Handler, so the publisher, the stream fields and
 * the listener list are only touched on that thread. An audio start always tears down the previous
 * session, then creates a fresh publisher, attaches the callback adapter, applies the config and
 * logs in. SDK callbacks for audio readiness, audio status and capture volume are reposted to the
 * handler and passed to every registered ILivePublishListener.
 */
package com.duowan.kiwi.player;

import android.os.Handler;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.sdk.api.HYCameraPreViewLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePublishListenerAdapter;
import com.dallevex.sdk.api.HYLivePublisher;
import com.dallevex.sdk.api.HYLivePublisherConfig;
import com.dallevex.sdk.api.HYSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePublisherModule implements ILivePublisherModule {
	private final static String TAG = "LivePublisherModule";
	/**
	 * Remembered at login so a retry can restart with the same link-mic type, sequence id and
	 * stream name.
	 */
	private HYConstant.LINK_MIC_TYPE mLinkMicType;

	private HYLivePublisher mLivePublisher;
	private Handler mHandler;
	private String mMicStreamName;
	private long mSeqId;
	private String mExtParam;
	/**
	 * Added to, removed from and iterated only inside handler runnables, so no locking is used.
	 */
	private List<ILivePublishListener> mListener = new ArrayList<>();

	/**
	 * The handler's thread owns all mutable state here; every posted runnable dereferences it, so
	 * it must not be null.
	 */
	public LivePublisherModule(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * Does nothing when no publisher exists; an empty streamName falls back to generalStreamName,
	 * and the chosen name is stored before the SDK login.
	 */
	private void login(HYConstant.LINK_MIC_TYPE linkMicType, long seqId, String streamName) {
		if (null != mLivePublisher) {
			this.mLinkMicType = linkMicType;
			this.mSeqId = seqId;
			if (FP.empty(streamName)) {
				this.mMicStreamName = generalStreamName(linkMicType);
			} else {
				this.mMicStreamName = streamName;
			}
			KLog.info(TAG, "login streamName=%s", mMicStreamName);
			mLivePublisher.login(mMicStreamName, seqId, mExtParam, null);
		}
	}

	private void logOut() {
		if (null != mLivePublisher) {
			mLivePublisher.logOut();
		}
	}

	/**
	 * Clearing mMicStreamName makes a later handleRetryPublish skip its restart, because that
	 * runnable requires a non-empty name.
	 */
	private void release() {
		if (null != mLivePublisher) {
			mLivePublisher.release();
			mLivePublisher = null;
		}
		mMicStreamName = null;
		mSeqId = 0;
		mExtParam = null;
	}

	private String generalStreamName(HYConstant.LINK_MIC_TYPE linkMicType) {
		return "";
	}

	/**
	 * Most callbacks only log; audio ready, audio status, capture volume and the VP list result
	 * hand off to the handler methods below.
	 */
	private void setPublishListener() {
		mLivePublisher.setPublishListener(new HYLivePublishListenerAdapter() {
			@Override
			public void onVideoPublishReady(int publishState) {
				KLog.info(TAG, "onVideoPublishReady status=%d", publishState);
			}

			@Override
			public void onAudioPublishReady(int publishState) {
				KLog.info(TAG, "onAudioPublishReady status=%d", publishState);
				handleAudioPublishReady(publishState);
			}

			@Override
			public void onVideoPublishStatus(int publishState) {
				KLog.info(TAG, "onVideoPublishStatus status=%d", publishState);
			}

			@Override
			public void onAudioPublishStatus(int publishState) {
				KLog.info(TAG, "onAudioPublishStatus status=%d", publishState);
				handleAudioPublishStatus(publishState);
			}

			@Override
			public void onAudioCaptureVolume(int volume) {
				handleAudioCaptureVolume(volume);
			}

			@Override
			public void onEncodedVideoData(int frameType, long ts, long compositionTs, int encodeType, byte[] data) {
				KLog.debug(TAG, "onEncodedAudioData frameType=%d, pts=%d, dts=%d, encodeType=%d", frameType, ts, compositionTs, encodeType);
			}

			@Override
			public void onEncodedAudioData(int encodeType, long timeStamp, byte[] data) {
				KLog.debug(TAG, "onEncodedAudioData encodeType=%d, pts=%d", encodeType, timeStamp);
			}

			@Override
			public void onEncoderException(String message) {
				KLog.info(TAG, "onEncoderException volume=%s", message);
			}

			@Override
			public void onSetVpListResult(int event) {
				super.onSetVpListResult(event);
				KLog.info(TAG, "onSetVpListResult status=%d", event);
				// Only these two event values trigger a republish; all others are just logged.
				if (event == 8 || event == 9) {
					handleRetryPublish();
				}
			}
		});
	}

	/**
	 * The isAudioPublishing check means a repeated ready callback neither restarts audio nor
	 * notifies listeners a second time.
	 */
	private void handleAudioPublishReady(int event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					if (!mLivePublisher.isAudioPublishing()) {
						mLivePublisher.startPublishAudio();
						for (ILivePublishListener listener : mListener) {
							listener.onReady(mMicStreamName);
						}
					}
				}
			}
		});
	}

	private void handleAudioPublishStatus(int event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ILivePublishListener listener : mListener) {
					// The stream name is read when the runnable runs, so a callback queued before
					// a stop can report null.
					listener.onAudioPublishStatus(mMicStreamName, event);
				}
			}
		});
	}

	private void handleAudioCaptureVolume(int event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ILivePublishListener listener : mListener) {
					listener.onAudioCaptureVolume(mMicStreamName, event);
				}
			}
		});
	}

	/**
	 * startPublishAudio posts again, so the real restart happens two handler hops later, as a full
	 * stop and a new login.
	 */
	private void handleRetryPublish() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// republish with the current stream parameters
				if (null != mLivePublisher && !FP.empty(mMicStreamName)) {
					startPublishAudio(mLinkMicType, mSeqId, mMicStreamName);
				}
			}
		});
	}

	private void handleStopPublishAudio() {
		KLog.info(TAG, "stopPublishAudio");
		if (null != mLivePublisher) {
			// Detaching the adapter first keeps callbacks raised during the stop from queuing
			// listener work or a retry.
			mLivePublisher.setPublishListener(null);
			mLivePublisher.stopPublishAudio();
		}
		// logOut must precede release, because release nulls mLivePublisher and would turn logOut
		// into a no-op.
		logOut();
		release();
	}

	@Override
	public void retryPublish() {
		handleRetryPublish();
	}

	@Override
	public void setAecType(int type) {
		HYSDK.getInstance().setAecType(type);
	}

	@Override
	public void setMicVolume(int volume) {
		HYSDK.getInstance().adjustMicVolume(volume);
	}

	@Override
	public void startPublishAudio(HYConstant.LINK_MIC_TYPE linkMicType, long seqId, String streamName) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The stop always ends in release, which nulls mLivePublisher, so the branch below
				// always creates a new publisher for each audio start.
				handleStopPublishAudio();

				KLog.info(TAG, "startPublishAudio linkMicType=%s", linkMicType);
				if (null == mLivePublisher) {
					mLivePublisher = HYLivePublisher.create();
					setPublishListener();
				}
				HYLivePublisherConfig config = new HYLivePublisherConfig();
				Map<Byte, Integer> metaData = new HashMap<>();
				// The link-mic type picks both the metadata value stored under key 61 and the
				// record quality level: 7 for LINK_MIC_JIAOYOU, 8 for any other type.
				if (linkMicType == HYConstant.LINK_MIC_TYPE.LINK_MIC_JIAOYOU) {
					metaData.put((byte) 61, HYConstant.PRODUCT_TYPE.YU_YIN_JIAO_YOU.getValue());
					// 语音交友语音质量
					config.setAudioRecordQualityLevel(7);
				} else {
					metaData.put((byte) 61, HYConstant.PRODUCT_TYPE.HUYA.getValue());
					config.setAudioRecordQualityLevel(8);
				}
				mLivePublisher.setExtraMetaData(metaData);
				// 回音消除算法
				setAecType(0);
				config.setEnablePureAudioPublish(true);
				config.setType(HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH);
				mLivePublisher.setConfig(config);
				// Login comes last so the publisher already carries its metadata, AEC setting and
				// config.
				login(linkMicType, seqId, streamName);
			}
		});
	}

	@Override
	public void stopPublishAudio() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				handleStopPublishAudio();
			}
		});
	}

	@Override
	public void startPublishVideo(HYLivePublisherConfig config, HYCameraPreViewLayout cameraPreViewLayout) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Unlike the audio path, this reuses an existing publisher instead of tearing it
				// down.
				if (null == mLivePublisher) {
					mLivePublisher = HYLivePublisher.create();
					setPublishListener();
				}
				mLivePublisher.setConfig(config);
				startCameraPreview(cameraPreViewLayout);
				mLivePublisher.startPublishVideo();
			}
		});
	}

	@Override
	public void stopPublishVideo() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				stopCameraPreview();
				if (null != mLivePublisher) {
					mLivePublisher.stopPublishVideo();
				}
				// Releasing here drops the whole publisher, which also ends any audio session and
				// clears the stream name and sequence id.
				release();
			}
		});
	}

	private void startCameraPreview(HYCameraPreViewLayout cameraPreViewLayout) {
		if (null != mLivePublisher) {
			mLivePublisher.startCameraPreview(cameraPreViewLayout);
		}
	}

	private void stopCameraPreview() {
		if (null != mLivePublisher) {
			mLivePublisher.stopCameraPreview();
		}
	}

	@Override
	public void switchCamera() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					mLivePublisher.switchCamera();
				}
			}
		});
	}

	@Override
	public void startCaptureScreen() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					mLivePublisher.startCaptureScreen();
				}
			}
		});
	}

	@Override
	public void stopCaptureScreen() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					mLivePublisher.stopCaptureScreen();
				}
			}
		});
	}

	@Override
	public void playBGM(final String url) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					mLivePublisher.playBGM(url);
				}
			}
		});
	}


	@Override
	public boolean setBGMVolume(float volume) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					// The cast truncates toward zero, so 0.9f becomes 0 and 50.7f becomes 50.
					mLivePublisher.setBGMVolume((int) volume);
				}
			}
		});
		// The result is returned before the posted runnable has run.
		return false;
	}

	@Override
	public void stopBGM() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != mLivePublisher) {
					mLivePublisher.stopBGM();
				}
			}
		});
	}

	/**
	 * Because the duplicate check runs inside the posted runnable, adding the same listener twice
	 * in a row still registers it once.
	 */
	@Override
	public void addListener(final ILivePublishListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mListener.contains(listener)) {
					mListener.add(listener);
				}
			}
		});
	}

	@Override
	public void removeListener(final ILivePublishListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Removing a listener that is not registered changes nothing.
				mListener.remove(listener);
			}
		});
	}
}
