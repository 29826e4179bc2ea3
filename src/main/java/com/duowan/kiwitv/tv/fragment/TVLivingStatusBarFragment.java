/*
 * Shows a debug overlay with memory, CPU, network, version and clock readings, and starts
 * refreshing it only when debugging is enabled. onCreateView inflates the layout, caches the text
 * views and their format strings, and fills the network, version and time fields once.
 * onViewCreated runs a LivingStatusStartTask through KiwiApplication after one second.
 * checkDebugFlag shows the overlay and calls startTimer when the app is debuggable or a
 * "debug.kiwitv" file exists on external storage. The Timer then fires StatusUpdateTask every five
 * seconds on its own thread. Each run posts a LivingStatusTickTask to a main-looper Handler.
 * updateLivingStatus rereads SystemMonitor and rewrites the changing fields.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.duowan.kiwitv.KiwiApplication;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.simplefragment.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import ryxq.AppContextHolder;
import ryxq.LivingStatusStartTask;
import ryxq.LivingStatusTickTask;
import ryxq.Logger;
import ryxq.SystemMonitor;

public class TVLivingStatusBarFragment extends BaseFragment {

    /**
     * Uses the full class name as the log tag.
     */
    private final String TAG = this.getClass().getName();

    private RelativeLayout mMainView;
    private TextView mTotalMemory;
    private TextView mProcessMemory;
    private TextView mUnusedMemory;
    private TextView mMemoryUsage;
    private TextView mCpuUsage;
    private TextView mProcessUsage;
    private TextView mTotalCpuTime;
    private TextView mProcessCpuTime;
    private TextView mNetwork;
    private TextView mAppVersion;
    private TextView mSdkVersion;
    private TextView mCurrentTime;

    private String mTotalMemoryFormat;
    private String mProcessMemoryFormat;
    private String mUnusedMemoryFormat;
    private String mMemoryUsageFormat;
    private String mCpuUsageFormat;
    private String mProcessUsageFormat;
    private String mTotalCpuTimeFormat;
    private String mProcessCpuTimeFormat;
    private String mNetworkFormat;
    private String mAppVersionFormat;
    private String mSdkVersionFormat;
    private String mCurrentTimeFormat;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = (RelativeLayout) inflater.inflate(R.layout.tv_living_status_bar, null);

        mTotalMemory = (TextView) mMainView.findViewById(R.id.tv_living_status_total_memory);
        mProcessMemory = (TextView) mMainView.findViewById(R.id.tv_living_status_process_memory);
        mUnusedMemory = (TextView) mMainView.findViewById(R.id.tv_living_status_unused_memory);
        mMemoryUsage = (TextView) mMainView.findViewById(R.id.tv_living_status_memory_usage);
        mCpuUsage = (TextView) mMainView.findViewById(R.id.tv_living_status_cpu_usage);
        mProcessUsage = (TextView) mMainView.findViewById(R.id.tv_living_status_process_cpu);
        mTotalCpuTime = (TextView) mMainView.findViewById(R.id.tv_living_status_total_cpu_time);
        mProcessCpuTime = (TextView) mMainView.findViewById(R.id.tv_living_status_process_cpu_time);
        mNetwork = (TextView) mMainView.findViewById(R.id.tv_living_status_network);
        mAppVersion = (TextView) mMainView.findViewById(R.id.tv_living_status_app_version);
        mSdkVersion = (TextView) mMainView.findViewById(R.id.tv_living_status_sdk_version);
        mCurrentTime = (TextView) mMainView.findViewById(R.id.tv_living_status_current_time);

        // Format strings are read once here, and each is later passed to String.format with
        // exactly one argument.
        mTotalMemoryFormat = getActivity().getResources().getString(R.string.tv_living_status_total_memory);
        mProcessMemoryFormat = getActivity().getResources().getString(R.string.tv_living_status_process_memory);
        mUnusedMemoryFormat = getActivity().getResources().getString(R.string.tv_living_status_unused_memory);
        mMemoryUsageFormat = getActivity().getResources().getString(R.string.tv_living_status_memory_usage);
        mCpuUsageFormat = getActivity().getResources().getString(R.string.tv_living_status_cpu_usage);
        mProcessUsageFormat = getActivity().getResources().getString(R.string.tv_living_status_process_cpu);
        mTotalCpuTimeFormat = getActivity().getResources().getString(R.string.tv_living_status_total_cpu_time);
        mProcessCpuTimeFormat = getActivity().getResources().getString(R.string.tv_living_status_process_cpu_time);
        mNetworkFormat = getActivity().getResources().getString(R.string.tv_living_status_network);
        mAppVersionFormat = getActivity().getResources().getString(R.string.tv_living_status_app_version);
        mSdkVersionFormat = getActivity().getResources().getString(R.string.tv_living_status_sdk_version);
        mCurrentTimeFormat = getActivity().getResources().getString(R.string.tv_living_status_current_time);

        // App and SDK versions are written only here; updateLivingStatus refreshes the network and
        // time but never these two.
        String mNetworkName = SystemMonitor.getNetworkName();
        String mVersionName = SystemMonitor.getAppVersion();
        String mSdkVersionName = SystemMonitor.getSdkVersion();
        // "HH" is the 24-hour field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Shows the time at view creation until the first periodic update replaces it.
        String mTime = sdf.format(new Date());

        mNetwork.setText(String.format(mNetworkFormat, mNetworkName));
        mAppVersion.setText(String.format(mAppVersionFormat, mVersionName));
        mSdkVersion.setText(String.format(mSdkVersionFormat, mSdkVersionName));
        mCurrentTime.setText(String.format(mCurrentTimeFormat, mTime));

        return mMainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The one-second delay is passed to KiwiApplication.runAsyncDelayed in milliseconds.
        KiwiApplication.runAsyncDelayed(new LivingStatusStartTask(this), 1000L);
    }

    public final void checkDebugFlag() {
        if (AppContextHolder.isDebuggable()) { // @note support show by debug flag.
            // A debuggable build shows the overlay without checking external storage.
            mShowStatus = true;
        } else { // @note support show by file debug.kiwitv on external storage.
            // Only the file's existence is checked; its contents are never read.
            File statusFlag = new File(Environment.getExternalStorageDirectory(), "debug.kiwitv");
            Logger.info(TAG, "debuggable-info - status-flag path:%s", statusFlag.getAbsolutePath().toString());
            if (statusFlag.exists()){
                mShowStatus = true;
            }
        }

        // mShowStatus is only ever set to true, so each later call of this method schedules
        // another update task.
        if (mShowStatus) {
            mMainView.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    public void startTimer() {

        // Timer and Handler are created lazily. After stopTimer nulls the timer, a later start
        // gets a fresh one.
        if (mStatusTimer == null) {
            mStatusTimer = new Timer();
        }
        if (mStatusHandler == null) {
            // The Handler is bound to the main looper, so work posted from the timer thread runs
            // on the UI thread.
            mStatusHandler = new Handler(Looper.getMainLooper());
        }

        Logger.info(TAG, "debuggable-info - start living status timer.");
        // First run after 3000 ms, then every 5000 ms: at 3 s, 8 s, 13 s and so on. With
        // fixed-rate scheduling, late runs are followed by quick catch-up runs.
        mStatusTimer.scheduleAtFixedRate(new StatusUpdateTask(), 3000L, 5000L);
    }

    public void stopTimer() {
        if (mStatusTimer != null) {
            Logger.info(TAG, "debuggable-info - stop living status timer.");
            mStatusTimer.cancel();
            // A cancelled Timer cannot schedule new tasks, so it is dropped and startTimer builds
            // a new one.
            mStatusTimer = null;
        }
    }

    public class StatusUpdateTask extends TimerTask {
        StatusUpdateTask() {}

        @Override
        public void run() {
            // Runs on the Timer thread. The handler is set in startTimer before scheduling, so it
            // is non-null here.
            mStatusHandler.post(new LivingStatusTickTask(TVLivingStatusBarFragment.this));
        }
    }

    public final void updateLivingStatus() {

        // Each reading is divided by 1024 with integer truncation; for example, 2,097,152 becomes
        // 2048.
        long totalMem = SystemMonitor.getTotalMemory() / 1024L;
        long processMem = SystemMonitor.getProcessMemory(getActivity()) / 1024L;
        long unusedMem = SystemMonitor.getUnusedMemory(getActivity()) / 1024L;
        // Used memory is total minus unused, as a percentage to two decimals with a literal
        // percent sign. With total 2048 and unused 512 this gives 1536 / 2048 = "75.00%". A zero
        // total gives NaN instead of throwing, because the division is done in double.
        String memUsageRate = String.format("%.2f%%", (double) (totalMem - unusedMem) / totalMem * 100.0);
        String cpuUsage = SystemMonitor.getCpuUsage();
        float processUsage = SystemMonitor.getProcessCpuUsage();
        long totalCpuTime = SystemMonitor.getTotalCpuTime();
        long processCpuTime = SystemMonitor.getProcessCpuTime();
        String mNetworkName = SystemMonitor.getNetworkName();
        // A new formatter is built on each update, with the same pattern used at creation.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String mTime = sdf.format(new Date());

        mTotalMemory.setText(String.format(mTotalMemoryFormat, totalMem));
        mProcessMemory.setText(String.format(mProcessMemoryFormat, processMem));
        mUnusedMemory.setText(String.format(mUnusedMemoryFormat, unusedMem));
        mMemoryUsage.setText(String.format(mMemoryUsageFormat, memUsageRate));
        mCpuUsage.setText(String.format(mCpuUsageFormat, cpuUsage));
        mProcessUsage.setText(String.format(mProcessUsageFormat, processUsage));
        mTotalCpuTime.setText(String.format(mTotalCpuTimeFormat, totalCpuTime));
        mProcessCpuTime.setText(String.format(mProcessCpuTimeFormat, processCpuTime));
        mNetwork.setText(String.format(mNetworkFormat, mNetworkName));
        mCurrentTime.setText(String.format(mCurrentTimeFormat, mTime));
    }

    /**
     * Null until startTimer runs, and reset to null by stopTimer.
     */
    private Timer mStatusTimer = null;
    private Handler mStatusHandler = null;
    /**
     * Set only by checkDebugFlag and never cleared.
     */
    private boolean mShowStatus = false;
}
