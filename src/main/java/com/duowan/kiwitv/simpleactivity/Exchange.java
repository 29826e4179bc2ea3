/*
 * Screen for exchanging the user's balance for gold or silver packages. onCreate fills the views
 * and asks ExchangeModel for the rate. A successful answer (message 2) stores mExchangeRate, shows
 * the cost and reveals the main layout, while a failed answer shows the retry panel. The gold and
 * silver buttons switch which package array the grid shows, and the cost is the checked package
 * amount divided by the selected rate. An exchange click checks the balance unless
 * Permission.allowed is set, shows a progress dialog and sends the cost to y2Gold or y2Silver. The
 * result messages 0 and 1 show a toast, query the balance again and send statistics reports.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.exchange.ExchangeModel;
import com.duowan.sdk.model.pay.PayModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.kiwitv.ui.widget.LoginedActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;

import java.util.HashMap;
import java.util.Map;

import ryxq.AppDataHolder;
import ryxq.BalanceChangeListener;
import ryxq.AmountItemClickListener;
import ryxq.RechargeDialogListener;
import ryxq.ContentView;
import ryxq.FeatureUtil;
import ryxq.LazyView;
import ryxq.LoginState;
import ryxq.ModelBinding;
import ryxq.Observable;
import ryxq.Permission;
import ryxq.ViewInflater;

@ContentView(R.layout.activity_exchange)
public class Exchange extends LoginedActivity {
    /**
     * The checked position of this grid picks the package for both the cost and the reports.
     */
    LazyView<GridView> mAmountGrid;
    private LazyView<Button> mGold;
    private LazyView<Button> mSilver;
    private LazyView<TextView> mBalance;
    private LazyView<TextView> mCost;
    private LazyView<TextView> mName;
    private LazyView<LinearLayout> mLoading;
    private LazyView<LinearLayout> mMainLayout;
    private LazyView<LinearLayout> mLoadFailed;

    private AmountAdapter mAmountAdapter;
    /**
     * Maps result codes 0 to -5 to message resources; it is filled in setupViews.
     */
    Map<Integer, Integer> mError = new HashMap<Integer, Integer>();
    /**
     * Created on the first exchange and reused for later ones.
     */
    private ProgressDialog mExchange;
    public static final String IS_GOLD = "is_gold";
    public static final String FROM = "from";
    /**
     * Set once an exchange click passes the balance check; onStop reports a visit that had no such
     * click.
     */
    private boolean mIsClick = false;
    /**
     * Set through setRecharge. The next successful gold or silver exchange reports it once and
     * then clears it.
     */
    boolean mIsRecharge = false;

    @ModelBinding.Binding(ExchangeModel.class)
    private CallbackHandler mHandler = new CallbackHandler() {
        // Gold result, where code 0 means success. Whatever the code, the dialog is closed and the
        // balance is queried again.
        @EventNotifyCenter.MessageHandler(message = 0)
        public void onGoldResult(int code) {
            FeatureUtil.showToast(mError.get(code));
            dismissExchangeDialog();
            ModelBinding.get(PayModel.class).queryBalance();
            if (0 == code) {
                String from = getIntent().getStringExtra(FROM);
                if (from != null) {
                    // A from extra of "person" marks the personal page; any other non-null value
                    // marks the channel.
                    LoginState.report(from.equals("person") ? "Sucess/MyInfoPage/Exchange/GoldenBean"
                            : "Sucess/Channel/Exchange/GoldenBean");
                }
                // Report keys use a 1-based package number, so checked position 1 gives
                // ex_success_gold2.
                int pos = mAmountGrid.get().getCheckedItemPosition() + 1;
                LoginState.report(E_Interface_Game.E_getUserBean);
                LoginState.report("ex_exchange", "ex_gold_success");
                LoginState.report("ex_sucess_package", "ex_success_gold" + pos);
                if (true == mIsRecharge) {
                    mIsRecharge = false;
                    LoginState.report("ex_recharge_buy_package", "ex_yb_gold" + pos);
                }
            } else {
                reportExchangeFailure(code);
            }
        }

        // Follows the same flow as the gold result, with silver report keys.
        @EventNotifyCenter.MessageHandler(message = 1)
        public void onSilverResult(int code) {
            FeatureUtil.showToast(mError.get(code));
            dismissExchangeDialog();
            ModelBinding.get(PayModel.class).queryBalance();
            if (0 == code) {
                String from = getIntent().getStringExtra(FROM);
                if (from != null) {
                    LoginState.report(from.equals("person") ? "Sucess/MyInfoPage/Exchange/SilverBean"
                            : "Sucess/Channel/Exchange/SilverBean");
                }

                int pos = mAmountGrid.get().getCheckedItemPosition() + 1;
                LoginState.report(E_Interface_Game.E_getUserBean);
                LoginState.report("ex_exchange", "ex_silver_success");
                LoginState.report("ex_sucess_package", "ex_success_silver" + pos);
                if (true == mIsRecharge) {
                    mIsRecharge = false;
                    LoginState.report("ex_recharge_buy_package", "ex_yb_silver" + pos);
                }
            } else {
                reportExchangeFailure(code);
            }
        }

        // Only a successful query stores the rate, so computeExchangeAmount keeps returning 0
        // until one arrives.
        @EventNotifyCenter.MessageHandler(message = 2)
        public void onQueryResult(boolean success, ExchangeModel.ExchangeRate exchangeRate) {
            if (success) {
                mExchangeRate = exchangeRate;
                refreshCost();
                showMainLayout();
            } else {
                showLoadFailed();
            }
        }
    };

    /**
     * Registered in onResume and removed in onPause, so it receives balance changes only while the
     * screen is resumed.
     */
    Observable.Listener mYChangeHandler = new BalanceChangeListener(this);

    /**
     * Static accessors for code outside the class; setRecharge returns the value it was given.
     */
    public static boolean setRecharge(Exchange exchange, boolean isRecharge) {
        exchange.mIsRecharge = isRecharge;
        return isRecharge;
    }

    public static void refreshCostOf(Exchange exchange) {
        exchange.refreshCost();
    }

    public static LazyView getBalanceView(Exchange exchange) {
        return exchange.mBalance;
    }

    public static LazyView getGoldView(Exchange exchange) {
        return exchange.mGold;
    }

    /**
     * Sends three failure reports; the last one joins the uid and the code as uid_code.
     */
    private void reportExchangeFailure(int code) {
        LoginState.report("ex_exchange", "ex_fail");
        LoginState.report("ex_fail_reasion", String.valueOf(code));
        LoginState.report("ex_fail_info", String.valueOf(LoginState.getUid() + "_" + String.valueOf(code)));
    }

    /**
     * As a side effect, shows the recharge dialog when the balance is below the cost.
     */
    private boolean hasEnoughBalance() {
        int cost = computeExchangeAmount();
        boolean isEnough = true;
        if (AppDataHolder.balance.get() < cost) {
            showInsufficientDialog();
            isEnough = false;
        }
        return isEnough;
    }

    private void showInsufficientDialog() {
        new KiwiAlert.Builder(this).message(R.string.exchange_not_enough_yb).positive(R.string.exchange_recharge)
                .negative(R.string.cancel).listener(new RechargeDialogListener(this)).show();
    }

    ExchangeModel.ExchangeRate mExchangeRate;

    /**
     * Returns 0 until a rate with both values non-zero is known. Otherwise it divides the checked
     * package amount by the gold or silver rate with truncation: a 5000 gold package at rate 100
     * costs 50, and 1000 at rate 300 costs 3. It needs a checked grid item, which onResume
     * provides.
     */
    private int computeExchangeAmount() {
        int rate = 0;
        int cost = 0;
        if (mExchangeRate == null || 0 == mExchangeRate.gold || 0 == mExchangeRate.sliver) {
            return cost;
        }
        if (mGold.get().isActivated()) {
            rate = mExchangeRate.gold;
        } else {
            rate = mExchangeRate.sliver;
        }
        int position = mAmountGrid.get().getCheckedItemPosition();
        int amount = mGold.get().isActivated() ? mGoldPackage[position] : mSilverPackage[position];
        cost = amount / rate;
        return cost;
    }

    /**
     * Does nothing before the rate arrives, so the cost text stays as it was.
     */
    private void refreshCost() {
        if (mExchangeRate != null) {
            mCost.get().setText(String.valueOf(computeExchangeAmount()));
        }
    }

    final void dismissExchangeDialog() {
        if (mExchange != null && mExchange.isShowing()) {
            mExchange.dismiss();
        }
    }

    /**
     * The IS_GOLD extra defaults to true, so the screen opens on gold unless told otherwise;
     * exactly one of the two buttons is activated.
     */
    private void setupViews() {
        initErrorMessages();
        boolean gold = getIntent().getBooleanExtra(IS_GOLD, true);
        mGold.get().setActivated(gold);
        mSilver.get().setActivated(!gold);
        mBalance.get().setText(getString(R.string.exchange_balance, AppDataHolder.balance.get().toString()));
        mName.get().setText(AppDataHolder.nickname.get());
        mAmountAdapter = new AmountAdapter();
        mAmountAdapter.setPackages(gold ? mGoldPackage : mSilverPackage);
        mAmountGrid.get().setAdapter(mAmountAdapter);
        mAmountGrid.get().setOnItemClickListener(new AmountItemClickListener(this));
    }

    private void initErrorMessages() {
        mError.put(0, R.string.exchange_error0);
        mError.put(-1, R.string.exchange_error_1);
        mError.put(-2, R.string.exchange_error_2);
        mError.put(-3, R.string.exchange_error_3);
        mError.put(-4, R.string.exchange_error_4);
        mError.put(-5, R.string.exchange_error_5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        // The answer comes back as handler message 2.
        ModelBinding.get(ExchangeModel.class).query();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!mIsClick) {
            LoginState.report("ex_enter_not_exchange", "ex_enter_not_exchange");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the first package on every resume, so computeExchangeAmount has a position to
        // read.
        mAmountGrid.get().setItemChecked(0, true);
        AppDataHolder.balance.addListener(mYChangeHandler);
        ModelBinding.get(PayModel.class).preRecharge();
        ModelBinding.get(PayModel.class).queryBalance();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppDataHolder.balance.removeListener(mYChangeHandler);
    }

    /**
     * Does nothing if gold is already active. Otherwise it swaps the package array and recomputes
     * the cost; the grid's checked position is not touched here.
     */
    public void onGoldClick(View v) {
        if (!mGold.get().isActivated()) {
            mGold.get().setActivated(true);
            mSilver.get().setActivated(false);
            mAmountAdapter.setPackages(mGoldPackage);
            refreshCost();
        }
    }

    public void onSilverClick(View v) {
        if (!mSilver.get().isActivated()) {
            mGold.get().setActivated(false);
            mSilver.get().setActivated(true);
            mAmountAdapter.setPackages(mSilverPackage);
            refreshCost();
        }
    }

    /**
     * Permission.allowed skips the balance check. Nothing is sent before the rate arrives,
     * although mIsClick is already set by then.
     */
    public void onExchangeClick(View v) {
        if (Permission.allowed || hasEnoughBalance()) {
            mIsClick = true;
            if (mExchangeRate != null) {
                if (mExchange == null) {
                    mExchange = FeatureUtil.showProgressDialog(this, R.string.exchanging, null);
                }
                mExchange.show();
                if (mGold.get().isActivated()) {
                    // The amount sent is the computed cost, not the package size.
                    ModelBinding.get(ExchangeModel.class).y2Gold(computeExchangeAmount());
                } else {
                    ModelBinding.get(ExchangeModel.class).y2Silver(computeExchangeAmount());
                }
            }
        }
    }

    /**
     * In each state exactly one of the three panels is visible: loading, main or failed.
     */
    final void showMainLayout() {
        mLoadFailed.get().setVisibility(View.GONE);
        mMainLayout.get().setVisibility(View.VISIBLE);
        mLoading.get().setVisibility(View.GONE);
    }

    final void showLoadFailed() {
        mLoadFailed.get().setVisibility(View.VISIBLE);
        mMainLayout.get().setVisibility(View.GONE);
        mLoading.get().setVisibility(View.GONE);
    }

    /**
     * Retry: shows the loading panel and queries the rate again.
     */
    public void onLoginFailedClick(View v) {
        mLoadFailed.get().setVisibility(View.GONE);
        mMainLayout.get().setVisibility(View.GONE);
        mLoading.get().setVisibility(View.VISIBLE);
        ModelBinding.get(ExchangeModel.class).query();
    }

    /**
     * Gold and silver packages for each grid slot in the same order; each silver amount is ten
     * times the gold one.
     */
    private int[] mGoldPackage = { 1000, 5000, 10000, 20000, 50000, 100000 };
    private int[] mSilverPackage = { 10000, 50000, 100000, 200000, 500000, 1000000 };

    class AmountAdapter extends BaseAdapter {
        private int[] packages;

        private AmountAdapter() {
        }

        /**
         * Stores the array itself rather than a copy, then redraws the grid.
         */
        public void setPackages(int[] packages) {
            this.packages = packages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // An adapter with no array yet reports no cells.
            return null == packages ? 0 : packages.length;
        }

        @Override
        public Object getItem(int position) {
            return null == packages ? null : packages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                textView = (TextView) ViewInflater.inflate(Exchange.this, R.layout.exchange_item);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(null == packages ? "0" : formatAmount(packages[position]));
            return textView;
        }

        // 千位分隔格式化，如 100000 -> 100,000
        private String formatAmount(int amount) {
            // Builds the number from the lowest three digits upward: each group is zero-padded to
            // three digits, and a comma goes in front of it if higher digits remain. Example for
            // 5000: first ",000", then "005,000".
            StringBuilder sb = new StringBuilder();
            int q, r;
            do {
                q = amount / 1000;
                r = amount % 1000;
                amount = q;
                sb.insert(0, String.valueOf(r));
                if (r < 100) {
                    sb.insert(0, "0");
                }
                if (r < 10) {
                    sb.insert(0, "0");
                }
                if (q != 0) {
                    sb.insert(0, ",");
                }
            } while (q > 0);
            // Only the top group can start with padding zeros, so stripping from the front is
            // enough: "005,000" becomes "5,000", and 100000 gives "100,000" with nothing to strip.
            while ('0' == sb.charAt(0)) {
                sb.deleteCharAt(0);
            }
            return sb.toString();
        }
    }
}
