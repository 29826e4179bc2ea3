/*
 * Detects UI-thread stalls with a heartbeat. A WatchDog thread with its own Looper puts a marker
 * message on the main looper and checks on a schedule whether it is still pending. A pending
 * marker means the main thread has not processed its queue. After enough consecutive misses, the
 * main thread's stack is logged, appended to an hourly file and optionally shown in a dialog.
 * Further reports are suppressed for 5 seconds or until that dialog is dismissed.
 */
package com.duowan.ark.monitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnrChecker {
	/**
	 * Reports go under the kiwi/anr directory of external storage.
	 */
	private static final String TEMP_ANR_PATH = Environment.getExternalStorageDirectory() + "/kiwi/anr";
	/**
	 * 子线程调用此方法来监听ui线程的状态
	 * @param mSecond blockInterval 线程阻塞间隔
	 * **/
	public static void start(int mSecond) {
		// The instance is not returned, so mIfNeedDialog stays false for watchdogs started here.
		WatchDog mWatchDog = new WatchDog(mSecond);
		mWatchDog.start();
	}

	static class WatchDog extends Thread {
		private static final int ANR_MESSAGE_TYEP_FLAG = 16755661;
		private static final int BLOCK_PRECISION_L = 500;
		private static final int BLOCK_PRECISION_M = 200;
		private static final int BLOCK_PRECISION_S = 50;
		/**
		 * The handler is bound to the main looper, so the heartbeat measures the UI thread
		 * whichever thread constructs the WatchDog.
		 * The message does nothing; its presence in the queue is the signal.
		 */
		private Handler mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

			    switch (msg.what) {
			        case ANR_MESSAGE_TYEP_FLAG:
			            break;
			        default:
			            break;
			    }
				return false;
			}
		});
		
		private Handler mDogHander;
		/** ui线程中的消息等待时间 **/
		private int mBolckInterval;
		private int mBlockPrecision;
		/** 连续检测到UI线程阻塞的次数 **/
		private int mPrecisionBlockTimes;
		private String mTempAnrInfo;
		private Dialog mAnrDialog;
		private boolean isHasShown = false;
		private boolean mIfNeedDialog = false;

		/**
		 * Picks the check period from the interval and seeds the miss counter with interval /
		 * precision. For example, 1000 ms gives precision 500 and a starting count of 2, while 30
		 * ms gives precision 50 and count 0.
		 */
		public WatchDog(int interval) {
			if (interval < BLOCK_PRECISION_S) {
				mBlockPrecision = BLOCK_PRECISION_S;
			} else if (interval < BLOCK_PRECISION_M) {
				mBlockPrecision = BLOCK_PRECISION_M;
			} else if (interval >= BLOCK_PRECISION_M) {
				mBlockPrecision = BLOCK_PRECISION_L;
			}

			mPrecisionBlockTimes = interval / mBlockPrecision;
			mBolckInterval = interval;
		}

		public void setDialogShow(boolean ifNeedDialog) {
			mIfNeedDialog = ifNeedDialog;
		}

		@Override
		public void run() {
			super.run();
			// Gives this thread its own Looper, so mDogHander's checks run here and not on the UI
			// thread; Looper.loop() then blocks for the thread's life.
			Looper.prepare();
			if (mUIHandler == null) {
				mUIHandler = new Handler(Looper.getMainLooper());
			}
			mUIHandler.sendEmptyMessageDelayed(ANR_MESSAGE_TYEP_FLAG, 0);

			if (mDogHander == null) {
				mDogHander = new Handler(Looper.myLooper());
			}
			// The first check waits the interval plus 100 ms; later checks come every
			// mBlockPrecision ms.
			mDogHander.postDelayed(dogTask, mBolckInterval + 100);
			Looper.loop();
		}

		private final Runnable dogTask = new Runnable() {
			@Override
			public void run() {
				// The marker was handled, so the UI thread is responsive and the miss count
				// restarts.
				if (!mUIHandler.hasMessages(ANR_MESSAGE_TYEP_FLAG)) {
					mPrecisionBlockTimes = 0;
				} else {
				    mUIHandler.removeMessages(ANR_MESSAGE_TYEP_FLAG);
                    // Returns before the marker is re-sent and the task rescheduled, so checking
                    // stops once a stall is seen under a debugger.
                    if (Debug.isDebuggerConnected()) {
                        return;
                    }
					mPrecisionBlockTimes += 1;
					// With interval 1000 the count starts at 2, so a first pending check gives 3 ×
					// 500 = 1500 > 1000 and reports. After a reset, three consecutive misses are
					// needed, because 2 × 500 = 1000 is not greater.
					if (mPrecisionBlockTimes * mBlockPrecision > mBolckInterval) {
						StackTraceElement[] mStackElements = mUIHandler.getLooper().getThread().getStackTrace();
						String mAnrInfo = getStackTraceAsString(mStackElements);
						if (!TextUtils.isEmpty(mAnrInfo) && isHasShown == false) {
							isHasShown = true;
							mTempAnrInfo = mAnrInfo;
							KLog.error(WatchDog.class.getName(), "ANR-INFO: " + mAnrInfo);
							if(saveToLocal(mAnrInfo)){
								KLog.error(WatchDog.class.getName(), "ANR-INFO: "+"保存本地-kiwi/anr");
							}
							// Posted to the UI handler, so the flag clears no earlier than 5 s
							// later and only once the main thread processes its queue again.
							mUIHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									isHasShown = false;
								}
							}, 5000L);

							/**
							 * show dialog 
							 * **/
							Activity mActivity = (Activity) BaseApp.gStack.getTopActivity();
							if(mActivity != null && mIfNeedDialog){
								mAnrDialog = new ANRInfoDialog.Builder(BaseApp.gStack.getTopActivity()).setAnrContent(mAnrInfo).build();
								mAnrDialog.show();
								mAnrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										WatchDog.this.isHasShown = false;
										mAnrDialog.setOnDismissListener(null);
										mAnrDialog = null;
									}
								});
							}

						}
					}
				}

				mUIHandler.sendEmptyMessageDelayed(ANR_MESSAGE_TYEP_FLAG ,0);
				mDogHander.postDelayed(this, mBlockPrecision);
			}
		};

	}
	private static String getStackTraceAsString(StackTraceElement[] list) {
		StringBuilder mBuilder = new StringBuilder();
		for (StackTraceElement stackInfo : list) {
			mBuilder.append(stackInfo.toString());
			mBuilder.append("\n");
		}
		return mBuilder.toString();
	}
	
	private static boolean saveToLocal(String info){
		boolean success = true;
		// The name is stamped to the hour, so reports from the same hour append to one file, each
		// under a timestamped separator; any failure returns false.
		String filename = String.format(TEMP_ANR_PATH + "/%s-anr.txt", getCurrentDate());
		File file = new File(filename);
		FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    // mkdirs() creates every missing directory level.
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            fileWriter = new FileWriter(file, true);
            fileWriter.write(String.format("---------------------(%s)---------------------\n", getCurrentTime()));
            fileWriter.write(info);
            fileWriter.flush();
            fileWriter.close();
        } catch (Throwable t) {
            success = false;
            t.printStackTrace();
        } finally {
            if(fileWriter!=null){
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
	}
	
	private static String getCurrentDate(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");     
    	Date date = new Date(System.currentTimeMillis());     
    	return simpleDateFormat.format(date);
	}
	
	private static String getCurrentTime(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
    	Date date = new Date(System.currentTimeMillis());     
    	return simpleDateFormat.format(date);
	}
}
