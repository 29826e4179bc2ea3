/*
 * Drives the on-screen search keyboard of a remote-controlled TV screen, which offers either a
 * full grid of letters and digits or a nine-key pad whose keys open a small select panel of up,
 * left, OK, right and down choices. Every key press reaches onClick or, for the remote's direction
 * and back keys, onKeyDown, which the host must forward; both end in addText, deleteText or
 * clearText. addText moves a floating effect view to mPreLocation and animates it, and the
 * character joins the EditText only when that animation ends, with mIsAnim blocking new input in
 * between. mPreLocation is the running x offset after the typed text, so every path that changes
 * the text also adjusts it. The registered TextChangeListener receives the whole new text after
 * each change, and is asked whether to take focus when right is pressed on the keys that carry
 * mOnKeyListener.
 */
package com.duowan.kiwitv.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.Keyboard9Item;
import com.duowan.kiwitv.view.KeyboardChooseButton;
import com.duowan.player.TVHelper;

/**
 * 键盘
 */
public class KeyBoardController extends BaseViewController implements View.OnClickListener {

    /**
     * Ids that get this controller as click listener in the constructor; each one must exist in
     * the layout, since the loop calls setOnClickListener on the lookup result directly.
     */
    int[] mIdArr = new int[]{
            R.id.delete_all_fl, R.id.clear_all_fl, R.id.keyboard_all_btn, R.id.keyboard_9_btn, R.id.keyboard_a_tv,
            R.id.keyboard_b_tv, R.id.keyboard_c_tv, R.id.keyboard_d_tv, R.id.keyboard_e_tv, R.id.keyboard_f_tv,
            R.id.keyboard_g_tv, R.id.keyboard_h_tv, R.id.keyboard_i_tv, R.id.keyboard_j_tv, R.id.keyboard_k_tv,
            R.id.keyboard_l_tv, R.id.keyboard_m_tv, R.id.keyboard_n_tv, R.id.keyboard_o_tv, R.id.keyboard_p_tv,
            R.id.keyboard_q_tv, R.id.keyboard_r_tv, R.id.keyboard_s_tv, R.id.keyboard_t_tv, R.id.keyboard_u_tv,
            R.id.keyboard_v_tv, R.id.keyboard_w_tv, R.id.keyboard_x_tv, R.id.keyboard_y_tv, R.id.keyboard_z_tv,
            R.id.keyboard_0_tv, R.id.keyboard_1_tv, R.id.keyboard_2_tv, R.id.keyboard_3_tv, R.id.keyboard_4_tv,
            R.id.keyboard_5_tv, R.id.keyboard_6_tv, R.id.keyboard_7_tv, R.id.keyboard_8_tv, R.id.keyboard_9_tv,
            R.id.keyboard_1_ki, R.id.keyboard_2_ki, R.id.keyboard_3_ki, R.id.keyboard_4_ki, R.id.keyboard_5_ki,
            R.id.keyboard_6_ki, R.id.keyboard_7_ki, R.id.keyboard_8_ki, R.id.keyboard_9_ki,
            R.id.keyboard_select_up_tv, R.id.keyboard_select_left_tv, R.id.keyboard_select_ok_tv, R.id.keyboard_select_right_tv,
            R.id.search_by_qrcode
    };
    EditText mInputEt;
    TextView effectTv;
    LinearLayout mDeleteFl;
    LinearLayout mClearFl;
    LinearLayout mKeyboardAllLayout;
    LinearLayout mKeyboard9Layout;
    /**
     * Panel shown in place of both keyboards after a nine-key item is pressed; its visibility is
     * the test every D-pad and back handler uses to decide whether the panel is open.
     */
    LinearLayout mKeyboardSelectLayout;
    LinearLayout mKeyboardChooseLl;
    KeyboardChooseButton mKeyboardAllBtn;
    KeyboardChooseButton mKeyboard9Btn;
    private LinearLayout mTopLayout;
    private View mQrcodeView;

