/*
 * Shows up to six remembered login accounts in two rows of three slots, along with buttons for
 * switching to another login and for account management. The component is a RelativeLayout, not a
 * fragment. Slot and container views are found by building resource id names such as the account
 * prefix plus a number and resolving them at runtime with getIdentifier. init inflates the layout,
 * wires focus and click listeners, and caches one view holder per slot keyed by the resolved id.
 * updateHistoryView must run after that. It picks a placement for the given account count and
 * fills slots through fillAccountItem. It then hides unused slots and points the third slot's
 * down-focus at the matching slot in the second row.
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
import com.duowan.sdk.model.Account;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import ryxq.AccountInfoStore;
import ryxq.AccountManagerClickListener;
import ryxq.HistoryHeadClickListener;
import ryxq.HistoryHeadFocusChangeListener;
import ryxq.Logger;
import ryxq.LogoFocusChangeListener;
import ryxq.OtherLoginClickListener;

public class TVNewLoginHistoryFragment extends RelativeLayout {
    private final String TAG = getClass().getName();
    private static final String kHistoryAccountBlankIdPrefix = "history_account_blank_";
    /**
     * Two containers hold three slots each; slot numbers in resource names run from 1 to this
     * value.
     */
    private static final int kHistoryAccountMaxCount = 6;

    private static final String kHistoryAccountIdPrefix = "history_account_";
    /**
     * Container 0 is a spacer shown only when all accounts fit in the first row.
     */
    private static final String kHistoryBlankContainer = "new_login_history_content_container_0";
    private static final String kHistoryContentContainerPrefix = "new_login_history_content_container_";
    public static final int kHANDLER_HISTORY_ACCOUNT_LOGIN = 10200;
    public static final int kHANDLER_HISTORY_TAG_OTHER = 10201;
    public static final int kHANDLER_HISTORY_TAG_MANAGER = 10202;

    private Context mContext;
    private LinearLayout mLoginHistoryOther;
    private LinearLayout mLoginAccountManager;
    private Handler mMsgHandler;
    private View mMainView;

    private static class AccountViewHolder {
        ImageView headIv;
        TextView accountTv;
        TextView passwordTv;
        TextView nickTv;
    }

    /**
     * Keyed by the resolved slot layout id, so fillAccountItem can find a holder from the same
     * name it resolves.
     */
    private HashMap<Integer, AccountViewHolder> mViewHolderMap = new HashMap<>();
    /**
     * Head image of slot 3, kept so its down-focus target can change with the account count.
     */
    private ImageView index3Iv = null;

    public TVNewLoginHistoryFragment(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public TVNewLoginHistoryFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public TVNewLoginHistoryFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    public void setMsgHandler(Handler handler) {
        mMsgHandler = handler;
    }

    /**
     * Static accessor for the handler given to setMsgHandler; it is null until that is called.
     */
    public static Handler getMsgHandler(TVNewLoginHistoryFragment instance) {
        return instance.mMsgHandler;
    }

    /**
     * Valid only after init, which every constructor runs.
     */
    public void setDefaultFocus() {
        mLoginAccountManager.requestFocus();
        Logger.info(TAG, "focus-info current mainView is Visiable:" + mMainView.getVisibility() + ", current focus:" + mLoginAccountManager);
    }

    public void init(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        mMainView = LayoutInflater.from(context).inflate(R.layout.tv_login_history_inner, this, true);

        mLoginHistoryOther = (LinearLayout) mMainView.findViewById(R.id.new_login_history_other);
        bindFocusEffect(mLoginHistoryOther, R.id.new_login_status_other_logo, R.drawable.tv_login_other, R.drawable.tv_login_other_hover);

        mLoginAccountManager = (LinearLayout) mMainView.findViewById(R.id.new_login_account_manager);
        bindFocusEffect(mLoginAccountManager, R.id.new_login_history_manager_logo, R.drawable.tv_login_manager, R.drawable.tv_login_manager_hover);

        mLoginHistoryOther.setOnClickListener(new OtherLoginClickListener(this));
        mLoginAccountManager.setOnClickListener(new AccountManagerClickListener(this));

        initHistoryAccounts();
    }

    /**
     * 绑定焦点响应
     */
    private void bindFocusEffect(View view, final int imageResourceID, final int pressedImageResourceId, final int hoverImageResourceId) {
        // The listener gets the logo view id, then the fourth parameter, then the third; callers
        // pass a logo view id, the normal drawable and the hover drawable, in that order.
        view.setOnFocusChangeListener(new LogoFocusChangeListener(this, imageResourceID, hoverImageResourceId, pressedImageResourceId));
    }

    /**
     * 初始化各个历史登录记录Account的View以及HashMap
     */
    private void initHistoryAccounts() {
        for (int i = 1; i <= kHistoryAccountMaxCount; ++i) {
            // Slots are numbered from 1, so the first resolved name ends in 1; a slot missing from
            // the layout is skipped and gets no holder.
            final String strId = String.format("%s%d", kHistoryAccountIdPrefix, i);
            int id = mContext.getResources().getIdentifier(strId, "id", mContext.getPackageName());
            RelativeLayout layout = (RelativeLayout) mMainView.findViewById(id);
            if (layout != null) {
                AccountViewHolder holder = new AccountViewHolder();
                holder.headIv = (ImageView) layout.findViewById(R.id.new_login_history_head);
                holder.accountTv = (TextView) layout.findViewById(R.id.new_login_history_account);
                holder.passwordTv = (TextView) layout.findViewById(R.id.new_login_history_password);
                holder.nickTv = (TextView) layout.findViewById(R.id.new_login_history_nick);

                mViewHolderMap.put(id, holder);

                if (i == 3) { // 保存Id为3的ImageView
                    index3Iv = holder.headIv;
                } else if (i == 4) {
                    // Slots 4 to 6 get fixed head ids so that updateHistoryView can use them as
                    // focus targets. Each nick text's BELOW rule is re-pointed because
                    // RelativeLayout rules reference sibling ids, and the head's old id no longer
                    // exists.
                    holder.headIv.setId(R.id.channel_bar_common_item_4);
                    RelativeLayout.LayoutParams nickTxtLP = (RelativeLayout.LayoutParams) holder.nickTv.getLayoutParams();
                    nickTxtLP.addRule(RelativeLayout.BELOW, R.id.channel_bar_common_item_4);
                    holder.nickTv.setLayoutParams(nickTxtLP);
                } else if (i == 5) {
                    holder.headIv.setId(R.id.channel_bar_common_item_5);
                    RelativeLayout.LayoutParams nickTxtLP = (RelativeLayout.LayoutParams) holder.nickTv.getLayoutParams();
                    nickTxtLP.addRule(RelativeLayout.BELOW, R.id.channel_bar_common_item_5);
                    holder.nickTv.setLayoutParams(nickTxtLP);
                } else if (i == 6) {
                    holder.headIv.setId(R.id.channel_bar_common_item_6);
                    RelativeLayout.LayoutParams nickTxtLP = (RelativeLayout.LayoutParams) holder.nickTv.getLayoutParams();
                    nickTxtLP.addRule(RelativeLayout.BELOW, R.id.channel_bar_common_item_6);
                    holder.nickTv.setLayoutParams(nickTxtLP);
                }

                ImageView iv = holder.headIv;
                // The slot layout id rides on the head view; fillAccountItem later adds the
                // account name under tag_account.
                iv.setTag(R.id.tag_rid, id);
                iv.setTag(R.id.tag_hover, "hover");
                iv.setOnFocusChangeListener(new HistoryHeadFocusChangeListener(this));
                iv.setOnClickListener(new HistoryHeadClickListener(this));
            }
        }
    }

    /**
     * 根据container的索引, 设置其中两个空白占位的可见性
     */
    private void setContainerVisible(int containerIdx, boolean visible) {
        // The two blank placeholders are searched inside the given container only. Nothing changes
        // unless both blanks are found, and hidden blanks use GONE, which frees their space.
        final String strIdContainer = String.format("%s%d", kHistoryContentContainerPrefix, containerIdx);
        int containerId = mContext.getResources().getIdentifier(strIdContainer, "id", mContext.getPackageName());
        LinearLayout layout = (LinearLayout) mMainView.findViewById(containerId);
        if (layout != null) {
            String strBlankId1 = String.format("%s%d", kHistoryAccountBlankIdPrefix, 1);
            String strBlankId2 = String.format("%s%d", kHistoryAccountBlankIdPrefix, 2);

            int blankId1 = mContext.getResources().getIdentifier(strBlankId1, "id", mContext.getPackageName());
            int blankId2 = mContext.getResources().getIdentifier(strBlankId2, "id", mContext.getPackageName());
            LinearLayout blank1 = (LinearLayout) layout.findViewById(blankId1);
            LinearLayout blank2 = (LinearLayout) layout.findViewById(blankId2);
            if (blank1 != null && blank2 != null) {
                if (visible) {
                    blank1.setVisibility(VISIBLE);
                    blank2.setVisibility(VISIBLE);
                } else {
                    blank1.setVisibility(GONE);
                    blank2.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 根据account填充索引为idx的account item layout
     */
    private int fillAccountItem(Account account, int currentContainer, int idx) {
        // Returns the container index unchanged, or 0 when the container is missing. idx is
        // zero-based, so idx 0 fills the slot whose name ends in 1.
        int newContainer = currentContainer;
        final String strIdContainer = String.format("%s%d", kHistoryContentContainerPrefix, currentContainer);
        int containerId = mContext.getResources().getIdentifier(strIdContainer, "id", mContext.getPackageName());
        LinearLayout layout = (LinearLayout) mMainView.findViewById(containerId);
        if (layout != null) {
            Logger.info(TAG, "updateHistoryView - initViewItem" +
                    " - container" +
                    " cid:" + strIdContainer +
                    ", indentify:" + containerId
            );
            // The container is made visible even when the slot is about to be emptied, so a filled
            // sibling slot stays on screen.
            layout.setVisibility(VISIBLE);
            String strAid = String.format("%s%d", kHistoryAccountIdPrefix, idx + 1);
            int id = mContext.getResources().getIdentifier(strAid, "id", mContext.getPackageName());
            RelativeLayout slayout = (RelativeLayout) mMainView.findViewById(id);

            if (slayout != null) {
                if (account != null) {
                    Logger.info(TAG, "updateHistoryView - initViewItem" +
                            " - account view" +
                            " - aid:" + strAid +
                            ", indentify:" + id
                    );
                    slayout.setVisibility(VISIBLE);
                    // The holder exists only if initHistoryAccounts found this same slot, since
                    // both resolve identical names.
                    AccountViewHolder holder = mViewHolderMap.get(id);
                    ImageView headIv = holder.headIv;
                    TextView accountTv = holder.accountTv;
                    TextView passwordTv = holder.passwordTv;
                    TextView nickTv = holder.nickTv;

                    headIv.setTag(R.id.tag_account, account.account);
                    String avatarPath = AccountInfoStore.getAvatarPath(account.account);
                    String nickName = AccountInfoStore.getNickName(account.account);
                    // Without a stored nickname, the account name is shown in its place.
                    if (nickName.isEmpty()) {
                        nickName = account.account;
                    }

                    Logger.info(TAG, "updateHistoryView - " +
                            "avatar-debug - get path, account:%s, path:%s", account.account, avatarPath);
                    if (!avatarPath.isEmpty()) {
                        try {
                            // An unreadable or undecodable file gives a null bitmap and the
                            // default head; a RuntimeException is only logged, so the head keeps
                            // whatever image it had.
                            Bitmap avatar = BitmapFactory.decodeFile(new File(avatarPath).getAbsolutePath());
                            if (avatar != null) {
                                headIv.setImageBitmap(avatar);
                            } else {
                                headIv.setImageResource(R.drawable.tv_login_default_head);
                            }
                        } catch (RuntimeException e) {
                            Logger.error(TAG, e.toString());
                        }
                    } else {
                        headIv.setImageResource(R.drawable.tv_login_default_head);
                    }
                    accountTv.setText(account.account);
                    passwordTv.setText(account.password);
                    nickTv.setText(nickName);
                } else {
                    Logger.info(TAG, "updateHistoryView - initViewItem" +
                            " - reset account view" +
                            " - aid:" + strAid +
                            ", indentify:" + id
                    );
                    // INVISIBLE rather than GONE keeps the slot's space, so the remaining slots do
                    // not shift.
                    slayout.setVisibility(INVISIBLE);
                }
            } else {
                Logger.warn(TAG, "updateHistoryView - initViewItem" +
                        " - account view" +
                        " - aid:" + strAid +
                        ", indentify:" + id +
                        ", slayout:" + "null"
                );
            }

        } else {
            Logger.warn(TAG, "updateHistoryView - initViewItem" +
                    " - container" +
                    " cid:" + strIdContainer +
                    ", indentify:" + containerId +
                    ", layout:" + "null"
            );
            newContainer = 0;
        }
        return newContainer;
    }

    public void updateHistoryView(List<Account> accountList) {
        int tailContainer = 0;

        // 设置空白container的可见性
        do {
            int containerId = mContext.getResources().getIdentifier(kHistoryBlankContainer, "id", mContext.getPackageName());
            LinearLayout layout = (LinearLayout) mMainView.findViewById(containerId);
            int accountSize = accountList.size();
            if (layout != null) {
                if (accountSize <= 3) {
                    layout.setVisibility(VISIBLE);
                } else {
                    layout.setVisibility(GONE);
                }
            }
        } while (false);

        Logger.info(TAG, "updateHistoryView - initViewItem - accountList-size:" + accountList.size());

        int current = 0;
        // With one account, the first slot is left invisible and the account goes into the second
        // slot. Setting current to 2 makes the trailing loop hide slots 3 to 6.
        if (accountList.size() == 1) {
            tailContainer = 1;
            // 隐藏container1中的空白占位
            setContainerVisible(tailContainer, false);
            // 第一个位置置为不可见, 第二个位置填充记录
            int container = 1;
            int idx = 0;
            fillAccountItem(null, container, idx);
            container = fillAccountItem(accountList.get(0), container, idx + 1);
            current = 2; // 后面重新开始置为不可见
        } else if (accountList.size() == 2) {
            // Two accounts fill the first two slots, and the blank placeholders in container 1
            // stay visible beside them.
            tailContainer = 1;
            // 设置container1中的空白占位为可见
            setContainerVisible(tailContainer, true);
            // 填充正常的两个记录
            int container = 1;
            int idx = 0;
            container = fillAccountItem(accountList.get(0), container, idx);
            container = fillAccountItem(accountList.get(1), container, idx + 1);
            current = 2; // 后面重新开始置为不可见
        } else {
            // Three or more accounts fill slots in order, up to six; indexes 0 to 2 go to
            // container 1 and 3 to 5 to container 2. With five accounts tailContainer ends at 2.
            // An empty list also lands here: the loop does not run and tailContainer stays 0.
            setContainerVisible(1, false);
            for (current = 0; current < accountList.size() && current < kHistoryAccountMaxCount; ++current) {
                if (current < 3) {
                    tailContainer = 1;
                } else {
                    tailContainer = 2;
                }
                int currentContainer = tailContainer;
                currentContainer = fillAccountItem(accountList.get(current), currentContainer, current);
                tailContainer = currentContainer;
            }
        }

        // Down from slot 3 goes to the account manager when the second row is empty, otherwise to
        // the last filled head in that row. For four accounts that is slot 4, whose head id was
        // set in initHistoryAccounts. For other counts the earlier target is kept.
        if (accountList.size() == 3) {
            // 指定index为3的View往下的focus的id
            index3Iv.setNextFocusDownId(R.id.new_login_account_manager);
        } else if (accountList.size() == 4) {
            index3Iv.setNextFocusDownId(R.id.channel_bar_common_item_4);
        } else if (accountList.size() == 5) {
            index3Iv.setNextFocusDownId(R.id.channel_bar_common_item_5);
        } else if (accountList.size() == 6) {
            index3Iv.setNextFocusDownId(R.id.channel_bar_common_item_6);
        }

        Logger.info(TAG, "updateHistoryView - initViewItem - current-index:%d, kHistoryAccountMaxCount:%d", current, kHistoryAccountMaxCount);
        // 将记录外的剩余位置设置为不可见
        for (; current < kHistoryAccountMaxCount; ++current) {
            int currentContainer = 1;
            if (current < 3) {
                currentContainer = 1;
            } else {
                currentContainer = 2;
            }
            final String strIdContainer = String.format("%s%d", kHistoryContentContainerPrefix, currentContainer);
            int containerId = mContext.getResources().getIdentifier(strIdContainer, "id", mContext.getPackageName());
            LinearLayout layout = (LinearLayout) mMainView.findViewById(containerId);
            if (layout != null && currentContainer != tailContainer) {
                layout.setVisibility(INVISIBLE);
            }

            if (layout != null) {
                final String strAid = String.format("%s%d", kHistoryAccountIdPrefix, current + 1);
                int id = mContext.getResources().getIdentifier(strAid, "id", mContext.getPackageName());
                RelativeLayout slayout = (RelativeLayout) mMainView.findViewById(id);
                if (slayout != null) {
                    Logger.debug(TAG, "updateHistoryView - initViewItem - reset item, str_aid:%s", strAid);
                    slayout.setVisibility(INVISIBLE);
                }
            }
        }
    }
}
