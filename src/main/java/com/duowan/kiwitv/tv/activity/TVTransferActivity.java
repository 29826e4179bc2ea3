/*
 * Receives external launch intents, forwards them to the matching screen, and finishes itself in
 * onCreate. A non-empty "from" extra names a partner source that supplies a presenter id for the
 * live room. Otherwise a data Uri goes to the router, or the huya_action extra chooses the
 * category screen, the video screen or the main screen.
 */
package com.duowan.kiwitv.tv.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.CategoryDetailActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
import com.dallevex.hyrouter.HYRouter;

/**
 * 外部跳转的中转页面
 */
public class TVTransferActivity extends Activity {

    private static final String TAG = TVTransferActivity.class.getSimpleName();

    private static final String FROM_KUAI_SOU  = "kuai_sou";

    //TCL
    private static final String FROM_TCL = "tcl";

    //外部跳转动作
    private static final String HY_ACTION = "huya_action";

    //游戏分类跳转
    private static final String HY_CATEGORY = "category";
    private static final String CATEGORY_GAME_ID = "category_id";
    private static final String CATEGORY_GAME_NAME = "category_game_name";
    private static final String CATEGORY_GAME_URL = "category_game_url";

    //点播跳转
    private static final String HY_VIDEO = "video";
    private static final String VIDEO_ID = "video_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.info(TAG, "TVTransferActivity onCreate");
        Intent intent = getIntent();

        if (null != intent) {

            String from = intent.getStringExtra("from");
            if (TextUtils.isEmpty(from)) {
                doAction(intent);
            } else {
                action(from, intent);
            }

        }
        // finish runs on every path, including an intent with nothing usable, so the activity
        // never stays open.
        finish();
    }

    /**
     * 按来源取主播id并跳转直播间
     */
    private void action(String from, Intent intent) {
        KLog.info(TAG, "source From =" + from);
        long presenterId = 0;
        // Each source sends the uid in a different type: kuai_sou as a long extra, tcl as a string
        // that is parsed; any other source leaves presenterId at 0.
        switch (from) {
            case FROM_KUAI_SOU:
                presenterId = intent.getLongExtra("uid", 0);
                break;
            case FROM_TCL:
                String  pId = intent.getStringExtra("uid");
                if (!TextUtils.isEmpty(pId)) {
                    presenterId = Long.parseLong(pId);
                } else {
                    KLog.info(TAG, "intent get param is null");
                }
                break;
        }
        KLog.info(TAG, "presenterId is " + presenterId);
        // 0 means no usable uid, so nothing is opened and the activity just finishes.
        if (presenterId == 0){
            return;
        }
        KLog.info(TAG, "action presenterId =" + presenterId);
        ActivityNavigation.toLiveRoom(this, presenterId, true);
    }


    /**
     * 有uri时交给路由处理，否则按huya_action跳转
     */
    private void doAction(Intent intent) {
        Uri uri = intent.getData();

        if (null != uri) {
            KLog.debug(TAG, "[doAction] post action | %s ", uri.toString());
            // The return means a data Uri takes priority, and any huya_action extra is ignored.
            HYRouter.getInstance().send(uri);
            return;
        }

        String action = intent.getStringExtra(HY_ACTION);

        if (FP.empty(action)) {
            KLog.error(TAG, "[doAction] get action error, action is empty!");
            return;
        }

        Intent intentParam = new Intent();

        switch (action){
            case HY_CATEGORY:
                //跳到游戏分类界面
                int gameId = DecimalUtils.safelyParseInt(intent.getStringExtra(CATEGORY_GAME_ID), 0);
                GameFixInfo gameInfo = new GameFixInfo();
                gameInfo.iGameId = gameId;
                gameInfo.sGameFullName = intent.getStringExtra(CATEGORY_GAME_NAME);
                gameInfo.sImageUrl= intent.getStringExtra(CATEGORY_GAME_URL);
                intentParam.putExtra("gameFixInfo", (Parcelable) gameInfo);
                intentParam.setComponent(new ComponentName(this, CategoryDetailActivity.class));
                // The category screen is launched through toMain, with its component set on
                // intentParam.
                ActivityNavigation.toMain(intentParam, this);
                break;
            case HY_VIDEO:
                //利用videoId 跳转 跳转视频信息页面
                long videoId = DecimalUtils.safelyParseLong(intent.getStringExtra(VIDEO_ID), 0);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.lVid = videoId;
                intentParam.putExtra("extra_video_info", (Parcelable) videoInfo);
                intentParam.putExtra("extra_video_source", "外部跳转");
                intentParam.putExtra("extra_video_upper_source", "外部跳转");
                // The target is named by package and class name rather than by a ComponentName
                // built from this context.
                intentParam.setClassName("com.duowan.kiwitv", NewVideoRoomActivity.class.getName());
                ActivityNavigation.toMain(intentParam, this);
                break;
            default:
                //跳转到主页面
                ActivityNavigation.toMain(this);
                break;
        }

    }

}
