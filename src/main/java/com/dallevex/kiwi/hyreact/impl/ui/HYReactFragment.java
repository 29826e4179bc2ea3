/*
 * Hosts a React Native page in an Android fragment. It ties a HYRNBridge to a HYReactRootView and
 * reports load progress through OnReactLoadListener. create() sets the bridge, module name and
 * router params. onCreateView builds the view tree and arms a download timeout, then onViewCreated
 * restores saved state and either starts the app, waits for the bridge to inflate, or asks for a
 * module fetch. Event-bus handlers retry the bridge load after downloads, and fragment lifecycle
 * callbacks are forwarded to BridgeLifecycleManager while mLifeCycle records the last state for a
 * bridge that starts late.
 */
package com.dallevex.kiwi.hyreact.impl.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.util.Reflect;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.hybrid.react.debug.menu.RNFloatMenuManager;
import com.duowan.hybrid.react.event.BundleDownloadEvent;
import com.duowan.hybrid.react.event.FetchModuleEvent;
import com.duowan.hybrid.react.report.ReactReportEntry;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.dallevex.kiwi.hyreact.impl.controller.Callback;
import com.dallevex.kiwi.hyreact.impl.controller.ReactPageController;
import com.dallevex.kiwi.hyreact.impl.debug.DevInfoFloatingView;
import com.dallevex.kiwi.hyreact.impl.lifecycle.BridgeLifecycleManager;
import com.dallevex.kiwi.hyreact.impl.ui.view.HYReactRootView;
import com.dallevex.kiwi.hyreact.impl.utils.ActivityResultHelper;
import com.dallevex.kiwi.hyreact.impl.utils.ReactLaunchHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IBridgeLifeCycle so BridgeLifecycleManager can register this fragment, and
 * IController so ReactPageController can route arguments to invoke().
 */
public class HYReactFragment extends BaseFragment implements BridgeLifecycleManager.IBridgeLifeCycle, ReactPageController.IController {

    private static final String TAG = "HYReactFragment";

    /**
     * save() writes and restore() reads under these keys; the bridge index is a key into
     * SAVED_BRIDGE_MAP, not the bridge itself.
     */
    private static final String KEY_SAVE_ROUTER_PARAMS = "hy_react_fragment_router_params";
    private static final String KEY_SAVE_MODULE_NAME   = "hy_react_fragment_module_name";
    private static final String KEY_SAVE_BRIDGE_INDEX  = "hy_react_fragment_bridge_index";
    /**
     * Values of mLifeCycle: IDLE until the first onResume, then whatever the last resume, pause or
     * destroy set; fixLifecycle replays transitions from these.
     */
    private static final int    LIFECYCLE_RESUME       = 1;
    private static final int    LIFECYCLE_IDLE         = 0;
    private static final int    LIFECYCLE_PAUSE        = 2;
    private static final int    LIFECYCLE_DESTROY      = 3;
    /**
     * Bridge objects cannot go into a Bundle, so save() parks the bridge here under a key that is
     * stored in the state, and restore() takes it back out. Each entry stays until a restore reads
     * its key or the same fragment saves again.
     */
    @SuppressLint("UseSparseArrays")
    private static final Map<Long,HYRNBridge> SAVED_BRIDGE_MAP          = Collections.synchronizedMap(new HashMap<Long,HYRNBridge>());
    /**
     * Wait before the timeout task from onCreateView fires: 30 seconds on debuggable builds, 10
     * seconds otherwise.
     */
    private static final int                 DELAY_WAITING_DOWNLOAD = ArkValue.debuggable() ? 30_000 : 10_000;

    private int mLifeCycle = LIFECYCLE_IDLE;

    private HYReactRootView         mReactRootView;
    private ReactInstanceManager    mReactInstanceManager;
    private String                  mModuleName;
    private Bundle                  mRouterParams;
    private OnReactLoadListener     mOnReactLoadListener;
    private IControllerDelegate     mControllerDelegate;
    /**
     * Main-looper handler that holds the download timeout and LoadingErrorTask, so
     * removeCallbacksAndMessages(null) drops both at once.
     */
    private Handler                 mHandler               = new Handler(Looper.getMainLooper());
    /**
     * Key of the entry this fragment last put into SAVED_BRIDGE_MAP, so the next save can remove
     * it.
     */
    private long                    mSavedBridgeKey;

