/*
 * Filters live-room chat messages and passes the accepted ones to a GLBarrageView as scrolling
 * text. It also switches that view between hidden and top display. addBarrage hands each message
 * to a pool thread, where addBarrageTask checks the show flag, mode, text and emoji codes before
 * picking a colour.
 */
package com.duowan.kiwitv.live;

import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.MessageNotice;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.lang.utils.TaskExecutor;
import com.dallevex.live.barrage.GLBarrageView;
import com.dallevex.live.barrage.ShowType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarrageViewController extends BaseViewController {

    /**
     * Volatile because show and hide write it on the caller's thread while addBarrageTask reads it
     * on a pool thread.
     */
    protected volatile boolean mIsShowing = true;

    private GLBarrageView mGLBarrageView;
    /**
     * Matches a slash, an opening brace and two or three lowercase letters or digits, so text like
     * "hi /{dx" counts as an emoji code.
     */
    private Pattern mEmojiPattern = Pattern.compile("/\\{[a-z0-9]{2,3}");

    public BarrageViewController(MultiControllerActivity activity, View Gameview) {
        super(activity, Gameview);
        // The flag starts from the stored preference, but the GL view's show type is left alone
        // until show or hide is called.
        mIsShowing = PreferenceUtils.isShowBarrage();
        mGLBarrageView = (GLBarrageView) Gameview;
    }

    @Override
    public void onPause() {
        if (mGLBarrageView != null)
            mGLBarrageView.onPause();
    }

    @Override
    public void onResume() {
        if (mGLBarrageView != null)
            mGLBarrageView.onResume();
    }

    public void hide() {
        mIsShowing = false;
        if (mGLBarrageView != null) {
            mGLBarrageView.setShowType(ShowType.NONE);
        }
    }

    public void show() {
        mIsShowing = true;
        if (mGLBarrageView != null)
            mGLBarrageView.setShowType(ShowType.TOP);
    }

    public void clearBarrage() {
        if (mGLBarrageView != null)
            mGLBarrageView.clearBarrage();
    }

    public void addBarrage(final MessageNotice message) {
        // The flag is checked here and again in addBarrageTask, so a hide between dispatch and run
        // still drops the message.
        if (mIsShowing) {
            TaskExecutor.runInPoolThread(new Runnable() {
                @Override
                public void run() {
                    addBarrageTask(message);
                }
            });
        }
    }

    private void addBarrageTask(MessageNotice message) {
        if (message == null || !mIsShowing)
            return;
        if (TextUtils.isEmpty(message.sContent))
            return;
        // Only show modes 0 and 2 are displayed; any other mode is ignored.
        if (message.iShowMode != 0 && message.iShowMode != 2)
            return;
        // Opaque default colour, used when there is no bullet format or its font colour is -1.
        int iArgb = 0xfff5f5f5;
        if (message.tBulletFormat != null) {
            if (message.tBulletFormat.iFontColor != -1) {
                // Forces full alpha onto the server colour, e.g. 0x00ff00 becomes 0xff00ff00.
                iArgb = 0xff000000 | message.tBulletFormat.iFontColor;
            }
        }
        // Skip messages containing emoji codes
        Matcher matcher = mEmojiPattern.matcher(message.sContent);
        if (!matcher.find() && mGLBarrageView != null) {
            mGLBarrageView.addBarrage(message.sContent, iArgb);
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }
}
