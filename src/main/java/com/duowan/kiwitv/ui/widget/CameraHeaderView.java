/*
 * Header panel that inflates camera_header into itself and offers setters for an avatar, a name
 * with a trailing badge icon, and three stat blocks. Each stat block is a sub-view holding its own
 * number and description text views, which setStatText finds by id inside the block it is given.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.ImageLoader;
import ryxq.Logger;

public class CameraHeaderView extends LinearLayout {

    private ImageView mCameraAvatar;
    private TextView mCameraName;
    private View mCameraFans;
    private View mCameraFocus;
    private View mCameraFavor;

	public CameraHeaderView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.camera_header, this);
		findViews();
		Logger.info(this, "My camera header init successfully");
	}
	
	private void findViews(){
		mCameraAvatar = (ImageView)findViewById(R.id.camera_avatar);
		mCameraName = (TextView)findViewById(R.id.camera_name);
		mCameraFans = findViewById(R.id.camera_fans);
		mCameraFocus = findViewById(R.id.camera_focus);
		mCameraFavor = findViewById(R.id.camera_favor);
	}
	
	/**
	 * Both ids are resolved inside the given block, not the whole header, so the three blocks can
	 * reuse the same child ids.
	 */
	private void setStatText(View view, String text, String description){
		TextView tvText = (TextView)view.findViewById(R.id.camera_text_number);
		TextView tvDescription = (TextView)view.findViewById(R.id.camera_text_description);
		tvText.setText(text);
		tvDescription.setText(description);
	}
	
	public void displayFollowText(String followerCount, String description){
		setStatText(mCameraFocus, followerCount, description);
	}
	
	public void displayFansText(String fansCount, String description){
		setStatText(mCameraFans, fansCount, description);
	}
	
	public void displayFavorText(String favoriateCount, String description){
		setStatText(mCameraFavor, favoriateCount, description);
	}
	
	public void displayUserNameAndAvatar(String userIcon, String userName, int dentityImage){
		mCameraName.setText(userName);
		// The resource id goes into the right-hand compound drawable slot; 0 in the other slots
		// leaves them empty, and passing 0 here removes the badge.
		mCameraName.setCompoundDrawablesWithIntrinsicBounds(0, 0, dentityImage, 0);
		ImageLoader.loadImage(userIcon, mCameraAvatar);
	}
}
