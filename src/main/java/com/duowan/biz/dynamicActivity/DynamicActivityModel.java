/*
 * Drives activity-task reporting over the proxy transmit channel. start builds a ReportManager and
 * a TaskHandler, registers handlers for the anti-code and task-list responses, and waits until the
 * transmit state is 2 before sending the launch request. Every outgoing request is first pushed
 * onto pendingRequests, then an anti-code is requested; each successful anti-code response pops
 * one request, attaches the code and sends it. Task lists are parsed from JSON and split by type
 * between ReportManager and TaskHandler, and finished tasks return through taskFinished to take
 * the same queued path.
 */
package com.duowan.biz.dynamicActivity;

import android.util.Pair;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.utils.TimeUtils;
import com.duowan.sdk.HelperModel;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;
import com.dw.android.itna.DwItna;
import com.google.gson.Gson;

import java.util.List;
import java.util.Stack;

import ryxq.ActivityDataStore;
import ryxq.ActivityPackets;
import ryxq.AppContextHolder;
import ryxq.CollectionUtils;
import ryxq.Logger;
import ryxq.ProtoUtils;
import ryxq.ServiceLocator;
import ryxq.TaskHandler;
import ryxq.TaskIdList;
import ryxq.TaskListToken;
import ryxq.TimeoutRunnable;

public class DynamicActivityModel extends BizModel {

	/**
	 * One hour; readyAppLaunch posts timeoutRunnable with this delay, and stop removes it.
	 */
	private static final long REPORT_DELAY = TimeUtils.HOURS.toMillis(1);

	@ServiceLocator.Inject(value = HelperModel.class)
	private CallbackHandler transmitListener = new TransmitListener(this);

	/**
	 * Pairs of the number passed to sendProto and the request, waiting for an anti-code. It is a
	 * stack, so each anti-code response serves the most recently pushed request; a failed response
	 * pops nothing and the request stays queued.
	 */
	private Stack<Pair<Integer, ActivityPackets.TransmitReq>> pendingRequests = new Stack<Pair<Integer, ActivityPackets.TransmitReq>>();
	private ReportManager reportManager;
	private TaskHandler taskHandler;
	private Runnable timeoutRunnable = new TimeoutRunnable(this);

	/**
	 * Written to ActivityDataStore.taskState: Reading while a task list is parsed, and Got once it
	 * has been dispatched.
	 */
	public enum State {
		Null,
		Reading,
		Got
	}

	public interface ActivityConstants {
		int DEFAULT = 0;
	}

	/**
	 * Serializes the whole task to JSON and queues it with the speaker uid; ReportManager batches
	 * pass 0, and ChannelListener passes the current speaker.
	 */
	public void taskFinished(DAModel.Task task, int speakerUid) {
		ActivityPackets.TaskFinishedReq req = new ActivityPackets.TaskFinishedReq();
		req.speakerUid = new ProtoUtils(speakerUid);
		req.taskJson = new Gson().toJson(task);
		reportTaskFinished(req);
	}

