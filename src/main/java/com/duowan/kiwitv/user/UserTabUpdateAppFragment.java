/*
 * Shows the installed version name and, based on the bound upgrade-info property, either a
 * clickable update row or a no-update message. onInitView finds the views, onViewCreated fills in
 * the version text and binds the property, and onDestroyView unbinds it, so the binder only runs
 * while the views exist. Clicking the row opens the upgrade dialog. onKeyDispatch swallows
 * right-arrow presses while the row is gone.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.CommonUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.upgrade.NewUpgradeDialog;
import com.duowan.util.BindUtil;

public class UserTabUpdateAppFragment extends BaseFragment implements View.OnClickListener{
    private final static String TAG = "UserTabUpdateAppFragmen";

    /**
     * These are set in onInitView and are null before it runs; the binder, the click handler and
     * onKeyDispatch all assume they are set.
     */
    TextView currVersionTv;
    LinearLayout updateTv;
    TextView noneUpdateTv;
    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huya_update_app_fragment, container, false);
        currVersionTv = (TextView)view.findViewById(R.id.curr_version_tv);
        updateTv = (LinearLayout)view.findViewById(R.id.update_tv);
        // The update row is the only clickable view here, so onClick needs no id check.
        updateTv.setOnClickListener(this);
        noneUpdateTv = (TextView)view.findViewById(R.id.none_update_tv);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label is "current version: V" followed by the version name, so a name of 1.2.3 shows
        // as V1.2.3.
        currVersionTv.setText("当前版本：V" + CommonUtils.getVersionName());

        // The binder runs with each value of S_UPGRADE_INFO, so the two views switch whenever the
        // upgrade info changes while bound.
        BindUtil.bindingView(this, UpgradeProperties.S_UPGRADE_INFO, new ViewBinder<UserTabUpdateAppFragment, GetMobileUpdateInfoRsp>() {
            @Override
            public boolean bindView(UserTabUpdateAppFragment viewHolder, GetMobileUpdateInfoRsp newValue) {
                KLog.info(TAG, "[bindView] " + newValue);
                // Despite its name, the flag is true only when a response exists and its
                // getIIsUpdate() is 1, which means an update is offered. A null response or any
                // other value, such as 0, leads to the no-update view.
                boolean isCurrentVersionIsNew = (null != newValue) && (1 == newValue.getIIsUpdate());
                if (isCurrentVersionIsNew) {
                    toUpdateView(newValue);
                } else {
                    toNoUpdateView();
                }
                return false;
            }
        });
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        Report.event("PageView/VersionInf");
        Report.event("PageView/My/Version");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the bind in onViewCreated, so the binder no longer touches views after
        // they are destroyed.
        BindUtil.unbinding(this, UpgradeProperties.S_UPGRADE_INFO);
    }

    @Override
    public void onClick(View view) {
        Report.event("Click/NewVersion");
        Report.event("Click/Version/Update");
        NewUpgradeDialog.showInstance(getActivity());
    }

    private void toNoUpdateView() {
        noneUpdateTv.setVisibility(View.VISIBLE);
        updateTv.setVisibility(View.GONE);
    }

    private void toUpdateView(GetMobileUpdateInfoRsp newValue) {
        noneUpdateTv.setVisibility(View.GONE);
        updateTv.setVisibility(View.VISIBLE);
    }

    public boolean onKeyDispatch(KeyEvent event) {
        int keyCode = event.getKeyCode();
        KLog.debug(TAG, "onKeyDispatch = " + keyCode + " ,updateTv Visibility =" + (updateTv.getVisibility() == View.VISIBLE));
        // Returning true consumes a right-arrow press only while the update row is GONE. Any other
        // key, or right while the row is visible or INVISIBLE, returns false so normal dispatch
        // continues.
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && updateTv.getVisibility() == View.GONE){
            return true;
        }
        return false;
    }
}
