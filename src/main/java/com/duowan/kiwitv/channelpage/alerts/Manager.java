/*
 * Creates alert views on demand and keeps one per TypeDef inside a weakly held FrameLayout
 * container. getAlert maps an AlertId to its TypeDef and reuses the cached alert while it is still
 * reachable; otherwise createAlert builds it, sizes it to fill the container, adds it hidden and
 * caches it. Several ids can map to one type, so they share a view, and the params from the latest
 * lookup apply. After clear, no alerts can be created.
 */
package com.duowan.kiwitv.channelpage.alerts;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertErrorDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertNotLivingView;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertNotNetWorkDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgress;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertProgressSlow;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertSimple;
import com.duowan.kiwitv.channelpage.alerts.widget.AlertTips;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Manager {

    private static final String TAG = "AlertMgr";
    /**
     * Weakly held, so once the container is collected or clear is called, getContainer returns
     * null and creation fails.
     */
    private WeakReference<FrameLayout> mAlertsContainer; // alert这一层的总视图
    /**
     * If a cached alert is collected, the next lookup creates and adds another view to the
     * container.
     */
    private HashMap<TypeDef, WeakReference<AlertBase>> mAlerts;

    public Manager(FrameLayout hostView) {
        mAlertsContainer = new WeakReference<FrameLayout>(hostView);
        mAlerts = new HashMap<TypeDef, WeakReference<AlertBase>>(3);
    }

    public FrameLayout getContainer() {
        return mAlertsContainer.get();
    }

    public View getAlertView(AlertId key) {
        AlertBase alert = getAlert(key);
        return null == alert ? null : alert.getAlert();
    }

    /**
     * Returns null for an InValid type or when creation fails, and callers treat null as "no
     * view".
     */
    public AlertBase getAlert(AlertId key) {
        TypeDef type = key.getType();
        if (TypeDef.InValid == type) {
            KLog.warn(TAG, "invalid key " + key);
            return null;
        }

        AlertBase alert = null;
        WeakReference<AlertBase> alertRef = mAlerts.get(type);
        if (null != alertRef) {
            alert = alertRef.get();
        }

        if (null == alert) {
            alert = createAlert(type);
        }

        if (null == alert) {
            KLog.warn(TAG, "create alert null " + type);
            return null;
        }
        // Params are applied on every lookup, including the getAlertView calls AlertSwitcher makes
        // only to hide a view.
        alert.setParams(key.getParam());
        return alert;
    }

    public void clear() {
        mAlertsContainer.clear();
        mAlerts.clear();
    }

    private AlertBase createAlert(TypeDef type) {
        FrameLayout container = mAlertsContainer.get();
        if (null == container) {
            KLog.warn(TAG, "container null");
            return null;
        }

        AlertBase alert = null;
        switch (type) {
            case LivingError:
                // The error and network dialogs cast the context to Activity, so the container
                // must belong to an Activity.
                alert = new AlertErrorDialog((Activity) container.getContext());
                break;
            case NetWorkError:
                alert = new AlertNotNetWorkDialog((Activity) container.getContext());
                break;
            case TipsOnly:
                alert = new AlertTips(container.getContext());
                break;
            case TipsSimple:
            case Failed_Choose_Network:
            case LivingTipsSimple:
                alert = new AlertSimple(container.getContext());
                break;
            case Progress:
            case Progress_Network:
                alert = new AlertProgress(container.getContext());
                break;
            case Progress_Slow:
                alert = new AlertProgressSlow(container.getContext());
                break;
            case NotLiving:
                alert = new AlertNotLivingView(container.getContext());
                // Any type without a case leaves alert null, which getAlert logs and returns as
                // null.
                break;
        }

        if (null != alert) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            alert.getAlert().setLayoutParams(lp);
            // Starting INVISIBLE means the first setAlertVisible show performs a real visibility
            // change.
            alert.getAlert().setVisibility(View.INVISIBLE);
            container.addView(alert.getAlert());
            mAlerts.put(type, new WeakReference<AlertBase>(alert));
        }

        return alert;
    }
}
