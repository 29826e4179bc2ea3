/*
 * Schedules timed activity tasks and tracks the login and channel state that gates them. Tasks are
 * grouped by Type and then by delay into TaskBatch objects, each owning one countdown of delay
 * seconds; finish removes the batch and reports every task with speaker uid 0 through
 * DynamicActivityModel. Type-3 tasks instead wait in pendingTasks for ChannelListener. onStart
 * hooks the login, channel, media and leave-channel notifications, and onStop removes them and
 * stops every timer. Every access to taskMap happens under this manager's lock.
 */
package com.duowan.biz.dynamicActivity;

import android.os.CountDownTimer;
import android.os.Handler;

import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.utils.TimeUtils;
import com.duowan.sdk.BizApp;
import com.duowan.sdk.YY;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.login.LoginBizModel;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ryxq.JsonUtils;
import ryxq.Logger;
import ryxq.MediaMessageHandler;
import ryxq.ServiceLocator;
import ryxq.StartCountdownRunnable;
import ryxq.TaskCountdownTimer;

public class ReportManager {

	/**
	 * Type-3 tasks waiting for a nonzero speaker uid; ChannelListener drains and clears this list.
	 */
	List<DAModel.Task> pendingTasks = new ArrayList<DAModel.Task>();
	/**
	 * Set by channel state 2 and cleared by state 3 or by leaving the channel; it decides whether
	 * channel timers start.
	 */
	boolean inChannel = false;

	/**
	 * Login batches need a login, ChannelLogin batches need both a login and a channel, and
	 * ChannelNoLogin batches need only the channel.
	 */
	public enum Type {
		Login,
		ChannelLogin,
		ChannelNoLogin
	}

	private CallbackHandler loginListener = new LoginListener(this);
	private CallbackHandler channelListener = new ChannelListener(this);

	private Handler messageHandler;

	/**
	 * Maps each type to its batches keyed by delay in seconds; tasks with the same type and delay
	 * share one batch and one timer.
	 */
	private Map<Type, Map<Long, TaskBatch>> taskMap = new HashMap<Type, Map<Long, TaskBatch>>();

	/**
	 * Static entry point that reaches the private scheduleTimer from outside TaskBatch.
	 */
	public static void startTimer(TaskBatch batch) {
		batch.scheduleTimer();
	}

	public static void dispatchChannelState(ReportManager manager, int state) {
		manager.onChannelState(state);
	}

	static void startTaskTimers(ReportManager manager, Type type) {
		manager.startTimers(type);
	}

