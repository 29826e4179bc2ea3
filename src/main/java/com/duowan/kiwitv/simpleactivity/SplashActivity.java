/*
 * Runs the launch screen: onCreate shows a logo chosen by channel name, starts module setup, and
 * sends device reports. Each onResume either treats the upgrade check as finished or asks the
 * upgrade module to upgrade. Finishing the check goes through jumpToHomepage, which runs
 * mStartHomepage at once or delays it so the screen stays up at least DELAY_TIME ms after
 * onCreate. Upgrade-dialog events are connected in onResume and disconnected in onPause, so their
 * handlers run only while the screen is in front. Several reports run once, marked by a stored
 * random UUID, and the OMX report runs once per calendar day.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.textfilter.PubTextRecvFilter;
import com.duowan.biz.trivialness.TrivialnessModel;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.activity.TVHomeActivity;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.kiwitv.upgrade.UpgradeDialog;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.HelperModel;
import com.duowan.sdk.report.Report;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import common.ActivityTracker;
import common.AppContextHolder;
import common.DebugUtils;
import common.UpgradePolicy;
import common.PreferenceStore;
import common.Logger;
import common.ShortcutUtils;
import common.StringUtils;
import common.GlInfo;
import common.SplashCache;
import common.UpgradeHelper;
import common.HomepageJumper;
import common.UpgradeCheckListener;
import common.StartupListener;
import common.DelayedInitTask;
import common.ExitClickListener;
import common.ModelLocator;
import common.OmxUtils;
import common.UpgradeStatus;
import common.AppInitializer;

/**
 * 1.used to check version
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    /**
     * Milliseconds, measured from mStartTime; jumpToHomepage waits out whatever part of this span
     * has not yet passed.
     */
    public static final int DELAY_TIME = 1500; // 闪屏界面显示时间
    /**
     * Set in onCreate; jumpToHomepage subtracts it from the current time to get how long the
     * splash has been shown.
     */
    private long mStartTime = 0;
    private boolean mUpgradeDone = false;
    /**
     * Compared with Build.MODEL by exact, case-sensitive equality in isDeviceAllowed.
     */
    private final String BLACKLIST[] = { "HUAWEI G6-U00", "R813T", "GT-I8552",
            "HUAWEI C8816D", "W800" };
    /**
     * A single instance, so onBackPressed can remove the same object that jumpToHomepage queued.
     */
    private Runnable mStartHomepage = new HomepageJumper(this);
    /**
     * Registered with ActivityTracker in onCreate only when the startup flag is non-zero, and
     * unregistered in onDestroy.
     */
    private Object mUpgradeCheck = new UpgradeCheckListener(this);

    /**
     * 检查设备型号是否被允许
     *
     * @return true：允许，false:不允许
     */
    public boolean isDeviceAllowed() {
        boolean ret = true;

        // The do/while(false) lets each failed check break out to the single return.
        do {
            /**
             * build model missed check.
             */
            String model = android.os.Build.MODEL;
            // A model that StringUtils reports as empty counts as not allowed.
            if (StringUtils.isEmpty(model)) {
                ret = false;
                break;
            }

            /**
             * Model black list
             */
            for (String s : BLACKLIST) {
                // This break leaves only the for loop; the do/while ends right after, so the
                // result is the same.
                if (s.equals(model)) {
                    ret = false;
                    break;
                }
            }

        } while (false);

        return ret;
    }

    /**
     * Loads filter keywords, calls splash() on the trivialness model, and requests the tips list
     * with argument 1; AppInitializer runs only when debugging is enabled.
     */
    private void initModules() {
        PubTextRecvFilter.getInstance().loadKeywords();
        ModelLocator.getModel(TrivialnessModel.class).splash();
        ModelLocator.getModel(DataModel.class).getTipsList(1);
        if (DebugUtils.isEnabled()) {
            AppInitializer.init(AppContextHolder.appContext);
        }
    }

    private void showChannelLogo() {
        String name = this.getString(R.string.channelname);
        ImageView m_channelLogo = (ImageView) findViewById(R.id.first);
        if (null != m_channelLogo) {
            // Only these two channel names set a visible logo; any other name, including "dev",
            // leaves the image as the layout defines it.
            if ("dangbei".equals(name)) //首页显示的logo
            {
                m_channelLogo.setVisibility(View.VISIBLE);
                m_channelLogo
                        .setBackgroundResource(R.drawable.first_danbei_logo);
            } else if ("shafa".equals(name)) {
                m_channelLogo.setVisibility(View.VISIBLE);
                m_channelLogo.setBackgroundResource(R.drawable.first_shafa_logo);
            } else if ("dev".equals(name)) {
            }
        }

        Logger.info(TAG, "start check model: " + android.os.Build.MODEL
                + " manufacturer: " + android.os.Build.MANUFACTURER
                + ", channelName:" + name + ".");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Logger.info(TAG, "start check begin.");
        super.onCreate(savedInstanceState);
        // Recorded before the layout is inflated, so inflation time counts toward DELAY_TIME.
        mStartTime = System.currentTimeMillis();
        setContentView(R.layout.activity_splashpage);
        showChannelLogo(); //显示当前渠道
        ActivityTracker.register(this);
        UpgradePolicy policy = new UpgradePolicy();
        // A non-zero startup flag adds the upgrade-check listener to ActivityTracker; onDestroy
        // unregisters it either way.
        if (policy.getStartupFlag() != 0) {
            ActivityTracker.register(mUpgradeCheck);
        }
        // initModules runs inside startInitTasks before the device reports in initDelayedTasks.
        startInitTasks(); //开启 initModules
        initDelayedTasks();
    }

    @Override
    public void onBackPressed() {
        // Removes mStartHomepage from the async handler that jumpToHomepage queues it on, so a
        // homepage jump still queued there does not run after back leaves this screen.
        KiwiApplication.removeRunAsync(mStartHomepage);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        Logger.debug(TAG, "onResume");
        // Paired with the disconnect calls in onPause, so these handlers are attached only between
        // onResume and onPause.
        Event_Axn.RequestShowUpgradeDialog.connect(this, "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.connect(this, "onUpgradeIgnore");
        super.onResume();
        if (UpgradeHelper.showForceUpgradeIfNeed(this)) {
            Logger.info("ShowUpgradeDialog",
                    "upgrade-info showForceUpgradeIfNeed");
        }

        // If already upgraded with no active force upgrade, the check finishes now; otherwise
        // upgrade() is called, and the check still finishes when the policy's upgrade state is 0.
        boolean checkFinished = false;
        if (ModelLocator.getModel(UpgradeModule.class).isUpgraded()
                && (!UpgradeStatus.forceUpgrade.isActive())) {
            onUpgradeCheckFinish();
            checkFinished = true;
        } else {
            ModelLocator.getModel(UpgradeModule.class).upgrade();
        }
        UpgradePolicy policy = new UpgradePolicy();
        // The checkFinished guard keeps onUpgradeCheckFinish from running twice in one onResume,
        // which would queue the homepage jump twice.
        if (!checkFinished && policy.getUpgradeState() == 0) {
            onUpgradeCheckFinish();
        }
    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, "onPause");
        Event_Axn.RequestShowUpgradeDialog.disconnect(this,
                "onRequestShowUpgradeDialog");
        Event_Axn.UpgradeIgnore.disconnect(this, "onUpgradeIgnore");
        super.onPause();

        Report.reportActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(mUpgradeCheck);
    }

    private void reportAnr() {
        ModelLocator.getModel(HelperModel.class).ANRReport();
    }

    private void reportSettingStatus() {
        // Each preference defaults to true when unset, so a fresh install reports "true" for both.
        Report.reportEventWithType("Status/My/Set/QuizResults", String.valueOf(PreferenceStore.get(AppContextHolder.appContext).getBoolean("show_guess", true)));
        Report.reportEventWithType("Status/My/Set/SubscribeNotification", String.valueOf(PreferenceStore.get(AppContextHolder.appContext).getBoolean("show_notice", true)));
    }

    //　每天第一次调用这里
    public void reportOmxStatus() {
        // The day is formatted as year, month and day digits, so any two calls on the same
        // calendar day compare equal.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String currentDate = formatter.format(curDate);
        String reportDate = PreferenceStore.get(AppContextHolder.appContext).getString("omxreport", "");
        // The stored value defaults to an empty string, so the first call always reports; the
        // current day is then saved, and later calls that day skip.
        if (!currentDate.equals(reportDate)) {
            Report.reportEventWithType("omxswitch", String.valueOf(OmxUtils.getStatus()));
            Report.reportEventWithType("Status/HorizontalLive/CurrentSmoothPower", String.valueOf(OmxUtils.getStatus()));
            PreferenceStore.get(AppContextHolder.appContext).putString("omxreport", currentDate);
        }
    }

    public void showUnsupportedDialog() {
        // Built on the application context rather than this activity; ExitClickListener receives
        // the button clicks.
        new KiwiAlert.Builder(this.getApplicationContext())
                .setTitle(R.string.app_name).setMessage(R.string.no_support)
                .setNegativeButton(R.string.leave)
                .setPositiveButton(R.string.continue_use).setCancelable(false)
                .setOnClickListener(new ExitClickListener(SplashActivity.this))
                .show();

    }

    private void reportDeviceInfo() {
        String abi = android.os.Build.CPU_ABI;
        String abi2 = android.os.Build.CPU_ABI2;

        // The dialog is shown only when neither ABI is armeabi-v7a; the report below runs either
        // way.
        if (!abi.equals("armeabi-v7a")
                && !abi2.equals("armeabi-v7a")) {
            showUnsupportedDialog();
        }

        PreferenceStore store = PreferenceStore.get(AppContextHolder.appContext);
        String flag = store.getString("devices_report_flag", null);
        // Only whether the UUID flag exists matters; its value is never read back, so the report
        // runs once while the preference persists.
        if (StringUtils.isEmpty(flag)) {
            flag = UUID.randomUUID().toString();
            store.putString("devices_report_flag", flag);
            Report.reportEventWithType("cpu", abi + "|" + abi2);
            Report.reportEventWithType("openGL", GlInfo.getInfo(this));
        }
    }

    public void reportHardwareInfo() {
        String temp = null;
        String temp1 = null;
        PreferenceStore store = PreferenceStore.get(AppContextHolder.appContext);
        String flag = store.getString("hardware_report_flag", null);
        if (StringUtils.isEmpty(flag)) {
            flag = UUID.randomUUID().toString();
            store.putString("hardware_report_flag", flag);
            // readCpuInfo returns the raw /proc/cpuinfo text; extractHardwareLine keeps the value
            // after the first "hardware" label's colon.
            temp = readCpuInfo();
            temp = extractHardwareLine(temp);
            // temp1 joins hardware, manufacturer and model with "|". It is built before the check
            // below, so an "unknown" hardware value gains a trailing "." only in the "hardware"
            // event.
            temp1 = temp + "|" + android.os.Build.MANUFACTURER + "|"
                    + android.os.Build.MODEL;
            if (temp.equals("unknown")) {
                temp += ".";
            }
            Report.reportEventWithType("hardwaredetail", temp1);
            Report.reportEventWithType("hardware", temp);
        }
    }

    public void reportInstructionSet() {
        String temp=null;
        PreferenceStore store = PreferenceStore.get(AppContextHolder.appContext);
        String flag = store.getString("instruction_set_flag", null);
        if (StringUtils.isEmpty(flag)) {
            flag = UUID.randomUUID().toString();
            store.putString("instruction_set_flag", flag);
            temp = readCpuInfo();
            temp = extractFeaturesLine(temp);
            // The list holds 19 names, which is why the map below starts with capacity 19.
            String[] instructionSet={"swp",//swp and swpb instructions
                    "half",//half-word loads and stores
                    "thumb",//shorter 16-bit instructions　
                    "26bit",//program status registers are 26 bit wide
                    "fastmult",//multiply instructions other than MUL and MLA produce only a 32-bit result
                    "fpa",//floating point accelerator support
                    "vfp",//vector floating point support
                    "edsp",//all extra DSP-oriented instructions
                    "java",//Jazelle-DBX Java bytecode execution support
                    "iwmmxt",//Intel Wireless MMX Technology support
                    "crunch",//Maverick Crunch coprocessor
                    "thumbee",
                    "neon",//SIMDv1 (128-bit SIMD)
                    "vfpv3",//VFPv3 (32x64-bit FP registers)
                    "vfpv3d16",//VFPv3 (16x64-bit FP registers)
                    "tls",//software emulation of kernel support
                    "vfpv4",//VFPv4 (extra fused multiply and accumulate support)
                    "idiva",//Integer Divide instruction (ARM mode)
                    "idivt",//Integer Divide instruction (Thumb mode)
            };
            Map<String,String> instructionSetData=new HashMap(19);
            for(String item : instructionSet){
                // This is a substring test, so for example a features line listing only "vfpv3"
                // also marks "vfp" as "1". When no features line is found, temp is empty and every
                // flag is "0".
                if(temp.contains(item))
                    instructionSetData.put(item,"1");
                else
                    instructionSetData.put(item,"0");
            }
            Report.reportStatistic("instructionSet", instructionSetData);
        }
    }
    private String readCpuInfo() {
        String result = "";
        Process process = null;
        InputStream in = null;
        try {
            // Runs cat as a child process and reads its standard output, rather than opening the
            // file directly.
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            in = process.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int content;
            // Copies the output byte by byte until end of stream; os.toString() decodes it with
            // the platform default charset.
            while ((content = in.read()) != -1) {
                os.write(content);
            }
            result += os.toString();
        } catch (IOException ex) {
            Logger.debug(TAG, ex);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.debug(TAG, e);
                }
            }
            if (process != null) {
                // The stream is closed first, then the child process is destroyed, even when
                // reading failed.
                process.destroy();
            }
        }
        return result;
    }
    private String extractFeaturesLine(String s) {
        // Lowercasing lets "Features" match. Only the first occurrence is used, for example
        // "Features\t: swp half neon\n" gives "features\t: swp half neon". With no newline after
        // it, the whole lowercased input is returned.
        s=s.toLowerCase();
        String temp = "";
        int pos = s.indexOf("features");
        if (-1 != pos) {
            temp = s;
            int end = s.indexOf("\n", pos);
            if (-1 != end) {
                temp = s.substring(pos, end);
            }
        }

        return temp;
    }
    private String extractHardwareLine(String s) {
        s=s.toLowerCase();
        String temp = "";
        // Takes the first "hardware" line and skips the colon plus one more character, so
        // "hardware\t: abc\n" gives "abc". With no newline after it, the whole lowercased input is
        // returned and no colon is cut.
        int pos = s.indexOf("hardware");
        if (-1 != pos) {
            temp = s;
            int end = s.indexOf("\n", pos);
            if (-1 != end) {
                temp = s.substring(pos, end);
                pos = temp.indexOf(':');
                if (-1 != pos) {
                    temp = temp.substring(pos+2, temp.length());
                }
            }
        }

        return temp;
    }



    public void createShortcut() {

        PreferenceStore store = PreferenceStore.get(AppContextHolder.appContext);
        // The early returns below skip storing the flag, so an unsupported launcher or an existing
        // shortcut leads to another attempt on a later call. An exception still stores it.
        boolean first = store.getBoolean("shortcut_first_flag", false);
        boolean needCreate = !first;
        if (needCreate) {
            try {
                if (!ShortcutUtils.isSupported()) {
                    return;
                }
                String name = getString(R.string.app_name);
                if (ShortcutUtils.hasShortcut(this, name)) {
                    return;
                }
                Intent launcher = new Intent();
                // The shortcut intent points back at this activity as a MAIN/LAUNCHER entry.
                launcher.setClassName(AppContextHolder.appContext, getClass()
                        .getName());
                launcher.setAction("android.intent.action.MAIN");
                launcher.addCategory("android.intent.category.LAUNCHER");

                ShortcutUtils.createShortcut(AppContextHolder.appContext, launcher,
                        name, R.drawable.app_icon);
            } catch (Exception e) {
                Logger.debug(TAG, e);
            }

            store.putBoolean("shortcut_first_flag", true);
        }
    }

    public void onRequestShowUpgradeDialog() {
        String tag = "ShowUpgradeDialog";
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(
                UpgradeModule.class);
        // The dialog appears only when the upgrade module reports that a forced upgrade is needed.
        if (upgradeModule.needForceUpgrade()) {
            Logger.info(tag, "SplashActivity -> onRequestShowUpgradeDialog");
            UpgradeDialog.showInstance(this);
        }
    }

    public void onUpgradeIgnore() {
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(
                UpgradeModule.class);
        if (upgradeModule.needForceUpgrade()) {
            UpgradeHelper.ignoreForceUpgrade();
        }
    }

    public void onUpgradeCheckFinish() {

        Logger.info(this, "upgrade-info upgradeCheckFinish init in splashActivity");
        // The homepage jump is started or queued before the check is marked done.
        jumpToHomepage();
        UpgradePolicy.markChecked();
    }

    private void startInitTasks() {
        initModules();
        ActivityTracker.register(new StartupListener(this));
    }

    private void initDelayedTasks() {
        reportDeviceInfo();
        // Queues DelayedInitTask on BaseApp to run 5000 ms later, while the ANR and setting
        // reports run right away.
        BaseApp.runAsyncDelayed(new DelayedInitTask(this), 5000);
        reportAnr();
        reportSettingStatus();
    }

    private void jumpToHomepage() {
        boolean hasSlashImage = SplashCache.getSplashImage() != null;
        long timeUsed = System.currentTimeMillis() - mStartTime;
        Logger.info(TAG,
                "splash-info - jumpToActivity called, hasSplash:%b, timeUsed:%d, DELAY_TIME:%d",
                hasSlashImage, timeUsed, DELAY_TIME);


        // Example: if 400 ms have passed, the jump is queued with 1100 ms to go; if 2000 ms have
        // passed, it runs right away.
        if (timeUsed >= DELAY_TIME) {
            mStartHomepage.run();
        } else {
            KiwiApplication.runAsyncDelayed(mStartHomepage, DELAY_TIME
                    - timeUsed);
        }
    }

    public void openTvHome() {
        // Extras are copied only when the launch intent has a bundle; missing numeric keys come
        // back from Bundle as 0.
        Bundle bundle = getIntent().getExtras();
        final Intent intent = new Intent(SplashActivity.this, TVHomeActivity.class);
        if (null != bundle) {
            String thumbnail = bundle.getString("thumbnail");
            String liveName = bundle.getString("live_name");
            long channelId = bundle.getLong("channel_id");
            long subChannelId = bundle.getLong("sub_channel_id");
            int gameId = bundle.getInt("game_id");
            intent.putExtra("thumbnail", thumbnail);
            intent.putExtra("live_name", liveName);
            intent.putExtra("channel_id", channelId);
            intent.putExtra("sub_channel_id", subChannelId);
            intent.putExtra("game_id", gameId);
        }


        startActivity(intent);
        // The transition is overridden after finish() so the splash_in and splash_out animations
        // replace the default one.
        finish();
        overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
    }
}
