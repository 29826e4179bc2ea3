/*
 * Reports session data of the "gas" type. Each public setter checks its argument on the caller's
 * thread, then queues a Task on mTaskEngine. That task copies the current mSession into
 * mSessionBuilder, changes one or more fields and builds a new mSession. When the zone or game
 * code changes from an earlier non-empty value, createNewSession runs before the new value is
 * queued. The heartbeat needs a game code in the session, so setEssentialInfo must have run first.
 */
package com.yy.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.report.engine.Task;

public class YYGasAnalyseAgent extends YYBaseAnalyseAgent {

	/** Last zone and game code passed by callers, read and written on the caller's thread. */
	private volatile String mLastGameZone;
	private volatile String mLastGameCode;

	/**
	 * Instantiates a new yY gas analyse agent.
	 *
	 * @param context
	 */
	public YYGasAnalyseAgent(final Context context) {
		super(context);
	}

	@Override
	public void setGameServiceZone(final String gameZone) {
		if (TextUtils.isEmpty(gameZone))
			return;

		// A first value, or the same value again, keeps the current session; for example "s1"
		// followed by "s2" starts a new session, while "s1" followed by "s1" does not.
		if (!TextUtils.isEmpty(mLastGameZone) && !mLastGameZone.equals(gameZone)) {
			createNewSession("setGameServiceZone");
		}
		mLastGameZone = gameZone;
		// Merging the current session first keeps the fields set by earlier tasks, so only gse
		// changes.
		mTaskEngine.add(new Task("setGameServiceZone()") {

			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				mSessionBuilder.setGse(gameZone);
				mSession = mSessionBuilder.build();
			}
		});
	}

	@Override
	protected void startHeartBeat() {
		// gam is set only by the setGameCode or setEssentialInfo tasks, so a heartbeat started
		// before either has run fails here.
		if (TextUtils.isEmpty(mSession.getGam())) {
			throw new RuntimeException("please call the method of setEssentialInfo() to set basic info.");
		}
		super.startHeartBeat();

	}

	public void setGameCode(final String gameCode) {
		// Unlike the zone and reference setters, which ignore an empty value, an empty game code
		// is an error.
		if (TextUtils.isEmpty(gameCode)) {
			throw new RuntimeException("the param of method setGameCode() could't be empty value.");
		}
		// 当切换游戏的时候需要重新拼配信息
		if (!TextUtils.isEmpty(mLastGameCode) && !mLastGameCode.equals(gameCode)) {
			createNewSession("setGameCode");
		}
		mLastGameCode = gameCode;
		mTaskEngine.add(new Task("setGameCode()") {

			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				mSessionBuilder.setGam(gameCode);
				mSession = mSessionBuilder.build();
			}

		});
	}

	@Override
	public void setEssentialInfo(final EssentialInfo mEssentialInfo) {
		this.mEssentialInfo = mEssentialInfo;
		if (TextUtils.isEmpty(mEssentialInfo.gamecode)) {
			throw new RuntimeException("the variable gamecode of parm (EssentialInfo)info couldn't be null.");
		}
		if (TextUtils.isEmpty(mEssentialInfo.channel)) {
			throw new RuntimeException("the variable channel of parm (EssentialInfo)info couldn't be null.");
		}
		if (TextUtils.isEmpty(mEssentialInfo.product)) {
			throw new RuntimeException("the variable product of parm (EssentialInfo)info couldn't be null.");
		}
		if (TextUtils.isEmpty(mEssentialInfo.rso)) {
			throw new RuntimeException("the variable rso of parm (EssentialInfo)info couldn't be null.");
		}

		// 当切换游戏的时候需要重新拼配信息
		if (!TextUtils.isEmpty(mLastGameCode) && !mLastGameCode.equals(mEssentialInfo.gamecode)) {
			createNewSession("setGameCode");
		}
		mLastGameCode = mEssentialInfo.gamecode;

		mTaskEngine.add(new Task("setChannel()") {

			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				mSessionBuilder.setCha(mEssentialInfo.channel);
				mSessionBuilder.setRso(mEssentialInfo.rso);
				mSessionBuilder.setPro(mEssentialInfo.product);
				mSessionBuilder.setGam(mEssentialInfo.gamecode);
				mSession = mSessionBuilder.build();
				// Called after build so that the check in startHeartBeat sees the game code just
				// set.
				startHeartBeat();
			}

		});

		// Runs on the caller's thread, so it can run before the queued task has updated the
		// session.
		initReportProcesser();
	}

	@Override
	public void setReference(final String ref) {
		if (TextUtils.isEmpty(ref))
			return;

		mTaskEngine.add(new Task("setReference()") {

			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				mSessionBuilder.setRef(ref);
				mSession = mSessionBuilder.build();
			}
		});

	}

	@Override
	public void setRefDescription(final String refDes) {
		if (TextUtils.isEmpty(refDes))
			return;

		mTaskEngine.add(new Task("setRefDescription()") {

			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				mSessionBuilder.setRefDesc(refDes);
				mSession = mSessionBuilder.build();
			}
		});
	}

	/**
	 * Inits the params.
	 *
	 * @param context
	 */
	@Override
	protected void initParams(final Context context) {
		super.initParams(context);
		// Sets the data type on the builder before any setter task runs, so later merges carry it
		// forward.
		mSessionBuilder.setDty("gas");
		mSession = mSessionBuilder.build();
	}

	@Override
	public String getDataType() {
		return "gas";
	}

}