    /**
     * Stamps vcCreate on the bridge's report entry, so bridge must be non-null here. A non-empty
     * entry wins over module: entry "home" with module "base" runs "home", while a null entry runs
     * "base".
     */
    public static HYReactFragment create(HYRNBridge bridge,String module, String entry,@Nullable Bundle routerPrams){
        ReactLog.debug(TAG,"create with bridge %s",bridge);
        bridge.mReactReportEntry.vcCreate = System.currentTimeMillis();
        HYReactFragment fragment = new HYReactFragment();
        fragment.mBridge = bridge;
        fragment.mModuleName = !TextUtils.isEmpty(entry) ? entry : module;
        fragment.mRouterParams = routerPrams;
        return fragment;
    }

    /**
     * Set by create, or by restore after the fragment is recreated; it stays null when no saved
     * entry is found, which onViewCreated reports as error 993.
     */
    private HYRNBridge mBridge;


    /**
     * Called from onViewCreated. A null state leaves what create set untouched. A saved state
     * overwrites module name and params, and takes the bridge out of the map, so a second restore
     * with the same key finds nothing and keeps the current mBridge.
     */
    private synchronized void restore(@Nullable Bundle inState){
        if(inState != null){
            ReactLog.debug(TAG,"restore %s",inState);
            ReactLog.debug(TAG,"read bridge cache %s",SAVED_BRIDGE_MAP);
            mModuleName = inState.getString(KEY_SAVE_MODULE_NAME);
            mRouterParams = inState.getBundle(KEY_SAVE_ROUTER_PARAMS);
            long key = inState.getLong(KEY_SAVE_BRIDGE_INDEX);
            if(SAVED_BRIDGE_MAP.containsKey(key))
                mBridge = SAVED_BRIDGE_MAP.remove(key);
            // Only logs here; onViewCreated decides what a null bridge or module means.
            if(mModuleName == null || mBridge == null)
                ReactLog.error(TAG,"restore state failed,module=%s,bridge=%s",mModuleName,mBridge);
        }
    }

