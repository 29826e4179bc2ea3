/*
 * Splits a list fragment's loading into a background step and a UI step, and skips both while the
 * fragment is not visible. The host activity supplies a looper through IHandlerThread in onAttach.
 * onViewCreated then builds a WorkHandler on that looper and a UIHandler on the thread creating
 * the view, and registers loadDataDelay for the loadDataDelay event. A load posts MSG_LOAD_DATA to
 * the WorkHandler, which calls the subclass's initData; the subclass later sends MSG_REFRESH_UI to
 * the UIHandler, which calls onUiDataReady. Both handlers hold the fragment only weakly.
 */
package com.duowan.kiwitv.homepage.tab;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.ui.BasePullListFragment;

import java.lang.ref.WeakReference;

import support.IHandlerThread;
import support.LoadDataRunnable;
import support.Logger;

/**
 * 根据可见性决定是否处理数据，这里实现懒加载
 * 在加载数据时，将数据处理和UI相关的操作分离开来
 * 数据处理在子线程handlerThread完成，完成之后通过UIHandler传递到UI线程中处理；
 *
 * 如果需要扩展，对不同的业务在子类中实现initData()和onUiDataReady()方法即可
 */
public abstract class BaseLazyLoadFragment extends BasePullListFragment<Object> {

    /**
     * Null until onViewCreated runs; loadDataDelay relies on it.
     */
    protected WorkHandler mWorkHandler;

    protected UIHandler mUIHandler;

    /**
     * The host activity, cast in onAttach; it supplies the background looper.
     */
    private IHandlerThread mHandlerThread;

    /**
     * One runnable shared by every instance, so the static helpers at the end cancel and schedule
     * the same object.
     */
    private static final Runnable sLoadDataRunnable = new LoadDataRunnable();

    public static class WorkHandler extends Handler {

        private WeakReference<BaseLazyLoadFragment> fragmentRef;

        public static final int MSG_LOAD_DATA = 0;


        public WorkHandler(Looper looper, BaseLazyLoadFragment fragment){
            super(looper);
            fragmentRef = new WeakReference<BaseLazyLoadFragment>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            BaseLazyLoadFragment fragment = fragmentRef.get();
            // Messages are dropped if the fragment was collected or is hidden, and they are not
            // requeued, so a load asked for while hidden is lost.
            if(fragment != null && fragment.isVisible()){
                switch (msg.what){
                    case MSG_LOAD_DATA:
                        Logger.debug("WorkHandler hand message this = " + fragment);
                        fragment.initData();
                        break;
                }
            }
        }
    }

    public static class UIHandler extends Handler {

        private WeakReference<BaseLazyLoadFragment> fragmentRef;

        public static final int MSG_REFRESH_UI = 0;


        public UIHandler(BaseLazyLoadFragment fragment){
            // No looper is passed, so the handler binds to the looper of the constructing thread,
            // which is the UI thread when built from onViewCreated.
            fragmentRef = new WeakReference<BaseLazyLoadFragment>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            BaseLazyLoadFragment fragment = fragmentRef.get();
            if(fragment != null && fragment.isVisible()){
                switch (msg.what){
                    case MSG_REFRESH_UI:
                        Logger.debug("UIHandler hand message this = " + fragment);
                        fragment.onUiDataReady();
                }
            }
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so a wrong host is caught before onViewCreated needs the looper.
        if (!(activity instanceof IHandlerThread)) {

            throw new RuntimeException(this
                    + " must contain in activity who implements IHandlerThread");

        } else {

            mHandlerThread = (IHandlerThread) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so no event reaches a fragment without a
        // view.
        Event_Game.loadDataDelay.unregister(this,"loadDataDelay");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUIHandler = new UIHandler(this);
        // Needs mHandlerThread from onAttach, which the fragment lifecycle runs before
        // onViewCreated.
        mWorkHandler = new WorkHandler(mHandlerThread.getHandlerThreadLooper(), this);

        // The string names the method loadDataDelay below; keep the two in step.
        Event_Game.loadDataDelay.register(this,"loadDataDelay");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadDataDelay(){
        Logger.debug("[loadDataDelay] load from net this = "+this);
        // The message is handled on the background looper, where initData runs only if the
        // fragment is still visible.
        mWorkHandler.obtainMessage(WorkHandler.MSG_LOAD_DATA).sendToTarget();
    }



    /**
     * Empty defaults, so a subclass only has to supply initData and onUiDataReady.
     */
    @Override
    protected   void onItemClick(Object item){

    }

    @Override
    protected   void startRefresh(PullFragment.RefreshType type){

    }

    @Override
    protected   int[] getItemLayoutIds(){
        return new int[0];
    }

    @Override
    protected   void bindItemView(View view, Object item){

    }



    /**
     * Called on the background looper when it arrives through WorkHandler.
     */
    protected abstract void initData();

    /**
     * 数据处理完成后在UI线程中调用，将数据显示到UI上
     */
    protected abstract void onUiDataReady();


    /**
     * Cancels any pending run of the shared runnable before scheduling it again.
     */
    public static void  reNotifyLoadData(){
        cancelNotifyLoadData();
        notifyLoadData();
    }

    public static void cancelNotifyLoadData(){
        KiwiApplication.removeRunAsync(sLoadDataRunnable);
    }

    public static void notifyLoadData(){
        KiwiApplication.runAsync(sLoadDataRunnable);
    }




}