	public void dealWithTask(DAModel.Task task) {
		switch (task.task_type) {
		case 1:
			addTaskToTimer(Type.Login, task);
			break;
		case 2:
			// needLogin in the task's info JSON picks the channel type; for example, info
			// {"needLogin":true} goes to ChannelLogin.
			addTaskToTimer(JsonUtils.getBoolean(task.info, "needLogin") ? Type.ChannelLogin
					: Type.ChannelNoLogin, task);
			break;
		case 3: {
			pendingTasks.add(task);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Calling this again does not duplicate a timer, because startCountdown skips batches that are
	 * already running or pending.
	 */
	public void newTaskGot() {
		if (YY.isLoggedIn()) {
			startTimers(Type.Login);
		}

		if (inChannel) {
			startChannelTimers();
		}
	}

	public void onLeaveChannel() {
		disableChannelTasks();
	}

	public void onStart() {
		EventNotifyCenter.add(LoginBizModel.class, loginListener);
		EventNotifyCenter.add(ChannelModule.class, channelListener);

		registerMediaHandler();
		Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
		newTaskGot();
	}

	public void onStop() {
		EventNotifyCenter.remove(loginListener);
		EventNotifyCenter.remove(channelListener);

		unregisterMediaHandler();
		Event_Biz.LeaveChannel.unregister(this, "onLeaveChannel");
		for (Type type : Type.values()) {
			stopTimers(type);
		}
	}

	private synchronized void addTaskToTimer(Type type, DAModel.Task task) {
		Map<Long, TaskBatch> map = taskMap.get(type);
		if (null == map) {
			map = new HashMap<Long, TaskBatch>();
			taskMap.put(type, map);
		}

		// For example, two Login tasks with delay 60 land in one batch and fire together after 60
		// seconds.
		long delay = JsonUtils.getLong(task.info, "delay");
		TaskBatch taskBatch = map.get(delay);
		if (null == taskBatch) {
			taskBatch = new TaskBatch(delay);
			map.put(delay, taskBatch);
		}

		taskBatch.addTask(task);
	}

	/**
	 * If the media interface is missing, the problem is only logged and the handler is not added.
	 */
	private void registerMediaHandler() {
		messageHandler = new MediaMessageHandler(this);
		IMediaVideo media = IProtoMgr.instance().getMedia();
		if (media == null) {
			Logger.error(this, "get null media video interface");
		} else {
			media.addMsgHandler(messageHandler);
		}
	}

	private void unregisterMediaHandler() {
		IMediaVideo media = IProtoMgr.instance().getMedia();
		if (media == null) {
			Logger.error(this, "get null media video interface");
		} else {
			media.removeMsgHandler(messageHandler);
		}
	}

	private void onChannelState(int state) {
		switch (state) {
		case 2:
			enableChannelTasks();
			break;
		case 3:
			disableChannelTasks();
			break;
		}
	}

	private void enableChannelTasks() {
		inChannel = true;

		startChannelTimers();
	}

	private void disableChannelTasks() {
		inChannel = false;

		stopChannelTimers();
	}

	private void startChannelTimers() {
		startTimers(Type.ChannelNoLogin);
		if (YY.isLoggedIn()) {
			startTimers(Type.ChannelLogin);
		}
	}

	private void stopChannelTimers() {
		stopTimers(Type.ChannelNoLogin);
		stopTimers(Type.ChannelLogin);
	}

	/**
	 * Does nothing for a type that has no batches yet.
	 */
	private synchronized void startTimers(Type type) {
		Logger.debug(this, "startTaskTimer %s", type.toString());
		Map<Long, TaskBatch> map = taskMap.get(type);
		if (null != map) {
			for (TaskBatch taskBatch : map.values()) {
				taskBatch.startCountdown();
			}
		}
	}

	final synchronized void stopTimers(Type type) {
		Logger.debug(this, "stopTaskTimer %s", type.toString());
		Map<Long, TaskBatch> map = taskMap.get(type);
		if (null != map) {
			for (TaskBatch taskBatch : map.values()) {
				taskBatch.stopCountdown();
			}
		}
	}

	/**
	 * Several types can hold a batch under the same delay key, so the identity check finds the map
	 * that owns this batch; only the first match is removed.
	 */
	private synchronized void removeTimer(TaskBatch timer) {
		for (Map<Long, TaskBatch> map : taskMap.values()) {
			long key = timer.delay;
			if (timer == map.get(key)) {
				map.remove(key);
				break;
			}
		}
	}

	public class TaskBatch {
		private long delay;
		private CountDownTimer timer;
		/**
		 * True between posting a start and scheduleTimer creating the timer; it prevents a second
		 * post.
		 */
		private boolean pending = false;
		private List<DAModel.Task> tasks;

		public TaskBatch(long delayTime) {
			this.delay = 0;
			this.timer = null;
			this.tasks = new ArrayList<DAModel.Task>();
			this.delay = delayTime;
		}

		public void startCountdown() {
			// If a timer is running or a post is pending, nothing is done, so repeated starts keep
			// a single countdown.
			if (null == timer && !pending) {
				pending = true;
				BizApp.gStartupHandler.post(new StartCountdownRunnable(this));
			}
		}

		public void stopCountdown() {
			// Clearing pending also cancels a start that was posted but has not yet run.
			pending = false;
			if (null != timer) {
				timer.cancel();
				timer = null;
			}
		}

		public void addTask(DAModel.Task task) {
			boolean find = false;
			for (DAModel.Task t : tasks) {
				// Tasks count as duplicates when they share task_id and activity_id; the first one
				// added is kept.
				if (t.task_id == task.task_id && t.activity_id == task.activity_id) {
					find = true;
				}
			}

			if (!find) {
				tasks.add(task);
			}
		}

		/**
		 * Removes the batch from taskMap first, so later starts for its type no longer reach it,
		 * and then reports each task with speaker uid 0.
		 */
		public void finish() {
			removeTimer(this);

			for (DAModel.Task task : tasks) {
				ServiceLocator.getModel(DynamicActivityModel.class).taskFinished(task, 0);
			}
		}

		private void scheduleTimer() {
			synchronized (ReportManager.this) {
				// Returns early if stopCountdown ran after the post, so a stopped batch never gets
				// a timer.
				if (!pending) {
					return;
				}
				pending = false;
				// The total time and the tick interval are both delay converted to milliseconds;
				// for example, a delay of 300 gives 300000 for each.
				timer = new TaskCountdownTimer(this, TimeUtils.SECONDS.toMillis(delay),
						TimeUtils.SECONDS.toMillis(delay));
				timer.start();
			}
		}
	}
}
