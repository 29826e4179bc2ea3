/*
 * Handles a tap on the props bar's recharge hint by asking the PayModel, looked up through
 * ModelBinding, to show the recharge page. The clicked view plays no part.
 */
package common;

import android.content.Context;
import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.propsbar.PropsInputBar;
import com.duowan.sdk.model.pay.PayModel;

import ryxq.ModelBinding;

/**
 * The props bar's recharge hint: opens the recharge page.
 */
public class RechargeClickListener implements View.OnClickListener {
    private final PropsInputBar mBar;
    private final Context mContext;

    public RechargeClickListener(PropsInputBar bar, Context context) {
        mBar = bar;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        ModelBinding.getModel(PayModel.class).showRechargePage();
    }
}
