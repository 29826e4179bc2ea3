/*
 * Base analytics agent that keeps one immutable session message describing the device, app and
 * user, and attaches timed events to it for reporting. Every change to the session follows the
 * same pattern: merge the current mSession into the reusable builder, set a field, then build a
 * new mSession. Event building, session edits and report calls are mostly wrapped in Task objects
 * and handed to the task engine, while lifecycle calls run on the caller's thread.
 * setEssentialInfo must come before onResume, which throws otherwise, because it fills the
 * channel, source and product fields that startHeartBeat requires. onResume and onPause drive the
 * heartbeat, the scheduled reporter, the session timeout and page-duration timing.
 */
package com.yy.sdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yy.sdk.common.CommonTools;
import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.common.ReportLog;
import com.yy.sdk.common.UuidManager;
import com.yy.sdk.report.engine.Task;
import com.yy.sdk.report.engine.TaskEngine;
import com.yy.sdk.report.entity.AppInfoEx;
import com.yy.sdk.report.entity.ExtraInfo;
import com.yy.sdk.report.entity.ReportProtoc;
import com.yy.sdk.report.entity.StrategyEnum;
import com.yy.sdk.report.handler.AdviewTracker;
import com.yy.sdk.report.handler.CrashCatchHandler;
import com.yy.sdk.report.handler.JSMethodHandler;
import com.yy.sdk.report.handler.ReportHandler;
import com.yy.sdk.report.interf.FlushCallback;
import com.yy.sdk.report.interf.IAnalyseAgent;
import com.yy.sdk.report.schedual.HeartBeatProducer;
import com.yy.sdk.report.schedual.SchedualReportor;
import com.yy.sdk.report.schedual.SchedualTimeOut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.dallevex.adbusiness.util.AdDeviceUtil;

@SuppressLint("SetJavaScriptEnabled")
public abstract class YYBaseAnalyseAgent implements IAnalyseAgent{
	
	/**
	 * Static, so one crash handler is shared by all agents; the constructor's queued task creates
	 * it and installs it as the default uncaught-exception handler.
	 */
	static CrashCatchHandler sCrashReport;

	protected HeartBeatProducer mHeartbeat;
	
	/**
	 * Under this default strategy, onEvent, onEventValue and onPageEnd call doReport right after
	 * storing each event.
	 */
	protected StrategyEnum mStrategy = StrategyEnum.STRATEGY_OF_IMMEDITALY;

	/**
	 * Static and shared; initReportProcesser creates it only under the scheduled strategy and
	 * quits and clears it under any other.
	 */
	protected static SchedualReportor mSchedualReportor;
	
	protected static final String JS_INTERFACE = "duowanreport";
	
	Context mContext;

	protected TaskEngine mTaskEngine;
	
	protected SchedualTimeOut mSchedualTimeOut;
	
	protected EssentialInfo mEssentialInfo;
	
	/**
	 * Reused for every session edit; it is always refreshed with mergeFrom(mSession) before
	 * setting a field, so fields set earlier carry over.
	 */
	protected ReportProtoc.SessionData.Builder mSessionBuilder;
	
	/**
	 * Snapshot passed to every buildEvent and update call; it is replaced after each edit.
	 */
	public ReportProtoc.SessionData mSession;
	
	/**
	 * Event time offsets are computed as now minus this value; it is reset by createNewSession and
	 * by onResume after a timeout.
	 */
	public long mSessionStartTime;
	
	/**
	 * Set by the timeout callback and cleared by the next onResume, which also restarts the
	 * session clock.
	 */
	boolean mSessionTimeOut;
	
	/**
	 * Page name to start time in millis, written by onPageStart and read by onPageEnd.
	 */
	protected Map<String,Long> mEventDur = new HashMap<String, Long>();
	
	/**
	 * Name of the last page that ended, sent as the parent of the next page view.
	 */
	String mParent = "";
	
	public boolean isAppsCollectable = false;
	
	/**
	 * Last passport accepted, kept so a different later passport can start a new session.
	 */
	private String mPendingPas;
	
