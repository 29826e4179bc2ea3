/*
 * Shows JavaScript console output in a scrolling list with clear, close and filter controls. Lines
 * arrive through RTCLogHandler's listener, are formatted by postConsoleData into mSaveConsoleLog,
 * and a Runnable that reposts itself every 300 ms moves the buffered lines into the adapter and
 * refreshes the list. A scroll listener records whether the last row is visible, and only then
 * does the refresh jump to the newest line. The listener is registered at construction and on
 * attach, and cleared on detach.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.hybrid.react.R;
import com.facebook.react.jscexecutor.RTCLogHandler;

import java.util.ArrayList;
import java.util.List;

public class RNConsoleWindow extends RelativeLayout {

    private TextView mTvWindowConsoleBoardClear;

    private TextView mTvWindowConsoleBoardClose;

    private TextView mTvWindowConsoleFilterContent;

    private RecyclerView mRcvWindowConsoleBoardContent;

    private ImageView mIvWindowConsoleFilterConfirm;

    private RNConsoleAdapter mRNConsoleAdapter;

    private List<String> mData = new ArrayList<>();

    /**
     * Lines received but not yet handed to the adapter; the refresh runnable drains it in batches.
     */
    private List<String> mSaveConsoleLog = new ArrayList<>();

    private Runnable mRefreshRunnable;

    /**
     * Written by the scroll listener, read by the refresh runnable. It starts false and is only
     * set on a scroll-state change, so the list does not follow new lines until the user has
     * scrolled once.
     */
    private boolean isNeedToScrollBottom;

    private int mLastItemPosition;

    private OnConsoleWindowListener mOnConsoleWindowListener;

    /**
     * Only buffers the formatted line; the list changes later, on the next refresh run.
     */
    private final RTCLogHandler.OnJsConsoleListener mJsConsoleListener = new RTCLogHandler.OnJsConsoleListener() {
        @Override
        public void onJsConsoleLog(int level,final String tag,final String msg) {

            postConsoleData(level, tag, msg);

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on each attach because onDetachedFromWindow clears the listener.
        RTCLogHandler.setOnJsConsoleListener(mJsConsoleListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the listener so that lines stop being buffered into a detached window.
        RTCLogHandler.setOnJsConsoleListener(null);
        super.onDetachedFromWindow();
    }

    public interface OnConsoleWindowListener{
        void onClose();
    }


    public void setOnConsoleWindowListener(OnConsoleWindowListener onConsoleWindowListener){
        mOnConsoleWindowListener = onConsoleWindowListener;
    }

    public RNConsoleWindow(Context context) {
        this(context,null);
    }

    public RNConsoleWindow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RNConsoleWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView looks up children by id, and initListener
        // and initConsole both use the views and adapter that initView creates, so this order
        // matters.
        LayoutInflater.from(context).inflate(R.layout.window_rn_console_layout,this);
        initView();
        initListener();
        initConsole();

    }

    private void initView() {

        mTvWindowConsoleBoardClear = findViewById(R.id.tv_window_console_board_clear);

        mTvWindowConsoleBoardClose = findViewById(R.id.tv_window_console_board_close);

        mRcvWindowConsoleBoardContent = findViewById(R.id.rcv_window_console_board_content);

        mTvWindowConsoleFilterContent = findViewById(R.id.tv_window_console_filter_content);

        mIvWindowConsoleFilterConfirm = findViewById(R.id.iv_window_console_filter_confirm);

        mIvWindowConsoleFilterConfirm.setVisibility(GONE);

        mTvWindowConsoleFilterContent.setVisibility(GONE);

        mRNConsoleAdapter = new RNConsoleAdapter(getContext());

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRcvWindowConsoleBoardContent.setLayoutManager(linearLayoutManager);

        mRcvWindowConsoleBoardContent.setAdapter(mRNConsoleAdapter);

    }

    private void initListener() {

        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v == mTvWindowConsoleBoardClear){

                    // Empties the adapter through the posted setData; lines still waiting in
                    // mSaveConsoleLog are kept and appear on the next refresh.
                    setData(new ArrayList<String>());

                }else if(v == mTvWindowConsoleBoardClose){

                        if(mOnConsoleWindowListener != null){
                            mOnConsoleWindowListener.onClose();
                        }

                }else if(v == mIvWindowConsoleFilterConfirm){

                    // The confirm icon toggles the field: one press shows it and opens the
                    // keyboard, the next hides it and applies its text as the filter, where empty
                    // text shows every line.
                    if(mTvWindowConsoleFilterContent.isShown()){

                        mTvWindowConsoleFilterContent.setVisibility(GONE);
                        mRNConsoleAdapter.setFilterText(mTvWindowConsoleFilterContent.getText().toString());
                        mRNConsoleAdapter.notifyDataSetChanged();

                    }else{

                        mTvWindowConsoleFilterContent.setVisibility(VISIBLE);
                        showSoftKeyboard(mTvWindowConsoleFilterContent);

                    }

                }

            }
        };

        mTvWindowConsoleBoardClear.setOnClickListener(onClickListener);

        mTvWindowConsoleBoardClose.setOnClickListener(onClickListener);

        mIvWindowConsoleFilterConfirm.setOnClickListener(onClickListener);

    }

    private void initConsole() {

        // Registering here means lines logged after construction are buffered even before the
        // first attach.
        RTCLogHandler.setOnJsConsoleListener(mJsConsoleListener);

        mRcvWindowConsoleBoardContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        //  通过LayoutManager找到当前显示的最后的item的position
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        // Follows new lines only while the last line of the list is visible.
                        if (linearManager.findLastVisibleItemPosition() >= linearManager.getItemCount() - 1) {
                            isNeedToScrollBottom = true;
                        }else{
                            isNeedToScrollBottom = false;
                        }
                        mLastItemPosition = linearManager.findLastVisibleItemPosition();
                    }

            }
        });

        mRefreshRunnable = new Runnable() {
            @Override
            public void run() {

                // Scheduling the next run first keeps the 300 ms cycle going whether or not
                // anything was buffered.
                RNConsoleWindow.this.postDelayed(this,300);

                if(!mSaveConsoleLog.isEmpty()){

                    // The loop works on a snapshot copy of the buffer, and the buffer is then
                    // cleared as a whole.
                    List<String> tempList = new ArrayList<>(mSaveConsoleLog);

                    for (String s : tempList) {

                        mRNConsoleAdapter.addData(s);

                    }

                    mSaveConsoleLog.clear();
                    mRNConsoleAdapter.notifyDataSetChanged();

                    // Jumps to the newest line only if the user was already at the bottom; with 50
                    // filtered lines it scrolls to position 49.
                    if(isNeedToScrollBottom) {
                        if (mRNConsoleAdapter.getItemCount() > 0) {
                            mRcvWindowConsoleBoardContent.scrollToPosition(mRNConsoleAdapter.getItemCount() - 1);
                        }
                    }

                }

            }
        };

        post(mRefreshRunnable);

    }

    /**
     * The line is level prefix, tag, a colon, then the message: Log.WARN, tag "App" and message
     * "x" give "WARN:App:x". Any other level, such as Log.ASSERT, gets no prefix.
     */
    private void postConsoleData(int level, final String tag, final String msg) {

        String temp = "";

        switch (level){

            case Log.VERBOSE:

                temp = "VERBOSE:";

                break;

            case Log.DEBUG:

                temp = "DEBUG:";

                break;

            case Log.INFO:

                temp = "INFO:";

                break;

            case Log.WARN:

                temp = "WARN:";

                break;

            case Log.ERROR:

                temp = "ERROR:";

                break;

        }

        mSaveConsoleLog.add(temp + tag + ":" + msg);

    }

    /**
     * Posting runs the replacement and its notify together on the view's message queue, whichever
     * thread calls this.
     */
    public void setData(final List<String> data){

        post(new Runnable() {
            @Override
            public void run() {

                mRNConsoleAdapter.setData(data);
                mRNConsoleAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * The keyboard is requested only if the view actually took focus; SHOW_FORCED asks for it
     * explicitly.
     */
    private void showSoftKeyboard(View view){
        view.setFocusable(true);
        if(view.requestFocus()){
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

}
