/*
 * Displays one two-sided gamble: a title and bean type, then for each side (index 0 or 1) its
 * name, odds, a progress bar of the pooled amount and the user's own bet. Callers store the gamble
 * id and side ids, and a tapped side uses the gamble id to look the gamble up through
 * LoginState.query. handleVsClick selects the tapped side only if that lookup allows betting on
 * it. It keeps at most one side selected and reports the side index and id to the BetViewListener;
 * a refused side gets an explanatory toast instead.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwitv.R;

import ryxq.GamblingData;
import ryxq.LoginState;
import ryxq.NumberFormatUtils;
import ryxq.ScreenUtils;
import ryxq.ToastUtil;

public class BetView extends RelativeLayout {
    public static final int PROGRESS_MAX = 100;
    private TextView mBetTitle = null;
    private ImageView mBetType = null;
    /**
     * Every per-side array has two slots, so each vs argument below must be 0 or 1.
     */
    private TextView[] mVsTitle = new TextView[2];
    private TextView[] mVsBetOdds = new TextView[2];
    private BetProgress[] mVsProgress = new BetProgress[2];
    private View[] mVs = new View[2];
    private TextView[] mMyBet = new TextView[2];
    /**
     * -1 until set; canBet and hasBought pass this value to LoginState.query.
     */
    private int mGamblingId = -1;
    /**
     * Side ids reported on selection; getSelectedVsId returns -1 when no side is selected.
     */
    private int[] mVsId = {-1, -1};
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private boolean mInvalid = false;
    private BetViewListener mBetViewListener = null;

    public BetView(Context context) {
        super(context);
        initView(context);
    }

    public BetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setBetTitle(String title) {
        mBetTitle.setText(title);
    }

    public void setBetType(GameEnumConstant.BetType betType) {
        mBetType.setImageResource(betType == GameEnumConstant.BetType.BetTypeGreenBeen ?
                R.drawable.icon_green_bean_gambling_title : R.drawable.icon_white_bean_gambling_title);
    }

    public void setVsTitle(int vs, String title) {
        mVsTitle[vs].setText(title);
    }

    public void setVsBetOdds(int vs, float bonus) {
        // Odds of exactly zero show the bet_odds_null text instead of a number.
        if (0f == bonus) {
            mVsBetOdds[vs].setText(getResources().getString(R.string.bet_odds_null));
        } else {
            mVsBetOdds[vs].setText(getResources().getString(R.string.bet_odds, bonus));
        }
    }

    public void setVsProgress(int vs, int pro, long amount) {
        mVsProgress[vs].setBetExChangeAmount(amount);
        mVsProgress[vs].setProgress(pro);
    }

    public void setVsId(int vs, int id) {
        mVsId[vs] = id;
    }

    public int getVsId(int vs) {
        return mVsId[vs];
    }

    public void setGamblingId(int gamblingId) {
        mGamblingId = gamblingId;
    }

    public int getGamblingId() {
        return mGamblingId;
    }

    public void setInvalid(boolean invalid) {
        mInvalid = invalid;
    }

    public boolean getInvalid() {
        return mInvalid;
    }

    public int getVsCount() {
        // Always 2, the number of sides.
        return mVsId.length;
    }

    public void setMyBet(int vs, long amount) {
        int visibility = mMyBet[vs].getVisibility();
        // Zero hides the label with INVISIBLE, keeping its space, and any other value shows it; a
        // negative amount still makes the label visible but is shown as 0, since the clamp comes
        // after this check.
        if (0L == amount) {
            if (View.INVISIBLE != visibility) {
                mMyBet[vs].setVisibility(View.INVISIBLE);
            }
        } else {
            if (visibility != View.VISIBLE) {
                mMyBet[vs].setVisibility(View.VISIBLE);
            }
        }
        amount = 0 > amount ? 0 : amount;
        String myBet = NumberFormatUtils.format(amount);
        mMyBet[vs].setText(getResources().getString(R.string.gambling_my_bet, myBet));
    }

    public int getSelectedVsIndex() {
        // Returns the first selected side, or -1 when none is selected.
        int vs = -1;
        for (int i = 0; i < mVs.length; i++) {
            if (mVs[i].isSelected()) {
                vs = i;
                break;
            }
        }
        return vs;
    }

    public int getSelectedVsId() {
        int vs = getSelectedVsIndex();
        int id = -1;
        if (-1 != vs) {
            id = getVsId(vs);
        }
        return id;
    }

    /**
     * Clears the selection without notifying the listener.
     */
    public void clearSelectedVs() {
        for (View view : mVs) {
            if (view.isSelected()) {
                view.setSelected(false);
            }
        }
    }

    public void setBetViewListener(BetViewListener listener) {
        mBetViewListener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channelpage_gambling_betview, this, true);
        // 3 dp of horizontal padding on each side.
        int padding = ScreenUtils.dip2px(context, 3.0f);
        setPadding(padding, 0, padding, 0);

        mBetTitle = (TextView) findViewById(R.id.bet_title);
        mBetType = (ImageView) findViewById(R.id.bet_type);

        mVsTitle[0] = (TextView) findViewById(R.id.vs1_title);
        mVsTitle[1] = (TextView) findViewById(R.id.vs2_title);

        mVsBetOdds[0] = (TextView) findViewById(R.id.vs1_bet_odds);
        mVsBetOdds[1] = (TextView) findViewById(R.id.vs2_bet_odds);

        mVsProgress[0] = (BetProgress) findViewById(R.id.vs1_progress);
        mVsProgress[1] = (BetProgress) findViewById(R.id.vs2_progress);

        mMyBet[0] = (TextView) findViewById(R.id.vs1_my_bet);
        mMyBet[1] = (TextView) findViewById(R.id.vs2_my_bet);

        mVsProgress[0].setTextColor(0xFFDADADA);
        mVsProgress[1].setTextColor(0xFFDADADA);

        mVs[0] = findViewById(R.id.vs1);
        mVs[1] = findViewById(R.id.vs2);

        // Each side's container forwards its fixed index.
        mVs[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleVsClick(0);
            }
        });
        mVs[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleVsClick(1);
            }
        });
    }

    private void handleVsClick(int index) {
        // Taps on the side already selected are ignored, so the listener is not notified twice.
        if (!mVs[index].isSelected()) {
            if (!canBet(index)) {
                // When the side cannot be bet on, the toast says whether the user already bought
                // it or there is no banker.
                ToastUtil.showToastRes(hasBought(index) ? R.string.bet_failed_bought : R.string.bet_no_banker);
            } else {
                for (int i = 0; i < mVs.length; i++) {
                    // Selection is exclusive: the tapped side is selected and the other is
                    // cleared.
                    mVs[i].setSelected(i == index);
                }

                if (null != mBetViewListener) {
                    mBetViewListener.onVsSelected(index, mVsId[index]);
                }
            }
        }
    }

    private boolean canBet(int vs) {
        // 允许投注, 并且未投注
        GamblingData.GamblingInfo gamblingInfo = (GamblingData.GamblingInfo) LoginState.query(E_Interface_Game.E_QueryGamblingInfo, Integer.valueOf(mGamblingId));
        // A null lookup result counts as not bettable.
        return gamblingInfo != null && gamblingInfo.canBet(vs);
    }

    private boolean hasBought(int vs) {
        GamblingData.GamblingInfo gamblingInfo = (GamblingData.GamblingInfo) LoginState.query(E_Interface_Game.E_QueryGamblingInfo, Integer.valueOf(mGamblingId));
        // Bought means a nonzero bought amount for that side; a null lookup result counts as not
        // bought.
        return gamblingInfo != null && 0L != gamblingInfo.getBoughtAmount(vs);
    }

    public interface BetViewListener {
        public void onVsSelected(int vs, int vsId);
    }
}