	/**
	 * Order matters: the builder and an empty session must exist before initParams fills the
	 * device fields and rebuilds mSession, and the engine must exist before the crash-handler task
	 * is queued.
	 */
	public YYBaseAnalyseAgent(Context context) {
		this.mContext = context.getApplicationContext();
		mSessionStartTime = System.currentTimeMillis();
		ReportHandler.build(mContext);
		mTaskEngine = TaskEngine.buildEngine();
		mSessionBuilder = ReportProtoc.SessionData.newBuilder();
		mSession = mSessionBuilder.build();
		mSchedualTimeOut = new SchedualTimeOut(mContext) {
			
			@Override
			public void onTimeout() {
				// Marks the session as timed out and pauses heartbeat and scheduled reporting
				// until the next onResume.
				mSessionTimeOut = true;
				if(mHeartbeat != null){
					mHeartbeat.onPause();
				}
				if(mSchedualReportor != null ){
					mSchedualReportor.onPause();
				}
			}
		};
		
		// Uses the caller's context rather than the application context stored above.
		initParams(context);
		
		mTaskEngine.add(new Task("initParams()") {
			
			@Override
			public void execute() {
				sCrashReport = new CrashCatchHandler(mContext,YYBaseAnalyseAgent.this);
				// Called before the handler becomes the process default.
				sCrashReport.fillDefaultHandler();
				Thread.setDefaultUncaughtExceptionHandler(sCrashReport);
				
				ReportHandler.setDebugMode();
				
			}
		});
	}
	

	@Override
	public void setReportInterval(int reportFrequency) {
		// Writes a static field, so the value applies to every agent, not just this one.
		SchedualReportor.sReportFrequency = reportFrequency;
	}
	

	@Override
	public void setHeatbeatInterval(int heartbeatFrequency) {
		HeartBeatProducer.sHeartbeatFrequencey = heartbeatFrequency;
	}


	@Override
	public void setSessionTimeOut(int timeOut) {
		SchedualTimeOut.SESSION_TIME_OUT = timeOut;
	}
	
	@Override
	public void setDefaultStrategy(StrategyEnum strategy) {
		mStrategy = strategy;
	}
	
