/*
 * Manages a process-wide pair of floating windows for React Native development: a debug menu and a
 * console board, registered with FloatWindow under the two tags below. setReactInstanceManager is
 * the entry point. It builds both windows once through init, then shows the menu when the
 * manager's dev support is DevSupportManagerImpl, or hides both otherwise. Menu taps reach the
 * listener set in initMenuListener, which toggles dev settings on the stored manager, and phone
 * shakes show or hide the menu. Resource and window calls use the static context last passed to
 * getInstance, and destroy tears the windows down so the next setReactInstanceManager rebuilds
 * them.
 */
package com.duowan.hybrid.react.debug.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.hybrid.react.R;
import com.duowan.hybrid.react.debug.floatwindow.FloatWindow;
import com.duowan.hybrid.react.debug.floatwindow.SglClickListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;

public class RNFloatMenuManager {
    /**
     * DEBUG MENU TAG
     */
    public static final String TAG_DEBUG_MENU = "rn_debug_menu";

    /**
     * CONSOLE BOARD TAG
     */
    public static final String TAG_CONSOLE_BOARD = "rn_console_board";

    /**
     * Both views are null until the first init; destroy does not null them, and the next init
     * replaces them.
     */
    private RNDebugFWindow mRNDebugFWindow;
    private RNConsoleWindow mRNConsoleWindow;

    /**
     * Manager the menu actions work on. It is assigned at the end of setReactInstanceManager, so
     * resetDevSetting called there still sees the previous manager.
     */
    private ReactInstanceManager mReactInstanceManager;
    private SensorManagerHelper mSensorHelper;
    /**
     * Set by init before the windows are built and cleared by destroy.
     */
    private volatile boolean isInit = false;
    /**
     * Main-looper handler used for the deferred console hide and the shake cooldown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Singleton support
     */
    public static class Holder {
        /**
         * Created when Holder is first touched, which getInstance does only after storing the
         * context, so the first caller's context reaches the constructor.
         */
        private static RNFloatMenuManager instance = new RNFloatMenuManager(mContext);
    }

    /**
     * Static and overwritten by every getInstance call, so later windows and string lookups use
     * the most recent context.
     */
    private static Context mContext;

    /**
     * 私有实现
     */
    private RNFloatMenuManager(Context context) {
        mContext = context;
    }

    /**
     * 获取单例
     *
     * @param context 全局上下文实例
     */
    public static RNFloatMenuManager getInstance(Context context) {
        mContext = context;

        return Holder.instance;
    }

