/*
 * Shows the logged-in user's status panel: nickname, id and account text, a noble badge, an
 * avatar, a logout button and a second button (new_login_status_other). Every constructor calls
 * init, which registers the view with ActivityTracker, inflates the layout into this
 * RelativeLayout, caches the child views and attaches ryxq focus and click listeners that receive
 * this instance. Callers push data in through updateStatus, updateNobleStatus and updatePortrait,
 * which only write to the cached views. The handler given to setMsgHandler is stored and returned
 * by the static getMsgHandler.
 */
package com.duowan.kiwitv.tv.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.sdk.YY;

import java.io.File;

import ryxq.AccountInfoHelper;
import ryxq.ActivityTracker;
import ryxq.Logger;
import ryxq.StatusFocusListener;
import ryxq.StatusLogoutClickListener;
import ryxq.StatusOtherClickListener;

public class TVNewLoginStatusFragment extends RelativeLayout {
	// handler
	public static final int kHANDLER_STATUS_ACCOUNT_LOGOUT = 10400;
	public static final int kHANDLER_STATUS_ACCOUNT_OTHER = 10401;
	
	// strings prefix
	private static final String kNobleImageIdPrefix = "noble_level_";
	
	private Handler mMsgHandler;
	private Context mContext;
	private View mMainView;
	private LinearLayout mLoginStatusLogout;
	private LinearLayout mLoginStatusOther;
	private ImageView mAvatarView;
	private ImageView mNobleView;
	private TextView mUserNick;
	private TextView mUserImid;
	private TextView mUserAccount;
	
	private final String TAG = getClass().getName();
	
	public TVNewLoginStatusFragment(Context context) {
		super(context);
		mContext = context;
		init(context);
	}
	
	public TVNewLoginStatusFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}
	
	public TVNewLoginStatusFragment(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}
	
	public void setMsgHandler(Handler handler) {
		mMsgHandler = handler;
	}
	
	public static Handler getMsgHandler(TVNewLoginStatusFragment instance) {
		return instance.mMsgHandler;
	}
	
	/**
	 * Focus goes to the logout button without a visibility check; the log line records the main
	 * view's visibility value at that moment.
	 */
	public void setDefaultFocus() {
		mLoginStatusLogout.requestFocus();
		Logger.info(TAG, "focus-info current mainView is Visiable:" + mMainView.getVisibility() + ", current focus:" + mLoginStatusLogout);
	}
	
	public void updateStatus(String imid, String account, String nick) {
		mUserImid.setText(imid);
		mUserAccount.setText(account);
		mUserNick.setText(nick);
	}
	
	/**
	 * Only isSvip values 2 and 3 show the badge; any other value hides it with INVISIBLE, which
	 * keeps its space. The drawable is resolved by name at run time, so nobleLevel 4 looks up the
	 * drawable noble_level_4, and each level used needs a matching drawable.
	 */
	public void updateNobleStatus(int isSvip, int nobleLevel) {
		if (isSvip == 2 || isSvip == 3) {
			mNobleView.setVisibility(View.VISIBLE);
			
			String nobleImageId = String.format("%s%d", kNobleImageIdPrefix, nobleLevel);
			int nobleImageId_resid = mContext.getResources().getIdentifier(nobleImageId, "drawable", mContext.getPackageName());
			mNobleView.setImageResource(nobleImageId_resid);
		} else {
			mNobleView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Chooses the avatar in order: the bitmap from YY.avatar.getBitmap(), then a file at the path
	 * stored for the current account, then the default head. A file that fails to decode also
	 * gives the default head. A RuntimeException during decoding is only logged and leaves the
	 * current image unchanged.
	 */
	public void updatePortrait() {
		Bitmap bitmap = YY.avatar.getBitmap();
		if (bitmap == null) {
			 String avatar_path_str = AccountInfoHelper.getAvatarPath(YY.account.getAccount());
	         if (!avatar_path_str.isEmpty()) {
	             try {
	            	 bitmap = BitmapFactory.decodeFile(new File(avatar_path_str).getAbsolutePath());
	            	 if (bitmap != null) {
	            	 	mAvatarView.setImageBitmap(bitmap);
	            	 } else {
	            	 	mAvatarView.setImageResource(R.drawable.tv_login_default_head);
	            	 }
	             } catch (RuntimeException e)
	             {
	                 Logger.error(TAG, e.toString());
	             }
	         } else {
	        	 mAvatarView.setImageResource(R.drawable.tv_login_default_head);
	         }
		}
        else {
       	 	mAvatarView.setImageBitmap(bitmap);
        }
	}
	
	public void init(Context context) {
		// Registration comes before inflation on every constructor path, since each constructor
		// reaches this method.
		ActivityTracker.register(this);
		// load layout
		mMainView = LayoutInflater.from(context).inflate(R.layout.tv_login_status_inner, this, true);
		
		mAvatarView = (ImageView)mMainView.findViewById(R.id.new_login_status_head);
		mNobleView = (ImageView)mMainView.findViewById(R.id.new_login_status_noble);
		
		mUserNick = (TextView)mMainView.findViewById(R.id.new_login_status_nick);
		mUserImid = (TextView)mMainView.findViewById(R.id.new_login_status_imid);
		mUserAccount = (TextView)mMainView.findViewById(R.id.new_login_status_account);
		
		// set listener
		mLoginStatusLogout = (LinearLayout)mMainView.findViewById(R.id.new_login_status_quit);
		setFocusListener(mLoginStatusLogout, R.id.new_login_status_quit_logo, R.drawable.tv_login_quit, R.drawable.tv_login_quit_hover);
		
		mLoginStatusOther = (LinearLayout)mMainView.findViewById(R.id.new_login_status_other);
		setFocusListener(mLoginStatusOther, R.id.new_login_status_other_logo, R.drawable.tv_login_new_account, R.drawable.tv_login_new_account_hover);
		
		mLoginStatusLogout.setOnClickListener(new StatusLogoutClickListener(this));
		mLoginStatusOther.setOnClickListener(new StatusOtherClickListener(this));
	}
	
	/**
	 * The parameters take the unfocused image first, but StatusFocusListener receives the focused
	 * image before the unfocused one.
	 */
	private void setFocusListener(View view, int resid_logo, int mImageId_unfocused, int mImageId_focused) {
		view.setOnFocusChangeListener(new StatusFocusListener(this, resid_logo, mImageId_focused, mImageId_unfocused));
	}
}