	/**
	 * Reads mStrategy at call time, so setDefaultStrategy must be called before setEssentialInfo
	 * to take effect here. Any strategy other than scheduled drops the shared reporter and queues
	 * a single report.
	 */
	protected void initReportProcesser(){
		ReportLog.d("initReportProcesser...");
		if(mStrategy == StrategyEnum.STRATEGY_OF_SCHEDUAL ){
			if(mSchedualReportor == null){
				mSchedualReportor = new SchedualReportor(mContext);
			}
			mSchedualReportor.start();
		}else{
			if(mSchedualReportor != null){
				mSchedualReportor.quit();
				mSchedualReportor = null;
			}
			mTaskEngine.add(new Task("doReportOnStart()") {
				
				@Override
				public void execute() {
					try {
						// Waits 500 ms on the engine's thread before the first report; if
						// interrupted, the trace is printed and the report still runs.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ReportHandler.doReport();	
				}
			});
			
		}
	}
	
	protected void startHeartBeat(){
		// These three fields are set only by setEssentialInfo, which fills them just before
		// calling this method; any other caller that arrives earlier gets a RuntimeException.
		if(TextUtils.isEmpty(mSession.getCha())){
			throw new RuntimeException("please  call the method \"setEssentialInfo()\" to init basic channel info.");
		}
		if(TextUtils.isEmpty(mSession.getRso())){
			throw new RuntimeException("please  call the method \"setEssentialInfo()\" to init extenal source info.");
		}
		if(TextUtils.isEmpty(mSession.getPro())){
			throw new RuntimeException("please  call the method \"setEssentialInfo()\" to init product info.");
		}
		// The producer is created once and reused; later calls only restart it.
		if(mHeartbeat == null){
			mHeartbeat = new HeartBeatProducer(mContext, this);
			ReportLog.d("startHeartBeat mHeartbeat create...");
		}
		mHeartbeat.start();
	}
	
	@Override
	public void onEvent(final Context context, final String eventId, final String eveDesc, final ExtraInfo...infos) {
		mTaskEngine.add(new Task("onEvent():" + eventId) {
			
			@Override
			public void execute() {
				// The time offset is taken when the task executes, not when onEvent was called,
				// and the value field is 0.
				ReportProtoc.Event event = ReportHandler.buildEvent(mSession,context,eventId,eveDesc,System.currentTimeMillis() - mSessionStartTime,0,infos);
				ReportHandler.update(mSession, event);
				if(mStrategy == StrategyEnum.STRATEGY_OF_IMMEDITALY){
					ReportHandler.doReport();
				}
			}
		});
	}
	
	@Override
	public void onEventValue(final Context context, final String eventId, final String eveDesc, final int num, final ExtraInfo...infos) {
		mTaskEngine.add(new Task("onEvent():" + eventId) {
			
			@Override
			public void execute() {
				// Same as onEvent, but it carries the caller's num as the event value.
				ReportProtoc.Event event = ReportHandler.buildEvent(mSession,context,eventId,eveDesc,System.currentTimeMillis() - mSessionStartTime,num,infos);
				ReportHandler.update(mSession, event);
				if(mStrategy == StrategyEnum.STRATEGY_OF_IMMEDITALY){
					ReportHandler.doReport();
				}
			}
		});
	}
	
	@Override
	public void setEssentialInfo(EssentialInfo info) {
		this.mEssentialInfo = info;
		// The checks run after the info has already been stored in mEssentialInfo.
		if(TextUtils.isEmpty(info.channel)){
			throw new RuntimeException("the variable channel of parm (EssentialInfo)info couldn't be null.");
		}
		if(TextUtils.isEmpty(info.product)){
			throw new RuntimeException("the variable product of parm (EssentialInfo)info couldn't be null.");
		}
		if(TextUtils.isEmpty(info.rso)){
			throw new RuntimeException("the variable rso of parm (EssentialInfo)info couldn't be null.");
		}
		mSessionBuilder.mergeFrom(mSession);
		mSessionBuilder.setCha(info.channel);
		mSessionBuilder.setRso(info.rso);
		mSessionBuilder.setPro(info.product);
		mSession = mSessionBuilder.build();
		// Runs on the caller's thread, directly after the rebuilt session holds the channel,
		// source and product fields.
		startHeartBeat();
		initReportProcesser();
		// "empty" is the placeholder initParams writes when the package lookup fails; for example,
		// a failed getPackageInfo makes both fields "empty" and queues this diagnostic event.
		if(TextUtils.isEmpty(mSession.getIve()) || TextUtils.isEmpty(mSession.getUve())
				|| "empty".equals(mSession.getIve()) || "empty".equals(mSession.getUve())){
			onEvent(mContext, "VersionCodeUnNormal", "版本号不正常");
		}
	}
	
	@Override
	public void setChannelDesc(final String desc) {
		// Empty or null descriptions are ignored, so nothing is queued.
		if(!TextUtils.isEmpty(desc)){
			mTaskEngine.add(new Task("setChannelDesc()") {
				
				@Override
				public void execute() {
					mSessionBuilder.mergeFrom(mSession);
					mSessionBuilder.setChannelDesc(desc);
					mSession = mSessionBuilder.build();
				}
		
			});
		}
	}

	@Override
	public void setReference(String reference) {
	}

	@Override
	public void setRefDescription(String desc) {
		
	}


	@Override
	public void setPassport(final String passport) {
		// Example: the first passport "a" is only recorded; a later "b" starts a new session;
		// sending "b" again does not. createNewSession queues its task before this method queues
		// the passport update.
		if(!TextUtils.isEmpty(passport)){
			if(!TextUtils.isEmpty(mPendingPas)){
				if(!mPendingPas.equals(passport)){
					ReportLog.d("setPassport -> createSession() be called");
					createNewSession("setPassport()");	
				}
			}
			mPendingPas = passport;
			mTaskEngine.add(new Task("setPassport()") {
				
				@Override
				public void execute() {
					mSessionBuilder.mergeFrom(mSession);
					mSessionBuilder.setPas(passport);
					mSession =  mSessionBuilder.build();
				}
				
			});
		}
	}
	
	@Override
	public void setUdbId(final String udbId) {
		if(!TextUtils.isEmpty(udbId)){
			// Compares against the udbid held in the builder, which only changes once a queued
			// setUdbId task has executed.
			if(!TextUtils.isEmpty(mSessionBuilder.getUdbid())){
				if(!mSessionBuilder.getUdbid().equals(udbId)){
					ReportLog.d("setUdbId->createSession() be called");
					createNewSession("setUdbId()");	
				}
			}
			mTaskEngine.add(new Task("setUdbId()") {
				
				@Override
				public void execute() {
					mSessionBuilder.mergeFrom(mSession);
					mSessionBuilder.setUdbid(udbId);
					mSession =  mSessionBuilder.build();	
				}
				
			});
		}
	}
	
	@Override
	public void setGameServiceZone(String zone) {
	
	}

	@Override
	public void onError(final String eid, final String desc,final String error) {
		mTaskEngine.add(new Task("onError()") {
			
			@Override
			public void execute() {
				
				// Error ids get an "error/" prefix and the description is prefixed only when
				// non-null; the error text goes in a "content" extra. Nothing is reported
				// immediately, whatever the strategy.
				ReportProtoc.Event event = ReportHandler.buildEvent(mSession,mContext,"error/" + eid, desc == null?null:("错误/" + desc),System.currentTimeMillis() - mSessionStartTime, 0,new ExtraInfo("content",error));
				ReportHandler.update(mSession, event);
			}
		});
	}

	@Override
	public void onError(final String eid, final String desc, final Throwable e) {
		// A null throwable is dropped without queuing anything.
		if(e == null)return;
		mTaskEngine.add(new Task("onError()") {
			
			@Override
			public void execute() {
				// The stack trace text from CrashCatchHandler becomes the "content" extra.
				ReportProtoc.Event event = ReportHandler.buildEvent(mSession,mContext,"error/" + eid,desc == null?null:("错误/" + desc), System.currentTimeMillis() - mSessionStartTime,0,new ExtraInfo("content",CrashCatchHandler.getExceptionStack(e)));
				ReportHandler.update(mSession, event);
			}
		});
		
	}
	
	@Override
	public void setExternalSourceDesc(final String desc) {
		if(!TextUtils.isEmpty(desc)){
			mTaskEngine.add(new Task("setExternalSourceDesc()") {
				
				@Override
				public void execute() {
					mSessionBuilder.mergeFrom(mSession);
					mSessionBuilder.setRsoDesc(desc);
					mSession = mSessionBuilder.build();
				}
			});
		}
	}
	
	@Override
	public void flush(final FlushCallback callback) {
		mTaskEngine.add(new Task("flush()") {
			
			@Override
			public void execute() {
				// The callback runs on the engine after doReport returns, so it marks the end of
				// this flush.
				ReportHandler.doReport();	
				if(callback != null){
					callback.onFlushEnd();
				}
			}
		});
	}

	@Override
	public void setAppKey(final String appKey) {
		if(!TextUtils.isEmpty(appKey)){
			mTaskEngine.add(new Task("setAppKey()") {
				
				@Override
				public void execute() {
					mSessionBuilder.mergeFrom(mSession);
					mSessionBuilder.setAppkey(appKey);
					mSession = mSessionBuilder.build();
				}
			});
		}
	}
	
	@Override
	public void setYYUid(final String yyuid) {
		if(!TextUtils.isEmpty(yyuid)){
			// Same change detection as setUdbId, using the yyuid held in the builder.
			if(!TextUtils.isEmpty(mSessionBuilder.getYyuid())){
				if(!mSessionBuilder.getYyuid().equals(yyuid)){
					ReportLog.d("setYYuid->createSession() be called");
					createNewSession("setYYUid()");	
				}
			}
			mTaskEngine.add(new Task("setYYUid()") {
				
				@Override
				public void execute() {
					mSessionBuilder.mergeFrom(mSession);
					mSessionBuilder.setYyuid(yyuid);
					mSession = mSessionBuilder.build();
					ReportLog.d("yyuid was set %s "+yyuid);
				}
			});
		}
	}
	

	/**
	 * Keeps every other session field through mergeFrom and replaces only the session id and the
	 * start time.
	 */
	protected void createNewSession(final String by) {
		
		mTaskEngine.add(new Task("createNewSession() be called by " + by) {
			
			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				// A UUID string is 36 characters; removing its 4 dashes leaves a 32-character hex
				// id.
				String sid = UUID.randomUUID().toString().replace("-", "");
				mSessionBuilder.setSessionId(sid);
				mSessionStartTime = System.currentTimeMillis();
				mSession = mSessionBuilder.build();
			}
		});
	}
	
	
	@Override
	public void setLongitude(String longitude) {
		// Stored inside ReportHandler, not in the session builder.
		ReportHandler.setLongitude(longitude);
	}