    private TextChangeListener mTextChangeListener;
    /**
     * Pixel x at which the next typed character's effect view is placed: the dpw140 dimension plus
     * the measured width of the text already typed or animating. With dpw140 at 140 px and "AB"
     * measuring 30 px, the next letter starts at 170.
     */
    private float mPreLocation;

    /**
     * The five option views of the select panel, looked up on first use in showKeyboardSelect and
     * null before that; the handlers that receive them check panel visibility before touching
     * them, so a D-pad press before the panel ever opened is not dereferenced.
     */
    private TextView mBottomTv;
    private TextView mUpTv;
    private TextView mLeftTv;
    private TextView mOkTv;

    private TextView mRightTv;
    /**
     * Nine-key item that opened the panel; focus returns to it when the panel closes.
     */
    private Keyboard9Item mSelectedItem;
    private MultiControllerActivity mActivity;

    /**
     * Views are looked up before the listener loop and initView because initView reads the
     * keyboard layouts and buttons; mOnKeyListener, a field initializer, is already set when the
     * constructor body runs.
     */
    public KeyBoardController(MultiControllerActivity activity, View layout) {
        super(activity, layout);
        this.mActivity = activity;
        //获取基本控件
        mInputEt = (EditText) layout.findViewById(R.id.input_et);
        effectTv = (TextView) layout.findViewById(R.id.effect_tv);
        mDeleteFl = (LinearLayout) layout.findViewById(R.id.delete_all_fl);
        mClearFl = (LinearLayout) layout.findViewById(R.id.clear_all_fl);
        mKeyboardAllLayout = (LinearLayout) layout.findViewById(R.id.keyboard_all_layout);
        mKeyboard9Layout = (LinearLayout) layout.findViewById(R.id.keyboard_9_layout);
        mKeyboardSelectLayout = (LinearLayout) layout.findViewById(R.id.keyboard_select_layout);
        mKeyboardChooseLl = (LinearLayout) layout.findViewById(R.id.keyboard_choose_ll);
        mKeyboardAllBtn = (KeyboardChooseButton) layout.findViewById(R.id.keyboard_all_btn);
        mKeyboard9Btn = (KeyboardChooseButton) layout.findViewById(R.id.keyboard_9_btn);
        mTopLayout = (LinearLayout) layout.findViewById(R.id.keyboard_top_layout);
        mQrcodeView = layout.findViewById(R.id.search_by_qrcode);
        //给各个键添加点击监听
        for (int i = 0; i < mIdArr.length; i++) {
            layout.findViewById(mIdArr[i]).setOnClickListener(this);
        }


        // Runs last, after every view field and click listener is in place.
        initView();
    }

