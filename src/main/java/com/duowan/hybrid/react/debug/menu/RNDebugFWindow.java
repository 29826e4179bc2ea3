/*
 * Hosts the debug menu: an icon plus a horizontal row of six buttons (reload, hot reload, remote,
 * checker, console, close) built from string and drawable resources. The menu container starts
 * hidden, and changeRcvState toggles it. Click handling and selection state live in
 * RNDebugWdsBtnAdapter; this view only forwards the state-change listener and the unselect calls
 * to it.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.hybrid.react.R;

import java.util.ArrayList;
import java.util.List;

public class RNDebugFWindow extends RelativeLayout {

    private ImageView mIvExtensionDebugEnter;

    private LinearLayout mLlDebugMenu;

    private RecyclerView mRcvExtensionDebug;

    private RNDebugWdsBtnAdapter mAdapter;

    /**
     * The adapter keeps this same list instance, so selection flags it sets are visible here too.
     */
    private List<RNDebugBtnData> mList = new ArrayList<>();

    public RNDebugFWindow(Context context) {
        this(context,null);
    }

    public RNDebugFWindow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RNDebugFWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.window_rn_debug_layout,this);
        initView();
    }

    private void initView() {

        mIvExtensionDebugEnter = findViewById(R.id.iv_extension_debug_enter);
        mLlDebugMenu = findViewById(R.id.ll_debug_menu);
        mRcvExtensionDebug = findViewById(R.id.rcv_extension_debug);

        mAdapter = new RNDebugWdsBtnAdapter(getContext());

        mList.add(new RNDebugBtnData(getContext().getString(R.string.extension_debug_reload),R.drawable.extension_debug_reload_image));
        mList.add(new RNDebugBtnData(getContext().getString(R.string.extension_debug_hot_reload),R.drawable.extension_debug_hot_reload_image));
        mList.add(new RNDebugBtnData(getContext().getString(R.string.extension_debug_remote),R.drawable.extension_debug_remote_image));
        mList.add(new RNDebugBtnData(getContext().getString(R.string.extension_debug_checker),R.drawable.extension_debug_checker_image));
        mList.add(new RNDebugBtnData(getContext().getString(R.string.extension_debug_console),R.drawable.extension_debug_console_image));
        mList.add(new RNDebugBtnData(getContext().getString(R.string.extension_debug_close),R.drawable.extension_debug_close_image));

        mAdapter.setData(mList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRcvExtensionDebug.setLayoutManager(linearLayoutManager);

        mRcvExtensionDebug.setAdapter(mAdapter);

        // The menu starts collapsed until changeRcvState opens it.
        mLlDebugMenu.setVisibility(GONE);

    }

    /**
     * On each toggle the listener receives the clicked button's label.
     */
    public void setRNDebugListener(RNDebugWdsBtnAdapter.OnDebugBtnStateChange onDebugBtnStateChange){

        mAdapter.setOnDebugBtnStateChange(onDebugBtnStateChange);

    }

    /**
     * Matches against the localized label text from the string resources, so callers must pass
     * that exact text to clear a button.
     */
    public void unselectedItem(String name){

        mAdapter.unselectedItem(name);

    }

    public void setUnselectAllItem(){
        mAdapter.unselectedAllItem();
    }

    public void changeRcvState() {

        // isShown is also false while any ancestor is hidden, so if this window itself is hidden
        // the call makes the menu VISIBLE.
        if(mLlDebugMenu.isShown()){

            mLlDebugMenu.setVisibility(GONE);

        }else {

            mLlDebugMenu.setVisibility(VISIBLE);

        }

    }

}
