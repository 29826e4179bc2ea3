/*
 * Owns the barrage overlay drawn inside a container view: it creates the barrage view through
 * BarrageFactory, feeds it push messages and video barrage messages from the event bus, and
 * applies mode, size and transparency settings. start registers for events, creates the view and
 * applies the saved mode; end cancels the fps timer, destroys the view and unregisters. While a
 * view exists, a task on the proxy handler reports its frame rate every 30 seconds. Event handlers
 * run on the main thread.
 */
package com.duowan.kiwitv.livingroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.duowan.HUYA.MessageNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.kiwitv.barrage.factory.BaseBarrage;
import com.duowan.kiwitv.barrage.proxy.BarrageFactory;
import com.duowan.kiwitv.video.model.VideoBarrageMessage;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.kiwitv.view.living.menu.tab.DanmakusContainer;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.module.ServiceRepository;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class BarrageComponent {

    private static final String TAG = "BarrageComponent";
    private final ViewGroup mBarrageArea;
    /**
     * Null whenever no barrage is active; callers check it before use, and the fps task stops
     * rescheduling itself once it is null.
     */
    private BaseBarrage mAbsBarrageView;
    private final Context mContext;
    private ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Self-rescheduling: each run posts itself again 30 s later as long as a view exists, and a
     * non-positive fps is skipped but still reschedules. Every other path that posts it removes
     * pending copies first, so only one chain runs.
     */
    private final Runnable mFpsReportTask = new Runnable() {
        @Override
        public void run() {
            if (mAbsBarrageView != null) {
                float fps = mAbsBarrageView.getFps();
                if (fps > 0) {
                    ArrayList<Dimension> dimension = new ArrayList<>();
                    dimension.add(new Dimension("type", mAbsBarrageView.getType()));
                    dimension.add(new Dimension("view", mAbsBarrageView.getViewName()));
                    MetricDetail metricDetail = MonitorSDK.createMetricDetail("barrage", "barrage_fps_report");
                    ArrayList<Field> fields = new ArrayList<>(1);
                    Field field = new Field("fps", fps);
                    fields.add(field);
                    metricDetail.vFiled = fields;
                    metricDetail.vDimension = dimension;
                    MonitorSDK.request(metricDetail);
                }
                TaskExecutor.proxyHandler().postDelayed(mFpsReportTask, 30 * 1000);
            }
        }
    };

    public BarrageComponent(Context context, ViewGroup barrageArea) {
        mContext = context;
        mBarrageArea = barrageArea;

        KLog.debug(TAG, "barrageArea container size %dx%d", barrageArea.getWidth(), barrageArea.getHeight());
        boolean showLuxTag = ServiceRepository.instance().getService(IDynamicConfigModule.class).getBoolean(DynamicConfigInterface.KEY_HAS_LUXURY_BARRAGE_MODE, true);
        // fall back from luxury mode when it is disabled by config
        if (PreferenceUtils.getShowBarrageMode() == 1 && !showLuxTag) {
            PreferenceUtils.setShowBarrageMode(2);
        }
    }

    /**
     * With isShow true it creates the view if absent and restarts the fps timer; with false it
     * switches the barrage off, releases it and empties the area. Unlike createBarrage it does not
     * call reAddBarrageView.
     */
    private synchronized void updateBarrage(boolean isShow) {
        KLog.info(TAG, "isShow =%b", isShow);
        TaskExecutor.proxyHandler().removeCallbacks(mFpsReportTask);
        if (isShow) {
            if (mAbsBarrageView == null) {
                mAbsBarrageView = BarrageFactory.createBarrageView(mContext, mBarrageArea);
            }
            TaskExecutor.proxyHandler().postDelayed(mFpsReportTask, 30 * 1000);
        } else {
            if (mAbsBarrageView != null) {
                mAbsBarrageView.switchBarrage(false);
                mAbsBarrageView.release();
                mBarrageArea.removeAllViews();
                mAbsBarrageView = null;
            }
        }
    }

    /**
     * Attaches the view only when it was just created, so an existing view keeps its place; the
     * fps timer is restarted either way.
     */
    private synchronized void createBarrage() {
        TaskExecutor.proxyHandler().removeCallbacks(mFpsReportTask);
        if (mAbsBarrageView == null) {
            mAbsBarrageView = BarrageFactory.createBarrageView(mContext, mBarrageArea);
            reAddBarrageView();
        }
        TaskExecutor.proxyHandler().postDelayed(mFpsReportTask, 30 * 1000);
    }

    private synchronized void destroyBarrage() {
        TaskExecutor.proxyHandler().removeCallbacks(mFpsReportTask);
        if (mAbsBarrageView != null) {
            mBarrageArea.removeAllViews();
            mAbsBarrageView.switchBarrage(false);
            mAbsBarrageView.release();
            mAbsBarrageView = null;
        }
    }

    /**
     * Registers before creating the view, so events arriving in between are dropped by the null
     * checks; the direct onDanmakuModeChange(null) call applies the saved mode, which works
     * because the handler ignores its argument.
     */
    public void start() {
        ArkUtils.register(this);
        createBarrage();
        onDanmakuModeChange(null);
    }

    public void reset() {
        if (mAbsBarrageView != null) {
            mAbsBarrageView.reset();
        }
    }

    public void end() {
        TaskExecutor.proxyHandler().removeCallbacks(mFpsReportTask);
        destroyBarrage();
        ArkUtils.unregister(this);
    }

    /**
     * Frees the view without unregistering from the event bus or cancelling the timer; a pending
     * fps run then finds the view null and stops, and later messages are dropped by the null
     * checks.
     */
    public void release() {
        mBarrageArea.removeAllViews();
        if (mAbsBarrageView != null) {
            mAbsBarrageView.release();
            mAbsBarrageView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(ReceivePushMessageEvent event) {
        // Only packet type 1400 is handled, and its payload is cast to MessageNotice; of those,
        // only show modes 0 and 2 reach the barrage.
        int uri = (int) event.packetType;
        if (mAbsBarrageView != null && uri == 1400) {
            MessageNotice message = (MessageNotice) event.packet;
            if (message.iShowMode == 0 || message.iShowMode == 2) {
                mAbsBarrageView.addBarrage(message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceivePushMessage(VideoBarrageMessage message) {
        // Messages with empty content are dropped.
        if (mAbsBarrageView != null && !TextUtils.isEmpty(message.content)) {
            mAbsBarrageView.addBarrageReal(message.content, message.color);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDanmakuModeChange(TabMenu.DanmukuChangeEvent event) {
        // The mode comes from preferences, not from the event, and the view is re-attached
        // afterwards.
        int showMode = PreferenceUtils.getShowBarrageMode();
        if (mAbsBarrageView != null) {
            mAbsBarrageView.setBarrageMode(showMode);
        }
        reAddBarrageView();
    }

    /**
     * Detaches the barrage view from any current parent before adding it to the area, since a view
     * that already has a parent cannot be added again. If that parent is not a ViewGroup, the
     * second check leaves the view unattached.
     */
    private void reAddBarrageView() {
        mBarrageArea.removeAllViews();
        if (mAbsBarrageView != null) {
            View view = mAbsBarrageView.getBarrageView();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            ViewParent p = view.getParent();
            if (p == null && mAbsBarrageView != null) {
                mBarrageArea.addView(view, mParams);
            }
        }
    }

    //设置弹幕大小 1 大号字体  2 中字号 3 小字号
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setDanmakusSize(DanmakusContainer.DanmakusSizeChange danmakusSizeChange) {
        // The size is saved only while a barrage exists; the view is reset only when
        // setBarrageSize returns true, then re-attached, and the choice is reported.
        int size = danmakusSizeChange.size;
        KLog.info(TAG, "danmaku size:" + size);
        if (mAbsBarrageView != null) {
            PreferenceUtils.setDanmakusSize(size);
            if (mAbsBarrageView.setBarrageSize(size)) {
                mAbsBarrageView.reset();
            }
            reAddBarrageView();
            reportBarrageSize(size);
        }
    }

    //设置弹幕透明度
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setDanmakusAlpha(DanmakusContainer.DanmukusAlphaChange danmukusAlphaChange) {
        int radio = danmukusAlphaChange.radio;
        KLog.info(TAG, "danmaku alpha:" + radio);
        // Maps the ratio to an alpha, e.g. 5 becomes 0.5; 10 and any unlisted value such as 7 give
        // full opacity. The report is sent even when no barrage exists, but the alpha is applied
        // only to an existing one.
        float v = 1.0f;
        switch (radio) {
            case 3:
                v = 0.3f;
                Report.event("State/Live/Barrage/Transparency", "30%");
                break;
            case 4:
                v = 0.4f;
                Report.event("State/Live/Barrage/Transparency", "40%");
                break;
            case 5:
                v = 0.5f;
                Report.event("State/Live/Barrage/Transparency", "50%");
                break;
            case 6:
                v = 0.6f;
                Report.event("State/Live/Barrage/Transparency", "60%");
                break;
            case 8:
                v = 0.8f;
                Report.event("State/Live/Barrage/Transparency", "80%");
                break;
            case 10://全部显示
                v = 1.0f;
                Report.event("State/Live/Barrage/Transparency", "不透明");
                break;
            default:
                v = 1.0f;
                Report.event("State/Live/Barrage/Transparency", "不透明");
                break;
        }
        if (mAbsBarrageView != null) {
            mAbsBarrageView.setBarrageTransparency(v);
        }

    }

    /**
     * Sizes other than 1 and 3, including 2, are reported with the medium label.
     */
    private void reportBarrageSize(int size) {
        switch (size) {
            case 1:
                Report.event("State/Live/Barrage/FontSize", "大字号");
                break;
            case 3:
                Report.event("State/Live/Barrage/FontSize", "小字号");
                break;
            default:
                Report.event("State/Live/Barrage/FontSize", "中字号");
                break;
        }
    }
}
