/*
 * Hosts one BoxMicroVideoListFragment under a title bar with back and post buttons and a download
 * banner. onCreate initialises the SDK, reads a video menu and an optional tag from the intent,
 * builds the fragment and adds it to the layout. Clicks either finish the activity or open a
 * MicroVideoNavigator page.
 */
package com.duowan.lolbox.dwlolboxsdk.microvideo;

import MDW.UserId;
import MDW.VideoMenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.duowan.lolbox.dwlolboxsdk.R;
import com.duowan.lolbox.dwlolboxsdk.view.TitleView;

import ryxq.BoxSdk;
import ryxq.LoginManager;
import ryxq.MicroVideoNavigator;

/**
 * 小视频-附近Activity
 */
public class BoxMicroVideoListFragmentActivity extends FragmentActivity implements View.OnClickListener{
    public static final String KEY_VIDEO_MENU = "VIDEO_MENU";
    public static final String KEY_VIDEO_TAG = "KEY_VIDEO_TAG";

    private TitleView titleView;
    private VideoMenu videoMenu;
    private String  microVideoTag;

    private Button downBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is only printed, so the activity stays open with whatever was
        // built before the error.
        try {
            super.onCreate(savedInstanceState);
            // SDK init runs first, before any view or fragment is created.
            BoxSdk.init(getApplication());
            setContentView(R.layout.box_micro_video_list_fragment_activity);
            titleView = (TitleView) findViewById(R.id.title_tv);
            titleView.addLeftView(R.drawable.lolbox_titleview_return_selector, this);
            titleView.addRightView(R.drawable.micro_video_post_video, this);
            titleView.setTitle("多玩盒子小视频");
            downBtn = (Button) findViewById(R.id.box_micro_banner_btn);
            downBtn.setOnClickListener(this);
            videoMenu = (VideoMenu) getIntent().getSerializableExtra(BoxMicroVideoListFragment.KEY_VIDEO_MENU);
            microVideoTag = getIntent().getStringExtra(BoxMicroVideoListFragment.KEY_VIDEO_TAG);

            // Always built with FROM_MENU; the fragment's onCreate switches to tag loading only
            // when the tag is set and the menu is null.
            BoxMicroVideoListFragment fragment = BoxMicroVideoListFragment.newInstance(videoMenu, BoxMicroVideoListFragment.FROM_MENU);

            if (!TextUtils.isEmpty(microVideoTag)) {
                // Added after newInstance but before the transaction, so the fragment's onCreate
                // finds it in its arguments.
                fragment.getArguments().putString(BoxMicroVideoListFragment.KEY_VIDEO_TAG,microVideoTag);
            }
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.video_fragment_layout_ll, fragment).commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        if (v == titleView.getLeftView()) {
            finish();
        } else if (v == titleView.getRightView()) {
            MicroVideoNavigator.openPostVideo(this);
        }else if (downBtn == v){
            MicroVideoNavigator.openDownloadPage(this);
        }
    }

    /**
     * Counts as logged in only when a user id exists with a yyuid of at least 1.
     */
    private boolean isLoggedIn() {
        UserId mUserId = LoginManager.getInstance().getLoginState().getUserId();
        return mUserId != null &&mUserId.yyuid>=1;
    }

}
