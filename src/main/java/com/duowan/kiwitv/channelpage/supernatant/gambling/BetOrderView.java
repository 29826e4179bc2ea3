/*
 * Bet order panel that shows the user's bean balance and bean type, takes a bet amount through a
 * BetNumericView and displays the expected payout. updateExpectedEarn recomputes the payout from
 * the amount, the current odds and a deduction factor chosen by bean type. It runs on every
 * entered-amount change, on setBetOdds and on removeAllBetNumber. The place-order button only
 * forwards to the BetOrderListener, which can read the amount back through getBetNumber.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwitv.R;

import ryxq.BeanAssets;
import ryxq.GamblingData;
import ryxq.LoginState;
import ryxq.NumberFormatUtils;

public class BetOrderView extends LinearLayout {
    /**
     * Payout multipliers applied after the odds: 0.97 for green beans and 0.95 for white beans.
     */
    private static final float DEDUCT_GREEN_BEAN = 0.97f;
    private static final float DEDUCT_WHITE_BEAN = 0.95f;
    private BetNumericView mBetNumber = null;
    private TextView mExpectedEarn = null;
    private TextView mBeanCount = null;
    private Button mPlaceOrder = null;
    private ImageView mBeanType = null;
    private BetOrderListener mBetOrderListener = null;
    private float mBetOdds = 0f; // 赔率
    /**
     * Chooses the deduction factor; set by setMyBean and white by default.
     */
    private GameEnumConstant.BetType mBetType = GameEnumConstant.BetType.BetTypeWhiteBeen;

    public BetOrderView(Context context) {
        super(context);
        initView(context);
    }

    public BetOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BetOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setBetOrderListener(BetOrderListener listener) {
        mBetOrderListener = listener;
    }

    public void initBetOrder(GamblingData.GamblingInfo gamblingInfo) {
        if (null != gamblingInfo) {
            // Shows the balance of the bean kind this gamble uses.
            Long beanCount = gamblingInfo.getBetType() == GameEnumConstant.BetType.BetTypeGreenBeen ?
                    BeanAssets.greenBean.get() : BeanAssets.whiteBean.get();
            setMyBean(beanCount, gamblingInfo.getBetType());
            // Runs after setMyBean so the payout for the cleared amount is computed with the new
            // bean type.
            removeAllBetNumber();
        }
    }

    public void setMyBean(long beanCount, GameEnumConstant.BetType betType) {
        mBetType = betType;
        // Negative balances display as 0.
        beanCount = 0 > beanCount ? 0 : beanCount;
        String ecy = NumberFormatUtils.format(beanCount);
        mBeanCount.setText(ecy);
        mBeanType.setImageResource(betType == GameEnumConstant.BetType.BetTypeGreenBeen ? R.drawable.icon_green_bean : R.drawable.icon_white_bean);
    }

    public void setBetOdds(float odds) {
        mBetOdds = odds;
        updateExpectedEarn();
    }

    public long getBetNumber() {
        // Expects the field text to parse as a number.
        return Long.valueOf(mBetNumber.getText().toString());
    }

    public void removeAllBetNumber() {
        mBetNumber.clearText();
        updateExpectedEarn();
    }

    public void resetBetOdds() {
        // Only the stored odds change; the shown payout updates on the next amount change or
        // setBetOdds call.
        mBetOdds = 0.0f;
    }

    public void hideNumericKeyPad() {
        mBetNumber.hideNumericKeyPad();
    }

    private void initView(Context context) {
        // Attached to this layout, so the inflated views become its children and can be found
        // below.
        LayoutInflater.from(context).inflate(R.layout.channelpage_gambling_betorderview, this, true);
        // The exchange control is hidden or shown according to LoginState.shouldHideExchange().
        findViewById(R.id.exchange).setVisibility(LoginState.shouldHideExchange() ? View.GONE : View.VISIBLE);
        setOrientation(LinearLayout.VERTICAL);

        mBetNumber = (BetNumericView) findViewById(R.id.bet_number);
        mExpectedEarn = (TextView) findViewById(R.id.expected_earning);
        mBeanCount = (TextView) findViewById(R.id.bean_count);
        mPlaceOrder = (Button) findViewById(R.id.place_order);
        mBeanType = (ImageView) findViewById(R.id.bean_type);

        mExpectedEarn.setText(getResources().getString(R.string.expected_earning) + getResources().getString(R.string.bet_zero));
        mPlaceOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mBetOrderListener) {
                    mBetOrderListener.onPlaceOrder();
                }
            }
        });
        // Every reported change in the entered amount refreshes the expected payout.
        mBetNumber.setOnNumberChangeListener(new BetNumericView.NumberChangeListener() {
            @Override
            public void onNumberChanged(int oldPoints, int newPoints) {
                updateExpectedEarn();
            }
        });
    }

    private void updateExpectedEarn() {
        long betCount = Long.valueOf(mBetNumber.getText().toString());
        // Payout is factor × (amount × odds), truncated: 1000 green beans at odds 1.5 give 0.97 ×
        // 1500 = 1455, and white beans give 1425.
        long expected = (long) ((mBetType == GameEnumConstant.BetType.BetTypeGreenBeen ?
                DEDUCT_GREEN_BEAN : DEDUCT_WHITE_BEAN) * (betCount * mBetOdds));
        String ecy = NumberFormatUtils.format(expected);
        mExpectedEarn.setText(getResources().getString(R.string.expected_earning) + ecy);
    }

    public interface BetOrderListener {
        public void onPlaceOrder();
    }
}
