/*
 * An alert view that shows the snapshot, nick, game and viewer count of the first entry in
 * LiveDataModel's live list that is not excluded. isAlertAvailable fills the views and remembers
 * the chosen entry in mRecommend, so it must run before showing for the content to be current;
 * setParams only sets the tips text. Clicks on the content area go to RecommendClickListener, and
 * showAlert schedules HideRecommendTask after 1000 ms.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.data.LiveDataModel;
import com.duowan.biz.data.Model;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.List;

import ryxq.Alert;
import ryxq.AlertParams;
import ryxq.HideRecommendTask;
import ryxq.LoginState;
import ryxq.RecommendClickListener;

/**
 * 推荐其他直播的提示界面
 * 
 */
public class AlertRecommend extends LinearLayout implements Alert {

    private AsyncImageView mSnapShot = null;
    private TextView mName = null;
    private TextView mGame = null;
    private TextView mCount = null;
    private TextView mRecommendTips = null;

    private LinearLayout mContent_ll = null;

    /**
     * Ids compared against each live entry's subSid. loadRecommend adds the current uid on every
     * call, so the list can hold the same uid many times.
     */
    private List<Long> mInvalidIds = new ArrayList<Long>();

    /**
     * The entry whose data is on screen; it is set only when loadRecommend returns true.
     */
    private Model.Live mRecommend = null;

    public AlertRecommend(Context context) {
        super(context);

        initView(context);
    }

    public AlertRecommend(Context context, AttributeSet attr) {
        super(context, attr);

        initView(context);
    }

    public AlertRecommend(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        initView(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Recommend;
    }

    @Override
    public void setParams(AlertParams param) {
        // There is no null check, so a null param throws NullPointerException on the next line.
        RecommendParams recommendParams = (RecommendParams) param;
        mRecommendTips.setText(recommendParams.tipsRes);
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public boolean isAlertAvailable() {
        return loadRecommend();
    }

    @Override
    public int getVisible() {
        return getVisibility();
    }

    @Override
    public void showAlert(boolean display) {
        setVisibility(display ? View.VISIBLE : View.INVISIBLE);
        KiwiApplication.runAsyncDelayed(new HideRecommendTask(this), 1000);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.channelpage_alert_recommend_view, this, true);

        mSnapShot = (AsyncImageView) findViewById(R.id.recommend_snap_shot);
        mName = (TextView) findViewById(R.id.name);
        mGame = (TextView) findViewById(R.id.game_type);
        mCount = (TextView) findViewById(R.id.count);
        mRecommendTips = (TextView) findViewById(R.id.recommend_tips);
        
        mContent_ll = (LinearLayout) findViewById(R.id.content_ll);
        mContent_ll.setOnClickListener(new RecommendClickListener(this));
    }

    private boolean loadRecommend() {
        List<Model.Live> recommend = LiveDataModel.getLiveData();
        // A missing or empty list leaves the views with their previous content and reports the
        // alert as unavailable.
        if (recommend == null || recommend.isEmpty()) {
            return false;
        }

        long uid = LoginState.uid.get();
        mInvalidIds.add(uid);
        for (Model.Live live : recommend) {
            // Example: if the uid is 42 and the list has subSids 42 and 7, the first entry is
            // skipped and entry 7 is shown.
            if (mInvalidIds.contains(live.subSid)) {
                continue;
            }
            mSnapShot.setImageURI(live.snapshot);
            mName.setText(live.liveNick);
            mGame.setText(live.gameName);
            mCount.setText(Integer.toString(live.users));
            mRecommend = live;
            return true;
        }

        // Reached when every entry is excluded; the views keep their previous content.
        return false;
    }

    public static class RecommendParams implements AlertParams {
        private int tipsRes;

        public RecommendParams(int tipsRes) {
            this.tipsRes = tipsRes;
        }
    }
}
