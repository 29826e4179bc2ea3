/*
 * Builds an alert panel as a vertically stacked, centered LinearLayout that shows a message with
 * optional icons and up to three buttons. Each constructor runs init, which first inflates
 * getViewLayoutId(), then lets initView find the text view and the button container, and finally
 * applies the styled XML attributes. The attributes set the text, size, color, icons and buttons.
 * A button click is passed to the OnBtnClickedListener, together with the button's position in the
 * container. Subclasses that override getViewLayoutId or initView are called from the superclass
 * constructor, so their own field initializers have not run yet.
 */
package com.duowan.kiwitv.channelpage.alerts.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.ArkView;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.R;

public abstract class AlertView extends LinearLayout implements AlertBase{

    /**
     * Limits the number of buttons: once the container holds this many children, addSingleButton
     * adds nothing and returns null.
     */
    private static final int MAX_BUTTON_NUM = 3;

    /**
     * Sets the layout inflated for each button. The XML attribute at styleable index 8 can replace
     * it. A later setBtnResId call changes only buttons added after that call, because buttons
     * declared in XML are inflated during construction.
     */
    private int mBtnResId = R.layout.channelpage_alert_button;
    protected ArkView<LinearLayout> mAlertBtnsContainer;
    protected ArkView<TextView> mAlertText;
    private OnBtnClickedListener mBtnClickedListener;

    protected AlertView(Context context) {
        super(context);
        init(null);
    }

    protected AlertView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    protected AlertView(Context context, AttributeSet attributeSet, int def){
        super(context, attributeSet, def);
        init(attributeSet);
    }


    protected void setBtnResId(int resId){
        mBtnResId = resId;
    }

    @Override
    public View getAlert() {
        return this;
    }

    protected void setOnBtnClickedListener(OnBtnClickedListener listener){
        this.mBtnClickedListener = listener;
    }

    /**
     * A value of -1 means no icon on that side, so passing -1 for both sides clears the left and
     * top compound drawables of the message text.
     */
    private void setAlertIcon(int left, int top){
        Drawable d1 = null;
        Drawable d2 = null;
        if(left != -1) {
            d1 = ImageUtils.getAnimationDrawable(left);
        }
        if(top != -1){
            d2 = ImageUtils.getAnimationDrawable(top);
        }
        mAlertText.get().setCompoundDrawablesWithIntrinsicBounds(d1, d2, null, null);
    }

    /**
     * Returns null when the container is already full. A bgId of -1 keeps the background from the
     * button layout, and a left of -1 adds no icon.
     */
    protected Button addSingleButton(CharSequence text, int bgId, int left){
        // The child count before adding becomes the click index. For example, with one button
        // already present the new button reports 1. The index stays fixed even if other children
        // are removed later.
        final int index = mAlertBtnsContainer.get().getChildCount();
        if(index >= MAX_BUTTON_NUM){
            return null;
        }

        Button btn = null;
        btn =  (Button) LayoutInflater.from(getContext()).inflate(mBtnResId,
                mAlertBtnsContainer.get(), false);
        btn.setText(text);
        if(-1 != bgId) {
            btn.setBackgroundResource(bgId);
        }
        if(-1 != left){
            btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(left), null, null, null);
        }
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClicked(index);
            }
        });
        mAlertBtnsContainer.get().addView(btn);
        return btn;
    }

    /**
     * Stops at the first entry with null text. If the second button text is missing, the third
     * button is also skipped, even when its text is set.
     */
    private void addButtons(BtnParams... params){
        for(BtnParams param : params) {
            if(param.isInValidate()){
                break;
            }
            addSingleButton(param.mText, param.mBackgroundResId, param.mLeftIconResId);
        }
    }

    /**
     * With no listener set, the click is ignored.
     */
    private void onButtonClicked(int whichBtn){
        if(mBtnClickedListener != null){
            mBtnClickedListener.onBtnClicked(this, whichBtn);
        }
    }


    /**
     * The layout must be inflated before initView looks up views in it. initAttr must run after
     * initView, because it writes to mAlertText and the button container.
     */
    private void init(AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);
        initView();
        initAttr(attrs);
    }

    protected int getViewLayoutId(){
        return R.layout.channelpage_alert_view;
    }

    @Override
    public void refreshView(Object obj) {

    }

    /**
     * The numeric indices are positions in R.styleable.AlertView, so reordering that styleable
     * changes what each read means. Resource ids and the text size default to -1, meaning unset,
     * and the color defaults to 0. Because 0 means unset, a color value of 0 cannot be applied
     * from XML.
     */
    private void initAttr(AttributeSet attrs){
        if(attrs == null){
            return;
        }

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AlertView);
        int leftIconId = array.getResourceId(0, -1);
        int topIconId = array.getResourceId(1, -1);
        String text = array.getString(2);
        String btnText1 = array.getString(5);
        String btnText2 = array.getString(6);
        String btnText3 = array.getString(7);
        int bg1 = array.getResourceId(9, -1);
        int bg2 = array.getResourceId(10, -1);
        int bg3 = array.getResourceId(11, -1);
        int left1 = array.getResourceId(12, -1);
        int left2 = array.getResourceId(13, -1);
        int left3 = array.getResourceId(14, -1);
        int txtSize = array.getDimensionPixelSize(3, -1);
        int txtColor = array.getColor(4, 0);

        // This is read before addButtons runs, so a button layout given in XML applies to the XML
        // buttons. The array is recycled only after every value has been read.
        mBtnResId = array.getResourceId(8, mBtnResId);
        array.recycle();

        if(text != null){
            mAlertText.get().setText(text);
        }
        if(-1 != txtSize){
            // The size is already in pixels from getDimensionPixelSize, so it is applied as pixels
            // to avoid being scaled a second time.
            mAlertText.get().setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        }
        if(txtColor != 0){
            mAlertText.get().setTextColor(txtColor);
        }
        setAlertIcon(leftIconId, topIconId);
        addButtons(new BtnParams(btnText1, bg1, left1),
                new BtnParams(btnText2, bg2, left2),
                new BtnParams(btnText3, bg3, left3));
    }

    /**
     * Overrides must still assign both fields, because initAttr and addSingleButton dereference
     * them.
     */
    protected void initView() {
        mAlertText = new ArkView<>(this, R.id.alert_text);
        mAlertBtnsContainer = new ArkView<>(this, R.id.alert_btns_container);
    }

    /**
     * whichBtn is the zero-based position of the button when it was added.
     */
    public interface OnBtnClickedListener{
        public void onBtnClicked(AlertView alertView, int whichBtn);
    }

    /**
     * Holds one button's values read from XML. A null text marks the button as absent.
     */
    private static class BtnParams{
        private CharSequence mText = null;
        private int mBackgroundResId = -1;
        private int mLeftIconResId = -1;

        BtnParams(CharSequence text, int backgroundResId, int leftIconResId){
            this.mText = text;
            this.mBackgroundResId = backgroundResId;
            this.mLeftIconResId = leftIconResId;
        }

        private boolean isInValidate(){
            return mText == null;
        }
    }
}
