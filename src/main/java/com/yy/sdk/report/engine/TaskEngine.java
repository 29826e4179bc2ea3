/*
 * Runs queued report tasks in the background. add stamps each Task with a rising sequence number
 * and puts it on a priority queue, which is handed at construction to a single TaskExcutor started
 * on a one-thread executor. If queueing throws NoClassDefFoundError, the task goes instead to an
 * AlternateHandler on its own HandlerThread, created once and signalled 50 ms later. stop shuts
 * the executor down, quits each excutor and quits the tasks still queued.
 */
package com.yy.sdk.report.engine;

import android.os.HandlerThread;

import com.yy.sdk.common.ReportLog;
import com.yy.sdk.report.handler.AlternateHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskEngine {

	private ExecutorService mExecutorPool;

	private final int mThreadPoolSize = 1;

	private TaskExcutor[] mTaskExcutor = new TaskExcutor[mThreadPoolSize];

	private PriorityBlockingQueue<Task> mTaskQueue;

	private static TaskEngine sTaskEngine;

	private AlternateHandler mAlternateHandler;

	private AtomicInteger creater = new AtomicInteger();

	/**
	 * Creates one shared instance on the first call and returns that same instance on later calls.
	 */
	public static TaskEngine buildEngine() {
		if (sTaskEngine == null) {
			sTaskEngine = new TaskEngine();
		}
		return sTaskEngine;
	}

	public TaskEngine() {
		try {
			mTaskQueue = new PriorityBlockingQueue<Task>();
			mExecutorPool = Executors.newFixedThreadPool(mThreadPoolSize);
			for (int i = 0; i < mThreadPoolSize; i++) {
				mTaskExcutor[i] = new TaskExcutor(mTaskQueue);
				mExecutorPool.execute(mTaskExcutor[i]);
			}
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
	}

	public boolean add(Task task) {
		boolean result = false;
		try {
			// The counter starts at 0, so the first task gets order 1 and the next gets 2.
			task.setOrder(creater.incrementAndGet());
			result = mTaskQueue.add(task);
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			ReportLog.e("report error:%s", e.getMessage());
			if (mAlternateHandler == null) {
				HandlerThread thread = new HandlerThread("AlternateHandler");
				thread.start();
				mAlternateHandler = new AlternateHandler(thread.getLooper());
			}
			mAlternateHandler.addTask(task);
			mAlternateHandler.sendEmptyMessageDelayed(0, 50l);
		}
		// Returns false when the fallback handler took the task.
		return result;
	}

	public void stop() {
		ReportLog.d("engine is stoped.");
		try {

			if (mExecutorPool != null && !mExecutorPool.isShutdown()) {
				mExecutorPool.shutdown();
				mExecutorPool = null;
			}

			if (mTaskExcutor != null) {
				for (TaskExcutor excutor : mTaskExcutor) {
					excutor.quit();
				}
				mTaskExcutor = null;
			}

			if (mTaskQueue != null) {
				for (Task task : mTaskQueue) {
					task.quit();
					mTaskQueue.remove();
				}
			}

		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}

	}

}