	@Override
	public void setLatitude(String latitude) {
		ReportHandler.setLatitude(latitude);
	}
	
	
	@Override
	public void setWebView(Context context,WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Exposes a JSMethodHandler bound to this agent to page scripts under the JS_INTERFACE
		// name; JavaScript must be enabled for the bridge to be callable.
		webView.addJavascriptInterface(new JSMethodHandler(context,this), JS_INTERFACE);
	}


	@Override
	public void onResume(Context context) {
		// setEssentialInfo is the only method that assigns mEssentialInfo.
		if(mEssentialInfo == null){
			throw new RuntimeException("Please initialize essential info with the method of setEssesialInfo(EssentialInfo info).");
		}
		// After a timeout the session id stays the same; only the clock for event offsets
		// restarts.
		if(mSessionTimeOut){
			mSessionTimeOut = false;
			mSessionStartTime = System.currentTimeMillis();
		}
		if(mHeartbeat != null)mHeartbeat.onResume();
		if(mSchedualReportor != null)mSchedualReportor.onResume();
		// Page timing is keyed by the context's simple class name, so onPause with the same
		// context closes the same entry.
		onPageStart(getPageName(context));
		mSchedualTimeOut.onResume();
		collectInstalledApps();
	}


	@Override
	public void onPause(Context context) {
		if(mHeartbeat != null)mHeartbeat.onPause();
		if(mSchedualReportor != null)mSchedualReportor.onPause();
		// Each pause queues a "heartbeat" event before the page-end event.
		onEvent(context, "heartbeat", "");
		onPageEnd(getPageName(context));
		// Pausing the timeout is what lets onTimeout fire if the app stays in the background.
		mSchedualTimeOut.onPause();
	}