    private synchronized void save(Bundle outState){
        outState.putString(KEY_SAVE_MODULE_NAME,mModuleName);
        outState.putBundle(KEY_SAVE_ROUTER_PARAMS, mRouterParams);
        // The nanoTime key keeps separate saves apart in the shared static map. Each save replaces
        // this fragment's previous entry.
        long key = System.nanoTime();
        SAVED_BRIDGE_MAP.remove(mSavedBridgeKey);
        mSavedBridgeKey = key;
        SAVED_BRIDGE_MAP.put(key,mBridge);
        // Only the key goes into the Bundle; restore uses it to look the bridge up again.
        outState.putLong(KEY_SAVE_BRIDGE_INDEX,key);
        ReactLog.debug(TAG,"save %s",outState);
        ReactLog.debug(TAG,"save bridge cache %s",SAVED_BRIDGE_MAP);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        save(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Registers onBundleDownload and onFetchModule with the event bus; onDestroyView
        // unregisters them.
        ArkUtils.register(this);
        // Unless removed, this reports 992 and raises onLoadError once the wait expires.
        // realStartReactApplication, a failed module fetch, a null bridge and onDestroyView clear
        // every callback on mHandler, which cancels it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mBridge != null) {
                    mBridge.mReactReportEntry.errorCode = 992;
                    HYReact.getReactReport().report(mBridge.mReactReportEntry);
                }
                ReactLog.debug(TAG,"wait download timeout");
                if (mOnReactLoadListener != null) {
                    mOnReactLoadListener.onLoadError();
                }
            }
        }, DELAY_WAITING_DOWNLOAD);
        // The container is created outside the try, so a root view that fails to build still
        // returns a view instead of throwing out of onCreateView.
        final FrameLayout root = new FrameLayout(inflater.getContext());
        try {
            if(mBridge != null)
                mBridge.mReactReportEntry.rootViewCreate = System.currentTimeMillis();
            mReactRootView = new HYReactRootView(inflater.getContext());
            root.addView(mReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

            ViewGroup devContainer = new FrameLayout(inflater.getContext());
            // The overlay is added only on debuggable builds for non-dev bridges, and it re-reads
            // the report fields through getStaticsInfo each time it asks for info.
            if(ArkValue.debuggable() && mBridge != null && !mBridge.isDev()){
                new DevInfoFloatingView().attach(devContainer, new DevInfoFloatingView.Getter() {
                    @Override
                    public String getInfo() {
                        return mBridge != null ? getStaticsInfo(mBridge.mReactReportEntry) : "NULL";
                    }
                });
            }
            root.addView(devContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            
            // Hands over any listener set before the view existed; later calls to
            // setOnReactLoadListener update the root view directly.
            mReactRootView.setOnReactLoadListener(mOnReactLoadListener);

            if(mOnReactLoadListener != null){
                ReactLog.info(TAG,"onLoadStart");
                mOnReactLoadListener.onLoadStart();
            }
        }catch (Exception e){
            ReactLog.error(TAG,"create HYReactRootView failed",e);
        }

        return root;
    }

    /**
     * Takes one of four paths. A bridge with a manager starts at once. A not-ready, valid bridge
     * loads and starts when inflation succeeds. An invalid bridge sends a FetchModuleEvent,
     * answered in onFetchModule. A null bridge cancels the timeout and reports 993.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restore(savedInstanceState);
        if(mBridge != null && mBridge.manager != null){
            realStartReactApplication();
        }else if(mBridge != null && mBridge.isNotReady() && !mBridge.isInvalid()){
            mBridge.setOnBridgeInflateListener(new HYRNBridge.OnBridgeInflateListener() {
                @Override
                public void onSuccess() {
                    mBridge.onReady();
                    realStartReactApplication();
                    // Lifecycle calls made while the bridge loaded had no manager, so fixLifecycle
                    // replays them on the now-registered one.
                    fixLifecycle();
                }

                @Override
                public void onError() {
                    if (mOnReactLoadListener != null) {
                        mOnReactLoadListener.onLoadError();
                    }
                }
            });
            mBridge.tryLoad();
        }else if(mBridge != null && mBridge.isInvalid()){
            // The timeout stays armed, so a fetch that never answers still ends in error 992.
            ArkUtils.send(new FetchModuleEvent(false,null,mModuleName));
        }else{
            mHandler.removeCallbacksAndMessages(null);
            HYReact.getReactReport().report(new ReactReportEntry(993));
            ReactLog.error(TAG,"mBridge is null");
            if(mOnReactLoadListener != null) {
                ReactLog.info(TAG,"onLoadError");
                mOnReactLoadListener.onLoadError();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        ArkUtils.unregister(this);
        ReactPageController.get().unregister(this);
        ActivityResultHelper.unregister(mReactInstanceManager,this);
        // Clears the float menu's manager under the same dev-support condition that
        // realStartReactApplication used to set it.
        if(mReactInstanceManager != null && mReactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl){
            RNFloatMenuManager.getInstance(HYReact.getApplication()).setReactInstanceManager(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBundleDownload(BundleDownloadEvent event){
        ReactLog.debug(TAG, "[onBundleDownload] event=%s",event);
        String eventModuleName = event.config == null ? null : TextUtils.isEmpty(event.config.entry) ? event.config.moduleName : event.config.entry;
        if(TextUtils.isEmpty(mModuleName) || TextUtils.isEmpty(eventModuleName)){
            ReactLog.debug(TAG,"[onBundleDownload]current module name is %s",mModuleName);
            return;
        }else if(!mModuleName.equals(eventModuleName) &&
                !HYReact.getBaseModuleName().equals(eventModuleName) &&
                !HYReact.getExtSDKModuleName().equals(eventModuleName)){
            ReactLog.debug(TAG,"[onBundleDownload]not base or current module %s",mModuleName);
            return;
        }else{
            if(event.success && mBridge != null){
                ReactLog.info(TAG,"[onBundleDownload]try load with bridge=%s",mBridge);
                mBridge.tryLoad();
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFetchModule(FetchModuleEvent event){
        ReactLog.debug(TAG, "[onFetchModule]event=%s",event);
        if(TextUtils.isEmpty(mModuleName) || TextUtils.isEmpty(event.moduleName()) || !mModuleName.equals(event.moduleName())){
            ReactLog.debug(TAG,"[onFetchModule]current module name is %s",mModuleName);
            return;
        }else if(!event.success){
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new LoadingErrorTask(994));
            return;
        }else{
            ReactLog.info(TAG,"[onFetchModule]try load with bridge=%s",mBridge);
            if(mBridge != null)
                mBridge.tryLoad();
            return;
        }
    }

    /**
     * Writes the given code into the bridge's report entry, sends the report and tells the
     * listener the load failed; onFetchModule posts it with 994.
     */
    private final class LoadingErrorTask implements Runnable{
        int errorCode;
        LoadingErrorTask(int code){
            errorCode = code;
        }
        @Override
        public void run() {
            if(mBridge != null) {
                mBridge.mReactReportEntry.errorCode = errorCode;
                HYReact.getReactReport().report(mBridge.mReactReportEntry);
            }
            ReactLog.info(TAG,"loading with error %d", errorCode);
            if (mOnReactLoadListener != null) {
                mOnReactLoadListener.onLoadError();
            }
        }
    }

    /**
     * Needs non-null mBridge and mReactRootView; the root view is null if its constructor threw in
     * onCreateView. Cancels the timeout, then registers the lifecycle before starting the app so
     * later lifecycle calls reach this manager.
     */
    private void realStartReactApplication(){
        ReactLog.debug(TAG, "realStartReactApplication");
        mHandler.removeCallbacksAndMessages(null);
        mReactInstanceManager = mBridge.manager;
        BridgeLifecycleManager.get().registerLifecycle(getActivity(), mReactInstanceManager, this);
        mReactRootView.startReactApplication(mBridge,mModuleName, getInitialProperties());
        ReactPageController.get().register(this);
        ActivityResultHelper.register(mReactInstanceManager,this);
        if(mReactInstanceManager != null && mReactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl){
            RNFloatMenuManager.getInstance(HYReact.getApplication()).setReactInstanceManager(mReactInstanceManager);
        }
    }

    /**
     * Replays mLifeCycle on the new manager. PAUSE becomes resume then pause, DESTROY adds an
     * unregister after those, RESUME is one resume, and IDLE does nothing. For example, a page
     * paused while loading (value 2) ends paused rather than never resumed.
     */
    private void fixLifecycle(){
        ReactLog.debug(TAG, "fixLifecycle cur=%d", mLifeCycle);

        if (mLifeCycle == LIFECYCLE_DESTROY) {
            BridgeLifecycleManager.get().moveLifecycleToResume(getActivity(), mReactInstanceManager, this);
            BridgeLifecycleManager.get().moveLifecycleToPause(getActivity(), mReactInstanceManager, this);
            BridgeLifecycleManager.get().unregisterLifecycle(getActivity(), mReactInstanceManager, this);
        }
        if (mLifeCycle == LIFECYCLE_PAUSE) {
            BridgeLifecycleManager.get().moveLifecycleToResume(getActivity(), mReactInstanceManager, this);
            BridgeLifecycleManager.get().moveLifecycleToPause(getActivity(), mReactInstanceManager, this);
        }
        if (mLifeCycle == LIFECYCLE_RESUME) {
            BridgeLifecycleManager.get().moveLifecycleToResume(getActivity(), mReactInstanceManager, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility events go out in the order will-appear (onStart), did-appear (onResume),
        // will-disappear (onPause) and did-disappear (onStop), each tagged with getIdentifier.
        dispatchLifecycleEvent(IReactConstants.EVENT_VIEW_WILL_APPEAR);
    }

    @Override
    public void onResume() {
        ReactLog.debug(TAG, "onResume");
        super.onResume();
        // mReactInstanceManager is null until the app starts; mLifeCycle lets fixLifecycle cover
        // calls made before then.
        BridgeLifecycleManager.get().moveLifecycleToResume(getActivity(), mReactInstanceManager, this);
        mLifeCycle = LIFECYCLE_RESUME;
        dispatchLifecycleEvent(IReactConstants.EVENT_VIEW_DID_APPEAR);
    }

    @Override
    public void onPause() {
        ReactLog.debug(TAG, "onPause");
        // The event is sent and the manager paused before super.onPause, the reverse of onResume's
        // order.
        dispatchLifecycleEvent(IReactConstants.EVENT_VIEW_WILL_DISAPPEAR);
        BridgeLifecycleManager.get().moveLifecycleToPause(getActivity(), mReactInstanceManager, this);
        mLifeCycle = LIFECYCLE_PAUSE;
        super.onPause();
    }

    @Override
    public void onStop() {
        dispatchLifecycleEvent(IReactConstants.EVENT_VIEW_DID_DISAPPEAR);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ReactLog.debug(TAG, "onDestroy");
        // Unmounts, unregisters and records DESTROY, so a bridge that finishes inflating after
        // this is unregistered again by fixLifecycle.
        if(mReactRootView != null){
            mReactRootView.unmountReactApplication();
        }
        BridgeLifecycleManager.get().unregisterLifecycle(getActivity(),mReactInstanceManager,this);
        mLifeCycle = LIFECYCLE_DESTROY;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the manager with no activity argument.
        ActivityResultHelper.onActivityResult(mReactInstanceManager,null,requestCode,resultCode,data);
    }

    public void setOnReactLoadListener(OnReactLoadListener listener) {
        mOnReactLoadListener = listener;
        if(mReactRootView != null){
            mReactRootView.setOnReactLoadListener(mOnReactLoadListener);
        }
    }

    /**
     * Launch options come from ReactLaunchHelper by bridge type, or 0 without a bridge; the
     * identifier and router params are added on top.
     */
    public Bundle getInitialProperties(){
        Bundle initialProperties = ReactLaunchHelper.getLaunchOptions(mBridge != null ? mBridge.type : 0);
        initialProperties.putString("identifier", getIdentifier());
        initialProperties.putBundle(IReactConstants.ROUTER_PARAMS, getRouterParams());
        ReactLog.debug(TAG,"getInitialProperties %s",initialProperties);
        return initialProperties;
    }

    public Bundle getRouterParams(){
        return mRouterParams;
    }

    @Override
    public String getIdentifier() {
        return toString();
    }

    @Override
    public void invoke(ReactPageController.Argument argument) {
        // Falls back to ReactPageController.invokeCallback when no delegate is set or the
        // delegate declines.
        if (mControllerDelegate == null || !mControllerDelegate.process(argument)) {
            if (ReactPageController.invokeCallback(this, argument)) {
                ReactLog.debug(TAG, "default process in fragment");
            }
        } else {
            ReactLog.debug(TAG, "process by outer");
        }
    }

    /**
     * Dev bridges show the dev options dialog; others get a dialog titled "current page info"
     * showing getConfigInfo. Without a bridge nothing happens.
     */
    public void showMoreOptions(){
        if(mBridge != null){
            if(mBridge.isDev()){
                mBridge.showDevOptionsDialog();
            }else{
                new AlertDialog.Builder(getActivity())
                        .setTitle("当前页面信息")
                        .setMessage(mBridge.getConfigInfo())
                        .show();
            }
        }
    }

    public void setControllerDelegate(IControllerDelegate delegate){
        mControllerDelegate = delegate;
    }

    //ui声明
    @Callback(module = "RNShare",func = "shareTo")
    public void shareTo(ReadableMap args, Promise promise){

    }

    /**
     * Sent over the event bus with an empty parameter map; listeners tell pages apart by the
     * identifier.
     */
    public void dispatchLifecycleEvent(String state){
        String id = getIdentifier();
        ArkUtils.send(new ReactPageController.LifecycleEvent(state,id,new HashMap<>(0)));
    }

    /**
     * Returning true tells invoke the argument is handled, which skips the ReactPageController
     * fallback.
     */
    public interface IControllerDelegate{
        boolean process(ReactPageController.Argument argument);
    }

    /**
     * Lists each non-static field declared directly on the entry's class, one "name:value" per
     * line, read by reflection; inherited fields are left out. Any reflection failure returns
     * "NULL", the same text the overlay shows without a bridge.
     */
    private static String getStaticsInfo(ReactReportEntry entry){
        String result;
        try {
            StringBuilder buf = new StringBuilder();
            Field[] fields = entry.getClass().getDeclaredFields();
            for(Field f : fields){
                if(!Modifier.isStatic(f.getModifiers())){
                    String name = f.getName();
                    buf.append(name).append(":").append(Reflect.on(entry).<Object>get(name)).append("\n");
                }
            }
            result = buf.toString();
        }catch (Exception e){
            ReactLog.error("ReactReport","%s",e);
            result = "NULL";
        }

        return result;
    }
}
