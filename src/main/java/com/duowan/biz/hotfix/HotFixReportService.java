/*
 * Background service that reports a patch outcome: it reads the rule id and success flag from the
 * intent and sends them to the server as a result code.
 */
package com.duowan.biz.hotfix;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.duowan.biz.wup.mobileui.MobileUiWupFunction;

public class HotFixReportService extends IntentService {

    public final static String EXTRA_RULEID = "ruleid";
    public final static String EXTRA_SUCCESS = "success";

    public HotFixReportService() {
        super(HotFixReportService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            // A missing rule id becomes 0.
            int ruleId = intent.getIntExtra(EXTRA_RULEID, 0);
            // Success maps to result 0, and failure or a missing flag maps to 1.
            int ret = intent.getBooleanExtra(EXTRA_SUCCESS, false) ? 0 : 1;
            new MobileUiWupFunction.reportMobileUpdateResult(ruleId, ret).execute();
        }
    }
}