    /**
     * Null is allowed for text updates, which are null-checked, but mOnKeyListener calls
     * onFocusOutRight without a check, so a listener has to be set before right can be pressed on
     * those keys.
     */
    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.mTextChangeListener = textChangeListener;
    }

    /**
     * Empty text is ignored rather than clearing the field. The offset is reset to its start and
     * then grows by the width of the whole string.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mInputEt.setText(text);
            // Puts the cursor after the new text, matching where addText appends.
            mInputEt.setSelection(text.length());
            mPreLocation = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140)
                    + mInputEt.getPaint().measureText(text);
            if (mTextChangeListener != null) {
                mTextChangeListener.onTextChange(text);
            }
        }
    }

    /**
     * Full-grid keys append one upper-case letter or digit; nine-key items open the select panel;
     * up, left and right options are taken through clickSelect and OK through clickOK. The down
     * option is not among the clickable ids, so it can only be picked with the remote's down key
     * in onKeyDown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_a_tv:
                addText("A");
                break;
            case R.id.keyboard_b_tv:
                addText("B");
                break;
            case R.id.keyboard_c_tv:
                addText("C");
                break;
            case R.id.keyboard_d_tv:
                addText("D");
                break;
            case R.id.keyboard_e_tv:
                addText("E");
                break;
            case R.id.keyboard_f_tv:
                addText("F");
                break;
            case R.id.keyboard_g_tv:
                addText("G");
                break;
            case R.id.keyboard_h_tv:
                addText("H");
                break;
            case R.id.keyboard_i_tv:
                addText("I");
                break;
            case R.id.keyboard_j_tv:
                addText("J");
                break;
            case R.id.keyboard_k_tv:
                addText("K");
                break;
            case R.id.keyboard_l_tv:
                addText("L");
                break;
            case R.id.keyboard_m_tv:
                addText("M");
                break;
            case R.id.keyboard_n_tv:
                addText("N");
                break;
            case R.id.keyboard_o_tv:
                addText("O");
                break;
            case R.id.keyboard_p_tv:
                addText("P");
                break;
            case R.id.keyboard_q_tv:
                addText("Q");
                break;
            case R.id.keyboard_r_tv:
                addText("R");
                break;
            case R.id.keyboard_s_tv:
                addText("S");
                break;
            case R.id.keyboard_t_tv:
                addText("T");
                break;
            case R.id.keyboard_u_tv:
                addText("U");
                break;
            case R.id.keyboard_v_tv:
                addText("V");
                break;
            case R.id.keyboard_w_tv:
                addText("W");
                break;
            case R.id.keyboard_x_tv:
                addText("X");
                break;
            case R.id.keyboard_y_tv:
                addText("Y");
                break;
            case R.id.keyboard_z_tv:
                addText("Z");
                break;
            case R.id.keyboard_0_tv:
                addText("0");
                break;
            case R.id.keyboard_1_tv:
                addText("1");
                break;
            case R.id.keyboard_2_tv:
                addText("2");
                break;
            case R.id.keyboard_3_tv:
                addText("3");
                break;
            case R.id.keyboard_4_tv:
                addText("4");
                break;
            case R.id.keyboard_5_tv:
                addText("5");
                break;
            case R.id.keyboard_6_tv:
                addText("6");
                break;
            case R.id.keyboard_7_tv:
                addText("7");
                break;
            case R.id.keyboard_8_tv:
                addText("8");
                break;
            case R.id.keyboard_9_tv:
                addText("9");
                break;
            case R.id.keyboard_1_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_2_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_3_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_4_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_5_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_6_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_7_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_8_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_9_ki:
                showKeyboardSelect((Keyboard9Item) v);
                break;
            case R.id.keyboard_select_up_tv:
                clickSelect((TextView) v);
                break;
            case R.id.keyboard_select_left_tv:
                clickSelect((TextView) v);
                break;
            case R.id.keyboard_select_ok_tv:
                clickOK();
                break;
            case R.id.keyboard_select_right_tv:
                clickSelect((TextView) v);
                break;
            case R.id.clear_all_fl:
                clearText();
                // The report is sent even when the field was already empty and clearText did
                // nothing.
                Report.event("click/search/empty");
                break;
            case R.id.delete_all_fl:
                deleteText();
                Report.event("click/search/backspace");
                break;
            case R.id.search_by_qrcode:
                if (mActivity != null) {
                    ActivityNavigation.guidConnect(mActivity);
                    Report.event("click/search/scan_code");
                }
                break;
            case R.id.keyboard_9_btn:
                showKeyboard9();
                break;
            case R.id.keyboard_all_btn:
                showKeyboardAll();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the key was consumed. In the open select panel, direction keys pick the
     * option on that side at once rather than moving focus; with the panel hidden, left, right and
     * down are not consumed, and up is consumed only on the top-row views checked in
     * clickSelectUp. Back is always consumed.
     */
    public boolean onKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return clickBack();
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The bottom option only exists for some nine-key items; when it is not visible,
                // clickDown still swallows the key while the panel is open so focus cannot leave
                // it.
                if(mBottomTv != null && mBottomTv.getVisibility() == View.VISIBLE){
                    return clickSelect(mBottomTv);
                }
                return clickDown();
            case KeyEvent.KEYCODE_DPAD_UP:
                return clickSelectUp(mUpTv);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return clickSelect(mRightTv);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return clickSelect(mLeftTv);
            default:
                return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setBlurBg(View view, int scale, int blur) {
    }

    /**
     * Builds the hint, restores the keyboard type the user last chose and gives focus to its first
     * key.
     */
    private void initView() {
        boolean isSpecial = TVHelper.isSpecialModel();
        // The hint depends on the device model; the colour spans below use character offsets into
        // these exact literals, so editing either text means recomputing them.
        SpannableString hintStr = new SpannableString(isSpecial ? "首字母或赛事简称：S8" : "首字母/全拼,如:“YXLM”搜“英雄联盟”");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(mActivity.getResources().getDimensionPixelSize(R.dimen.sp30));
        hintStr.setSpan(ass, 0, hintStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(!isSpecial){
            // Offsets 9 to 15 cover the quoted example abbreviation and 17 to 21 the example name
            // it finds, leaving the surrounding instructions in the base colour.
            hintStr.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)),
                    9,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintStr.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)),
                    17,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Offsets 9 to 11 cover the two-character example at the end of this shorter hint.
            hintStr.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_ffffff)),
                    9,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mInputEt.setHint(new SpannableString(hintStr));

        // The nine-key branch switches layouts through showKeyboard9, while the full-grid branch
        // leaves layout visibility as inflated and only sets the buttons and focus. The pageview
        // event is tagged with the type shown.
        boolean isShowKeyboard9 = PreferenceUtils.getIsShowKeyboard9();
        if (isShowKeyboard9) {
            showKeyboard9();
            mKeyboardAllBtn.setSelected(false);
            mKeyboard9Btn.setSelected(true);
            mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).requestFocus();
            Report.event("pageview/search", "t_night");
        } else {
            mKeyboardAllBtn.setSelected(true);
            mKeyboard9Btn.setSelected(false);
            mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).requestFocus();
            Report.event("pageview/search", "all");
        }

        // Starting offset for an empty field; setText and clearText reset to this same value.
        mPreLocation = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140);

        // Right presses on these keys are passed to the listener, which may take focus out of the
        // keyboard.
        mLayout.findViewById(R.id.delete_all_fl).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_f_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_l_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_r_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_x_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_3_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_9_tv).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_3_ki).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_6_ki).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_9_ki).setOnKeyListener(mOnKeyListener);
        mLayout.findViewById(R.id.keyboard_9_btn).setOnKeyListener(mOnKeyListener);
    }


    /**
     * Acts only on the key-down of right so the matching key-up is not handled twice; returning
     * false leaves the key to normal focus movement.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return mTextChangeListener.onFocusOutRight();
            }
            return false;
        }
    };
    /**
     * True between the start and end callbacks of the input animation; addText ignores every key
     * while it is set, so at most one character is in flight.
     */
    private boolean mIsAnim;

    /**
     * Subtracts the last character's measured width before removing it, so the next effect view
     * starts where the shortened text ends. With the offset at 170 and "B" measuring 15 px,
     * deleting "AB"'s last letter leaves 155. An empty field is left alone and the listener is not
     * called.
     */
    private void deleteText() {
        CharSequence pre = mInputEt.getText();
        if (pre.length() > 0) {
            mPreLocation -= mInputEt.getPaint().measureText(pre.subSequence(pre.length() - 1, pre.length()).toString());
            CharSequence curr = pre.subSequence(0, pre.length() - 1);
            mInputEt.setText(curr);
            if (mTextChangeListener != null) {
                mTextChangeListener.onTextChange(curr.toString());
            }
        }
    }

    /**
     * Does nothing on an already empty field, so the listener hears only real changes; otherwise
     * the offset returns to its base.
     */
    public void clearText() {
        if (!TextUtils.isEmpty(mInputEt.getText())) {
            mPreLocation = mActivity.getResources().getDimensionPixelSize(R.dimen.dpw140);
            mInputEt.setText("");
            if (mTextChangeListener != null) {
                mTextChangeListener.onTextChange("");
            }
        }
    }

    /**
     * The visibility guard means the preference is written only on an actual switch; initView
     * reads it next time to reopen the same keyboard.
     */
    private void showKeyboardAll() {
        if (mKeyboardAllLayout.getVisibility() != View.VISIBLE) {
            PreferenceUtils.setIsShowKeyboard9(false);
            mKeyboardAllLayout.setVisibility(View.VISIBLE);
            mKeyboard9Layout.setVisibility(View.GONE);
            mKeyboardAllBtn.setSelected(true);
            mKeyboard9Btn.setSelected(false);
        }
    }

    /**
     * Mirrors showKeyboardAll and stores the nine-key choice for the next initView.
     */
    private void showKeyboard9() {
        if (mKeyboard9Layout.getVisibility() != View.VISIBLE) {
            PreferenceUtils.setIsShowKeyboard9(true);
            mKeyboardAllLayout.setVisibility(View.GONE);
            mKeyboard9Layout.setVisibility(View.VISIBLE);
            mKeyboardAllBtn.setSelected(false);
            mKeyboard9Btn.setSelected(true);
        }
    }

    /**
     * The limit checks only committed text, so with 11 characters one more is accepted to make 12,
     * and a 13th is refused with a toast. The effect view is placed before the offset grows by the
     * new text's width.
     */
    private void addText(String text) {
        if (!TextUtils.isEmpty(text) && !mIsAnim) {
            if (mInputEt.getText().length() > 11) {
                TvToast.text("最多输入12个字符");
            } else {
                effectTv.setText(text);
                effectTv.setX(mPreLocation);
                mPreLocation += mInputEt.getPaint().measureText(text);
                inputEffect(effectTv, text);
            }
        }
    }

    /**
     * Shrinks the effect view from double size to normal while fading it in over 500 ms, scaling
     * around a vertical pivot at the dph120 dimension, then hands the character to the field.
     */
    private void inputEffect(final View view, final String text) {
        view.setVisibility(View.VISIBLE);
        view.setPivotY(mActivity.getResources().getDimensionPixelSize(R.dimen.dph120));
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 2.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1.0f));
        animSet.setDuration(500);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Reads the field at the end of the animation, so a delete or clear made meanwhile
                // is kept and the character is appended after it.
                String newStr = mInputEt.getText() + text;
                mInputEt.setText(newStr);
                mInputEt.setSelection(newStr.length());
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(newStr);
                }
                // Cleared last, after the field and listener are updated, so input stays blocked
                // until the text is final.
                mIsAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    /**
     * ====================================9键================================
     */
    private void showKeyboardSelect(Keyboard9Item key9Item) {
        // Remembered so hideKeyboardSelect can return focus to this item.
        mSelectedItem = key9Item;
        mKeyboardSelectLayout.setVisibility(View.VISIBLE);
        mTopLayout.setVisibility(View.GONE);
        mKeyboardAllLayout.setVisibility(View.GONE);
        mKeyboard9Layout.setVisibility(View.GONE);
        mKeyboardChooseLl.setVisibility(View.GONE);
        // Only mUpTv is tested, since all five options are looked up together.
        if (mUpTv == null) {
            mBottomTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_down_tv);
            mUpTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_up_tv);
            mLeftTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_left_tv);
            mOkTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_ok_tv);
            mRightTv = (TextView) mKeyboardSelectLayout.findViewById(R.id.keyboard_select_right_tv);
        }

        String numText = key9Item.getNumText();
        String letterText = key9Item.getLetterText();
        int letterLength = letterText.length();

        // Three letters fill left, OK and right in order; the digit goes up, or, when the number
        // text is longer than one character, its first character goes up and its last goes down.
        // For letters "ABC" and number "2": up 2, left A, OK B, right C, down hidden. Two letters
        // fill left and right with the number on OK, and up is emptied so clickSelectUp skips it.
        // Any other length leaves the previous texts in place.
        switch (letterLength) {
            case 3:
                mUpTv.setVisibility(View.VISIBLE);
                if(numText.length() > 1){
                    mBottomTv.setVisibility(View.VISIBLE);
                    mUpTv.setText(numText.substring(0, 1));
                    mBottomTv.setText(numText.substring(numText.length() - 1, numText.length()));
                }else{
                    mBottomTv.setVisibility(View.INVISIBLE);
                    mUpTv.setText(numText);
                }
                mLeftTv.setText(letterText.substring(0, 1));
                mOkTv.setText(letterText.substring(1, 2));
                mRightTv.setText(letterText.substring(2, 3));
                break;
            case 2:
                mBottomTv.setVisibility(View.INVISIBLE);
                mUpTv.setVisibility(View.INVISIBLE);
                mUpTv.setText("");
                mLeftTv.setText(letterText.substring(0, 1));
                mOkTv.setText(numText);
                mRightTv.setText(letterText.substring(1, 2));
                break;
            default:
                break;
        }
        // Focus on OK lets a centre press take the middle choice straight away.
        mOkTv.requestFocus();
    }

    /**
     * Restores the nine-key layout and hides the full grid, since the panel is only opened from
     * nine-key items. The restore runs 200 ms later, so the panel still counts as visible during
     * that gap; a second pick then is dropped by addText because the 500 ms animation is still
     * running.
     */
    private void hideKeyboardSelect() {
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyboardSelectLayout.setVisibility(View.GONE);
                mKeyboardAllLayout.setVisibility(View.GONE);
                mTopLayout.setVisibility(View.VISIBLE);
                mKeyboard9Layout.setVisibility(View.VISIBLE);
                mKeyboardChooseLl.setVisibility(View.VISIBLE);
                mSelectedItem.requestFocus();
            }
        }, 200);
    }

    /**
     * While the panel is open the key is consumed even when the option is empty, such as an
     * emptied up option, so focus never leaves the panel; the option is focused before its text is
     * added and the panel closed.
     */
    private boolean clickSelect(TextView mTv) {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mTv.getText().toString())) {
                mTv.requestFocus();
                addText(mTv.getText().toString());
                hideKeyboardSelect();
            }
            return true;
        }
        return false;
    }

    /**
     * Same as clickSelect while the panel is open; otherwise up is also consumed when focus is on
     * delete, clear or the scan view, so focus stays in that row.
     */
    private boolean clickSelectUp(TextView mTv) {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mTv.getText().toString())) {
                mTv.requestFocus();
                addText(mTv.getText().toString());
                hideKeyboardSelect();
            }
            return true;
        }else if(mDeleteFl.hasFocus() || mClearFl.hasFocus() || mQrcodeView.hasFocus()){
            return true;
        }
        return false;
    }

    /**
     * Consumes down only while the panel is open, keeping focus inside it.
     */
    private boolean clickDown(){
        if(mKeyboardSelectLayout.getVisibility() == View.VISIBLE){
            return true;
        }
        return false;
    }

    /**
     * Reached by clicking the OK option; ignored unless the panel is open.
     */
    private void clickOK() {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            addText(mOkTv.getText().toString());
            hideKeyboardSelect();
        }
    }

    /**
     * Back closes the open panel first; on a visible keyboard it moves focus to the first key, and
     * only when that key already has focus does it finish the activity, so leaving takes at most
     * two presses. With neither keyboard visible it finishes at once.
     */
    private boolean clickBack() {
        if (mKeyboardSelectLayout.getVisibility() == View.VISIBLE) {
            hideKeyboardSelect();
        } else if (mKeyboardAllLayout.getVisibility() == View.VISIBLE) {
            if (mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).hasFocus()) {
                mActivity.finish();
            } else {
                mKeyboardAllLayout.findViewById(R.id.keyboard_a_tv).requestFocus();
            }
        } else if (mKeyboard9Layout.getVisibility() == View.VISIBLE) {
            if (mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).hasFocus()) {
                mActivity.finish();
            } else {
                mKeyboard9Layout.findViewById(R.id.keyboard_1_ki).requestFocus();
            }
        } else {
            mActivity.finish();
        }
        return true;
    }

    /**
     * onTextChange receives the full current text after each change, including an empty string
     * after clearing; onFocusOutRight returns whether the right press was consumed.
     */
    public interface TextChangeListener {
        void onTextChange(String text);

        boolean onFocusOutRight();
    }
}
