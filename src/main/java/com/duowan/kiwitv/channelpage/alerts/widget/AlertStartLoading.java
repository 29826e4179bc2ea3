/*
 * A loading alert that shows the live description after a playing prefix, the game name and the
 * viewer count. setParams stores a StartLoadingParams and writes the values as given.
 * showAlert(true) rewrites them through refreshTexts, which puts a placeholder string in place of
 * empty values. The view starts invisible.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.Alert;
import ryxq.AlertParams;
import ryxq.Logger;

public class AlertStartLoading extends FrameLayout implements Alert {
	protected final String TAG = this.getClass().getName();
	
	private StartLoadingParams mParam = null;
	private View mMainView = null;
	private TextView mLiveDescView = null;
	private TextView mGameNameView = null;
	private TextView mCountView = null;
	
    public AlertStartLoading(Context context) {
        super(context);

        initView(context);
    }

    public AlertStartLoading(Context context, AttributeSet attr) {
        super(context, attr);

        initView(context);
    }

    public AlertStartLoading(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        initView(context);
    }
    
	@Override
	public TypeDef getAlertType() {
		return TypeDef.StartLoading;
	}

	@Override
	public void setParams(AlertParams param) {
		// Any other AlertParams type throws ClassCastException. A null param is kept and only logs
		// a warning, so later refreshTexts calls do nothing.
		mParam = (StartLoadingParams) param;
		if (mParam != null) {
			// Values are written as given here, so an empty name stays blank until showAlert(true)
			// replaces it.
			Logger.info(TAG, "alert-info mParam info liveDesc:%s, gameName:%s, count:%d", mParam.liveDesc, mParam.gameName, mParam.viewerCount);
			
			String playingPrefix = getResources().getString(R.string.channelpage_bottom_play_tip);
			mLiveDescView.setText(playingPrefix + mParam.liveDesc);
			mGameNameView.setText(mParam.gameName);
			mCountView.setText(String.valueOf(mParam.viewerCount));
		}
		else {
			Logger.warn(TAG, "alert-info mParam info is null");
		}
	}

	@Override
	public View getAlert() {
		return this;
	}

	@Override
	public boolean isAlertAvailable() {
		return true;
	}
	
	@Override
	public int getVisible() {
		return getVisibility();
	}

	@Override
	public void showAlert(boolean display) {
		if (display) {
			// Texts are refreshed only when showing; hiding leaves them as they are.
			refreshTexts();
		}
		setVisibility(display ? View.VISIBLE : View.INVISIBLE);
	}
	
	private void refreshTexts() {
		if (mParam != null) {
			String playingPrefix = getResources().getString(R.string.channelpage_bottom_play_tip);
			// All three placeholders come from the same string resource.
			String emptyLiveDesc = getResources().getString(R.string.channelpage_alert_empty_tip);
			String emptyGameName = getResources().getString(R.string.channelpage_alert_empty_tip);
			String emptyCount = getResources().getString(R.string.channelpage_alert_empty_tip);
			
			// liveDesc and gameName must be non-null, because isEmpty is called on them.
			if (mParam.liveDesc.isEmpty()) {
				mLiveDescView.setText(playingPrefix + emptyLiveDesc);
			} 
			else {
				mLiveDescView.setText(playingPrefix + mParam.liveDesc);
			}
			
			if (mParam.gameName.isEmpty()) {
				mGameNameView.setText(emptyGameName);
			}
			else {
				mGameNameView.setText(mParam.gameName);
			}
			
			// A count of 0 shows the placeholder instead of "0"; a count such as 1500 is shown as
			// "1500".
			if (mParam.viewerCount == 0) {
				mCountView.setText(emptyCount);
			}
			else {
				mCountView.setText(String.valueOf(mParam.viewerCount));
			}
		}
	}
	
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mMainView = inflater.inflate(R.layout.channelpage_alert_startloading, this, true);
		
		mLiveDescView = (TextView) mMainView.findViewById(R.id.channelpage_alert_playing_view);
		mGameNameView = (TextView) mMainView.findViewById(R.id.channelpage_alert_game_view);
		mCountView = (TextView) mMainView.findViewById(R.id.channelpage_alert_count_view);
		
		// mParam is still null at this point, so this call changes nothing.
		refreshTexts();
		
		// The view stays hidden until showAlert(true).
		setVisibility(View.INVISIBLE);
	}
	
	public static class StartLoadingParams implements AlertParams {
		public String liveDesc;
		public String gameName;
		public long viewerCount;

        public StartLoadingParams(String liveDesc, String gameName, long viewerCount) {
            this.liveDesc = liveDesc;
            this.gameName = gameName;
            this.viewerCount = viewerCount;
        }
    }
}
