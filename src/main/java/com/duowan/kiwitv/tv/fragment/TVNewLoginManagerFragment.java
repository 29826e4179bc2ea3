/*
 * Builds a TV login-manager panel inside a RelativeLayout: up to six saved-account slots arranged
 * in containers, plus a confirm button. Every constructor calls init, which inflates the layout,
 * wires the confirm button and prepares all six slots. updateManagerView then lays the accounts
 * out by count through setContentContainerVisible and bindAccountView, and hides the slots left
 * over. Container, slot and spacer views are found at run time by building resource names such as
 * new_login_manager_content_container_1 or manager_account_3 and resolving them with
 * getIdentifier, so the layout must define those ids. The ryxq listeners receive this instance,
 * and the static accessors return its handler, main view, context and log tag given an instance.
 */
package com.duowan.kiwitv.tv.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.sdk.model.Account;

import java.io.File;
import java.util.List;

import ryxq.AccountInfoHelper;
import ryxq.Logger;
import ryxq.ManagerAvatarClickListener;
import ryxq.ManagerAvatarFocusListener;
import ryxq.ManagerConfirmClickListener;
import ryxq.ManagerFocusListener;

public class TVNewLoginManagerFragment extends RelativeLayout {
	//  handler
	public static final int kHANDLER_MANAGER_ACCOUNT_QUERY = 10300;
	public static final int kHANDLER_MANAGER_TAG_CONFIRM = 10301;
	public static final int kHANDLER_MANAGER_TAG_DEFAULT = 10302;

	
	// layout id
	private static final String kManagerContentContainerPrefix = "new_login_manager_content_container_";
	/**
	 * Container 0 is never bound to an account here; updateManagerView only shows it for three or
	 * fewer accounts and removes it with GONE for more.
	 */
	private static final String kManagerBlankContainer = "new_login_manager_content_container_0";
	private static final String kManagerAccountIdPrefix = "manager_account_"; // + 1, 2, 3, 4, 5, 6
	private static final String kManagerAccountBlankIdPrefix = "manager_account_blank_"; //+ 1, 2
	
	// max account
	private static final int kManagerAccountMaxCount = 6; 

	private Context mContext;
	private View mMainView;
	private Handler mMsgHandler;	
	private LinearLayout mLoginManagerConfirm;
	
	/**
	 * The tag comes from getClass().getName(), so a subclass logs under its own class name.
	 */
	private final String TAG = getClass().getName();

	public static Handler getMsgHandler(TVNewLoginManagerFragment instance) {
		return instance.mMsgHandler;
	}
	
	public static View getMainView(TVNewLoginManagerFragment instance) {
		return instance.mMainView;
	}
	
	public static Context getFragmentContext(TVNewLoginManagerFragment instance) {
		return instance.mContext;
	}
	
	public static String getLogTag(TVNewLoginManagerFragment instance) {
		return instance.TAG;
	}

	public TVNewLoginManagerFragment(Context context) {
		super(context);
		mContext = context;
		init(mContext);
	}
	
