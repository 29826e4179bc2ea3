/*
 * Shared observable properties for the upgrade flow. S_UPGRADE_INFO holds the current update info
 * and is null when no upgrade applies; S_UPGRADE_STATUS holds the published download state. The
 * upgrade module writes both.
 */
package com.duowan.biz.upgrade;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.asignal.notify.PropertySet;
import com.duowan.ark.bind.DependencyProperty;

public class UpgradeProperties {

    public static final DependencyProperty<Boolean> SHOW_UPGRADE_DIALOG = new DependencyProperty<>(false);

    public static final String MARK_UP_GRADE_CHECK = "upGradeCheck";

    public static class UpGradeCheckSet<T> extends PropertySet<T> {
        protected UpGradeCheckSet(T before, T after) {
            super(before, after);
        }
    }




    public static final DependencyProperty<UpgradeStatus> S_UPGRADE_STATUS
            = new DependencyProperty<>((UpgradeStatus)null);

    public static final DependencyProperty<GetMobileUpdateInfoRsp> S_UPGRADE_INFO = new DependencyProperty<>(null);
}