    /**
     * 初始化
     */
    private void init() {
        // Later calls are no-ops until destroy clears the flag, so repeated
        // setReactInstanceManager calls do not build duplicate windows.
        if (!isInit) {
            isInit = true;

            initDebugWindow();

            initConsoleBoard();

            // Posted to the main looper so it runs after the current call returns, leaving the
            // console board built but hidden until the menu's console item opens it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideConsoleBoard();
                }
            });

        }
    }

    /**
     * 是否开启debug
     */
    public boolean isOpenDev() {
        return null != mReactInstanceManager && (mReactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl);

    }

    /**
     * 设置debug manager
     */
    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        // With a null manager both clauses hold. With a non-null manager, the second clause needs
        // a non-null dev support manager, and the first then needs it not to be
        // DisabledDevSupportManager. A manager whose dev support is null or disabled is ignored
        // entirely, leaving the stored manager and the windows unchanged.
        if ((reactInstanceManager == null || reactInstanceManager.getDevSupportManager() == null || !(reactInstanceManager.getDevSupportManager() instanceof DisabledDevSupportManager)) &&
                (reactInstanceManager == null || reactInstanceManager.getDevSupportManager() != null)) {


            init();

            // In dev mode the menu is shown; shakes toggle it (initSensorListener). React Native
            // 0.55.4 has no switch for its own shake menu, which stays on.
            if (reactInstanceManager != null && reactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl) {//如果是开启debug模式
                if (mRNDebugFWindow != null) {//显示debugmenu
                    mRNDebugFWindow.setVisibility(View.VISIBLE);
                }

            } else {//如果是关闭debug模式
                if (mRNDebugFWindow != null && mRNConsoleWindow != null) {//隐藏debugmenu
                    mRNDebugFWindow.setVisibility(View.GONE);

                    mRNConsoleWindow.setVisibility(View.GONE);
                }

                // Runs before the assignment below, so it turns off the flags of the manager being
                // replaced when a null argument leaves dev mode.
                if (reactInstanceManager == null) {
                    resetDevSetting();
                }

            }

            mReactInstanceManager = reactInstanceManager;

        }
    }

    /**
     * 初始化DebugWindow
     */
    private void initDebugWindow() {
        mRNDebugFWindow = new RNDebugFWindow(mContext);

        // init RN DebugMenu
        FloatWindow
                .with(getApplicationContext())
                .setView(mRNDebugFWindow)
                .setTag(TAG_DEBUG_MENU)
                .setX(100)
                .setY(1, 0.7f)
                .setDesktopShow(true)
                .setSglClickListener(new SglClickListener() {
                    // A single click on the floating menu calls changeRcvState on the menu view.
                    @Override
                    public void onSglClick(View v) {
                        mRNDebugFWindow.changeRcvState();
                    }
                })
                .build();

        // 根据接口回调，执行相应的操作
        initMenuListener(mRNDebugFWindow);

        // init shake listener
        initSensorListener(mRNDebugFWindow);
    }

    /**
     * 初始化控制台
     */
    private void initConsoleBoard() {
        mRNConsoleWindow = new RNConsoleWindow(mContext);

        mRNConsoleWindow.setOnConsoleWindowListener(new RNConsoleWindow.OnConsoleWindowListener() {
            @Override
            public void onClose() {
                hideConsoleBoard();

                // Unselects the console item so the menu no longer marks it active after the board
                // is closed from its own control.
                mRNDebugFWindow.unselectedItem(getResources().getString(R.string.extension_debug_console));
            }
        });

        // init console board
        FloatWindow
                .with(getApplicationContext())
                .setView(mRNConsoleWindow)
                .setWidth(getResources().getDisplayMetrics().widthPixels)
                .setTag(TAG_CONSOLE_BOARD)
                .setX(0)
                .setFilter(false)
                .setY(1, 0.3f)
                .setDesktopShow(true)
                .build();
    }

    /**
     * init FWindow Listener
     *
     * @param rnDebugFWindow
     */
    private void initMenuListener(RNDebugFWindow rnDebugFWindow) {
        rnDebugFWindow.setRNDebugListener(new RNDebugWdsBtnAdapter.OnDebugBtnStateChange() {
            @Override
            public void onStateChange(String state) {
                // Actions run only while a manager is stored and its dev support is not disabled;
                // otherwise taps are ignored.
                if (null != mReactInstanceManager &&
                        !(mReactInstanceManager.getDevSupportManager() instanceof DisabledDevSupportManager)) {


                    // States are matched against localized resource strings, so the menu must send
                    // the same text; a state that matches no branch does nothing.
                    if (state.equals(getResources().getString(R.string.extension_debug_hot_reload))) {//Enable HOT RELOADING
                        DevInternalSettings devSetting = (DevInternalSettings) mReactInstanceManager.getDevSupportManager().getDevSettings();

                        // Flips the current setting, then reloads JS so the new bundle runs with
                        // the change.
                        devSetting.setHotModuleReplacementEnabled(!devSetting.isHotModuleReplacementEnabled());

                        mReactInstanceManager.getDevSupportManager().handleReloadJS();

                    } else if (state.equals(getResources().getString(R.string.extension_debug_reload))) {// RELOAD JS

                        mReactInstanceManager.getDevSupportManager().handleReloadJS();

                    } else if (state.equals(getResources().getString(R.string.extension_debug_remote))) {// DEBUG REMOTE JS

                        DeveloperSettings devSetting = mReactInstanceManager.getDevSupportManager().getDevSettings();

                        devSetting.setRemoteJSDebugEnabled(!devSetting.isRemoteJSDebugEnabled());

                        mReactInstanceManager.getDevSupportManager().handleReloadJS();

                    } else if (state.equals(getResources().getString(R.string.extension_debug_checker))) {// OPEN ELEMENT INSPECTOR

                        DevInternalSettings devSetting = ((DevInternalSettings) mReactInstanceManager.getDevSupportManager().getDevSettings());

                        devSetting.setElementInspectorEnabled(!devSetting.isElementInspectorEnabled());

                        // No reload here: the running app is told through the
                        // toggleElementInspector device event, which is skipped when no React
                        // context exists yet.
                        ReactContext context = mReactInstanceManager.getCurrentReactContext();
                        if (context != null) {
                            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("toggleElementInspector", null);
                        }

                    } else if (state.equals(getResources().getString(R.string.extension_debug_console))) {// OPEN CONSOLE BOARD

                        // A board that was never built or is hidden gets shown; a visible one gets
                        // hidden.
                        if (mRNConsoleWindow == null || !mRNConsoleWindow.isShown()) {
                            showConsoleBoard();
                        } else {
                            hideConsoleBoard();
                        }

                    } else if(state.equals(getResources().getString(R.string.extension_debug_close))){
                        // Finishes whatever activity BaseApp.gStack reports as topmost, if any.
                        if(BaseApp.gStack.getTopActivity() != null){
                            ((Activity)BaseApp.gStack.getTopActivity()).finish();
                        }

                    }

                }
            }
        });
    }

    /**
     * close debug
     * reset extension set
     */
    private void resetDevSetting() {
        // Turns off only the flags that are set, then clears the menu's selections to match. It
        // does nothing when no manager is stored or its dev support is null or disabled.
        if (null != mReactInstanceManager) {
            DevSupportManager devSupportManager = mReactInstanceManager.getDevSupportManager();

            if (null != devSupportManager && !(devSupportManager instanceof DisabledDevSupportManager)) {

                DevInternalSettings devSetting = (DevInternalSettings) devSupportManager.getDevSettings();

                if (null != devSetting) {

                    if (devSetting.isHotModuleReplacementEnabled()) {

                        devSetting.setHotModuleReplacementEnabled(false);

                    }

                    if (devSetting.isRemoteJSDebugEnabled()) {

                        devSetting.setRemoteJSDebugEnabled(false);

                    }

                    if (devSetting.isElementInspectorEnabled()) {

                        devSetting.setElementInspectorEnabled(false);

                    }

                    if (mRNDebugFWindow != null) {
                        mRNDebugFWindow.setUnselectAllItem();
                    }
                }
            }
        }
    }

    /**
     * init sensor listener
     *
     * @param mRNDebugFWindow
     */
    private void initSensorListener(RNDebugFWindow mRNDebugFWindow) {
        // Built once: after destroy and a new init the same listener serves the new windows.
        if (mSensorHelper != null) {
            return;
        }
        SensorManagerHelper sensorHelper = new SensorManagerHelper(mContext);
        mSensorHelper = sensorHelper;

        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            boolean ifCanShake = true;

            @Override
            public void onShake() {
                // Cooldown: the first shake closes the gate, and a main-thread post reopens it 300
                // ms later. Shakes at 0 ms and 200 ms toggle once; a third at 350 ms toggles
                // again.
                if (ifCanShake) {
                    ifCanShake = false;

                    // try to avoid multi shake
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ifCanShake = true; // 计时器结束后，恢复有效
                        }

                    }, 300);

                    // The cooldown is armed even when no menu window is registered, for example
                    // after destroy.
                    if (FloatWindow.get(TAG_DEBUG_MENU) == null) {
                        return;
                    }
                    // Hiding the menu also hides the console, but showing the menu leaves the
                    // console hidden.
                    if (FloatWindow.get(TAG_DEBUG_MENU).isShowing()) {
                        hideDebugWindows();

                        hideConsoleBoard();
                    } else {
                        showDebugWindows();
                    }
                }
            }
        });
    }

    /**
     * 显示debug菜单
     */
    private void showDebugWindows() {
        // The menu is shown and hidden by looking it up in the FloatWindow registry by tag,
        // whereas the console board only changes its view visibility.
        if (FloatWindow.get(TAG_DEBUG_MENU) != null)
            FloatWindow.get(TAG_DEBUG_MENU).show();
    }

    /**
     * 隐藏debug菜单
     */
    private void hideDebugWindows() {
        if (FloatWindow.get(TAG_DEBUG_MENU) != null)
            FloatWindow.get(TAG_DEBUG_MENU).hide();
    }

    /**
     * 显示console板
     */
    private void showConsoleBoard() {
        if (mRNConsoleWindow != null) {
            mRNConsoleWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏consoleboard
     */
    private void hideConsoleBoard() {
        if (mRNConsoleWindow != null) {
            mRNConsoleWindow.setVisibility(View.GONE);
        }
    }

    /**
     * get resources
     */
    private Resources getResources() {
        return mContext.getResources();
    }

    /**
     * get application
     */
    private Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Removes both windows from the registry by tag. The sensor listener and view fields
        // remain, and clearing isInit lets the next setReactInstanceManager build fresh windows.
        FloatWindow.destroy(TAG_DEBUG_MENU);

        FloatWindow.destroy(TAG_CONSOLE_BOARD);

        isInit = false;
    }
}