	public TVNewLoginManagerFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(mContext);
	}
	
	public TVNewLoginManagerFragment(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(mContext);
	}
	
	public void setMsgHandler(Handler handler) {
		mMsgHandler = handler;
	}
	
	/**
	 * Moves focus to the confirm button without checking visibility, whereas updateManagerView
	 * first checks that the panel is visible.
	 */
	public void setDefaultFocus() {
		mLoginManagerConfirm.requestFocus();
		Logger.info(TAG, "focus-info current mainView is Visiable:" + mMainView.getVisibility() + ", current focus:" + mLoginManagerConfirm);
	}
	
	public void init(Context context) {
		// With attachToRoot true, inflate returns this RelativeLayout itself, so mMainView is this
		// view and every later lookup searches its inflated children.
		mMainView = LayoutInflater.from(context).inflate(R.layout.tv_login_manager_inner, this, true);
		
		mLoginManagerConfirm = (LinearLayout)mMainView.findViewById(R.id.new_login_manager_confirm);
		setFocusListener(mLoginManagerConfirm, R.id.new_login_manager_confirm_logo, R.drawable.tv_login_confirm, R.drawable.tv_login_confirm_hover);
		
		mLoginManagerConfirm.setOnClickListener(new ManagerConfirmClickListener(this));
		initAccountViews();
	}
	
	/**
	 * The parameters list the unfocused image before the focused one, but ManagerFocusListener
	 * receives them in the opposite order, focused first.
	 */
	private void setFocusListener(View view, int resid_logo, int mImageId_unfocused, int mImageId_focused) {
		view.setOnFocusChangeListener(new ManagerFocusListener(this, resid_logo, mImageId_focused, mImageId_unfocused));
	}
	
	/**
	 * Runs once at construction for all six slots, whether or not they will hold an account, so
	 * listeners are in place before any binding; a slot whose view is not found is skipped. The
	 * head view keeps the slot's resolved id under tag_rid, and bindAccountView later adds the
	 * account name under tag_account.
	 */
	private void initAccountViews() {
		for (int i = 1; i <= kManagerAccountMaxCount; ++i) {
			String str_aid = String.format("%s%d", kManagerAccountIdPrefix, i);
			int resId = mContext.getResources().getIdentifier(str_aid, "id", mContext.getPackageName());
			
			RelativeLayout accountView = (RelativeLayout)mMainView.findViewById(resId);
			if (accountView == null) continue;
			
			ImageView headView = (ImageView)accountView.findViewById(R.id.new_login_history_head);
			ImageView maskView = (ImageView)accountView.findViewById(R.id.new_login_history_head_mask);
			TextView deleteView = (TextView)accountView.findViewById(R.id.new_login_history_head_delete);
			maskView.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			maskView.setBackgroundResource(R.drawable.tv_history_default_head_mask);
			
			headView.setTag(R.id.tag_rid, Integer.valueOf(resId));
			headView.setTag(R.id.tag_hover, "mask");
			headView.setOnFocusChangeListener(new ManagerAvatarFocusListener(this));
			headView.setOnClickListener(new ManagerAvatarClickListener(this));			
		}
	}
	
	/**
	 * Shows both blank spacers (manager_account_blank_1 and _2), or removes them with GONE. The
	 * lookup is scoped to the given container, so views with the same ids in other containers are
	 * not touched. Nothing happens if the container or either spacer is missing.
	 */
	private void setContentContainerVisible(int containerIndex, boolean visible) {
		String container_str_cid = String.format("%s%d", kManagerContentContainerPrefix, containerIndex);
		int container_cid = mContext.getResources().getIdentifier(container_str_cid, "id", mContext.getPackageName());
	
		LinearLayout container = (LinearLayout)mMainView.findViewById(container_cid);
		if (container == null) return;
		
		String left_str_cid = String.format("%s%d", kManagerAccountBlankIdPrefix, 1);
		String right_str_cid = String.format("%s%d", kManagerAccountBlankIdPrefix, 2);
		
		int left_cid = mContext.getResources().getIdentifier(left_str_cid, "id", mContext.getPackageName());
		int right_cid = mContext.getResources().getIdentifier(right_str_cid, "id", mContext.getPackageName());
		
		LinearLayout leftBlankLayout = (LinearLayout)container.findViewById(left_cid);
		LinearLayout rightBlankLayout = (LinearLayout)container.findViewById(right_cid);
		
		if (leftBlankLayout == null || rightBlankLayout == null) return;
		
		if (visible) {
			leftBlankLayout.setVisibility(View.VISIBLE);
			rightBlankLayout.setVisibility(View.VISIBLE);
		} else {
			leftBlankLayout.setVisibility(View.GONE);
			rightBlankLayout.setVisibility(View.GONE);					
		}
	}
	
	/**
	 * Makes the container for containerIndex visible and fills slot accountIndex, which is
	 * 0-based, so index 1 resolves manager_account_2. A null account makes the slot INVISIBLE,
	 * which keeps its space in the row. Returns containerIndex, or 0 when the container is
	 * missing; updateManagerView uses this value to decide which containers to hide.
	 */
	private int bindAccountView(Account account, int containerIndex, int accountIndex) {
		int containerIndexReturn = containerIndex;
		String str_cid = String.format("%s%d", kManagerContentContainerPrefix, containerIndex);
		int resId = mContext.getResources().getIdentifier(str_cid, "id", mContext.getPackageName());
		
		LinearLayout layout = (LinearLayout)mMainView.findViewById(resId);
		if (layout != null) {
			Logger.info(TAG, "updateManagerView - initViewItem - container cid:" + str_cid + ", indentify:" + resId);
			layout.setVisibility(View.VISIBLE);
			
			String str_aid = String.format("%s%d", kManagerAccountIdPrefix, accountIndex + 1);
			int resId_account = mContext.getResources().getIdentifier(str_aid, "id", mContext.getPackageName());
			
			RelativeLayout accountView = (RelativeLayout)mMainView.findViewById(resId_account);
			if (accountView != null) {
				if (account != null) {
					Logger.info(TAG, "updateManagerView - initViewItem - account view - aid:" + str_aid + ", indentify:" + resId_account);
					accountView.setVisibility(View.VISIBLE);
				
					ImageView headView = (ImageView)accountView.findViewById(R.id.new_login_history_head);
					TextView accountTxtView = (TextView)accountView.findViewById(R.id.new_login_history_account);
					TextView passTxtView = (TextView)accountView.findViewById(R.id.new_login_history_password);
					TextView nickTxtView = (TextView)accountView.findViewById(R.id.new_login_history_nick);
					ImageView maskView = (ImageView)accountView.findViewById(R.id.new_login_history_head_mask);
					TextView deleteView = (TextView)accountView.findViewById(R.id.new_login_history_head_delete);
					maskView.setVisibility(View.VISIBLE);
					deleteView.setVisibility(View.VISIBLE);
				
					headView.setTag(R.id.tag_account, account.account);
	                String avatar_path_str = AccountInfoHelper.getAvatarPath(account.account);
	                String nick = AccountInfoHelper.getNickName(account.account);
					// An empty nickname falls back to the account name, so the nick line shows the
					// account instead of being blank.
					if (nick.isEmpty()) {
						nick = account.account;
					}
					
					Logger.info(TAG, "updateManagerView - " + "avatar-debug - get path, account:%s, path:%s", account.account, avatar_path_str);
					// Avatar order: a decodable file at the stored path first, otherwise the
					// default head. If decoding throws a RuntimeException, the error is only
					// logged and the head keeps whatever image it showed before, which may come
					// from an earlier bind of a different account.
					if (!avatar_path_str.isEmpty()) {
	                    try {
	                    	Bitmap avatar = BitmapFactory.decodeFile(new File(avatar_path_str).getAbsolutePath());
	                    	if (avatar != null) {
	                    		headView.setImageBitmap(avatar);
	                    	} else {
	                    		headView.setImageResource(R.drawable.tv_login_default_head);
	                    	}
	                    } catch (RuntimeException e)
	                    {
	                        Logger.error(TAG, e.toString());
	                    }
	                }
	                else
	                {
	                    headView.setImageResource(R.drawable.tv_login_default_head);
	                }
					
					accountTxtView.setText(account.account);
					passTxtView.setText(account.password);
					nickTxtView.setText(nick);
				} else {
					Logger.info(TAG, "updateManagerView - initViewItem - reset account view - aid:" + str_aid + ", indentify:" + resId_account);
					accountView.setVisibility(View.INVISIBLE);
				}
			} else {
				Logger.warn(TAG, "updateManagerView - initViewItem - account view - aid:" + str_aid + ", indentify:" + resId_account + ", slayout:null");
			}
		} else {
			// 0 matches no real container number, so the reset loop in updateManagerView makes
			// every container it reaches for the remaining slots INVISIBLE.
			containerIndexReturn = 0; //IMPORTANT
			Logger.warn(TAG, "updateManagerView - initViewItem - container cid:" + str_cid + ", indentify:" + resId + ", layout:null");
			return containerIndexReturn;
		}
		
		return containerIndexReturn;
	}
	
	/**
	 * Lays out at most six accounts and ignores entries past the sixth. Exactly one account goes
	 * into the second slot of row 1, with the first slot kept as an invisible placeholder and the
	 * spacers removed. Exactly two fill slots one and two, with the spacers shown. Any other
	 * count, zero included, fills slots in order, three per row. Leftover slots are then hidden.
	 * An empty list posts kHANDLER_MANAGER_TAG_DEFAULT to mMsgHandler, so setMsgHandler must have
	 * been called first.
	 */
	public void updateManagerView(List<Account> accounts) {
		int blankContainerId = mContext.getResources().getIdentifier(kManagerBlankContainer, "id", mContext.getPackageName());
		LinearLayout blankContainer = (LinearLayout)mMainView.findViewById(blankContainerId);
		if (blankContainer != null) {
			// Example: three accounts keep container 0 visible, while four remove it with GONE so
			// it takes no space.
			if (accounts.size() <= 3) {
				blankContainer.setVisibility(View.VISIBLE);
			} else {
				blankContainer.setVisibility(View.GONE);
			}
		}
		
		int current_container_index = 0;
		int current_account_index = 0;	// update from 0 to kManagerAccountMaxCount - 1
		
		if (accounts.size() == 1) { // 1 --> 1
			int index = 1;
			
			setContentContainerVisible(index, false);
			bindAccountView(null, index, 0);
			bindAccountView(accounts.get(0), index, 1);
			current_container_index = index;
			current_account_index = 2;
		} else if (accounts.size() == 2) { // 2 --> 2
			int index = 1;
			
			setContentContainerVisible(index, true);
			bindAccountView(accounts.get(0), index, 0);
			bindAccountView(accounts.get(1), index, 1);
			current_container_index = index;
			current_account_index = 2;
		} else {
			int index = 1;
			
			// The row-1 spacers are removed in this branch, including when the list is empty.
			setContentContainerVisible(index, false);
			for (index = 0; index < accounts.size(); ++index) {
				if (index >= kManagerAccountMaxCount) break;
				// Three slots per row: indexes 0–2 map to container 1 and indexes 3–5 to container
				// 2. current_container_index ends as the last container filled, for example 2 for
				// four accounts, or 0 if a container lookup failed.
				int containerIndex = index / 3 + 1;
				current_container_index = bindAccountView(accounts.get(index), containerIndex, index);
			}
			current_account_index = index;
		}
		
		Logger.info(TAG, "updateManagerView - initViewItem - current index:%d, kManagerAccountMaxCount:%d", current_account_index, kManagerAccountMaxCount);
		// Hides every slot from current_account_index up to the sixth, and hides a container only
		// when it differs from the last filled one. With four accounts, slots 5 and 6 sit in the
		// just-filled container 2, so only those slots go INVISIBLE. With one account, slot 3 is
		// hidden inside container 1, which stays shown, and container 2 is hidden. With zero
		// accounts the index is 0, so containers 1 and 2 and all six slots are hidden.
		for (; current_account_index < kManagerAccountMaxCount; ++current_account_index) { // reset layout item
			int current_container_index_tmp = current_account_index / 3 + 1;
			
			String str_cid = String.format("%s%d", kManagerContentContainerPrefix, current_container_index_tmp);
			int resId = mContext.getResources().getIdentifier(str_cid, "id", mContext.getPackageName());
			
			LinearLayout layout = (LinearLayout)mMainView.findViewById(resId);
			if (layout != null) {
				if (current_container_index_tmp != current_container_index) {
					layout.setVisibility(View.INVISIBLE);
				}
				String str_aid = String.format("%s%d", kManagerAccountIdPrefix, current_account_index + 1);
				int resId_account = mContext.getResources().getIdentifier(str_aid, "id", mContext.getPackageName());
				RelativeLayout accountView = (RelativeLayout)mMainView.findViewById(resId_account);
				
				if (accountView != null) {
					Logger.debug(TAG, "updateManagerView - initViewItem - reset item, str_aid:%s", str_aid);
					accountView.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		if (accounts.size() == 0) {
			Message msg = new Message();
			msg.what = TVNewLoginManagerFragment.kHANDLER_MANAGER_TAG_DEFAULT;
			mMsgHandler.sendMessage(msg);
		} else {
			// Focus moves to the confirm button only while the panel is visible; otherwise nothing
			// is focused here and setDefaultFocus can be called later.
			if (mMainView.getVisibility() == View.VISIBLE) {
				mLoginManagerConfirm.requestFocus();
				Logger.info(TAG, "focus-info current focus:" + mLoginManagerConfirm);
			} else {
				Logger.info(TAG, "focus-info view is not visible, no need to reset focus");
			}
		}
	}
}