	public void onAndroidGetAntiCodeRespPacket(ActivityPackets.AntiCodeResp resp) {
		int result = resp.resCode.intValue();
		Logger.info(this, "AndroidGetAntiCodeRespPacket resp:%d", result);
		// reportManager is null after stop, so responses that arrive then are dropped and their
		// requests stay on the stack.
		if (result == 0 && reportManager != null && !pendingRequests.isEmpty()) {
			Pair<Integer, ActivityPackets.TransmitReq> request = pendingRequests.pop();
			// The anti-code is computed locally from the response data by DwItna before the
			// request is sent.
			request.second.antiCode = DwItna.exec(AppContextHolder.appContext, resp.antiCodeData);
			ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 50017, request.first,
					request.second);
			Logger.info(this, "SendTransmitProto:%s", request.second.getClass().getSimpleName());
		}
	}

	public void onAppTasksRespPacket(ActivityPackets.TasksResp resp) {
		int result = resp.resCode.intValue();
		String tasksJson = resp.tasks;
		Logger.info(this, "AppTasksRespPacket resp:%d tasks:%s", result,
				AppContextHolder.isDebug() ? tasksJson : "");
		// A nonzero result, empty JSON or a stopped model leaves the task state and caches
		// untouched.
		if (result == 0 && reportManager != null && !CollectionUtils.isEmptyText(tasksJson)) {
			ActivityDataStore.taskState.set(State.Reading);
			List<DAModel.Task> tasks = new Gson().fromJson(tasksJson,
					new TaskListToken(this).getType());
			// When the first task has occasion_task 0, all four task caches are cleared before the
			// new list is applied; the other tasks' occasion_task values are not checked.
			if (!CollectionUtils.isEmpty(tasks) && tasks.get(0).occasion_task == 0) {
				clearTaskCaches();
			}

			for (DAModel.Task task : tasks) {
				dispatchTask(task);
			}

			// Runs after every task is dispatched, so timers for the new batches start under the
			// current login and channel state.
			reportManager.newTaskGot();

			ActivityDataStore.taskState.set(State.Got);
			notifyEvent(ActivityConstants.DEFAULT);
		}
	}

	@Override
	public void start() {
		super.start();

		reportManager = new ReportManager();
		reportManager.onStart();
		taskHandler = new TaskHandler();

		// The handlers are registered before checkTransmitState, so the responses to the launch
		// request already have a receiver.
		ModuleCenter
				.callInterface(E_Interface_Game.E_RegTransmitProto, 1565272,
						ActivityPackets.AntiCodeResp.class, this, "onAndroidGetAntiCodeRespPacket");
		ModuleCenter.callInterface(E_Interface_Game.E_RegTransmitProto, 1639256,
				ActivityPackets.TasksResp.class, this, "onAppTasksRespPacket");

		checkTransmitState();
	}

	@Override
	public void stop() {
		BaseApp.gStartupHandler.removeCallbacks(timeoutRunnable);
		Event_Biz.Transmit_State_Ready.unregister(this, "onTransmitStateReady");

		reportManager.onStop();
		reportManager = null;

		super.stop();
	}

	final void checkTransmitState() {
		// 2: transmit is ready, otherwise wait for Transmit_State_Ready
		if (ActivityDataStore.transmitState.get().intValue() == 2) {
			readyAppLaunch();
		} else {
			Event_Biz.Transmit_State_Ready.register(this, "onTransmitStateReady");
		}
	}

	/**
	 * Unregisters before launching, so one ready event triggers only one launch.
	 */
	public void onTransmitStateReady() {
		Event_Biz.Transmit_State_Ready.unregister(this, "onTransmitStateReady");
		readyAppLaunch();
	}

	public static void startLaunch(DynamicActivityModel activityModel) {
		activityModel.readyAppLaunch();
	}

	private void clearTaskCaches() {
		ActivityDataStore.taskRecords.get().clear();
		ActivityDataStore.taskProgress.get().clear();
		ActivityDataStore.taskTimes.get().clear();
		ActivityDataStore.taskFlags.get().clear();
	}

	/**
	 * Types 1 to 3 are timer- or speaker-based and go to ReportManager; types 4 to 12 go to
	 * TaskHandler; any other type is ignored.
	 */
	private void dispatchTask(DAModel.Task task) {
		switch (task.task_type) {
		case 1:
		case 2:
		case 3:
			reportManager.dealWithTask(task);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			taskHandler.handleTask(task);
			break;
		}
	}

	private void queryAntiCode() {
		Logger.info(this, "queryAntiCode");
		ActivityPackets.AntiCodeReq req = new ActivityPackets.AntiCodeReq();
		ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 50017, 1565016, req);
	}

	/**
	 * Each call posts a fresh timeout, pushes a launch request listing every id in TaskIdList.IDS,
	 * and then asks for the anti-code that will release it.
	 */
	private void readyAppLaunch() {
		Logger.info(this, "readyAppLaunchReqPacket");

		BaseApp.gStartupHandler.postDelayed(timeoutRunnable, REPORT_DELAY);

		ActivityPackets.ReadyLaunchReq req = new ActivityPackets.ReadyLaunchReq();
		for (int id : TaskIdList.IDS) {
			req.ids.add(new ProtoUtils(id));
		}
		pendingRequests.push(new Pair<Integer, ActivityPackets.TransmitReq>(1638744, req));

		queryAntiCode();
	}

	private void reportTaskFinished(ActivityPackets.TaskFinishedReq req) {
		Logger.info(this, "readyTaskFinishedReqPacket: %s", req.taskJson);

		pendingRequests.push(new Pair<Integer, ActivityPackets.TransmitReq>(1639000, req));

		queryAntiCode();
	}
}