	private String getPageName(Context context) {
		String name = context.getClass().getName();
		// Example: "com.x.MainActivity" gives "MainActivity"; a name without a dot gives
		// lastIndexOf -1 plus 1 = 0, so the whole name is returned.
		return name.substring(name.lastIndexOf('.')+1);
	}


	@Override
	public void onPageStart(final String pageName) {
		// Runs on the caller's thread; a second start for the same page overwrites the earlier
		// time.
		mEventDur.put(pageName, System.currentTimeMillis());
	}

	@Override
	public void onPageEnd(final String pageName) {
		mTaskEngine.add(new Task("onPageEnd()") {
			
			@Override
			public void execute() {
				Long begin = mEventDur.get(pageName);
				// With no recorded start the duration comes out as about 0 ms instead of failing.
				if(begin == null)
					begin = System.currentTimeMillis();
				long dur = System.currentTimeMillis() - begin;
				ExtraInfo ei = new ExtraInfo();
				ei.setKey("dur");
				ei.setValue(String.valueOf(dur));
				
				ExtraInfo pInfo = null;
				// Example: ending page A and then page B sends B with parent_eid "pageview/A"; the
				// first page ever ended has no parent extra.
				if(!TextUtils.isEmpty(mParent)){
					pInfo = new ExtraInfo();
					pInfo.setKey("parent_eid");
					pInfo.setValue("pageview/"+ mParent);
				}
				// Updated even when no start was recorded, so the next page still links to this
				// one.
				mParent = pageName;
				
				ReportProtoc.Event event = pInfo != null?ReportHandler.buildEvent(mSession, mContext, "pageview/" + pageName,null, System.currentTimeMillis() - mSessionStartTime,0,ei,pInfo):
					ReportHandler.buildEvent(mSession, mContext, "pageview/" + pageName,null, System.currentTimeMillis() - mSessionStartTime,0,ei);
				ReportHandler.update(mSession, event);
				if(mStrategy == StrategyEnum.STRATEGY_OF_IMMEDITALY){
					ReportHandler.doReport();
				}
			}
		});
		
	}

	private String getScreenResolution(Context context) {
		int width = AdDeviceUtil.getScreenWidth(context);
		int height = AdDeviceUtil.getScreenHeight(context);
		String result;
		// The larger side always comes first; for example, 1080 by 1920 gives "1920.1080" in
		// either orientation.
		if(width >= height){
			result = String.valueOf(width) + "." + String.valueOf(height);
		}else{
			result = String.valueOf(height) + "." + String.valueOf(width);
		}
		return result;
	}
	
	public StrategyEnum getStrategy(){
		return mStrategy;
	}
	
