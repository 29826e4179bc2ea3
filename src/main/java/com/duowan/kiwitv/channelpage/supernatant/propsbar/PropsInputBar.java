/*
 * Builds the gift-sending bar: a vertical layout inflated with a paged prop picker, a numeric
 * quantity spinner, a recharge area and a send button, each wired to listener objects. setProps
 * filters the supplied props down to those available to the current user and hands them to the
 * pager, hiding the loading indicator. hideProps turns that indicator into a failure message
 * instead. Whenever the bar itself stops being visible, the pager selection and spinner items are
 * reset. An optional VisibilityListener is told about every visibility change of the bar.
 */
package com.duowan.kiwitv.channelpage.supernatant.propsbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.NumericSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import common.AppDataHolder;
import common.PropItem;
import common.PropsInputBarClickListener;
import common.PropsSelectedListener;
import common.RechargeClickListener;
import common.SendPropsClickListener;

/**
 * 礼物赠送bar view
 */
public class PropsInputBar extends LinearLayout {
    /**
     * Upper bound given to the quantity spinner, both at setup and on each reset.
     */
    private static final int MAX_PROPS_COUNT = 9999; // 道具数目配置最多数目
    private static final String POLISH_SPINNER = "1";

    private PropsPager mPropsPager = null;
    private NumericSpinner mNumberSpinner = null;

    private VisibilityListener mPropsInputBarListener = null; // 送礼栏可见性监听

    /**
     * Static accessors expose the private child views to code outside this class.
     */
    public static PropsPager getPropsPager(PropsInputBar propsInputBar) {
        return propsInputBar.mPropsPager;
    }

    public static NumericSpinner getNumberSpinner(PropsInputBar propsInputBar) {
        return propsInputBar.mNumberSpinner;
    }

    public PropsInputBar(Context context) {
        super(context);
        init(context);
    }

    public PropsInputBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public PropsInputBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    public void setPropsInputBarListener(VisibilityListener listener) {
        mPropsInputBarListener = listener;
    }

    public void setPropsIconSize(int width, int height) {
        mPropsPager.setPropIconSize(width,height);
    }

    public void setUserCardPackage(SparseArray<Integer> bagCountList){
        mPropsPager.setUserCardPackage(bagCountList);
    }

    public void setProps(List<? extends PropItem> props) {
        List<PropItem> list = new LinkedList<PropItem>();
        // Each prop is kept only if isAvailable accepts the current uid; the filtered copy goes to
        // the pager, and the caller's list is not modified here.
        int ownUid = AppDataHolder.uid.get().intValue();
        for (PropItem p : props) {
            if (p.isAvailable(ownUid)) {
                list.add(p);
            }
        }

        mPropsPager.setProps(list);
        // Loading tips and progress are hidden but keep their layout space (INVISIBLE).
        findViewById(R.id.props_loading_tips).setVisibility(INVISIBLE);
        findViewById(R.id.props_loading_progress).setVisibility(INVISIBLE);
    }

    public void hideProps() {
        TextView text = (TextView) findViewById(R.id.props_loading_tips);
        ProgressBar progress = (ProgressBar) findViewById(R.id.props_loading_progress);
        // Removes the text's compound drawables and swaps in the failure string; the progress bar
        // goes GONE while the message stays.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        text.setText(R.string.props_load_failed);
        progress.setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // onVisibilityChanged also fires when an ancestor changes visibility, so only changes of
        // the bar itself are handled.
        if (changedView == this) {
            // Leaving the visible state resets the pager to page 0 with no prop chosen; the null
            // check covers calls made before init has assigned mPropsPager.
            if (View.VISIBLE != visibility && null != mPropsPager) {
                resetProps();
            }

            if (null != mPropsInputBarListener) {
                mPropsInputBarListener.onVisibilityChanged2(visibility == View.VISIBLE);
            }
        }
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xf2333333);

        // Inflation must come before initViews, whose findViewById calls need the children, and
        // initViews must come before bindListeners, which uses mPropsPager.
        LayoutInflater.from(context).inflate(R.layout.channelpage_props_inputbar, this, true);
        initViews();
        bindListeners(context);
    }

    private void initViews() {
        mPropsPager = (PropsPager) findViewById(R.id.props_pager);

        mNumberSpinner = (NumericSpinner) findViewById(R.id.number_spinner);
        String[] arry = getResources().getStringArray(R.array.props_number_item);
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(arry));
        // The preset quantities from the string array, the "other" label, the bounds 0 and
        // MAX_PROPS_COUNT, and the max_props_number string resource are handed to the spinner.
        mNumberSpinner.setListItem(list, getResources().getString(R.string.props_number_other),
                0, MAX_PROPS_COUNT, R.string.max_props_number);

        resetProps();
    }

    private void bindListeners(Context context) {
        setOnClickListener(new PropsInputBarClickListener(this));

        // 充值提示区
        OnClickListener onRechargeClick = new RechargeClickListener(this, context);
        // Arrow and text share one listener, so a tap on either runs the same handler.
        findViewById(R.id.recharge_arrow).setOnClickListener(onRechargeClick);
        findViewById(R.id.recharge_text).setOnClickListener(onRechargeClick);

        // 赠送按钮
        findViewById(R.id.send_button).setOnClickListener(new SendPropsClickListener(this));
        // 道具选中监听
        mPropsPager.setOnItemSelectedListener(new PropsSelectedListener(this));
    }

    private void resetProps() {
        mPropsPager.reset();

        // 同步数量框的最大数目
        String[] arry = getResources().getStringArray(R.array.props_number_item);
        // Rebuilds the spinner's items from the preset array, with the same maximum used in
        // initViews.
        mNumberSpinner.updateListItem(arry, MAX_PROPS_COUNT);
    }

    public interface VisibilityListener {
        void onVisibilityChanged2(boolean visible);
    }
}
