/*
 * Handles the my-record tab's login panel messages and noble info on the main thread. Most
 * messages switch the tab to another panel through updateInfos. Others sign in with a saved
 * account, sign out, or delete a saved account and reload the last one. Nothing happens while the
 * fragment has no activity.
 */
package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.kiwitv.tv.fragment.TVNewLoginDefaultFragment;
import com.duowan.kiwitv.tv.fragment.TVNewLoginHistoryFragment;
import com.duowan.kiwitv.tv.fragment.TVNewLoginManagerFragment;
import com.duowan.kiwitv.tv.fragment.TVNewLoginStatusFragment;
import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.Account;
import com.yyproto.outlet.LoginRequest;

import java.util.List;

/**
 * The my-record tab's login panels and noble info, on the main thread: each panel's message
 * switches panels, signs in or out, or forgets an account.
 */
public class MyRecordMsgHandler extends Handler {
    /** The noble status and level of the signed-in user (the tab's own message). */
    private static final int kHANDLER_NOBLE_INFO = 10001;

    private final TVTabMyRecordFragment mFragment;

    public MyRecordMsgHandler(TVTabMyRecordFragment fragment) {
        // The main looper makes every panel update run on the UI thread, whatever thread sends the
        // message.
        super(Looper.getMainLooper());
        mFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The later steps need the activity, for the account store and for the panels, so messages
        // that arrive after the fragment is detached are dropped.
        if (mFragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case kHANDLER_NOBLE_INFO:
                // The status and level come from the message's bundle. A missing key reads as 0.
                mFragment.mStatusFragment.updateNobleStatus(msg.getData().getInt("status"), msg.getData().getInt("level"));
                break;
            case TVNewLoginDefaultFragment.kHANDLER_DEFAULT_LOGIN_SUCCESS:
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_STATUS);
                break;
            case TVNewLoginHistoryFragment.kHANDLER_HISTORY_ACCOUNT_LOGIN:
                // msg.obj must be the account name as a String.
                login((String) msg.obj);
                break;
            case TVNewLoginHistoryFragment.kHANDLER_HISTORY_TAG_MANAGER:
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_MANAGER);
                break;
            case TVNewLoginManagerFragment.kHANDLER_MANAGER_ACCOUNT_QUERY:
                forget((String) msg.obj);
                break;
            case TVNewLoginManagerFragment.kHANDLER_MANAGER_TAG_CONFIRM:
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_HISTORY);
                break;
            case TVNewLoginStatusFragment.kHANDLER_STATUS_ACCOUNT_LOGOUT:
                // The logout request is sent first, and then the last account is queried with
                // true.
                YY.sendRequest(new LoginRequest.LoginReqLogout());
                mFragment.queryLastAccount(true);
                break;
            // These three messages all lead back to the default login panel.
            case TVNewLoginHistoryFragment.kHANDLER_HISTORY_TAG_OTHER:
            case TVNewLoginManagerFragment.kHANDLER_MANAGER_TAG_DEFAULT:
            case TVNewLoginStatusFragment.kHANDLER_STATUS_ACCOUNT_OTHER:
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_DEFAULT);
                break;
            default:
                break;
        }
    }

    /** Signs in again with a saved account. */
    private void login(String account) {
        // Scans the saved accounts and uses the first whose name equals the given one. It shows
        // the loading panel before sending the login with the saved password. If no account
        // matches, nothing changes.
        for (Account saved : AccountStore.queryAll(mFragment.getActivity(), Account.class)) {
            if (saved.account.equals(account)) {
                mFragment.updateInfos(TVTabMyRecordFragment.kLOGIN_TAB_LOADING);
                YY.sendRequest(new LoginRequest.LoginReqLogin(saved.account, saved.password));
                return;
            }
        }
    }

    /** Forgets a saved account and shows the accounts left. */
    private void forget(String account) {
        // Only the first matching account is deleted. The last account is queried again with false
        // even when no account matched.
        List<Account> saved = AccountStore.queryAll(mFragment.getActivity(), Account.class);
        for (Account item : saved) {
            if (item.account.equals(account)) {
                AccountStore.delete(mFragment.getActivity(), new Account[]{item});
                break;
            }
        }
        mFragment.queryLastAccount(false);
    }
}