	@Override
	public void setAppsReportEnable(boolean enable){
		this.isAppsCollectable = enable;
	}
	
	protected void initParams(Context context){
		PackageManager pckMgr = context.getPackageManager();
		try {
			PackageInfo info = pckMgr.getPackageInfo(context.getPackageName(), 0);
			// On failure both version fields become "empty", which setEssentialInfo later detects.
			mSessionBuilder.setIve(info.versionName);
			mSessionBuilder.setUve(String.valueOf(info.versionCode));
		} catch (Exception e) {
			e.printStackTrace();
			mSessionBuilder.setIve("empty");
			mSessionBuilder.setUve("empty");
		}
		mSessionBuilder.setMid(UuidManager.fetchUUid(context));
		mSessionBuilder.setSre(getScreenResolution(context));
		mSessionBuilder.setOs("android " + android.os.Build.VERSION.RELEASE);
		mSessionBuilder.setMachine(android.os.Build.MODEL);
		mSessionBuilder.setNetType(CommonTools.getNetworkType(context));
		String sid = UUID.randomUUID().toString().replace("-", "");
		mSessionBuilder.setSessionId(sid);
		mSessionBuilder.setAct("/session_data");
		mSessionBuilder.setSdkVer("2.0.7");
		
		mSessionBuilder.setDty("pas");
		
		// screen colour depth derived from the display's pixel format
        final int format = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getPixelFormat();

        // getPixelFormatInfo throws IllegalArgumentException for formats it cannot describe; in
        // that case the colour-depth field is left unset.
        final PixelFormat pf = new PixelFormat();
        try {
            PixelFormat.getPixelFormatInfo(format, pf);
            final int scIntValue = pf.bitsPerPixel;
            mSessionBuilder.setSco(String.valueOf(scIntValue));
        } catch (IllegalArgumentException e) {
            ReportLog.d("unknown pixel format " + format);
        }
		
		mSessionBuilder.setPlatform("yy_mobile");
		
		Locale locale = Locale.getDefault();
		// Only the language code of the default locale is stored, with no country.
		mSessionBuilder.setLla(locale.getLanguage());
		
		// Building here means mSession already carries the device fields before setEssentialInfo
		// merges in the channel data.
		mSession = mSessionBuilder.build();
		

	}



	@Override
	public void setPlatform(final String platform) {
		
		// Replaces the fixed platform tag that initParams sets.
		mTaskEngine.add(new Task("setPlatform()") {
			
			@Override
			public void execute() {
				mSessionBuilder.mergeFrom(mSession);
				mSessionBuilder.setPlatform(platform);
				mSession = mSessionBuilder.build();	
			}
		});
		
	}
	
	protected void collectInstalledApps(){
		// Does nothing unless setAppsReportEnable(true) has been called; it then runs at most once
		// per day, as judged by hasCollectedToday.
		if(!isAppsCollectable)return;
		if(CommonTools.hasCollectedToday(mContext)){
			ReportLog.d("aready collected installed apps info today.");
		}else{
			// Called on the caller's thread before the collection task is queued.
			CommonTools.notifyDataChange(mContext);
			mTaskEngine.add(new Task() {
				
				@Override
				public void execute() {
					List<AppInfoEx> apps = CommonTools.getInstalled(mContext);
					List<ReportProtoc.Event> list = new ArrayList<ReportProtoc.Event>();
					for(AppInfoEx ai :apps){
						// Only apps not flagged as system apps get an event, each with an id built
						// from the package name.
						if(!ai.isSystem()){
							String eid = "installed_apps/user/" + ai.getPackageName();
							ReportProtoc.Event e = ReportHandler.buildEvent(mSession, mContext, eid, "已安装应用/用户安装/" + ai.getAppName(),System.currentTimeMillis() - mSessionStartTime,0);
							list.add(e);
						}
					}
					// toArray fills a presized array in place; an empty list gives a zero-length
					// array, so update still gets one call.
					ReportProtoc.Event[] arrays = new ReportProtoc.Event[list.size()];
					ReportHandler.update(mSession, list.toArray(arrays));
				}
			});
			
			// Starts a separate tracker thread each time collection goes ahead.
			new Thread(new AdviewTracker(mContext)).start();
		}
	}
	
	public String getDataType(){
		// Matches the data type that initParams writes into the session.
		return "pas";
	}
}
