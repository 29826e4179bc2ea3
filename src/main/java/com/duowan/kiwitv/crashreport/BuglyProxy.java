/*
 * Sets up the Bugly crash reporter and handles each crash it catches. report builds a UserStrategy
 * and may switch off native and ANR monitoring based on dynamic-config sampling rates. It then
 * installs the crash callback and starts Bugly under one of two app ids. When a crash arrives, the
 * callback saves recent logcat output to a file, starts a feedback upload and returns extra fields
 * attached to the crash. One random uuid links the saved .syslog file, the feedback upload and the
 * feedback_uuid field, and writeLog timestamps each copied logcat line.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FileUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.feedback.uploadLog.LogHelper;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.TvApplication;
import com.duowan.module.ServiceRepository;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BuglyProxy {
	public static final String TAG = BuglyProxy.class.getName();
	private static final String CRASH_REPORT_ID = "crash_more_than_five";
	private static final String JAVA_CRASH = "java_crash";
	private static final String NATIVE_CRASH = "native_crash";

	/**
	 * When needCatchAllCrash is true, the rate checks are skipped and native and ANR monitoring
	 * keep the strategy defaults. CrashProxy passes true for simulators and whenever Hiido is not
	 * in use.
	 */
	public static void report(Context c, boolean needCatchAllCrash) {
		CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(c.getApplicationContext());

		if (!needCatchAllCrash) {
			// 是否开启bugly catch native crash
			KLog.info(TAG, "now check Rate for Bugly catch native crash");
			// Native monitoring is switched off only when this rate check returns false, so
			// devices outside the sampled rate get no native crash capture from Bugly.
			boolean enable = ServiceRepository.instance().getService(IDynamicConfigModule.class).isWithinRate(DynamicConfigInterface.KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_NUM, DynamicConfigInterface.KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_DEN, false);
			KLog.info(TAG, "%s bugly catch native crash", enable ? "enable" : "disable");
			if (!enable) {
				userStrategy.setEnableNativeCrashMonitor(false);
			}

			// 是否开启bugly catch ANR crash
			KLog.info(TAG, "now check Rate for Bugly catch ANR crash");
			enable = ServiceRepository.instance().getService(IDynamicConfigModule.class).isWithinRate(DynamicConfigInterface.KEY_BUGLY_OPEN_CATCH_ANR_RATE_NUM, DynamicConfigInterface.KEY_BUGLY_OPEN_CATCH_ANR_RATE_DEN, false);
			KLog.info(TAG, "%s bugly catch ANR crash", enable ? "enable" : "disable");
			if (!enable) {
				userStrategy.setEnableANRCrashMonitor(false);
			}

		}

		userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
			// The callback method is synchronized on the anonymous callback object, so crashes
			// reported at the same time run their log capture and upload one after another.
			@Override
			synchronized public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {

				// crashType 2 表示native崩溃
				if (2 == crashType) {
					// For crashType 2, the crash is recorded with CrashGuard, the persistent
					// need_report_breakpad flag is set, and buffered log output is flushed to
					// disk.
					KLog.info(TAG, "native crash occur");
					CrashGuard.notifyNativeCrash();
					Config.getInstance(BaseApp.gContext).setBoolean("need_report_breakpad", true);
					LogProxy.flushToDisk();
				}
				// The extra crash_more_than_five report is sent only when today's count is above
				// 5, that is from the sixth crash on. It is labelled native_crash for type 2 and
				// java_crash otherwise.
				if (CrashGuard.getTodayCrashCount() > 5) {
					Report.error(CRASH_REPORT_ID, 2 == crashType ? NATIVE_CRASH : JAVA_CRASH, errorStack);
				}

				// This uuid names the .syslog file, serves as the feedback id and is returned as
				// feedback_uuid, which lets the three be matched later.
				final String uuid = UUID.randomUUID().toString();
				KLog.error(TAG, "begin new thread uuid:" + uuid);

				KLog.error(TAG, "%s \n %s", errorMessage, errorStack);

				KLog.error(TAG, "create uncaught file");
				generateCrashLog(uuid);

				KLog.error(TAG, "send uncaught file");
				sendFeedback(uuid);

				// The callback waits up to 10 seconds on UploadLogTask.mLock so the upload started
				// by sendFeedback can progress before activities close. It continues earlier if
				// that lock is notified, and an interrupt is only printed.
				synchronized (UploadLogTask.mLock) {
					try {
						UploadLogTask.mLock.wait(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				BaseApp.gStack.finishAllActivity();

				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				try {
					// versionName is stored under the key version_code. If the package lookup
					// fails, the key is left out of the map.
					map.put("version_code", BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0).versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				map.put("today_crash_count", String.valueOf(CrashGuard.getTodayCrashCount()));
				map.put("feedback_uuid", uuid);

				KLog.error(TAG, "onCrashHandleStart done");
				return map;
			}
		});

		// Simulators and non-main processes both initialize with the "other" app id; only the main
		// process on a non-simulator uses the main id. debuggable() is passed as the SDK's debug
		// switch.
		if (SimulatorChecker.checkBuildProperties()) {
			KLog.info(TAG, "upload to other item");
			CrashReport.initCrashReport(c.getApplicationContext(), "YOUR_BUGLY_OTHER_APP_ID", ArkValue.debuggable(), userStrategy);
		} else if (TvApplication.isMainProcess()) {
			KLog.info(TAG, "upload to main item");
			CrashReport.initCrashReport(c.getApplicationContext(), "YOUR_BUGLY_MAIN_APP_ID", ArkValue.debuggable(), userStrategy);
		} else {
			KLog.info(TAG, "upload to other item");
			CrashReport.initCrashReport(c.getApplicationContext(), "YOUR_BUGLY_OTHER_APP_ID", ArkValue.debuggable(), userStrategy);
		}
	}

	private static void sendFeedback(String uuid) {
		AutoAnalyzeLogReport.sendFeedback("", uuid, "dump");
	}

	/**
	 * This 64 KB buffer size is used for the writer that appends to the .syslog file.
	 */
	public static final int DEFAULT_BUFF_SIZE = 64 * 1024;

	/**
	 * The method runs logcat in dump mode (-d) for the last 1000 lines at Debug level and above,
	 * in threadtime format, and appends each line to <storage><log path>/<uuid>.syslog. The path
	 * is returned even if the command or a write failed.
	 */
	protected static String generateCrashLog(final String uuid) {
		FileWriter fileWriter = null;
		BufferedReader bufferedReader = null;
		BufferedWriter bufWriter = null;

		// External storage is used when FileUtils reports a path for it; otherwise the file goes
		// under LogHelper.CACHE_PATH_FILE.
		String directory = FileUtils.getExternalStorageDirectoryAbsolutePath() == null ? LogHelper.CACHE_PATH_FILE.getPath() : Environment.getExternalStorageDirectory().getPath();
		String fileString = directory + LogProxy.getLogPath() + File.separator + uuid + ".syslog";

		try {
			List<String> cmdLine = new ArrayList<String>();
			cmdLine.add("logcat");//命令
			cmdLine.add("-v");//输出格式
			cmdLine.add("threadtime");//显示时间和线程
			cmdLine.add("-t");//最近1000行
			cmdLine.add(String.valueOf(1000));
			cmdLine.add("-d");
			cmdLine.add("*:D");//日志级别不小于D

			KLog.error(TAG, "exec cmdLine");
			Process process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			KLog.error(TAG, "write error to file");
			// The file is opened in append mode, so a repeated uuid adds to the existing file
			// instead of replacing it.
			fileWriter = new FileWriter(fileString, true);
			bufWriter = new BufferedWriter(fileWriter, DEFAULT_BUFF_SIZE);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				KLog.error(TAG, "write continue");
				// Each line goes through writeLog with console set to false. It is prefixed with
				// the current time and TAG, is not echoed to logcat, and is flushed one line at a
				// time.
				writeLog(bufWriter, TAG, line, false, fileString);
			}
			KLog.error(TAG, "ready to close bufferedReader");
			bufWriter.close();
			fileWriter.close();
			bufferedReader.close();
			KLog.error(TAG, "generateCrashLog done");
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// These closes cover the case where an exception skipped the closes inside the try.
			// Each close failure is printed on its own, so one failing close does not block the
			// others.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufWriter != null) {
				try {
					bufWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileString;
	}

	/**
	 * The preferred folder is <external storage>/<package>/crash. If that is empty, the method
	 * falls back to the app's external files dir, then its internal files dir. Any exception on
	 * the way returns the cache dir instead.
	 */
	public static String getDumpDirectory(Context context) {
		String sDumpDirectory = null;
		try {
			boolean development = false;
			if (!development || sDumpDirectory.length() <= 0) {
				sDumpDirectory = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "crash";
			}
			if (sDumpDirectory == null || sDumpDirectory.length() <= 0) {
				sDumpDirectory = context.getExternalFilesDir("").getAbsolutePath();
			}
			if (sDumpDirectory == null || sDumpDirectory.length() <= 0) {
				sDumpDirectory = context.getFilesDir().getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			sDumpDirectory = context.getCacheDir().getAbsolutePath();
		}
		return sDumpDirectory;
	}

	/**
	 * Each output line has the form "yyyy-MM-dd HH:mm:ss tag:msg" followed by a newline. A null
	 * writer means only the optional console log happens, and write errors are printed and
	 * swallowed.
	 */
	public static void writeLog(BufferedWriter bufWriter, String tag, String msg, boolean console, String fileName) {
		if (console) {
			Log.i(tag, msg);
		}

		if (null == bufWriter) {
			return;
		}
		try {
			final long currentTime = System.currentTimeMillis();
			// A new formatter is created on each call because SimpleDateFormat is not thread-safe.
			final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final Date date = new Date(currentTime);
			String outMsg = String.format("%s %s:%s\n", formatter.format(date), tag, msg);
			bufWriter.write(outMsg);
			bufWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
